/*
 * Receives AMap geofence broadcasts that carry HomeActivity.GEOFENCE_BROADCAST_ACTION and reports
 * each enter or leave change to the server through RailModel.geofenceAlarm. This object passes
 * itself as the delegate, but every delegate callback is empty, so replies and errors from that
 * request have no effect here. setLocation supplies the position sent with each alarm and has to
 * be called before a broadcast arrives for a location to be included.
 */
package cn.ixlelor.tage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.http.bean.DiLiWeiLan;
import cn.ixlelor.tage.http.model.rail.RailContactModelDelegate;
import cn.ixlelor.tage.http.model.rail.RailModel;

import com.amap.api.fence.GeoFence;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**********************************************************
 * 功能：接受地理围栏状态变化的广播
 */

public class RailContactReceiver extends BroadcastReceiver implements RailContactModelDelegate{
    private LatLng location;
    private RailModel railModel = new RailModel();
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(HomeActivity.GEOFENCE_BROADCAST_ACTION)) {
            Bundle bundle = intent.getExtras();
            int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
            // The custom id and fence id are read but their values are not used.
            bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
            bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
            GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);
            // A stayed status is not reported, so only status changes reach the server.
            if(status==GeoFence.STATUS_STAYED){
                return;
            }

            // The status is sent as status - 1, so a fence status of 2 goes out as 1. A broadcast
            // without a fence parcel sends nothing.
            if(fence != null) {
                 // location is the last value given to setLocation, and null if it was never
                 // called. The enter time is sent as a string; a fence left has none (-1), so the
                 // time of leaving is sent for it.
                 railModel.geofenceAlarm(context,this,location,(fence.getEnterTime() > 0 ? fence.getEnterTime() : System.currentTimeMillis())+"",status-1);
            }
        }
    }

    public void setLocation(LatLng location){
        this.location =location;
    }

    /**
     * These callbacks are empty, so success, error and completion from geofenceAlarm all go
     * unhandled in this class.
     */
    @Override
    public void getAroundRailSuccess(DiLiWeiLan model) {

    }

    @Override
    public void getAroundProblemRailSuccess(DiLiWeiLan model) {

    }

    @Override
    public void onBefore(BaseRequest request) {

    }

    @Override
    public void onError(Call call, Response response, Exception e) {

    }

    @Override
    public <T> void onAfter(T t, Exception e) {

    }
}
