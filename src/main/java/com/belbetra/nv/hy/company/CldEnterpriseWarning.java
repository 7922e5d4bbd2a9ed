package com.belbetra.nv.hy.company;

/**
 * 企业预警点（地图上企业点标记所带的数据）
 */
public class CldEnterpriseWarning {
}
