/*
 * Guards HomeActivity.gotoCapture behind the camera permission. gotoCaptureWithCheck calls it at
 * once when the permission is granted. Otherwise it parks the call in a static pending request and
 * either shows the rationale or asks the system. HomeActivity must forward results to
 * onRequestPermissionsResult, which later grants, reports a denial or reports never-ask-again,
 * then clears the pending request.
 */
package cn.ixlelor.tage.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {

  private static final int REQUEST_GOTOCAPTURE = 5;

  private static final String[] PERMISSION_GOTOCAPTURE = new String[] {"android.permission.CAMERA"};

  /**
   * Only one pending request exists at a time; a second gotoCaptureWithCheck before the result
   * arrives replaces the first one and its intent.
   */
  private static GrantableRequest PENDING_GOTOCAPTURE;

  private HomeActivityPermissionsDispatcher() {
  }

  static void gotoCaptureWithCheck(HomeActivity target, Intent intent) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOCAPTURE)) {
      target.gotoCapture(intent);
    } else {
      PENDING_GOTOCAPTURE = new GotoCapturePermissionRequest(target, intent);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOCAPTURE)) {
        target.showRationaleForCamera(PENDING_GOTOCAPTURE);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GOTOCAPTURE, REQUEST_GOTOCAPTURE);
      }
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOCAPTURE:
      // For apps targeting below API 23, the check uses the permission the activity actually holds
      // rather than grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOCAPTURE)) {
        target.onCameraDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GOTOCAPTURE != null) {
          PENDING_GOTOCAPTURE.grant();
        }
      } else {
        // After a denial, having no rationale to show means the user chose never to be asked
        // again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOCAPTURE)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      PENDING_GOTOCAPTURE = null;
        break;
      default:
        break;
    }
  }

  private static final class GotoCapturePermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the static pending request from holding the activity alive; each
     * callback does nothing once the activity has been collected.
     */
    private final WeakReference<HomeActivity> weakTarget;

    private final Intent intent;

    private GotoCapturePermissionRequest(HomeActivity target, Intent intent) {
      this.weakTarget = new WeakReference<>(target);
      this.intent = intent;
    }

    @Override
    public void proceed() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOCAPTURE, REQUEST_GOTOCAPTURE);
    }

    @Override
    public void cancel() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }

    @Override
    public void grant() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      target.gotoCapture(intent);
    }
  }
}
