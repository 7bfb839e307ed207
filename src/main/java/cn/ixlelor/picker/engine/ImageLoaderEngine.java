/*
 * Displays grid images with Universal-Image-Loader and shows the platform camera icon for the
 * camera tile.
 */
package cn.ixlelor.picker.engine;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * LoadEngine over Universal-Image-Loader; the shared ImageLoader must be initialised by the app.
 */
public class ImageLoaderEngine implements LoadEngine {

    @Override
    public void displayImage(String uri, ImageView imageView) {
        // Built on every call: images are cached in memory, EXIF orientation is applied, and
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    @Override
    public void displayCameraItem(ImageView imageView) {
        imageView.setImageResource(android.R.drawable.ic_menu_camera);
    }
}
