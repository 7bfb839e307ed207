/*
 * Runs the storage permission flow for LoginActivity. needSharedPreferenceWithCheck starts it,
 * onRequestPermissionsResult completes it, and NeedSharedPreferencePermissionRequest lets the
 * rationale dialog either continue to the system request or cancel. Every path ends in one of the
 * activity's needSharedPreference, onStorageDenied or onStorageNeverAskAgain methods.
 */
package cn.ixlelor.tage.activity.account;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  /**
   * Tags the system request so that onRequestPermissionsResult can recognise its answer; results
   * with any other code fall to default and are ignored.
   */
  private static final int REQUEST_NEEDSHAREDPREFERENCE = 4;

  private static final String[] PERMISSION_NEEDSHAREDPREFERENCE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LoginActivityPermissionsDispatcher() {
  }

  static void needSharedPreferenceWithCheck(LoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSHAREDPREFERENCE)) {
      target.needSharedPreference();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSHAREDPREFERENCE)) {
        // The rationale path sends no request itself; the request is sent only if the dialog calls
        // proceed.
        target.showRationaleStorage(new NeedSharedPreferencePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSHAREDPREFERENCE, REQUEST_NEEDSHAREDPREFERENCE);
      }
    }
  }

  static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSHAREDPREFERENCE:
      // With a target SDK below 23, the permissions actually held are checked rather than the
      // reported grant results, and a missing permission counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSHAREDPREFERENCE)) {
        target.onStorageDenied();
          break;
        }
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needSharedPreference();
        } else {
        // A denial with no rationale to show is treated as "never ask again"; a denial that still
        // allows a rationale counts as a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSHAREDPREFERENCE)) {
            target.onStorageNeverAskAgain();
          } else {
            target.onStorageDenied();
          }
        }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so that a dialog still open does not keep a destroyed activity
   * alive; once it has been collected, proceed and cancel do nothing.
   */
  private static final class NeedSharedPreferencePermissionRequest implements PermissionRequest {
    private final WeakReference<LoginActivity> weakTarget;

    private NeedSharedPreferencePermissionRequest(LoginActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSHAREDPREFERENCE, REQUEST_NEEDSHAREDPREFERENCE);
    }

    @Override
    public void cancel() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }
}
