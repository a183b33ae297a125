// Stand-in for egame's statistics agent: each call is logged.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    public static void onResume(Context context) {
        // Only writes a log line, where the SDK's agent records the session for its statistics.
        Log.i("EgameAgent", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("EgameAgent", "onPause " + context.getClass().getName());
    }
}
