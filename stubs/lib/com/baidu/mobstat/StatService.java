// Stand-in for the Baidu mobile analytics SDK (com.baidu.mobstat.StatService): analytics only, so it records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }
}
