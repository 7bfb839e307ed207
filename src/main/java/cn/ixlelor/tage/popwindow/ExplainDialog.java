/*
 * Shows a paged guide in a dialog, with seven images in a ViewPager and seven indicator images
 * kept in step with the current page. initDialogView inflates the layout, fills the dians list and
 * the imgs array, and makes this object the listener for the buttons and page changes. onClick
 * moves the pager one page at a time or dismisses the dialog. onPageSelected then moves the
 * highlight from the old indicator to the new one, using position as the memory of which indicator
 * is lit.
 */
package cn.ixlelor.tage.popwindow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.ImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExplainDialog extends BaseDialog implements ViewPager.OnPageChangeListener {
    private ViewPager vpImg;
    private List<ImageView> dians;
    /**
     * Drawable ids for the pages, in display order; ImgAdapter gets this array, so its length sets
     * the page count.
     */
    private int[] imgs;
    /**
     * Index of the indicator that is now highlighted; it starts at 0 to match the first page the
     * ViewPager shows.
     */
    private int position = 0;
    private   Context context;
    public ExplainDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    View initDialogView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_explain, null);
        vpImg = (ViewPager) view.findViewById(R.id.vp_img);
        ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_zuo);
        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_you);
        ImageView dian1 = (ImageView) view.findViewById(R.id.iv_dian1);
        ImageView dian2 = (ImageView) view.findViewById(R.id.iv_dian2);
        ImageView dian3 = (ImageView) view.findViewById(R.id.iv_dian3);
        ImageView dian4 = (ImageView) view.findViewById(R.id.iv_dian4);
        ImageView dian5 = (ImageView) view.findViewById(R.id.iv_dian5);
        ImageView dian6 = (ImageView) view.findViewById(R.id.iv_dian6);
        ImageView dian7 = (ImageView) view.findViewById(R.id.iv_dian7);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);

        // dians is filled in page order, so index i in this list must be the indicator for page i
        // in imgs.
        dians = new ArrayList<>();
        imgs = new int[]{R.mipmap.qixingfanwei, R.mipmap.shiyongshuoming, R.mipmap.ruhekaishi, R.mipmap.ruhrshiyongcheliang, R.mipmap.ruhehuanche, R.mipmap.jintingquyu, R.mipmap.lingshisuoche};
        dians.add(dian1);
        dians.add(dian2);
        dians.add(dian3);
        dians.add(dian4);
        dians.add(dian5);
        dians.add(dian6);
        dians.add(dian7);

        // Both arrows and the finish text all route to onClick below, which tells them apart by
        // view id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        vpImg.setOnPageChangeListener(this);

        ImgAdapter adapter = new ImgAdapter(context, imgs);
        vpImg.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the id switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_zuo:
                int pleft = vpImg.getCurrentItem();
                // Stops at the first page, so a click on page 0 leaves the pager where it is.
                if (pleft > 0) {
                    vpImg.setCurrentItem(pleft - 1);
                }
                break;
            case R.id.iv_you:
                int pright = vpImg.getCurrentItem();
                // The upper bound comes from the indicator count, 7 here. From page 5 a click
                // moves to page 6, and on page 6 it does nothing, so dians and imgs must stay the
                // same length.
                if (pright < dians.size() - 1) {
                    vpImg.setCurrentItem(pright + 1);
                }
                break;
            case R.id.tv_finish:
                dismiss();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old indicator is reset before the new one is set. For example, going from page 2 to
        // page 3 sets dians[2] to dian1 and dians[3] to dian2, then stores 3 for the next change.
        dians.get(this.position).setImageDrawable(context.getResources().getDrawable(R.mipmap.dian1));
        dians.get(position).setImageDrawable(context.getResources().getDrawable(R.mipmap.dian2));
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
