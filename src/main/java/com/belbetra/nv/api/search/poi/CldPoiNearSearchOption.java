package com.belbetra.nv.api.search.poi;

import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;

import java.util.List;

/**
 * 周边搜索选项
 *
 */
public class CldPoiNearSearchOption {

    /**
     * 分页索引
     */
    public int pageNum = 0;
    /**
     * 每页包含的结果条数
     */
    public int pageCapacity = 8;
    /**
     * 搜索关键字
     */
    public String keyword = "";
    /**
     * 搜索点的X坐标
     */
    public long x = 0;
    /**
     * 搜索点的Y坐标
     */
    public long y = 0;
    /**
     * 要搜索的范围
     */
    public int radius = 0;
    /**
     * 排序因子类型
     */
    public Common.SortType sortType = Common.SortType.SORT_BY_DEFAULT;
    /**
     * 搜索来源，仅对在线搜索有效，默认为UNKNOWN
     */
    public Search.SearchFrom searchFrom = Search.SearchFrom.FROM_UNKNOWN;
    
    /**
     * 在线搜索的键值对参数
     */
    public List<Common.KVPair> lstOfKv;
    
    /**
     * 在线搜索的分类列表
     */
    public List<String> lstOfCatgory;

}
