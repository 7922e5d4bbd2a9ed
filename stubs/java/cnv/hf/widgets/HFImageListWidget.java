// Stand-in for the engine's widget framework (cnv.hf.widgets): an image widget whose layout holds
// a list of pictures; here the same as an image widget (the code uses both types for one name).
package cnv.hf.widgets;

import android.content.Context;

/** 图片列表控件 */
public class HFImageListWidget extends HFImageWidget {

    public HFImageListWidget(Context context, String name) {
        super(context, name);
    }
}
