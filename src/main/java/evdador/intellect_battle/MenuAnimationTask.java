/*
 * Drives one menu transition. The constructor looks up the menu's views once. Each timer run then
 * posts a MenuAnimationRunnable to the UI thread, which advances t and applies the step for the
 * activity's current NAV. The views and the animator are plain fields that this task shares with
 * that runnable.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * One menu transition. Each run hands a step to the UI thread, where MenuAnimationRunnable raises
 * t; the runnable cancels this task at tick 5.
 */
class MenuAnimationTask extends TimerTask {
    /**
     * The screen whose views, NAV and timer the steps work with.
     */
    final MenuActivity activity;
    // Starts at -1 so the first step sees 0.
    int t = -1;
    ObjectAnimator anim;

    LinearLayout menu;
    FrameLayout top;
    LinearLayout set;
    LinearLayout bot;
    LinearLayout inf;
    ImageView inf_img;
    TextView inf_text;
    TextView id_text;
    Button k1;
    Button k2;
    Button k3;
    ImageButton m1;
    ImageButton m2;
    ImageButton m3;
    ImageButton m4;
    ImageButton m5;

    // The views are looked up here, so the task is built after the activity has set its layout.
    MenuAnimationTask(MenuActivity _activity) {
        activity = _activity;
        // findViewById returns null for an id the layout lacks, so these lookups rely on
        // R.layout.menu holding every one of these views.
        menu = (LinearLayout) activity.findViewById(R.id.menu);
        top = (FrameLayout) activity.findViewById(R.id.top);
        set = (LinearLayout) activity.findViewById(R.id.set);
        bot = (LinearLayout) activity.findViewById(R.id.bot);
        inf = (LinearLayout) activity.findViewById(R.id.inf);
        inf_img = (ImageView) activity.findViewById(R.id.inf_img);
        inf_text = (TextView) activity.findViewById(R.id.inf_text);
        id_text = (TextView) activity.findViewById(R.id.id_text);
        k1 = (Button) activity.findViewById(R.id.k1);
        k2 = (Button) activity.findViewById(R.id.k2);
        k3 = (Button) activity.findViewById(R.id.k3);
        m1 = (ImageButton) activity.findViewById(R.id.m1);
        m2 = (ImageButton) activity.findViewById(R.id.m2);
        m3 = (ImageButton) activity.findViewById(R.id.m3);
        m4 = (ImageButton) activity.findViewById(R.id.m4);
        m5 = (ImageButton) activity.findViewById(R.id.m5);
    }

    @Override
    public void run() {
        // Views and animators are touched on the UI thread only.
        activity.runOnUiThread(new MenuAnimationRunnable(this));
    }
}
