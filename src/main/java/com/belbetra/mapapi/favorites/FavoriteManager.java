/*
 * Lazily creates one shared favorites holder and reports how many POIs it holds. The list starts
 * empty and nothing in this class adds to it, so the count here is 0.
 */
package com.belbetra.mapapi.favorites;

import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹（单例）
 */
public class FavoriteManager {

    private static FavoriteManager instance;

    private final List<CldSearchSpec.CldPoiInfo> favPois = new ArrayList<CldSearchSpec.CldPoiInfo>();

    public static synchronized FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    /** 收藏的地点数 */
    public int getAllFavPoisCount() {
        return favPois.size();
    }
}
