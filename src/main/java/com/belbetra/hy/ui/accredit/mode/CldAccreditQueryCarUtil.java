/*
 * Shows a short coming-soon toast in place of the car-check page.
 */
package com.belbetra.hy.ui.accredit.mode;

import android.app.Activity;
import android.widget.Toast;

import com.belbetra.nv.h.R;

/**
 * 授权查车（车辆检测）：其页面不在本工程，提示"敬请期待"
 */
public class CldAccreditQueryCarUtil {

    public static void accreditQueryCar(Activity activity) {
        Toast.makeText(activity, R.string.common_coming_soon, Toast.LENGTH_SHORT).show();
    }
}
