/*
 * Splash screen that hides the logo at once, then runs SplashTickTask on a Timer every 100 ms from
 * the start; openMenu starts MenuActivity and finishes this screen.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;

public class SplashActivity extends Activity {
	
	ObjectAnimator logoAnimator;
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash); 

	// A duration of 0 makes the logo fully transparent immediately.
	logoAnimator = ObjectAnimator.ofFloat(((ImageView) findViewById(R.id.logo)), "Alpha", 0);
    logoAnimator.setDuration(0).start();
		
    start_splash();
    
	}
	
	void start_splash() {

	timer.schedule(new SplashTickTask(this), 0, 100);

	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks once the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	void openMenu() {
		Intent intent = new Intent();
		intent.setClass(this, MenuActivity.class);
		startActivity(intent);
		finish();
		return;
	}

	}
