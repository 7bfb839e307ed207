/*
 * Checks connectivity each time a broadcast arrives, using two methods chosen by SDK level. On
 * Lollipop and later it scans every network for one that is connected. Earlier releases look only
 * at the WiFi and mobile network types. When nothing is connected and isShow is false, it shows
 * the network_state_no toast, posts EventNotify.NO_NETWORK on the default EventBus and sets
 * isShow.
 */
package cn.ixlelor.tage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.eventbus.EventNotify;
import cn.ixlelor.tage.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Shows the no-network toast and posts EventNotify.NO_NETWORK once per outage. isShow stops repeated
 * broadcasts from showing it again until a connected network clears the flag.
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //判断网络连接
        //获得网络连接服务
        boolean connected=false;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            ConnectivityManager connManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connManager.getAllNetworks();
            // Stops at the first connected network. An empty array leaves connected false, which
            // counts as no network.
            for (int i = 0; i <networks.length ; i++) {
                NetworkInfo networkInfo=connManager.getNetworkInfo(networks[i]);
                if(networkInfo!=null&&networkInfo.isConnected()){
                    connected=true;
                    isShow=false;
                    break;
                }
            }
           // A missing connection alone is not enough; isShow must also be false, so a second
           // broadcast during the same outage adds no toast or event.
           if(!connected&&!isShow){
               isShow=true;
               ToastUtils.showToast(R.string.network_state_no);
               EventBus.getDefault().post(new EventNotify(EventNotify.NO_NETWORK));
           }

        }else{
            ConnectivityManager connManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either type may be null when the device lacks it, and null counts the same as
            // disconnected.
            NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if( (info==null||!info.isConnected())&& (dataInfo==null||!dataInfo.isConnected()) &&!isShow){
                isShow=true;
                ToastUtils.showToast(R.string.network_state_no);
                EventBus.getDefault().post(new EventNotify(EventNotify.NO_NETWORK));
            }else{
                isShow=false;
            }
        }

    }
    /**
     * Starts false, so the first disconnected broadcast this instance sees shows the toast.
     */
    boolean isShow ;//是否显示了

}
