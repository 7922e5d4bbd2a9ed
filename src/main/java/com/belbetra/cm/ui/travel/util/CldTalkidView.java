package com.belbetra.cm.ui.travel.util;

/**
 * 结伴出行的对讲按钮
 */
public class CldTalkidView {

    /** 对讲状态 */
    public enum TalkieState {
        /** 正在讲话（录音中） */
        TALKING
    }
}
