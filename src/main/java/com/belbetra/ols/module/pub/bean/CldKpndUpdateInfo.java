/*
 * Holds one update response as public, mutable fields with no logic of its own. It has top-level
 * flags and data lists, plus four nested node types: the main version package, the 2D view
 * package, the camera package and a custom package. Nothing here validates or defaults a value, so
 * each reference field stays null and each number stays zero until whatever fills the object sets
 * it.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 版本更新bean
 */
public class CldKpndUpdateInfo {

    // 1：软件 2：辖区 3：诱导数据更新
    public int              updatetype;
    /**
     * The confirmation flag is a String, while the forced-update flags below are ints, so it has
     * to be compared as text rather than numerically.
     */
    public String           ispush;                                // 是否需要用户确认
    public int              isfroceapp;                            // 是否强制软件更新
    public int              isfrocedata;                           // 是否强制数据更新
    public int              isfree;
    public int              multiprovince;
    /**
     * The list fields are single Strings rather than collections, so any splitting into separate
     * items is left to the code that reads them.
     */
    public String           asnlist;                               // 现有的asn
    public String           newdatalist;                           // 新增数据
    public String           currdatalist;                          // 涉及的数据包
    public String           currdatatitle;                         // 本次更新主要功能提示
    public String           asn;                                   // klo专有
    public String           devname;                               // klo专有

    /**
     * Each node reference stays null until it is set, so a reader must check it before reaching
     * nested fields such as verinfo.appdata or verinfo.basedata.
     */
    public VerinfoBean           verinfo;
    public SpinfoBean        spinfo;
    public CamerainfoBean    camerainfo;
    public  CustomBean customdata;                             // klo专有

    /**
     * 辖区信息节点
     */
    public static class VerinfoBean {

        public String         title;
        public String         name;
        public String         versionDesc;
        public String         appDesc;
        public String         verno;                               // 版本号
        public String         publicdate;                          // 发布时间
        /**
         * zipsize and size are longs, so package sizes above 2^31-1 bytes fit without overflow;
         * zipsize is the compressed size and size the unpacked one.
         */
        public long                   zipsize;                             // 更新包zip大小
        public long                   size;                                // 更新包实际地图大小
        public AppdataBean    appdata;
        public BasedataBean   basedata;
        public ResDataBean    resourcedata;
        public int            down_type;                           // 0：全下载 1：增量下载

        /**
         * 地图数据节点
         */
        public static class BasedataBean {

            public long                   zipsize;                             // 更新包zip大小
            public long                   size;                                // 更新包实际资源大小
            public String         url;                                 // 地图数据下载URL
            public String         filelist;                            // 地图数据List
        }

        /**
         * 资源数据节点,klo专有
         */
        public static class ResDataBean {

            /**
             * Unlike the sibling nodes, this size is a String, so it must be parsed before it can
             * be compared or summed with the long sizes elsewhere in this class.
             */
            public String         size;                                // 更新包实际资源大小
            public String         url;                                 // 地图数据下载URL
            public String         filelist;                            // 地图数据List
            public String         md5list;                             // 资源md值
        }

        /**
         * 软件数据节点
         */
        public static class AppdataBean {

            public long                   size;                                // 更新包实际资源大小
            public String         url;                                 // 地图数据下载URL
            public String         zipmd5;                              // 软件数据md值
            public long                   zipsize;                             // 压缩包大小
        }
    }

    /**
     * 2维视图：辖区信息节点
     */
    public static class SpinfoBean {

        public String         title;
        public String         name;
        public String         versionDesc;
        public String         verno;                               // 版本号
        public String         publicdate;                          // 发布时间
        public long                   size;                                // 更新包实际地图大小
        public String         url;                                 // 地图数据下载URL
    }

    /**
     * Has the same shape as SpinfoBean plus a zipsize, so it carries both the compressed and the
     * unpacked size of the camera package.
     */
    public static class CamerainfoBean {

        public String         title;
        public String         name;
        public String         versionDesc;
        public String         verno;                               // 版本号
        public String         publicdate;                          // 发布时间
        public long                   zipsize;                             // 压缩包大小
        public long                   size;                                // 更新包实际地图大小
        public String         url;                                 // 地图数据下载URL
    }

    /**
     * The smallest node: only a name, a size and a download URL, with no version, title or date
     * fields.
     */
    public static class CustomBean {

        public String         name;
        public long                   size;                                // 更新包实际地图大小
        public String         url;                                 // 地图数据下载URL
    }
}
