/*
 * Database row for one metro city from city.txt, pairing the server's version with the local
 * download state.
 */
package com.belbetra.ols.module.metro.bean;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;

import java.util.List;

/**
 * 地铁城市表（来自city.txt）：服务器版本、图片数与尺寸，及本地已下载的版本与图片数。
 */
public class CldMetroCityDataBase {
    /**
     * The city id is the primary key in column id and is not generated, so each row must carry its
     * city id before it is saved.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    public int cityId;
    public String cityName;
    /** 服务器数据版本 */
    public int webVer;
    public int imgCount;
    public int width;
    public int height;
    /** 服务器有新版本 */
    public boolean isUpdated;
    /** 本地数据版本，0为未下载 */
    public int locVer;
    public int locImgCount;
    /** 排序权重 */
    public int sortWeight;
    /** 图片名，以","相连 */
    public String imgNameJson;
    /** 图片名（不入库，由imgNameJson还原） */
    public List<String> lstOfImgName;
}
