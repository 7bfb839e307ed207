/*
 * Rotates a map marker to follow the phone's heading: the constructor looks up the orientation
 * sensor, register and unregister bound the period of updates, and each reading turns whichever
 * marker is set at that moment.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * 方向传感器：按手机朝向旋转定位标记
 */
public class SensorEventHelper implements SensorEventListener {

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // This is null on devices without this sensor.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * A device without an orientation sensor registers nothing.
     */
    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this);
    }

    public void setCurrentMarker(Marker marker) {
        // The marker may be set before or after registering, and readings that arrive while it is
        // null are ignored.
        mMarker = marker;
    }

    public Marker getCurrentMarker() {
        return mMarker;
    }

    /**
     * values[0] is the azimuth, clockwise from north; the marker's rotate angle turns
     * counterclockwise, hence 360 minus it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mMarker != null) {
            // Example: a heading of 90 gives 270, and a reading of exactly 360 becomes 0 and so
            // gives 360.
            mMarker.setRotateAngle(360 - event.values[0] % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
