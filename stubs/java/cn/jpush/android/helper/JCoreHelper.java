// Stand-in for the push SDK class cn.jpush.android.helper.JCoreHelper: only the member the app calls. No push service is
// reachable here, so the device never gets registered.
package cn.jpush.android.helper;

import android.content.Context;

/**
 * The push registration id. The SDK answers "" until its push server has registered the device;
 * with no push server this stays so.
 */
public class JCoreHelper {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
