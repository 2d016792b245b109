/*
 * Each run is one splash-screen step on the UI thread that advances the task's shared tick. Step 0
 * fades the logo in over a second, step 30 fades it out, and step 40 opens the menu and cancels
 * the task.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;

class SplashTickRunnable implements Runnable {
    final SplashTickTask task;

    SplashTickRunnable(SplashTickTask _task) {
        task = _task;
    }

    @Override
    public void run() {
        task.tick++;

        if (task.tick == 0) {
            task.activity.logoAnimator = ObjectAnimator.ofFloat(task.logo, "Alpha", 1);
            task.activity.logoAnimator.setDuration(1000).start();
        }

        if (task.tick == 30) {
            task.activity.logoAnimator = ObjectAnimator.ofFloat(task.logo, "Alpha", 0);
            task.activity.logoAnimator.setDuration(1000).start();
        }

        if (task.tick == 40) {
            task.activity.openMenu();

            task.cancel();
        }
    }
}
