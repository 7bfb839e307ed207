/*
 * Logging facade whose methods all have empty bodies, so every call discards its message.
 */
package cn.ixlelor.tage.utils;

public class MLog {
    private MLog() {
    }

    public static void v(String type, String info) {
    }

    public static void d(String type, String info) {
    }

    public static void i(String type, String info) {
    }

    public static void w(String type, String info) {
    }

    public static void e(String type, String info) {
    }
}
