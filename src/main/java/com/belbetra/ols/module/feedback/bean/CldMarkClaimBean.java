/*
 * One row of a mark or claim list, with its review status code.
 */
package com.belbetra.ols.module.feedback.bean;

/**
 * 标注/认领列表项。
 */
public class CldMarkClaimBean {
    public String id;
    public String name;
    public String address;
    /** -1草稿，0审核中，1通过，2未通过，3已撤销 */
    public int status;
    public String add_time;
}
