// Stand-in for the engine's widget framework (cnv.hf.widgets): a check box, a button that a click
// checks and unchecks (shown as selected while checked).
package cnv.hf.widgets;

import android.content.Context;

/** 复选框控件 */
public class HFCheckBoxWidget extends HFButtonWidget {
    private boolean mChecked;
    private HFSwitchWidget.HFOnWidgetCheckedChangeInterface mListener;

    public HFCheckBoxWidget(Context context, String name) {
        super(context, name);
        wireClicks();
    }

    @Override
    void onWidgetClicked() {
        setChecked(!mChecked);
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) return;
        mChecked = checked;
        setSelected(checked);
        if (mListener != null) mListener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(HFSwitchWidget.HFOnWidgetCheckedChangeInterface listener) {
        mListener = listener;
    }
}
