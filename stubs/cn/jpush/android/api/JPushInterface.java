// Stand-in for JPush (cn.jpush.android.api.JPushInterface): a local push client that keeps the alias and tags in memory; it talks to no server.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags = new HashSet<>();

    public static void init(Context context) {
    }

    /** sequence 只用于区分调用，这里只记录 */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = new HashSet<>(newTags);
    }
}
