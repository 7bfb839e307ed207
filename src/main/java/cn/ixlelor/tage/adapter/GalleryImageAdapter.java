/*
 * Pages through views supplied by the caller, showing each stored view as one page of a ViewPager.
 * loadViews adds to the list rather than replacing it. Each view is its own page key, matched by
 * identity in isViewFromObject.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GalleryImageAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater inflater;
    private ArrayList<Integer> indicatoricon=new ArrayList<Integer>();

    public GalleryImageAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    private ArrayList<View> mViewlist = new ArrayList<View>();
    public void loadViews(ArrayList<View> viewlist) {
        // New views are added after any already loaded; the pager sees the new count only after
        // the caller notifies it of the change.
        mViewlist.addAll(viewlist);
    }

    public int getCount() {
        return mViewlist.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View v = mViewlist.get(position);
        container.addView(v);
        return v;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(mViewlist.get(position));
    }


    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }
}
