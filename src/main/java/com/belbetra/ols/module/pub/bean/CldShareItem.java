package com.belbetra.ols.module.pub.bean;

/**
 * 分享的KC数据项，随分享请求原样上传
 */
public class CldShareItem {
}
