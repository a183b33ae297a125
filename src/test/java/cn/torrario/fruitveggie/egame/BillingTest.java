/*
 * Checks that a paid answer from EgamePay ends a purchase as status 1 and a thrown exception ends
 * it as 2, by shadowing EgamePay's static pay for this class. The shadow records the parameters it
 * was given and then either throws or calls paySuccess. The purchase itself runs through
 * FruitVeggieTest.buy, so the status is read only after the main looper has run the payment.
 */
package cn.torrario.fruitveggie.egame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

/** The paid answer and a throw, which the unpaid stand-in never gives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingTest.ShadowEgamePay.class)
public class BillingTest {
    @Implements(EgamePay.class)
    public static class ShadowEgamePay {
        /**
         * Static because the shadowed pay is static; it is set true only after the first purchase
         * and is never reset here.
         */
        static boolean fail;
        static Map<String, String> params;

        @Implementation
        protected static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
            // Saved before the throw check, so the alias sent by DoBilling can be read whether the
            // payment succeeds or fails.
            ShadowEgamePay.params = params;
            if (fail) {
                throw new IllegalStateException();
            }
            // Answers synchronously on the thread that called pay, which buy drives by idling the
            // main looper.
            listener.paySuccess(params);
        }
    }

    @Test
    public void paidAnswerPaysAndThrowFails() throws InterruptedException {
        Robolectric.buildActivity(FruitVeggie.class).setup();
        assertEquals(1, FruitVeggieTest.buy());
        assertEquals("coins", ShadowEgamePay.params.get("toolsAlias"));
        ShadowEgamePay.fail = true;
        // A throw out of pay ends as status 2, the same status the stub's payCancel gives in
        // FruitVeggieTest.
        assertEquals(2, FruitVeggieTest.buy());
    }
}
