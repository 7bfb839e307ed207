// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifImageView): an ImageView whose android:src GIF becomes a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (id != 0) {
            try {
                setImageDrawable(new GifDrawable(getResources(), id));
            } catch (IOException | Resources.NotFoundException e) {
                // 不是 GIF：保留 ImageView 按 android:src 加载的图片
            }
        }
    }
}
