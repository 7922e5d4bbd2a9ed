// Stand-in for the engine's widget framework (cnv.hf.widgets): a switch over a real Switch.
package cnv.hf.widgets;

import android.content.Context;
import android.widget.Switch;

/** 开关控件 */
public class HFSwitchWidget extends HFBaseWidget {

    /** 选中状态改变回调 */
    public interface HFOnWidgetCheckedChangeInterface {
        void onCheckedChanged(HFBaseWidget sender, boolean isChecked);
    }

    public HFSwitchWidget(Context context, String name) {
        super(context, name, (short) 9, new Switch(context));
    }
}
