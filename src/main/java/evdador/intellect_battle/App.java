/*
 * Application entry point: before any activity starts, onCreate sets up the jk singleton with a
 * snapshots client and then the Audio singleton, both tied to this application context.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.jk.jk;

import android.app.Application;

import com.google.android.gms.games.SnapshotsClient;

/**
 * The start: makes the jk singleton and the sound players before any screen opens.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // No Play Games sign-in here: the stand-in's client (stubs/) takes the place of the signed-in one
        jk.getInstance().init(this, new SnapshotsClient());
        Audio.getInstance().init(this);
    }
}
