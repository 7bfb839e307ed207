// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share target that reports on the main thread; it sends nothing over the network.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * 分享，结果在主线程回调：本地图片（imagePath）不存在时 onError，否则 onComplete 带回分享参数
     */
    public void share(final HashMap<String, Object> params) {
        // Unlike ShareSDK, nothing is sent anywhere: the result depends only on whether the local
        // imagePath file exists.
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                Object imagePath = params.get("imagePath");
                if (imagePath != null && !new File(imagePath.toString()).exists()) {
                    l.onError(Platform.this, ACTION_SHARE, new FileNotFoundException(imagePath.toString()));
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<>(params));
                }
            }
        });
    }
}
