/*
 * Renders one square cell of an image picker grid and toggles that picture's selection in a shared
 * SelectedUriCollection when tapped. setImageView must be called first to wire up the image, the
 * checkbox and the collection. setItem then binds a Picture, restores the checkbox and gray tint
 * from the collection, and hands image loading to the collection's engine. A tap opens the camera
 * for a capture cell, finishes at once in single-choice mode, or adds or removes the picture's
 * content URI and flips the checkbox and tint to match.
 */
package cn.ixlelor.picker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixlelor.picker.ImageSelectActivity;
import cn.ixlelor.picker.control.SelectedUriCollection;
import cn.ixlelor.picker.model.Picture;
import cn.ixlelor.tage.R;

public class GridViewItemRelativeLayout extends RelativeLayout {
    private ImageView imageView;
    private ImageView imageCheck;
    private Picture item;
    SelectedUriCollection mCollection;

    public GridViewItemRelativeLayout(Context context) {
        this(context, null);
    }

    public GridViewItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewItemRelativeLayout(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square item: height follows width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setImageView(ImageView imageView, ImageView checkView, final SelectedUriCollection collection){
        this.imageView=imageView;
        // These read the layout's current size, which is 0 before the first layout pass, so the
        // minimum size stays 0 if this runs earlier.
        this.imageView.setMinimumWidth(getWidth());
        this.imageView.setMinimumHeight(getHeight());
        this.imageCheck=checkView;
        this.mCollection=collection;
        this.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the limit is reached, taps on unselected pictures are ignored, but a
                // selected one can still be tapped to deselect it. This check runs before the
                // capture test, so a full collection also blocks the camera cell unless its URI
                // counts as selected.
                if (mCollection.isCountOver() && !mCollection.isSelected(item.buildContentUri())) {
                    return;
                }
                if (item.isCapture()) {
                    ((ImageSelectActivity)getContext()).showCameraAction();
                    return;
                }

                // In single-choice mode the tapped URI is added and the result is finished right
                // away, with no checkbox or tint update.
                if(mCollection.isSingleChoose()){
                    mCollection.add(item.buildContentUri());
                    ((ImageSelectActivity)getContext()).compressResult();
                }else{
                    if(mCollection.isSelected(item.buildContentUri())) {
                        mCollection.remove(item.buildContentUri());
                        imageCheck.setImageResource(R.mipmap.pick_photo_checkbox_normal);
                        imageView.clearColorFilter();
                    }else{
                        mCollection.add(item.buildContentUri());
                        imageCheck.setImageResource(R.mipmap.pick_photo_checkbox_check);
                        imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                    }
                }

            }
        });
    }
    public void setItem(Picture item){
        this.item=item;
        imageView.clearColorFilter();
        imageCheck.setImageResource(R.mipmap.pick_photo_checkbox_normal);
        if(mCollection.isSelected(item.buildContentUri())){
            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            imageCheck.setImageResource(R.mipmap.pick_photo_checkbox_check);
        }
        // The checkbox is hidden for the camera cell and in single-choice mode, where a tap ends
        // the selection instead of toggling it.
        imageCheck.setVisibility(mCollection.isSingleChoose()||item.isCapture()?GONE:VISIBLE);
        display();
    }
    private void display(){
        if(item.isCapture()){
            mCollection.getEngine().displayCameraItem(imageView);
        }else {
            mCollection.getEngine().displayImage(item.buildContentUri().toString(), imageView);
        }
    }
}
