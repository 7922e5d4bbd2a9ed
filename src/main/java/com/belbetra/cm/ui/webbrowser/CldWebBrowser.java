/*
 * Mode screen that shows a web page in a WebView placed inside a layout layer. onInit binds the
 * layer first, then initControls reads the title, loading text and URL from the intent, fills the
 * labels, and creates and loads the WebView only when both a layer and a URL exist. The back
 * button walks the WebView history before leaving the mode, and the loading label is hidden once a
 * page finishes. Subclasses change only the layout name.
 */
package com.belbetra.cm.ui.webbrowser;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 网页浏览界面：标题栏显示WEB_TITLE，打开OPEN_URL，加载中显示PROGRESS_TEXT。点返回先网页后退，无可后退时返回。
 */
@SuppressWarnings("deprecation")
public class CldWebBrowser extends BaseHFModeFragment {

    /** 要打开的网址 */
    public static final String OPEN_URL = "open_url";
    /** 标题 */
    public static final String WEB_TITLE = "web_title";
    /** 加载中提示文字 */
    public static final String PROGRESS_TEXT = "progress_text";
    /** 返回结果码 */
    public static final String WEB_RESULTCODE = "web_resultcode";

    /**
     * Ids local to this screen, used to bind each layout widget by name and to look it up later.
     */
    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_LBL_TITLE = 2;
    private static final int WIDGET_ID_LBL_PROGRESS = 3;
    private static final int WIDGET_ID_LAY_WEB = 4;

    private WebView webView;

    @Override
    protected String getModeName() {
        return "WebBrowser.lay";
    }

    @Override
    protected boolean onInit() {
        // Layers are bound before controls because initControls looks up the web layer and skips
        // the WebView when it is missing.
        initLayers();
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initLayers() {
        bindLayer(WIDGET_ID_LAY_WEB, "layWeb", true);
        return true;
    }

    @Override
    protected boolean initControls() {
        Intent intent = getIntent();
        // Every extra is optional; a missing intent or extra leaves that value null and skips the
        // matching step below.
        String title = intent != null ? intent.getStringExtra(WEB_TITLE) : null;
        String progress = intent != null ? intent.getStringExtra(PROGRESS_TEXT) : null;
        String url = intent != null ? intent.getStringExtra(OPEN_URL) : null;
        bindControl(WIDGET_ID_BTN_BACK, "btnBack", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                // With pages behind it the WebView goes back one page; with no history, or no
                // WebView created, the mode itself returns.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    HFModesManager.returnMode();
                }
            }
        });
        bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");
        bindControl(WIDGET_ID_LBL_PROGRESS, "lblProgress");
        HFLabelWidget lblTitle = getLabel(WIDGET_ID_LBL_TITLE);
        if (lblTitle != null && title != null) {
            lblTitle.setText(title);
        }
        final HFLabelWidget lblProgress = getLabel(WIDGET_ID_LBL_PROGRESS);
        if (lblProgress != null && progress != null) {
            lblProgress.setText(progress);
        }
        HFLayerWidget layWeb = getLayer(WIDGET_ID_LAY_WEB);
        if (layWeb != null && url != null) {
            // webView stays null unless both the layer and a URL exist, which the back button
            // handles.
            webView = new WebView(getContext());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String finishedUrl) {
                    // Runs after every finished page, including later ones; nothing here shows the
                    // label again.
                    if (lblProgress != null) {
                        lblProgress.setVisible(false);
                    }
                }
            });
            // Fills the whole layer starting at its top-left corner.
            layWeb.addView(webView, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
            webView.loadUrl(url);
        }
        return true;
    }
}
