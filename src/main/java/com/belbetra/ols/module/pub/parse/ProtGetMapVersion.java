/*
 * Mirrors a map-version response as nested public nodes and copies it into a CldVersionInfo
 * through protParse. The string t is always copied, even when null. Each node is copied only when
 * it is present, so the fields of an absent node keep whatever values the target already held.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.module.pub.bean.CldVersionInfo;

import java.util.List;

/**
 * 公共接口返回数据类
 * 
 */
public class ProtGetMapVersion {

    public ProtCamera   camera;
    public ProtPatch    patch;
    public ProtClose    close;
    public ProtMap      map;
    public String       t;
    public ProtSymbol   symbol;
    public List<ProtDistrictVersion> dictver; //行政区域版本(导航)

    public static class ProtMap {

        public String publish;
        public String product;
        public String check;
        public String isbn;
        public String ver;
        public String onlinever;
        public String hadver;
    }

    public static class ProtClose {

        public String map;
        public String sp;
    }

    public static class ProtCamera {

        public String map;
        public String sp;
    }

    public static class ProtPatch {

        public String map;
        public String sp;

    }

    public static class ProtSymbol {

        public String ver;
        public String md5;

    }
    
    /**
     * Pairs a numeric district id with a version kept as text.
     */
    public static class ProtDistrictVersion {
        public String ver;
        public int id;
    }

    /**
     * info must be non-null, because setT is called on it before any check. Filling a fresh object
     * and filling a reused one differ only for nodes that are missing from the response.
     */
    public void protParse(CldVersionInfo info) {
    	info.setT(t);
        if (map != null) {
            info.setVer(map.ver);
            info.setOnlinever(map.onlinever);
            info.setIsbn(map.isbn);
            info.setCheck(map.check);
            info.setProduct(map.product);
            info.setPublish(map.publish);
            info.setHadver(map.hadver);
        }
        if (camera != null) {
            info.setCameraMap(camera.map);
            info.setCameraSp(camera.sp);
        }
        if (patch != null) {
            info.setPatchMap(patch.map);
            info.setPatchSp(patch.sp);
        }

        if (close != null) {
            info.setCloseMap(close.map);
            info.setCloseSp(close.sp);
        }

        if (symbol != null) {
            info.setSymbolVer(symbol.ver);
            info.setSymbolMd5(symbol.md5);
        }
        if (dictver != null) {
            info.setDistrictVersions(dictver);
        }

    }
}
