/*
 * Response shapes for the merchant service, and the step that turns them into CldSapKBDevelopParm
 * beans. Each response item is a ProtItem, which is itself a CldBDPoi, so filling a bean takes one
 * copyFrom call. List responses go through ProtList.parseTo, which makes a new bean of the
 * requested class for each item and carries the item's type over to coupon and nearby-merchant
 * beans. Detail responses go through ProtDetail.parseFirst, which fills a bean supplied by the
 * caller from the first item only.
 */
package com.belbetra.ols.module.bd;

import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldBDPoi;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearBean;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearCoupon;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 商户服务回包。列表为 data:[...]；详情为 data:{num, data:[...]}。
 */
public class CldSapKBDevelopParse {

    /** 回包中的一条商户/团购 */
    public static class ProtItem extends CldBDPoi {
        /**
         * copyFrom does not copy this category code. parseTo copies it onto coupon and nearby
         * beans, while the detail parsers set the type the caller passes instead.
         */
        public int type;

        /**
         * Fills bean with this item's shared fields and leaves the bean's own type field
         * unchanged.
         */
        public void protParse(CldBDPoi bean) {
            bean.copyFrom(this);
        }
    }

    /**
     * Nested payload of a detail response: num as sent by the server, and the item list.
     */
    public static class ProtItems {
        public int num;
        public List<ProtItem> data;
    }

    /** 详情回包 */
    public static class ProtDetail extends ProtBase {
        public ProtItems data;

        /** 第一条转为bean */
        void parseFirst(CldBDPoi bean) {
            // A missing level, an empty list or a null first item leaves bean untouched, so the
            // caller keeps whatever values it already had; items after the first are ignored.
            if (data != null && data.data != null && data.data.size() > 0 && data.data.get(0) != null) {
                data.data.get(0).protParse(bean);
            }
        }
    }

    /** 列表回包 */
    public static class ProtList extends ProtBase {
        public List<ProtItem> data;

        @SuppressWarnings({"rawtypes", "unchecked"})
        void parseTo(List lst, Class<? extends CldBDPoi> cls) {
            // A response without data adds nothing and leaves lst as it was.
            if (data == null) {
                return;
            }
            // Items are appended in response order after whatever lst already holds; lst is not
            // cleared first, so parsing into the same list twice doubles the entries.
            for (ProtItem item : data) {
                try {
                    // Needs a public no-argument constructor. If construction fails, or the item
                    // is null and protParse throws, the exception is swallowed and only that item
                    // is skipped, so lst can end up shorter than data.
                    CldBDPoi bean = cls.newInstance();
                    item.protParse(bean);
                    // Only coupon and nearby-merchant beans have a type field; for any other class
                    // the item's type is dropped.
                    if (bean instanceof CldNearCoupon) {
                        ((CldNearCoupon) bean).type = item.type;
                    } else if (bean instanceof CldNearBean) {
                        ((CldNearBean) bean).type = item.type;
                    }
                    lst.add(bean);
                } catch (Exception e) {
                    // 无法实例化时跳过
                }
            }
        }
    }

    /** 周边团购/泛团购：data.data.coupon_num 为总数，data.list 为本页 */
    public static class ProtGCData {
        /**
         * Holds coupon_num, the total; ProtBDGC.protParse ignores it and reads only list.
         */
        public ProtNum data;
        public List<ProtItem> list;
    }

    public static class ProtNum {
        public int coupon_num;
    }

    /** 周边团购/泛团购数量 */
    public static class ProtBDCGcount extends ProtBase {
        public ProtGCData data;
    }

    /** 周边团购/泛团购列表 */
    public static class ProtBDGC extends ProtBase {
        public ProtGCData data;

        @SuppressWarnings("rawtypes")
        public void protParse(List lst) {
            if (data != null) {
                // Wraps this page in a throwaway ProtList so the same per-item copy and type
                // handling applies; every item becomes a CldNearCoupon.
                ProtList page = new ProtList();
                page.data = data.list;
                page.parseTo(lst, CldNearCoupon.class);
            }
        }
    }

    /** 团购详情 */
    public static class ProtBDGCDetail extends ProtDetail {
        public void protParse(CldNearCoupon bean, int type) {
            parseFirst(bean);
            // The type comes from the caller, not from the response, and it is set even when the
            // response had no item.
            bean.type = type;
        }
    }

    /** 商户的团购 */
    public static class ProtPoiG extends ProtList {
        @SuppressWarnings("rawtypes")
        public void protParseGroup(List lst) {
            parseTo(lst, CldNearCoupon.class);
        }
    }

    /** 商户的优惠券 */
    public static class ProtPoiC extends ProtList {
        @SuppressWarnings("rawtypes")
        public void protParseCoupon(List lst) {
            parseTo(lst, CldNearCoupon.class);
        }
    }

    /** 商户的团购与优惠券 */
    public static class ProtPoiGC extends ProtBase {
        /**
         * Group deals and coupons arrive as two independent lists; each parse method reads only
         * its own list and does nothing if that part is absent.
         */
        public ProtPoiG groups;
        public ProtPoiC coupons;

        @SuppressWarnings("rawtypes")
        public void protParseGroup(List lst) {
            if (groups != null) {
                groups.protParseGroup(lst);
            }
        }

        @SuppressWarnings("rawtypes")
        public void protParseCoupon(List lst) {
            if (coupons != null) {
                coupons.protParseCoupon(lst);
            }
        }
    }

    /** 酒店报价来源 */
    public static class ProtBDDataSource extends ProtBase {
        public List<String> data;

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void protParse(List lst) {
            if (data != null) {
                // The strings are added as received, after any entries already in lst.
                lst.addAll(data);
            }
        }
    }

    /** 酒店房型报价（名称与价格） */
    public static class ProtBDRoom extends ProtList {
        @SuppressWarnings("rawtypes")
        public void protParse(List lst) {
            // Each room quote becomes a CldNearCoupon bean carrying the shared fields and the
            // item's type.
            parseTo(lst, CldNearCoupon.class);
        }
    }

    /** 酒店详情 */
    public static class ProtHotelDetail extends ProtDetail {
        public void protParse(CldNearBean bean, int type) {
            parseFirst(bean);
            // ProtCaterDetail inherits this, so catering details fill a CldNearBean the same way;
            // the caller chooses the code, such as 101 or 102 as listed on CldNearBean.
            bean.type = type;
        }
    }

    /** 餐饮详情 */
    public static class ProtCaterDetail extends ProtHotelDetail {
    }

    /** 酒店列表，all为总数 */
    public static class ProtBDHotel extends ProtList {
        /**
         * Total count from the server; protParse does not use it, and lst receives only the items
         * of this response.
         */
        public int all;

        @SuppressWarnings("rawtypes")
        public void protParse(List lst) {
            parseTo(lst, CldNearBean.class);
        }
    }

    public static class ProtHouseDetail extends ProtDetail {
    }

    public static class ProtCDZDetail extends ProtDetail {
    }

    public static class ProtSuperCarDetail extends ProtDetail {
    }

    public static class ProtBearDetail extends ProtDetail {
    }

    public static class ProtParkDetail extends ProtDetail {
    }

    /** 网络票据 */
    public static class ProtNetStoken extends ProtBase {
        public String data;
    }

    /** 跑步活动页地址 */
    public static class ProtIRunDetail extends ProtBase {
        public String data;
    }
}
