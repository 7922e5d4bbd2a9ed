// Stand-in for the engine's widget framework (cnv.hf.widgets): a mode (screen) that is its own
// activity. Its widgets live on a root layer set as the content view; it joins HFModesManager's
// mode stack when created and leaves it when destroyed.
package cnv.hf.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import hmi.packages.HPWidgetEvent;

/** 活动模式 */
public class HFModeActivity extends FragmentActivity implements HFModeHost {

    /** 模式消息回调 */
    public interface HFOnMessageInterface {
        void OnHandleMessage(Context context, Message msg);
    }

    final HFModeCore core = new HFModeCore(this);

    @Override
    public HFModeCore core() {
        return core;
    }
    private HFModeWidget mKeyTarget;

    /** 布局文件名，如 "Y1.lay" */
    protected String getModeName() {
        return null;
    }

    /** 模式创建后调用一次 */
    protected boolean onInit() {
        return true;
    }

    /** 模式关闭 */
    protected boolean onClose() {
        return true;
    }

    /** 按键、控件事件（类型 1 为按键，子类型 1 按下、2 抬起）；返回 true 表示已处理 */
    protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument event) {
        return false;
    }

    /** Whether this activity is a mode on the stack (the map activity only hosts modes). */
    boolean isStackMode() {
        return true;
    }

    View contentView() {
        return core.detachedRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HFModesManager.setContext(this);
        core.intent = getIntent();
        setContentView(contentView());
        if (isStackMode()) {
            HFModesManager.pushActivity(this);
        } else {
            HFModesManager.attachMap((HFMapActivity) this);
        }
        core.inited = true;
        onInit();
    }

    /**
     * A key goes to the mode's onMessageProc (for the map activity, to the current fragment
     * mode's), as subtype 1 when pressed and 2 when released; a Back the mode does not take on
     * release returns from that mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mKeyTarget = keyTarget();
        if (mKeyTarget != null && keyEvent(mKeyTarget, 1, keyCode)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        HFModeWidget target = keyTarget();
        boolean same = target != null && target == mKeyTarget;
        mKeyTarget = null;
        if (same && keyEvent(target, 2, keyCode)) return true;
        if (same && !isStackMode() && keyCode == KeyEvent.KEYCODE_BACK) {
            HFModesManager.returnMode();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private HFModeWidget keyTarget() {
        return isStackMode() ? this : HFModesManager.getCurrentMode();
    }

    private static boolean keyEvent(HFModeWidget target, int subtype, int keyCode) {
        HPWidgetEvent.HPWidgetEventArgument arg = new HPWidgetEvent.HPWidgetEventArgument();
        arg.eventType = 1;
        arg.eventSubtype = subtype;
        arg.getKeyEventArgs().keyCode = keyCode;
        return target instanceof HFModeFragment ? ((HFModeFragment) target).onMessageProc(arg)
                : ((HFModeActivity) target).onMessageProc(arg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HFModesManager.setSaveInstanceState(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HFModesManager.setSaveInstanceState(true);
    }

    /** Leaves the mode stack at once, not only when destroyed. */
    @Override
    public void finish() {
        HFModesManager.removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        HFModesManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public String getName() {
        return HFModeCore.name(core.givenName, getModeName(), getClass());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isModeContainMapView() {
        return false;
    }
}
