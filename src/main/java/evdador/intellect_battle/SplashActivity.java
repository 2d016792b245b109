package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
	
	ObjectAnimator anim;
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash); 

	// The logo is made transparent at once so the fade-in starts from zero.
	anim = ObjectAnimator.ofFloat(((ImageView) findViewById(R.id.logo)), "Alpha", 0);
    anim.setDuration(0).start();
		
    start_splash();
    
	}
	
	void start_splash() {

	// Ticks every 100 ms. Tick 0 fades in over 1 s, tick 30 (about 3 s) fades out, and tick 40
	// (about 4 s) opens the menu and cancels this task.
	timer.schedule(new TimerTask() {

		ImageView logo = (ImageView) findViewById(R.id.logo);
		int t=-1;
		
			
		@Override
		public void run() {
			
			SplashActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					t=t+1;
					if(t==0) {
						anim = ObjectAnimator.ofFloat(logo, "Alpha", 1);
						anim.setDuration(1000).start(); 
					}
					
					if(t==30) {
						anim = ObjectAnimator.ofFloat(logo, "Alpha", 0);
						anim.setDuration(1000).start();
					}
					
					if(t==40) {
						start_menu();
						cancel(); 
					}
					
					
				}
			});
		}   
	}, 0, 100);

	}
	
	void start_menu() {
		Intent intent = new Intent();
		intent.setClass(this, MenuActivity.class);
		startActivity(intent);
		// Finishing keeps the splash out of the back stack.
		finish();
		return;
	}

	}
