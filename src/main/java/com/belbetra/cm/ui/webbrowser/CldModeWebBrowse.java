/*
 * Same browser screen as its parent, differing only in loading the WebBrowse.lay layout.
 */
package com.belbetra.cm.ui.webbrowser;

/**
 * 网页浏览界面（地图界面内打开的页面），参数同CldWebBrowser
 */
public class CldModeWebBrowse extends CldWebBrowser {

    @Override
    protected String getModeName() {
        return "WebBrowse.lay";
    }
}
