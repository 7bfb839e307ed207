/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package cn.ixlelor.tage;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.ixlelor.tage.permission.JPUSH_MESSAGE";
  }
}
