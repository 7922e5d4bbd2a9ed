// Stand-in for the engine's widget framework (cnv.hf.widgets): pages over a real support ViewPager;
// each page is a layer handed to the adapter to fill.
package cnv.hf.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/** 翻页控件 */
public class HFViewPagerWidget extends HFBaseWidget {

    /** 翻页数据 */
    public interface HFViewPagerAdapterWidget {
        int getCount();

        /** container is the page's HFLayerWidget. */
        Object instantiateItem(View container, int position);
    }

    private HFViewPagerAdapterWidget mAdapter;

    public HFViewPagerWidget(Context context, String name) {
        super(context, name, (short) 7, new ViewPager(context));
    }

    public ViewPager getViewPager() {
        return (ViewPager) mObject;
    }

    /** Pages are built once the calling mode code has run (as when the framework lays them out), not inside this call. */
    public void setAdapter(HFViewPagerAdapterWidget adapter) {
        mAdapter = adapter;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setPagerAdapter();
            }
        });
    }

    private void setPagerAdapter() {
        getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public Object instantiateItem(View container, int position) {
                HFLayerWidget page = new HFLayerWidget(getContext(), "page" + position);
                ((ViewGroup) container).addView(page);
                mAdapter.instantiateItem(page, position);
                return page;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewGroup) container).removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void notifyDataChanged() {
        PagerAdapter a = getViewPager().getAdapter();
        if (a != null) a.notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return getViewPager().getCurrentItem();
    }

    public void setCurrentItem(int item) {
        getViewPager().setCurrentItem(item);
    }
}
