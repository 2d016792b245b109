/*
 * Test helper that checks a condition every 20 ms of real time while advancing the main looper by
 * the same 20 ms, so timer threads and the runnables they post both make progress.
 */
package evdador.intellect_battle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The screens tick with java.util.Timer (real threads) and post each tick to the main looper: lets
 * real time pass and runs what they posted, advancing the looper's clock with it for the animators.
 */
final class Host {
    private Host() {
    }

    static boolean waitUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One last check after time runs out, so a condition met during the final sleep still
        // counts.
        return done.getAsBoolean();
    }

    static void runFor(long millis) throws InterruptedException {
        // A condition that never holds turns the wait into simply running for the full time.
        waitUntil(() -> false, millis);
    }
}
