// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable): shows the GIF's first frame, decoded with BitmapFactory; start/stop only switch the running state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extends BitmapDrawable and draws one still bitmap, whereas the library's GifDrawable extends
 * Drawable and redraws each decoded frame while running.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {

    private volatile boolean running = true;

    /** 资源不是 GIF 或无法解码时抛出 IOException */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decodeFirstFrame(res.openRawResource(id)));
    }

    private static Bitmap decodeFirstFrame(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            if (data.length < 6 || !new String(data, 0, 3, "US-ASCII").equals("GIF")) {
                throw new IOException("not a GIF");
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                throw new IOException("cannot decode GIF");
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** 只显示第一帧，没有循环可设置 */
    public void setLoopCount(int loopCount) {
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
