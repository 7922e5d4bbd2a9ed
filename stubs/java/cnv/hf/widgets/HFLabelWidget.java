// Stand-in for the engine's widget framework (cnv.hf.widgets): a text label over a real TextView.
package cnv.hf.widgets;

import android.content.Context;
import android.widget.TextView;

/** 文本控件 */
public class HFLabelWidget extends HFBaseWidget {

    public HFLabelWidget(Context context, String name) {
        super(context, name, (short) 2, new TextView(context));
    }

    public void setText(CharSequence text) {
        ((TextView) mObject).setText(text);
    }

    public CharSequence getText() {
        return ((TextView) mObject).getText();
    }
}
