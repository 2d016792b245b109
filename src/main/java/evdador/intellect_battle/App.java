package evdador.intellect_battle;

import evdador.intellect_battle.jk.jk;

import android.app.Application;

/**
 * The start: makes the jk singleton and the sound players before any screen opens. No Play Games
 * sign-in here, so the profile manager starts without a saved-games client.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        jk.getInstance().init(this, null);
        Audio.getInstance().init(this);
    }
}
