// Stand-in for the egame pay SDK: it takes no money, so every payment answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import java.util.Map;

public class EgamePay {
    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        // Calls payCancel at once on the calling thread, whereas the SDK's pay opens its payment
        // screen and answers only after the user acts.
        listener.payCancel(params);
    }

    public static void exit(Activity activity, EgameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
                .show();
    }
}
