/*
 * Loads a remote image into this view through the shared Universal Image Loader instance and draws
 * it clipped to a circle, with one drawable shown both while loading and when the URL is empty.
 */
package cn.ixlelor.tage.component.image;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * WebImageView shown as a circle (avatars).
 */
public class CircleImageView extends WebImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageWithURL(Context context, String url, int imageResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(imageResource)
			.showImageOnLoading(imageResource)
			.displayer(new CircleBitmapDisplayer())
			.build();
		// The load runs asynchronously, and the view shows imageResource until the bitmap arrives.
		ImageLoader.getInstance().displayImage(url, this, options);
	}
}
