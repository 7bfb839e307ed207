/*
 * Routes the camera permission that UserInfoActivity.changeAvatar needs through the Android
 * runtime permission flow. changeAvatarWithCheck does one of three things: it runs the action at
 * once, shows the activity's rationale with a request object, or asks the system directly. The
 * system's answer comes back through onRequestPermissionsResult, which the activity must forward,
 * and the shared request code ties the two halves together. The flow always ends in changeAvatar,
 * onCameraDenied or onCameraNeverAskAgain.
 */
package cn.ixlelor.tage.activity.profile;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
    private static final String[] PERMISSION_CHANGEAVATAR = new String[] {"android.permission.CAMERA"};

    /**
     * Request code used by both requestPermissions calls and matched in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int REQUEST_CHANGEAVATAR = 2;

    private UserInfoActivityPermissionsDispatcher() {
    }

    static void changeAvatarWithCheck(UserInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHANGEAVATAR)) {
            target.changeAvatar();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHANGEAVATAR)) {
                target.showRationaleForCamera(new ChangeAvatarPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHANGEAVATAR, REQUEST_CHANGEAVATAR);
            }
        }
    }

    static void onRequestPermissionsResult(UserInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHANGEAVATAR:
                // With a target SDK below 23 the grant results are not relied on: the real
                // permission state decides, and a missing permission counts as a plain denial.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHANGEAVATAR))) {
                    target.onCameraDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.changeAvatar();
                } else {
                    // After a refusal, no rationale being due means the user chose not to be asked
                    // again, so a different callback runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHANGEAVATAR)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class ChangeAvatarPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog left open does not keep the activity alive; once the
         * activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<UserInfoActivity> weakTarget;

        private ChangeAvatarPermissionRequest(UserInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHANGEAVATAR, REQUEST_CHANGEAVATAR);
        }

        @Override
        public void cancel() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
