/*
 * Lets ReportFaultActivity.gotoPick run only when the CAMERA runtime permission is granted.
 * gotoPickWithCheck calls gotoPick at once if the permission is already held. Otherwise it stores
 * a pending request that carries pos, then either shows the rationale or asks the system.
 * onRequestPermissionsResult, forwarded from the activity, grants the pending request or routes to
 * onCameraDenied or onCameraNeverAskAgain, and then clears the request.
 */
package cn.ixlelor.tage.activity.about;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ReportFaultActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GOTOPICK = new String[] {"android.permission.CAMERA"};

  /**
   * The request code checked in onRequestPermissionsResult. Any other code falls through to
   * default and does nothing.
   */
  private static final int REQUEST_GOTOPICK = 1;

  /**
   * Static, so it holds one pending call at a time; each new check that lacks the permission
   * replaces it.
   */
  private static GrantableRequest PENDING_GOTOPICK;

  private ReportFaultActivityPermissionsDispatcher() {
  }

  static void gotoPickWithCheck(ReportFaultActivity target, int pos) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOPICK)) {
      target.gotoPick(pos);
    }
    else {
    	PENDING_GOTOPICK = new GotoPickPermissionRequest(target, pos);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOPICK)) {
        target.showRationaleForCamera(PENDING_GOTOPICK);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GOTOPICK, REQUEST_GOTOPICK);
      }
    }
  }

  static void onRequestPermissionsResult(ReportFaultActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOPICK:
        // Below target SDK 23 the current permission state decides the outcome, not grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOPICK)) {
          // Callback 5: User has disabled the permission by going to the application settings page and no longer asks for the permission to be granted.
          target.onCameraDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_GOTOPICK != null) {
            PENDING_GOTOPICK.grant();
          }
        }  else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOPICK)) {
            // Callback 4: User has selected NEVER ASK AGAIN (or has disabled ask permission by going to the application settings page).
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        // Cleared after every outcome so that a later result cannot replay an old pos.
        PENDING_GOTOPICK = null;
        break;
      default:
        break;
    }
  }

  private static final class GotoPickPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so a pending request does not keep a closed activity in memory. Each
     * method returns quietly once the activity has been collected.
     */
    private final WeakReference<ReportFaultActivity> weakTarget;

    private final int pos;

    private GotoPickPermissionRequest(ReportFaultActivity target, int pos) {
      this.weakTarget = new WeakReference<>(target);
      this.pos = pos;
    }


    @Override
    public void proceed() {
      ReportFaultActivity target = weakTarget.get();
      if (target == null) return;
      // Called when the rationale is accepted, to go on to the system permission prompt.
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOPICK, REQUEST_GOTOPICK);
    }

    @Override
    public void cancel() {
      ReportFaultActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }

    @Override
	public void grant() {
	    ReportFaultActivity target = weakTarget.get();
		if (target == null)
		return;
		// Runs the picker step with the pos captured when the permission check started.
		target.gotoPick(pos);
	}

  }
}
