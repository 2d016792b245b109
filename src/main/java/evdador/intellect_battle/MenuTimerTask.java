package evdador.intellect_battle;

import evdador.intellect_battle.hub.GameHub;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * Steps the main-menu intro, one step per run. Each run posts to the UI thread and raises t by
 * one, so a check like t==N fires on exactly one run. t starts at -1, so the first run sees 0.
 */
class MenuTimerTask extends TimerTask {
	final MenuActivity activity;
	int t=-1;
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
	
	ObjectAnimator anim;

	/**
	 * The views are looked up here, so the task must be built after the activity has set its
	 * layout.
	 */
	MenuTimerTask(MenuActivity activity) {
		this.activity = activity;
		// вьюхи берем у активити сразу при создании задачи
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
		
		activity.runOnUiThread(new  Runnable(){
			
			@Override
			public void run() {
				
				t=t+1;

				if(t==1) { //  установим инф тексты, ид, и т.д.
					k2.setText("Блиц"+"\n"+"до "+GameHub.info.Rating+"\uD83D\uDD25");
					
					id_text.setText("ID: "+GameHub.info.Id+"\n"+GameHub.info.Rang);
					inf_text.setText("Всего на счету: " + GameHub.info.Rating1 + " \uD83D\uDD25");
					activity.menu_ball(0); //  включим шарики!!!
					
					if(GameHub.info.NewMess>0) GameHub.status.putCash("NewMess",GameHub.info.NewMess);
				}

				// This runs on every tick after 10 while NewMess is positive, not just once. Screens
				// wider than 720 px get 80x80 at t==11 and keep it; others get 60x60.
				if(GameHub.info.NewMess>0 && t>10) {	// пора увеличить иконку сообщений
					if(activity.scrWidth<=720) activity.ProfileIzmImg(m3, activity.scrWidth/4,  activity.scrHeight*65/400, 60,  60); // 60 х 60
					if(t==11) {
						if(activity.scrWidth>720) activity.ProfileIzmImg(m3, activity.scrWidth/4,  activity.scrHeight*65/400, 80,  80); // переустановим размер для больших разрешений

					}
				}

				// The panel is hidden before the message is added, then shown at t==4. Both steps
				// apply only when posLastMes is false.
				if(t==2) { // добавим последнее сообщение в панель, пока она скрыта
					if(activity.posLastMes == false) {
						set.setVisibility(View.GONE);					
						set.addView(GameHub.app.getCash("LastMess"));
					}
				}
				
				if(t==4) { // покажем панель с последним сообщением
					if(activity.posLastMes == false) {
						set.setVisibility(View.VISIBLE);
					}  
				}
				
				if(t==10) { // сразу после начала плавно покажем ui rating
					ObjectAnimator anim = ObjectAnimator.ofFloat(k2, "Y", activity.scrHeight*11/20);
					anim.setDuration(500).start();
					inf_text.append(GameHub.info.InfoSrvText); // допишем информацию с сервера
				}

				if(t==15) { // покажем все группы кнопок с анимацией
					
					activity.VisibleAnim();

				}

				// Both ticks animate the menu to the bottom panel's Y. That Y is read before the
				// panel is set to GONE.
				if(t==24 || t==25) { // спускаем меню с белой панелью чтобы скрыть кнопки настроек и магаз
					ObjectAnimator anim = ObjectAnimator.ofFloat(menu, "Y", bot.getY());
					anim.setDuration(300).start();	
					bot.setVisibility(View.GONE); // ui исчезает
				}
				
				if(t==35) {
					GameHub.status.setVisible(menu); // Включаем полностью главное меню целиком и больше не трогаем
					
					if(GameHub.info.f_DialogAddQw == true && activity.f_sph==false) { // показываем сразу панель с радио по центру
						LinearLayout dial_ball = (LinearLayout) activity.findViewById(R.id.dial_ball);
						anim = ObjectAnimator.ofFloat(dial_ball, "Y", activity.dial1.getY()+activity.scrHeight*75/400+100);
						anim.setDuration(1000).start();
						activity.dial1.setVisibility(View.VISIBLE);
						anim = ObjectAnimator.ofFloat(activity.dial1, "Y", activity.scrHeight*75/400+100);
						anim.setDuration(1000).start();	

						// This local anim hides the field. The fade runs alongside the move
						// started above.
						ObjectAnimator anim = ObjectAnimator.ofFloat(activity.dial1, "Alpha", 0);
						anim.setDuration(1000).start();

					}
				}
				
				if(t==39) { // большой бабах меню: уводим иконку сообщений вниз
					// Compares the cached value's string form with "false". Anything else moves m3
					// 900 px below where it is now.
					if(!GameHub.status.getCash("LastMess").toString().equals("false")) {
						int m3_y =  (int) m3.getY();
						
						anim = ObjectAnimator.ofFloat(m3, "Y", m3_y+900);
						anim.setDuration(500).start();
					} 
				}

			}
		});
	}   

}
