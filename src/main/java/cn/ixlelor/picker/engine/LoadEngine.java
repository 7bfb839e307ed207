package cn.ixlelor.picker.engine;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * Draws the picker's grid cells. Serializable so that Picker can hand it to ImageSelectActivity
 * in the Intent.
 */
public interface LoadEngine extends Serializable {

    void displayImage(String uri, ImageView imageView);

    void displayCameraItem(ImageView imageView);
}
