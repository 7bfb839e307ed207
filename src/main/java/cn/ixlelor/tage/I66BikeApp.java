package cn.ixlelor.tage;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.ixlelor.tage.utils.ActivityUtils;
import cn.jpush.android.api.JPushInterface;

/**
 * The application object. The instance is set first in onCreate, because LoginUtils, ToastUtils
 * and the other static helpers read it as their context.
 */
public class I66BikeApp extends Application {
    private static I66BikeApp instance;

    public static I66BikeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // WebImageView and RoundImageView load through the ImageLoader singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        OkGo.init(this);
        // ActivityUtils.isTopActivity reads the activity resumed last.
        registerActivityLifecycleCallbacks(new ActivityUtils());
    }
}
