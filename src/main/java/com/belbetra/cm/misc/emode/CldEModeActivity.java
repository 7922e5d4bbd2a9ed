/*
 * Shows a single text view with the package name and its version name, built in code without a
 * layout.
 */
package com.belbetra.cm.misc.emode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 工程模式（搜索框输入*147#打开）：显示版本信息，返回键关闭
 */
public class CldEModeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package lookup throws, the version part is left empty and the screen still
            // opens.
            version = "";
        }
        tv.setText("工程模式 " + getPackageName() + " " + version);
        setContentView(tv);
    }
}
