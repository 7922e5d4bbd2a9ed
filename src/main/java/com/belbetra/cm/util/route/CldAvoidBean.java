package com.belbetra.cm.util.route;

/**
 * 一项躲避（限行、路况事件、道路……），躲避成功后放入CldDriveRouteUtil.getAvoidBeanLst()
 */
public class CldAvoidBean {
}
