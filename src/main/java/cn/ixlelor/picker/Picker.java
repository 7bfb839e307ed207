/*
 * Fluent builder: from captures the launching activity, count, enableCamera and setEngine each set
 * one option and return the same builder, and forResult packs the options into extras and starts
 * ImageSelectActivity.
 */
package cn.ixlelor.picker;

import android.app.Activity;
import android.content.Intent;

import cn.ixlelor.picker.engine.LoadEngine;

/**
 * Builder that opens ImageSelectActivity for result; the chosen paths come back under
 * ImageSelectActivity.EXTRA_RESULT_SELECTION.
 */
public class Picker {
    private Activity activity;
    /**
     * The default of 1 gives single choice.
     */
    private int count = 1;
    private boolean enableCamera;
    /**
     * Left null unless setEngine is called; it travels as a Serializable extra.
     */
    private LoadEngine engine;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    public Picker count(int count) {
        this.count = count;
        return this;
    }

    public Picker enableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
        return this;
    }

    public Picker setEngine(LoadEngine engine) {
        this.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.EXTRA_COUNT, count);
        intent.putExtra(ImageSelectActivity.EXTRA_ENABLE_CAMERA, enableCamera);
        intent.putExtra(ImageSelectActivity.EXTRA_ENGINE, engine);
        // The paths arrive in the launching activity's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
