/*
 * A timer task whose runs happen on the timer's thread and post a SplashTickRunnable to the
 * activity's UI thread, where all tick and view changes take place; tick starts at -1, so the
 * first step is 0.
 */
package evdador.intellect_battle;

import android.widget.ImageView;

import java.util.TimerTask;

class SplashTickTask extends TimerTask {
    final SplashActivity activity;
    ImageView logo;
    int tick;

    SplashTickTask(SplashActivity _activity) {
        activity = _activity;
        logo = (ImageView) activity.findViewById(R.id.logo);
        tick = -1;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SplashTickRunnable(this));
    }
}
