// Stand-in for egame's service tool: more() shows a toast where the more-games page would open.
package cn.play.dserv;

import android.app.Activity;
import android.widget.Toast;

public class CheckTool {
    public static void init(Activity activity) {
    }

    public static void more(Activity activity) {
        Toast.makeText(activity, "The more-games page would open here", Toast.LENGTH_SHORT).show();
    }
}
