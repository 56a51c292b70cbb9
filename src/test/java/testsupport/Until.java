/*
 * Helpers that drive Robolectric's paused main looper by hand. appVisible marks an activity's
 * window as visible and then runs the pending work. done polls a condition for at most ten
 * seconds, running the looper's posted work before each check.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/** Runs the main looper's posted work until a condition holds, for work on other threads too. */
public final class Until {
    private Until() {
    }

    /** Tells the activity's window that the app is visible, as the window manager would. */
    public static void appVisible(Activity activity) {
        // The decor view's parent is the window's view root, whose class is not in the public SDK,
        // so dispatchAppVisibility is called by reflection.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void done(BooleanSupplier condition) {
        // Sleeping 20 ms between checks gives other threads time to post work, which the next idle
        // then runs; after 10000 ms the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
