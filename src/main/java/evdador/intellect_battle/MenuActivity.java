/*
 * Main menu screen. Each button handler reads NAV, the panel now on show, and calls set_nav with
 * the next panel name. set_nav starts a MenuAnimationTask on the shared timer, and that task
 * redraws the buttons for the new panel. Settings buttons first reread setting.txt, change one
 * value, write the file back and redraw the same panel. The activity registers as a profile
 * listener when created, and unregisters and cancels the timer when destroyed, so the toast about
 * a cloud restore appears only while the screen lives.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.jk.jk;
import evdador.intellect_battle.jk.profile.IPlayerProfileManagerListener;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Timer;

/**
 * The main menu. NAV names the panel; each change of NAV runs a transition, whose tick 5 fills
 * the panel for it (MenuAnimationRunnable).
 */
public class MenuActivity extends Activity implements IPlayerProfileManagerListener {

	// Only string literals are assigned: MenuAnimationRunnable compares NAV with ==.
	String NAV = "start";
	// Screen width and height, so the menu slides fully out.
	int Xdisp;
	int Ydisp;
	int FKP; // игроков в комнате
	int FID; // номер комнаты
	/**
	 * 0 or 1; k_k2 flips it on the settings panel, and it is stored as the first line of
	 * setting.txt.
	 */
	int setting_autooffline = 0;
	/**
	 * Background index, kept in the range 1..12 by k_k1.
	 */
	int setting_fon = 1;
	/**
	 * One Timer serves every transition; onDestroy cancels it, and a cancelled java.util.Timer
	 * accepts no new tasks.
	 */
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		Xdisp = getResources().getDisplayMetrics().widthPixels;
		Ydisp = getResources().getDisplayMetrics().heightPixels;
		// Registered so that onResultCloudLoadProfile hears the outcome of the restore started by
		// k_k3; onDestroy removes it again.
		jk.pm().addListener(this);

		set_nav("start");
	}

	@Override
	protected void onDestroy() {
		jk.pm().removeListener(this);
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onResultCloudSaveProfile(boolean result) {}

	@Override
	public void onResultCloudLoadProfile(boolean result) {
		Toast.makeText(this, result ? "Профиль восстановлен" : "Профиль не восстановлен", Toast.LENGTH_SHORT).show();
	}

	// Runs one transition: ticks every 100 ms, cancelled by the runnable at tick 5.
	void set_nav(String nav) {
		NAV = nav;
		timer.schedule(new MenuAnimationTask(this), 0, 100);
	}

	public void k_k1(View v) {
		if(NAV == "start") set_nav("fast");
		else if(NAV == "fast") set_nav("game_start_fast");
		else if(NAV == "frends") set_nav("frends_create");
		else if(NAV == "sett") { // СМЕНИТЬ ФОН: 1..12 по кругу
			// Reread first so that the change applies to the stored values rather than to whatever
			// this instance last held.
			read_setting();
			// Example: 5 % 12 + 1 = 6 and 12 % 12 + 1 = 1, so repeated clicks cycle through 1..12.
			setting_fon = setting_fon % 12 + 1;
			write_setting();
			// Rerunning the same panel redraws the labels with the new value.
			set_nav("sett");
		}
	}

	public void k_k2(View v) {
		if(NAV == "start") set_nav("profi");
		else if(NAV == "fast") set_nav("frends");
		else if(NAV == "frends") set_nav("frends_connect");
		else if(NAV == "frends_create" || NAV == "frends_connect") set_nav("game_start_frends");
		else if(NAV == "profi") set_nav("game_start_profi");
		else if(NAV == "bs") set_nav("game_start_bs");
		else if(NAV == "sett") { // ТОЛЬКО ОНЛАЙН / АВТО ОФФЛАЙН
			read_setting();
			// 1 - x turns 0 into 1 and 1 into 0.
			setting_autooffline = 1 - setting_autooffline;
			write_setting();
			set_nav("sett");
		}
	}

	public void k_k3(View v) {
		if(NAV == "start") set_nav("bs");
		else if(NAV == "fast") set_nav("game_start_bot");
		// ВОССТАНОВИТЬ ПРОФИЛЬ: the cloud copy saved under this device's ANDROID_ID
		else if(NAV == "sett") jk.pm().loadCloudProfile(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public void k_m1(View v) { set_nav("rating"); }
	public void k_m2(View v) { set_nav("achiv"); }
	public void k_m3(View v) { set_nav("vip"); }
	public void k_m4(View v) { set_nav("help"); }
	public void k_m5(View v) { set_nav("sett"); }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// From any panel except start, Back goes to start and consumes the key; on the start panel
		// the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && NAV != "start") {
			set_nav("start");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	String getTimeBS() {
		return TimeBS.getTimeBS();
	}

	// setting.txt: line 1 setting_autooffline, line 2 setting_fon (SendActivity's background).
	// A missing file keeps the values as they are.
	void read_setting() {
		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput("setting.txt")));
			// A missing line makes Integer.valueOf throw and the catch swallows it, so a one-line
			// file updates setting_autooffline and leaves setting_fon as it was.
			setting_autooffline = Integer.valueOf(input.readLine());
			setting_fon = Integer.valueOf(input.readLine());
			input.close();
		} catch (Exception e) {}
	}

	void write_setting() {
		try {
			OutputStreamWriter output = new OutputStreamWriter(openFileOutput("setting.txt", MODE_PRIVATE));
			// Both values are written every time, each ending in a newline, in the order
			// read_setting reads them.
			output.write(setting_autooffline + "\n" + setting_fon + "\n");
			output.close();
		} catch (Exception e) {e.printStackTrace();}
	}

	// The battle itself is not part of this program: the game-start step returns to the start panel.
	void game_start() {
		set_nav("start");
	}
}
