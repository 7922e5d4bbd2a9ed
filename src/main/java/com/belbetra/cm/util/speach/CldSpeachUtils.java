package com.belbetra.cm.util.speach;

import cnv.hf.widgets.HFModesManager;

/**
 * 语音输入：打开语音界面（CldModeSpeach），识别结果交给调用方的监听。
 */
public class CldSpeachUtils {

    public interface SpeachListener {
        /** 识别出的文字 */
        void onSuccess(String content);

        /** 识别失败 */
        void onFailed();

        /** 用户取消 */
        void onCancel();
    }

    private static SpeachListener speachListener;

    /**
     * 打开语音界面开始识别
     */
    public static void createSpeachMode(SpeachListener listener) {
        speachListener = listener;
        HFModesManager.createMode(CldModeSpeach.class);
    }

    /** 语音界面取当前监听并清除（每次识别只回调一次） */
    static SpeachListener takeListener() {
        SpeachListener l = speachListener;
        speachListener = null;
        return l;
    }
}
