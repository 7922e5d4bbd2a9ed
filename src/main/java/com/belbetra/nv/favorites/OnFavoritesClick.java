/*
 * Callback fired when a favorites item is clicked, with variable arguments.
 */
package com.belbetra.nv.favorites;

/**
 * 收藏项点击回调
 */
public interface OnFavoritesClick {
    void onFavorites(Object... data);
}
