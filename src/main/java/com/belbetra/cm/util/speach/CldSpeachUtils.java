/*
 * Static entry point for speech input and voice prompts. createSpeachMode stores one listener and
 * opens CldModeSpeach, which later takes that listener through takeListener. startPlayVoice plays
 * a text through the voice API. setSpeachChooseResult records the outcome of a spoken place
 * choice.
 */
package com.belbetra.cm.util.speach;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPVoiceAPI;

/**
 * 语音输入：打开语音界面（CldModeSpeach），识别结果交给调用方的监听。
 */
public class CldSpeachUtils {

    public interface SpeachListener {
        /** 识别出的文字 */
        void onSuccess(String content);

        /** 识别失败 */
        void onFailed();

        /** 用户取消 */
        void onCancel();
    }

    /**
     * Only one listener at a time: a new createSpeachMode replaces any listener not yet taken.
     */
    private static SpeachListener speachListener;

    /**
     * 打开语音界面开始识别
     */
    public static void createSpeachMode(SpeachListener listener) {
        speachListener = listener;
        HFModesManager.createMode(CldModeSpeach.class);
    }

    /** 语音界面取当前监听并清除（每次识别只回调一次） */
    static SpeachListener takeListener() {
        // Returns the listener and clears it, so later callers get null.
        SpeachListener l = speachListener;
        speachListener = null;
        return l;
    }

    /** 语音选点的结果：选中的POI，未选（取消）时为null */
    private static Spec.PoiSpec speachChooseResult;

    /**
     * 语音播报一句文字
     */
    public static void startPlayVoice(String text) {
        HPVoiceAPI.HPVoiceId[] ids = new HPVoiceAPI.HPVoiceId[] { new HPVoiceAPI.HPVoiceId() };
        // Marks the single voice entry as text content before it is played.
        ids[0].blUText = true;
        ids[0].setText(text);
        CldNvBaseEnv.getHpSysEnv().getVoiceAPI().play(ids, 1, 0);
    }

    /**
     * 语音选点结束：isChoose为true时poi是选中的点，否则为取消
     */
    public static void setSpeachChooseResult(Spec.PoiSpec poi, boolean isChoose) {
        // When isChoose is false the result is always null, whatever poi is passed.
        speachChooseResult = isChoose ? poi : null;
    }
}
