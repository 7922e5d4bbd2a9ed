/*
 * Plain data holders for merchant and group-buy records. Every record type extends CldBDPoi, so
 * the parse classes can fill any of them with one field copy. The subclasses only add a type code,
 * or give a distinct class to fill.
 */
package com.belbetra.ols.module.bd;

/**
 * 商户数据（团购、酒店、餐饮、民宿、充电桩、超跑、啤酒、停车场）。坐标为经纬度（度）。
 */
public class CldSapKBDevelopParm {

    /** 商户/团购的公共信息 */
    public static class CldBDPoi {
        public String id;
        public String name;
        public String address;
        public double lng;
        public double lat;
        public String tel;
        /** 价格（元） */
        public double price;
        public String desc;
        /** 与查询中心的距离（米） */
        public int distance;
        /** 车位、充电桩：总数与空闲数 */
        public int total;
        public int free;

        /**
         * Copies all eleven fields of p by assignment, so string fields end up pointing at the
         * same objects as p. It is package-private and is reached from the parse classes through
         * ProtItem.protParse.
         */
        void copyFrom(CldBDPoi p) {
            id = p.id;
            name = p.name;
            address = p.address;
            lng = p.lng;
            lat = p.lat;
            tel = p.tel;
            price = p.price;
            desc = p.desc;
            distance = p.distance;
            total = p.total;
            free = p.free;
        }
    }

    /** 周边商户（酒店、餐饮） */
    public static class CldNearBean extends CldBDPoi {
        /** 101酒店，102餐饮 */
        public int type;
    }

    /** 团购、优惠券 */
    public static class CldNearCoupon extends CldBDPoi {
        /** 1泛团购，2团购 */
        public int type;
    }

    public static class CldHouseDetail extends CldBDPoi {
    }

    public static class CldCDZDetail extends CldBDPoi {
    }

    public static class CldSuperCarDetail extends CldBDPoi {
    }

    public static class CldParkDetail extends CldBDPoi {
    }
}
