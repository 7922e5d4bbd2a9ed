/*
 * Login page on Login.lay: initControls binds widgets 3 to 7 and shows either the name and
 * password inputs with the login button, or the user name with the logout button, depending on the
 * login state read at setup. Pressing login reads the inputs, runs the blocking account login on a
 * new thread and posts the result back to the main looper. Results go out through the static
 * mListener, which is read without a null check, so the caller must assign it before this page can
 * log in or go back.
 */
package com.belbetra.cm.ui.ucenter.mode;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFEditWidget;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.olsbase.CldKReturn;

/**
 * 个人中心：未登录时登录（手机号或用户名、密码，失败时提示账号模块的错误），已登录时显示用户名和退出登录。
 * 结果经打开本页时给的 ICldLoginModeListener 回给调用者。
 */
public class CldModeLogin extends BasePlainModeFragment {

    /** 打开本页的调用者 */
    public static CldKAccountUtil.ICldLoginModeListener mListener;

    public CldModeLogin() {
        super("Login.lay", "个人中心");
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        // Read once here; the visibility of both widget groups below is fixed from this value.
        boolean logined = CldKAccountUtil.getInstance().isLogined();
        bindControl(3, "edtName");
        bindControl(4, "edtPwd");
        bindControl(5, "btnLogin", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                login();
            }
        });
        bindControl(6, "lblUserName");
        bindControl(7, "btnLogout", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                // After logging out the page leaves through onBack, so the listener hears of the
                // return.
                CldBllKAccount.getInstance().loginOut();
                onBack();
            }
        });
        ((EditText) findWidgetById(3).getObject()).setHint("手机号或用户名");
        EditText pwd = (EditText) findWidgetById(4).getObject();
        pwd.setHint("密码");
        // Masks the password while keeping a plain text keyboard.
        pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        getButton(5).setText("登录");
        getButton(7).setText("退出登录");
        // Exactly one group is shown: inputs and login button when logged out, name label and
        // logout button when logged in.
        CldModeUtils.setWidgetVisible(!logined, findWidgetById(3), findWidgetById(4), findWidgetById(5));
        CldModeUtils.setWidgetVisible(logined, findWidgetById(6), findWidgetById(7));
        getLabel(6).setText(CldKAccountUtil.getInstance().getUserName());
        return true;
    }

    /** 登录是同步的网络请求，放在子线程里，结果回到主线程 */
    private void login() {
        // Values are captured on the main thread before the worker starts; the name is trimmed,
        // the password is passed as typed.
        final String name = ((HFEditWidget) findWidgetById(3)).getText().toString().trim();
        final String pwd = ((HFEditWidget) findWidgetById(4)).getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CldKReturn ret = CldBllKAccount.getInstance().login(name, pwd, 1);
                // The handler hands the result back to the main looper, because the toast and
                // listener touch the UI.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A nonzero errCode shows the account module's errMsg and keeps the page
                        // open; zero reports result 0 to the listener.
                        if (ret.errCode != 0) {
                            CldModeUtils.showToast(ret.errMsg);
                        } else {
                            mListener.onLoginResult(0);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onBack() {
        mListener.onReturnResult();
    }
}
