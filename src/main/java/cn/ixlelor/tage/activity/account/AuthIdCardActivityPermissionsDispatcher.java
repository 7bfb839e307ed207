/*
 * Guards AuthIdCardActivity.gotoCapture behind the camera permission. gotoCaptureWithCheck runs it
 * at once if the permission is granted; otherwise it shows the rationale or requests the
 * permission under REQUEST_GOTOCAPTURE. The activity must forward onRequestPermissionsResult here,
 * where the outcome becomes gotoCapture, onCameraDenied or onCameraNeverAskAgain.
 */
package cn.ixlelor.tage.activity.account;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AuthIdCardActivityPermissionsDispatcher {

  /**
   * Results with any other request code fall to the default branch and are ignored.
   */
  private static final int REQUEST_GOTOCAPTURE = 3;

  private static final String[] PERMISSION_GOTOCAPTURE = new String[] {"android.permission.CAMERA"};

  private AuthIdCardActivityPermissionsDispatcher() {
  }

  static void gotoCaptureWithCheck(AuthIdCardActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOCAPTURE)) {
      target.gotoCapture();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOCAPTURE)) {
        target.showRationaleForCamera(new GotoCapturePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GOTOCAPTURE, REQUEST_GOTOCAPTURE);
      }
    }
  }

  static void onRequestPermissionsResult(AuthIdCardActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOCAPTURE:
      // With a target SDK below 23, the actual permission state is checked instead of
      // grantResults, and a missing permission counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOCAPTURE)) {
        target.onCameraDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.gotoCapture();
      } else {
          // After a refusal, having no rationale to show is taken to mean the user chose never to
          // be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOCAPTURE)) {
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

  /**
   * Holds the activity weakly so that a pending rationale dialog does not keep it alive; proceed
   * and cancel do nothing once the activity is gone.
   */
  private static final class GotoCapturePermissionRequest implements PermissionRequest {
    private final WeakReference<AuthIdCardActivity> weakTarget;

    private GotoCapturePermissionRequest(AuthIdCardActivity target) {
      this.weakTarget = new WeakReference<AuthIdCardActivity>(target);
    }

    @Override
    public void proceed() {
      AuthIdCardActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOCAPTURE, REQUEST_GOTOCAPTURE);
    }

    @Override
    public void cancel() {
      AuthIdCardActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
