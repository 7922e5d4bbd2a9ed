/*
 * A process-wide singleton that caches TMS messages for the main map's sticky-note hint in arrival
 * order. Each method that touches the cache is synchronized on the instance. Readers get a
 * snapshot copy, so later adds or clears do not change a list already handed out.
 */
package com.belbetra.cm.util.hy;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单(TMS)消息管理（单例）：主地图"便签"提示的缓存消息
 */
public class CldTmsMessageManager {

    private static CldTmsMessageManager instance;

    /** 一条TMS消息 */
    public static class CldTmsMsgSubEnity {
        /** 消息类型：1001、1004、1006、1008、1010、1011、1012 ... */
        public int type;
    }

    private final List<CldTmsMsgSubEnity> stickyNoteCache = new ArrayList<CldTmsMsgSubEnity>();

    public static synchronized CldTmsMessageManager getInstance() {
        if (instance == null) {
            instance = new CldTmsMessageManager();
        }
        return instance;
    }

    /** 便签提示的缓存消息（副本，最早的在前） */
    public synchronized List<CldTmsMsgSubEnity> stickyNoteCacheMessage() {
        return new ArrayList<CldTmsMsgSubEnity>(stickyNoteCache);
    }

    /** 缓存一条便签提示的消息 */
    public synchronized void addStickyNoteCacheMessage(CldTmsMsgSubEnity msg) {
        // Duplicates and null entries are kept as given.
        stickyNoteCache.add(msg);
    }

    /** 清空便签提示的缓存消息 */
    public synchronized void clearStickyNoteCacheMessage() {
        stickyNoteCache.clear();
    }
}
