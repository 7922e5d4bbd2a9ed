/*
 * Downloads the often-used places from the cloud and writes each one into the local engine slot
 * named by its index. manualSync builds the request URL with CldSapKFavorite and sends an async
 * GET through CldHttpClient, which parses the reply into ProtOffenUsed. It then checks the reply
 * through CldSapParser and CldOlsErrManager, writes the items, and reports one SyncError to the
 * listener on both success and failure.
 */
package com.belbetra.nv.favorites;

import com.android.volley.VolleyError;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.favorite.CldSapKFavorite;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;

/**
 * 常用地点云同步：从云端下载常用地点放进本机的引擎槽位。
 * 常用地点的上传接口不在本工程中（CldSapKFavorite 只有读取），所以只下载。
 */
public class CldOffenUsedSync {

    /** 云端数据类型：常用地点 */
    private static final int DATATYPE_OFFENUSED = 2;
    /** 常用地点槽位数：家、公司和三个自定义地点 */
    private static final int OFFENUSED_MAX = 5;

    private static CldOffenUsedSync mInstance;
    /**
     * One listener serves the whole singleton, and setting a new one replaces the previous one.
     */
    private OnSyncListener mOnSyncListener;

    /** 云端的常用地点：槽位（0 家，1 公司，2 起自定义）、名称、坐标 */
    public static class ProtOffenUsed extends ProtBase {
        public List<Item> data;

        public static class Item {
            public int index;
            public String name;
            public long x;
            public long y;
        }
    }

    public static synchronized CldOffenUsedSync getInstance() {
        if (mInstance == null) {
            mInstance = new CldOffenUsedSync();
        }
        return mInstance;
    }

    public void setmOnSyncListener(OnSyncListener listener) {
        mOnSyncListener = listener;
    }

    /**
     * 手动同步，结果经 OnSyncListener 回给发起同步的页面
     */
    public void manualSync(String modeName) {
        final CldKReturn request = CldSapKFavorite.getFavorites(OFFENUSED_MAX, 1, DATATYPE_OFFENUSED,
                CldKDeviceAPI.getDuid(), CldOlsEnv.getInstance().getBussinessid());
        // Shared by the callbacks below, so the code and message the listener receives come from
        // whichever path ran.
        final CldKReturn errRes = new CldKReturn();
        CldHttpClient.get(request.url, ProtOffenUsed.class, new CldResponse.ICldResponse<ProtOffenUsed>() {
            @Override
            public void onResponse(ProtOffenUsed response) {
                // errRes is filled here first. Slots are written only when it reports code 0 and
                // the reply carries data.
                CldSapParser.parseObject(response, ProtOffenUsed.class, errRes);
                CldOlsErrManager.handleErr(request, errRes);
                if (errRes.errCode == 0 && response.data != null) {
                    for (ProtOffenUsed.Item cloud : response.data) {
                        HPOffenUsedItem item = new HPOffenUsedItem();
                        item.setName(cloud.name);
                        // The cloud name serves as both the display name and the type name.
                        item.setTypeName(cloud.name);
                        item.getPoint().setX(cloud.x);
                        item.getPoint().setY(cloud.y);
                        // The cloud index is passed on as the slot, with 5 as the slot count.
                        CldOffenUsedFavorites.setOffenUsed(-1, cloud.index, item, OFFENUSED_MAX);
                    }
                }
                onSync();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                onSync();
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            private void onSync() {
                // The listener is read when the reply arrives, on the main thread. A listener set
                // or cleared after manualSync is therefore the one that gets the result.
                if (mOnSyncListener != null) {
                    mOnSyncListener.onSync(new SyncError(errRes.errCode, errRes.errMsg));
                }
            }
        });
    }
}
