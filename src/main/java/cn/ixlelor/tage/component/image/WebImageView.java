/*
 * An ImageView that loads an image from a URL through the shared Universal Image Loader instance.
 * All the setImageWithURL overloads end in one of two option builders, one taking a Drawable
 * placeholder and one taking a resource-id placeholder. Both cache in memory and on disk and
 * honour EXIF orientation.
 */
package cn.ixlelor.tage.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class WebImageView extends ImageView {



	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The placeholder is a Drawable, and no bitmapConfig is set, so the loader's default decoding
	 * config applies.
	 */
	public void setImageWithURL(Context context, String url, Drawable imageDrawable, int imageResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(imageDrawable)
			.showImageOnLoading(imageDrawable)
			.displayer(new SimpleBitmapDisplayer())
			.build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
	
	public void setImageWithURL(Context context, String url, Drawable imageDrawable) {
		setImageWithURL(context, url, imageDrawable, -1);
	}
	
	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. For example, a 1000x1000 image
	 * decodes to about 2 MB instead of 4 MB.
	 */
	public void setImageWithURL(Context context, String url,
			int imageResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.showImageForEmptyUri(imageResource)
		.showImageOnLoading(imageResource)
		.displayer(new SimpleBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
	
	public void setImageWithURL(Context context, String url,
			int imageDrawable, int imageResource) {
		// Here imageDrawable is a resource id, resolved through this view's resources; an id that
		// does not exist throws Resources.NotFoundException.
		setImageWithURL(context, url, getResources().getDrawable(imageDrawable), imageResource);
	}
	
	public void setImageWithURL(Context context, String url) {
		// A null argument cannot be an int, so the Drawable overload is chosen, with null for both
		// placeholders.
		setImageWithURL(context, url, null, -1);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

}
