/*
 * Reply to the startup-logo request: a shared root address plus a list of logo variants, each with
 * a version, validity window, display time and click target.
 */
package com.belbetra.ols.module.logo.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 启动Logo回包：文件地址为 root_url + download_url。
 */
public class ProtLogo extends ProtBase {

    public ProtData data;

    public static class ProtData {
        public String root_url;
        public List<LogoDataDetail> logolist;

        public static class LogoDataDetail {
            /** Logo版本 */
            public long prover;
            /** 有效期起止（秒） */
            public long starttime;
            public long timeout;
            public String download_url;
            /** 停留时间（秒） */
            public int stay_time;
            /** 点击打开的地址 */
            public String url;
            public int pic_model;
            public String title;
        }
    }
}
