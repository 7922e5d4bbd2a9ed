// Stand-in for the engine's widget framework (cnv.hf.widgets): the activity showing the map, which
// hosts the fragment modes: each is added over the map, and the modes under the current screen
// are hidden.
package cnv.hf.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/** 地图活动，承载碎片模式 */
public class HFMapActivity extends HFModeActivity {
    private FrameLayout mContainer;

    @Override
    boolean isStackMode() {
        return false;
    }

    @Override
    View contentView() {
        mContainer = new FrameLayout(this);
        mContainer.setId(View.generateViewId());
        mContainer.addView(core.detachedRoot());
        return mContainer;
    }

    /** Removes the closed fragment modes, adds the new ones and shows those from the top screen up. */
    void sync(List<HFModeFragment> removed, List<HFModeWidget> modes) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (HFModeFragment f : removed) {
            if (f.isAdded()) t.remove(f);
        }
        int screen = 0;
        for (int i = modes.size() - 1; i >= 0; i--) {
            HFModeWidget m = modes.get(i);
            if (!(m instanceof HFModeFragment) || !((HFModeFragment) m).core.overlay) {
                screen = i;
                break;
            }
        }
        for (int i = 0; i < modes.size(); i++) {
            if (!(modes.get(i) instanceof HFModeFragment)) continue;
            HFModeFragment f = (HFModeFragment) modes.get(i);
            if (!f.isAdded()) t.add(mContainer.getId(), f);
            if (i >= screen) t.show(f); else t.hide(f);
        }
        t.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
