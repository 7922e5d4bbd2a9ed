/*
 * Beans for the delivery module and the response wrappers that carry them. ProtGroups,
 * ProtMessages and ProtTaskDetail are filled by the response parser, and CldKDeliveryAPI copies
 * their data into caller lists or hands it to a listener. CldDeliReceiptParm goes the other way:
 * CldSapKDelivery.uploadReceipt reads it field by field.
 */
package com.belbetra.ols.module.delivery;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 货运：车队、运货任务、门店与回单
 */
public class CldSapKDeliveryParam {

    /** 车队（企业） */
    public static class CldDeliGroup {
        public String corpid;
        /** 企业名称 */
        public String corpName;
        /** 企业联系电话 */
        public String mobile;
    }

    /** 运货任务 */
    public static class CldDeliTaskDetail {
        public String corpid;
        public String taskid;
        /** 门店（卸货点） */
        public List<CldDeliTaskStore> store;
    }

    /** 任务中的门店 */
    public static class CldDeliTaskStore {
        public String storeid;
        public String storename;
        public String storeaddr;
        public String linkman;
        public String linkphone;
        /** 运单号 */
        public String waybill;
        /** 0 未到，1 运货中（当前门店），2 已完成 */
        public int storestatus;
        /** 0 不收款，1 到付收款 */
        public int pay_mode;
        public String pay_method;
        /** 应收金额（元） */
        public float total_amount;
        public String return_desc;
        /** 备注 */
        public String storemark;
    }

    /** 回单：实收、退款与原因、回单照片 */
    public static class CldDeliReceiptParm {
        public String corpid;
        public String taskid;
        public String storeid;
        public String waybill;
        public String pay_method;
        public String pay_remark;
        /**
         * The two amounts are sent as numbers; every string field of this class is sent as a
         * parameter of the same name, while the photos go out as images.
         */
        public float real_amount;
        public float return_amount;
        public String return_desc;
        /** 回单照片（JPEG） */
        public byte[][] uploadPng;
    }

    /** 货运消息（调度发给司机的） */
    public static class CldDeliMessage {
        /** 消息类型：1001、1004、1006、1008、1010、1011、1012 ... */
        public int type;
    }

    /** 列表结果 */
    public static class ProtList<E> extends ProtBase {
        /**
         * May be null when the response had no list; requestList then leaves the target list
         * empty.
         */
        public List<E> data;
    }

    /** 我的车队 */
    public static class ProtGroups extends ProtList<CldDeliGroup> {
    }

    /** 新消息 */
    public static class ProtMessages extends ProtList<CldDeliMessage> {
    }

    /** 任务详情 */
    public static class ProtTaskDetail extends ProtBase {
        /**
         * On success this becomes the detail handed to ICldDeliTaskDetailListener; it is null if
         * the response lacks it.
         */
        public CldDeliTaskDetail data;
    }
}
