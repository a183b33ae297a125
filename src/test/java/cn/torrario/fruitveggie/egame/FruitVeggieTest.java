/*
 * Starts FruitVeggie under Robolectric and drives its static entry points as the game's native
 * side would: billing, the more-games link and the exit dialog. buy is shared with BillingTest. It
 * calls DoBilling on a separate thread and checks for status 0 while the payment waits on the main
 * looper. It then idles the looper and returns whatever status the pay listener left. With the
 * stub EgamePay answering payCancel, a purchase here ends as 2.
 */
package cn.torrario.fruitveggie.egame;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.view.ViewGroup;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FruitVeggieTest {
    private FruitVeggie activity;

    /** DoBilling from the game's GL thread: pending until the UI thread has paid. */
    static int buy() throws InterruptedException {
        // A separate thread plays the GL thread, and join makes sure DoBilling has returned before
        // the status is read.
        Thread game = new Thread(() -> FruitVeggie.DoBilling("coins"));
        game.start();
        game.join();
        // 0 here shows that DoBilling only posts the payment to the UI thread and does not pay
        // inline.
        assertEquals(0, FruitVeggie.GetBillingStatus());
        // Runs the posted payment, after which the pay listener sets the final status.
        idleMainLooper();
        return FruitVeggie.GetBillingStatus();
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(FruitVeggie.class).setup().get();
    }

    @Test
    public void launchShowsTheGameView() {
        String name = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                .getComponent().getClassName();
        assertEquals(FruitVeggie.class.getName(), name);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Holds because the Cocos2dxActivity stub sets the view from onCreateView directly as the
        // content.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertNull(activity.getActionBar());
        assertTrue(FruitVeggie.GetSoundStatus());
    }

    @Test
    public void buyAnswersUnpaidAndCallbackOverwrites() throws InterruptedException {
        assertEquals(2, buy());
        // payCallBack writes the status directly, replacing the 2 left by the cancelled payment.
        activity.payCallBack(1);
        assertEquals(1, FruitVeggie.GetBillingStatus());
    }

    @Test
    public void moreGamesShowsThePage() {
        FruitVeggie.MoreGame();
        // CheckTool.more in the stubs shows this toast, so the text proves that MoreGame reached
        // it.
        assertEquals("The more-games page would open here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitCancelKeepsPlaying() {
        FruitVeggie.ExitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button runs the exit listener's cancel, and the looper is idled so that any
        // work it posts runs before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing() || activity.isFinishing());
    }
}
