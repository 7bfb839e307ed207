/*
 * Extends the URL image view so loaded bitmaps are drawn with rounded corners by
 * RoundedBitmapDisplayer. Every constructor runs init, which fixes the corner radius in pixels
 * before any load. The overridden setImageWithURL builds new options on each call using that
 * radius.
 */
package cn.ixlelor.tage.component.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.ixlelor.tage.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Web image view that displays its image with rounded corners.
 */
public class RoundImageView extends WebImageView {

	private int roundWidth = 5;
	private int roundHeight = 5;

	public RoundImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// From XML, getDimensionPixelSize converts a set attribute to pixels. An unset attribute
		// returns the default 5 unchanged, so the radius stays 5 px.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleImageView);
			roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
			roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
			a.recycle();
		} else {
			// Without attributes, the defaults are scaled by density and truncated: at density
			// 1.5, 5 * 1.5 = 7.5 becomes 7 px.
			float density = context.getResources().getDisplayMetrics().density;
			roundWidth = (int) (roundWidth * density);
			roundHeight = (int) (roundHeight * density);
		}
	}
	
	/**
	 * Replaces only the resource-id overload; the inherited Drawable-based overloads still use the
	 * plain displayer.
	 */
	@Override
	public void setImageWithURL(Context context, String url, int imageResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(imageResource)
			.showImageOnLoading(imageResource)
			.displayer(new RoundedBitmapDisplayer(roundWidth))
			.build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
}
