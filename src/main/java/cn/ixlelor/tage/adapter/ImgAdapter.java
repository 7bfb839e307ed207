/*
 * Builds one page for each drawable resource id when the adapter is created and serves those pages
 * to a ViewPager. Each page is inflated from the same layout, with the drawable set on its image
 * view. The inflated view is both the page added to the container and that page's key.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.ixlelor.tage.R;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends PagerAdapter {

    private List<View> imageViews;
    private Context context;
    private int[] list;

    /**
     * @param context
     * @param list    图片资源id
     */
    public ImgAdapter(Context context, int[] list) {
        this.list = list;
        imageViews = new ArrayList<View>();
        // Every page is inflated here, so memory grows with the number of ids, even for pages that
        // are never shown.
        int size = list.length;
        View view;
        ImageView imageView;
        for (int i = 0; i < size; i++) {
            view = LayoutInflater.from(context).inflate(R.layout.img_shuoming, null);
            imageView = (ImageView) view.findViewById(R.id.img);
            Drawable drawable = context.getResources().getDrawable(list[i]);
            imageView.setImageDrawable(drawable);
            imageViews.add(view);
        }
    }

    @Override
    public int getCount() {
        // Counts from the id array, which matches imageViews because the constructor builds one
        // view per id.
        return list == null ? 0 : list.length;
    }

    /**
     * These are PagerAdapter's View-based overloads; the container is cast to ViewPager, so any
     * other container type throws ClassCastException.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
