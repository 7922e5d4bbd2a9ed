/*
 * Helpers for the favourites screens: a login check run before cloud sync, a toast for the sync
 * result, and favouriting that stores points in five common-place slots. Favouriting toggles: a
 * point already found in the slots is removed, and otherwise it goes into the first free custom
 * slot. The same slot lookup sets the text of the current screen's collect button.
 */
package com.belbetra.cm.util.favorites;

import android.text.TextUtils;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.cm.util.ucenter.CldKAccountUtil.ICldLoginModeListener;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.nv.favorites.SyncError;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;

/**
 * 收藏夹/常用地点界面工具
 */
public class CldFavoritesUtil {

    /**
     * 云同步前先检查登录：已登录回 onLoginResult(0)，未登录提示并结束同步进度
     *
     * @param isAuto 是否自动同步（自动同步不提示）
     */
    public static void sync(boolean isAuto, SynchType type, ICldLoginModeListener listener) {
        // When logged in, code 0 tells the caller to go on syncing; when not logged in, the
        // listener is not called at all.
        if (CldKAccountUtil.getInstance().isLogined()) {
            if (listener != null) {
                listener.onLoginResult(0);
            }
            return;
        }
        // The caller's sync progress dialog is closed because no sync will follow.
        CldProgress.cancelProgress();
        if (!isAuto) {
            ToastDialog.showToast(HFModesManager.getContext(), "请先登录");
        }
    }

    /**
     * 同步结果提示
     */
    public static void syncPromty(SyncError mSyncError) {
        if (mSyncError == null) {
            return;
        }
        // Error code 0 means success; any other code shows the server message after the failure
        // text.
        ToastDialog.showToast(HFModesManager.getContext(),
                mSyncError.errCode == 0 ? "同步成功" : "同步失败：" + mSyncError.errMsg);
    }

    /** 常用地点槽位数：家、公司和三个自定义地点 */
    private static final int OFFENUSED_MAX = 5;

    /** 收藏结果回调 */
    public interface IPoiFavoriteListener {
        void OnFavoriteSucess();

        void OnFavoriteRename(String pathName);

        void OnFavoriteFail();

        void OnCancel();

        void OnCancelFavoriteSucesss();
    }

    /**
     * The display name falls back to poiName when name is empty, and the point keeps the raw
     * coordinates.
     */
    private static HPOffenUsedItem toItem(String poiName, String name, long x, long y) {
        HPOffenUsedItem item = new HPOffenUsedItem();
        item.setName(poiName);
        item.setTypeName(TextUtils.isEmpty(name) ? poiName : name);
        item.getPoint().setX(x);
        item.getPoint().setY(y);
        return item;
    }

    /**
     * 收藏/取消收藏一个点（收藏存在引擎的常用地点槽位里）：已收藏的取消，未收藏的放进第一个空的自定义槽位，没有空位时失败
     */
    public static void changeFavoritePoint(HPWPoint point, String poiName, String name, String address,
            IPoiFavoriteListener listener) {
        HPOffenUsedItem item = toItem(poiName, name, point.getX(), point.getY());
        // A non-negative result marks the point as already stored, so this call removes it;
        // listener must not be null.
        if (CldOffenUsedFavorites.isExsitAdresss(item, OFFENUSED_MAX) >= 0) {
            CldOffenUsedFavorites.deleteOffenUsed(item, OFFENUSED_MAX);
            listener.OnCancelFavoriteSucesss();
            return;
        }
        // Slots 0 and 1 are skipped because they are home and company. For example, with slots 2
        // and 3 filled and slot 4 empty, the point goes to slot 4.
        for (int i = 2; i < OFFENUSED_MAX; i++) {
            if (TextUtils.isEmpty(CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(i).getName())) {
                CldOffenUsedFavorites.setOffenUsed(-1, i, item, OFFENUSED_MAX);
                listener.OnFavoriteSucess();
                return;
            }
        }
        // All three custom slots are taken.
        listener.OnFavoriteFail();
    }

    /**
     * 按该点是否已收藏刷新当前界面收藏按钮的文字
     */
    public static void refreshFavoritePointView(String poiName, String name, int x, int y) {
        HFModeWidget mode = HFModesManager.getCurrentMode();
        if (mode == null) {
            return;
        }
        HFBaseWidget btn = mode.findWidgetByName("btnCollection");
        if (btn instanceof HFButtonWidget) {
            boolean isFavorite = CldOffenUsedFavorites.isExsitAdresss(toItem(poiName, name, x, y),
                    OFFENUSED_MAX) >= 0;
            ((HFButtonWidget) btn).setText(isFavorite ? "已收藏" : "收藏");
        }
    }
}
