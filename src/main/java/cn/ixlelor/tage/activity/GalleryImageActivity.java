/*
 * Shows a three-page swipeable intro built from image resources, then sends the user to
 * LoginActivity and closes itself. This happens either when the last page is selected or when the
 * start button is pressed. onCreate builds the pager through initMainView and setAdapter, and both
 * exits share gotoLogin, which also records the run state through LoginUtils.
 */
package cn.ixlelor.tage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.adapter.GalleryImageAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.utils.LoginUtils;

import java.util.ArrayList;

public class GalleryImageActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager imagePager;
    private GalleryImageAdapter galleryImageAdapter;
    private Button btn_start;
    private boolean startAble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView();
    }

    private void initMainView() {
        imagePager = (ViewPager) findViewById(R.id.image_pager);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);

        setAdapter();

    }

    private void setAdapter() {
        galleryImageAdapter = new GalleryImageAdapter(this);

        galleryImageAdapter.loadViews(loadPageViews());
        imagePager.setAdapter(galleryImageAdapter);
        startAble = true;

        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages this fires on position 2; the 500 ms delay keeps the last page
                // visible for about half a second before the login screen opens.
                if (position == galleryImageAdapter.getCount() - 1) {

                    // new Handler() binds to the looper of the calling thread, here the main
                    // thread, so the delayed callback runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoLogin(false);
                        }
                    }, 500);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gallery_image;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_start:
                // The start button acts once the pager has its pages (setAdapter sets startAble).
                if (startAble) {
                    gotoLogin(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * finish closes the intro after LoginActivity is started, so pressing back on the login screen
     * does not return here.
     */
    private void gotoLogin(boolean isFirst) {
        //标记非第一次启动
        LoginUtils.addFirstRunState(isFirst);
        startActivity(new Intent(GalleryImageActivity.this, LoginActivity.class));
        finish();
    }


    /**
     * Inflates one item layout per entry in imgResId and casts it to ImageView, so that layout's
     * root must be an ImageView. Page count and order follow the array, and the last-page check in
     * onPageSelected depends on that count.
     */
    public ArrayList<View> loadPageViews() {
        int[] imgResId = {R.mipmap.gallery_page1, R.mipmap.gallery_page2, R.mipmap.gallery_page3};
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < imgResId.length; i++) {
            ImageView img = (ImageView) View.inflate(this, R.layout.pro_viewpageritem_gallery, null);
            img.setBackgroundResource(imgResId[i]);
            views.add(img);
        }
        return views;

    }
}
