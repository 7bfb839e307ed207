/*
 * Receives broadcasts but does nothing, because onReceive has an empty body.
 */
package cn.ixlelor.tage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
