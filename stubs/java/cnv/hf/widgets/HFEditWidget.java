// Stand-in for the engine's widget framework (cnv.hf.widgets): a text input over a real EditText,
// with a clear icon (a tap on it empties the text) and a loading icon.
package cnv.hf.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/** 输入框控件 */
public class HFEditWidget extends HFBaseWidget {

    /** 文字改变回调 */
    public interface HFOnTextChangedInterface {
        void onTextChanged(HFEditWidget sender, Editable s);
    }

    private HFOnTextChangedInterface mTextListener;
    private Drawable mClear;
    private Drawable mLoading;
    private boolean mAutoSetText = true;

    public HFEditWidget(Context context, String name) {
        super(context, name, (short) 3, new EditText(context));
        final EditText edit = (EditText) mObject;
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showIcon();
                if (mTextListener != null) mTextListener.onTextChanged(HFEditWidget.this, s);
            }
        });
        edit.setOnTouchListener((v, e) -> {
            Drawable right = edit.getCompoundDrawables()[2];
            if (right != null && right == mClear && e.getAction() == MotionEvent.ACTION_UP
                    && e.getX() >= edit.getWidth() - edit.getPaddingRight() - right.getIntrinsicWidth()) {
                edit.setText("");
                return true;
            }
            return false;
        });
    }

    public void setText(String text) {
        ((EditText) mObject).setText(text);
    }

    public CharSequence getText() {
        return ((EditText) mObject).getText();
    }

    /** Whether the widget fills itself in from what is picked (kept only). */
    public void setAutoSetText(boolean auto) {
        mAutoSetText = auto;
    }

    public void setOnTextChangedListener(HFOnTextChangedInterface listener) {
        mTextListener = listener;
    }

    /** 清除图标，有文字时显示 */
    public void setClearDrawable(Drawable drawable) {
        mClear = drawable;
        showIcon();
    }

    /** 加载图标，显示到 setLoadingFinished() */
    public void setLoadingDrawable(RotateDrawable drawable) {
        mLoading = drawable;
        showIcon();
    }

    public void setLoadingFinished() {
        mLoading = null;
        showIcon();
    }

    private void showIcon() {
        EditText edit = (EditText) mObject;
        Drawable icon = mLoading != null ? mLoading : (edit.length() > 0 ? mClear : null);
        if (icon != null && icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        edit.setCompoundDrawables(null, null, icon, null);
    }
}
