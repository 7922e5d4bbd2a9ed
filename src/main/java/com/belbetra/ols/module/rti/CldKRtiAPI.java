/*
 * A lazily created singleton facade for live-traffic queries. Each public method forwards its
 * arguments to the CldBllKRti singleton along with a listener, and results arrive only through
 * that listener's callback. The nested interfaces define one callback per kind of result, and each
 * callback receives a CldErrCode alongside the data. Apart from the instance, the facade keeps no
 * state.
 */
package com.belbetra.ols.module.rti;

import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.bean.CldSpicDistBean;
import com.belbetra.ols.module.rti.bean.CldTmcInfoBean;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

public class CldKRtiAPI {

    public interface ICldGetSpicDistListListener {
        public void onGetDistList(CldErrCode err, List<CldSpicDistBean> distList);
    }

    public interface ICldGetSpicAreaListListener {
        public void onGetSpicAreaList(CldErrCode err, List<CldSpicAreaBean> spicAreaList);
    }

    public interface ICldGetSpicAreaImgListener {
        public void onGetSpicAreaImg(CldErrCode err, CldSpicAreaPicBean spicAreaPic);
    }

    public interface ICldGetSpicAreaInfoListener {
        public void onGetSpicAreaInfo(CldErrCode err, List<String> spicAreaInfo);
    }

    public interface ICldGetRtiByNameListener {
        public void onGetRtiByName(CldErrCode err, CldRtiAnswerBean ansbean);
    }

    public interface ICldTmcImgListener {
        /**
         * @param err 错误信息
         * @param imgData 图片数据流
         * @param contentType 图片类型
         */
        public void onGetTmcImg(CldErrCode err, byte[] imgData, String contentType);
    }

    /**
     * Besides the list, this callback carries the total item count and the total page count, so
     * paged results can be reported.
     */
    public interface ICldTmcInfoListener {
        public void onGetTmcInfo(CldErrCode err, int totalCount, int totalPageCount, List<CldTmcInfoBean> tmcInfoList);
    }

    /**
     * Set on the first getInstance call.
     */
    private static CldKRtiAPI instance;

    /**
     * @param cityId 城市id
     */
    public void getCitySpicImg(int cityId, ICldGetSpicAreaImgListener listener) {
        CldBllKRti.getInstance().getCitySpicImg(cityId, listener);
    }

    /**
     * @param type 列表类型
     */
    public void getSupportDistList(int type, ICldGetSpicDistListListener listener) {
        CldBllKRti.getInstance().getSupportDistList(type, listener);
    }

    /**
     * @param cityId 城市id
     * @param type 列表类型
     */
    public void getSpicAreaListByCity(int cityId, int type, ICldGetSpicAreaListListener listener) {
        CldBllKRti.getInstance().getSpicAreaListByCity(cityId, type, listener);
    }

    /**
     * 交通指数图
     */
    public void getSpicAreaImg(int cityId, int areaId, int loadDefault, ICldGetSpicAreaImgListener listener) {
        // The public signature takes cityId then areaId, but the business layer takes areaId
        // first, so the two are swapped here; keep the swap in step if either signature changes.
        CldBllKRti.getInstance().getSpicAreaImg(areaId, cityId, loadDefault, listener);
    }

    /**
     * 道路实时交通图
     * 
     * @param cells 道路cell/uid列表
     * @param scale 比例尺
     * @param pic 图片类型
     */
    public void getRoadTmcImg(List<CldCellUidBean> cells, int scale, String pic, ICldTmcImgListener listener) {
        CldBllKRti.getInstance().getRoadTmcImg(cells, scale, pic, listener);
    }

    /**
     * POI实时交通图
     * 
     * @param x 经度
     * @param y 纬度
     * @param pic 图片类型
     */
    public void getPoiTmcImg(int x, int y, int choose, String pic, ICldTmcImgListener listener) {
        CldBllKRti.getInstance().getPoiTmcImg(x, y, choose, pic, listener);
    }

    /**
     * @param key 关键字
     */
    public void searchRoadTmcByKeyword(String key, String filter, ICldTmcInfoListener listener) {
        CldBllKRti.getInstance().searchRoadTmcByKeyword(key, filter, listener);
    }

    /**
     * @param keyword 关键字
     */
    public void searchPoiTmcByKeyword(String keyword, String cityId, ICldTmcInfoListener listener) {
        CldBllKRti.getInstance().searchPoiTmcByKeyword(keyword, cityId, listener);
    }

    /**
     * 获取某地区交通指数概况
     */
    public void getSpicAreaInfo(int cityId, int areaId, ICldGetSpicAreaInfoListener listener) {
        // Uses the same swap as getSpicAreaImg: areaId goes first to the business layer.
        CldBllKRti.getInstance().getSpicAreaInfo(areaId, cityId, listener);
    }

    /**
     * @param name 查询的地区名
     */
    public void getRtiByName(String name, int x, int type, ICldGetRtiByNameListener listener) {
        CldBllKRti.getInstance().getRtiByName(name, x, type, listener);
    }

    /** 返回内容增加了不同城市的静态或动态图片的url */
    public void getRtiByName(String name, int x, int type, int ct, ICldGetRtiByNameListener listener) {
        CldBllKRti.getInstance().getRtiByName(name, x, type, ct, listener);
    }

    /**
     * 根据城市id获取该城市是否有交通指数数据
     * 
     * @param ids 城市id集合
     */
    public void getValidRtiByCityIDs(int[] ids, ICldGetSpicAreaImgListener listener) {
        // The whole id array goes to the business layer in one call, and the answer arrives
        // through the area-image listener type.
        CldBllKRti.getInstance().getValidRtiByCityID(ids, listener);
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private CldKRtiAPI() {
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static CldKRtiAPI getInstance() {
        if (instance == null) {
            synchronized (CldKRtiAPI.class) {
                if (instance == null) {
                    instance = new CldKRtiAPI();
                }
            }
        }
        return instance;

    }
}
