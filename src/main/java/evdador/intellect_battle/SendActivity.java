/*
 * Shows a scrollable review of the questions from a finished round, built from two flat history
 * arrays passed in the launching Intent, and lets the player like or dislike each question once.
 * onCreate reads the extras and a saved background choice, then loadDetal turns the arrays into
 * per-row display arrays and updInfo binds them through an ArrayAdapter. Each vote updates
 * RATING_HISTORY, rebuilds both steps while keeping the scroll spot, and sends the vote through
 * jk.sm(). A dislike first opens a reason panel, and the chosen row waits in position_temp until a
 * reason is tapped or the panel closes. Pressing back returns both arrays to the caller as the
 * result.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.jk.jk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SendActivity extends Activity {
	/**
	 * Ten string slots per question, with question i starting at index i*10: slot 0 is the number,
	 * 1 the question text, 2 the right answer, 3 is "yes" when answered correctly, and 4 is the
	 * player's answer.
	 */
	String[] QWEST_HISTORY = new String[1001];
	/**
	 * Ten int slots per question: slot 0 is 1 when rating and votes may be shown, 1 and 6 are
	 * counted as likes, 2 and 7 count only toward the total, and 5 is this player's own vote (+1,
	 * -1 or 0).
	 */
	int RATING_HISTORY[] = new int[1001];
	/**
	 * Number of questions shown; every data_ array has this length, and 1001 slots hold at most
	 * 100 full groups of ten.
	 */
	int iNQ = 0;
	
	/**
	 * Background choice from 1 to 12; stays 1 unless the second line of setting.txt parses as an
	 * integer.
	 */
	int setting_fon = 1;
	/**
	 * First visible row and its pixel offset, saved before each rebuild and reapplied in updInfo
	 * so the list does not jump back to the top.
	 */
	int index;
	int top;
	/**
	 * Row whose dislike panel is open, or -1 when no dislike is pending.
	 */
	int position_temp = -1;

	// данные для заполнения в листвью
	String data_nqw[]; // номер
	String data_qw[]; // вопрос
	String data_ans[]; // ответ
	boolean data_correct[]; // верно или нет
	String data_pans[]; // ответ игрока
	boolean data_si[]; // показывать рейтинг или нет
	String data_rat[]; // рейтинг
	String data_gol[]; // голоса
	int data_like[]; // лайкнул или нет

	// записи для адаптера
	private List<ListDetail> ListData;
	// создаем лист показа
	ListView list;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// ВЫЯВ ВСЕ ЗАПИСИ В НИЗ И ЗАПСИЛ В МАССИВ
		for (int i = 0; i <= 1000; i++) {
			// Extras are read under keys numbered from 10, so entry i comes from the key ending in
			// i+10; an absent string key leaves null and an absent int key gives 0.
			QWEST_HISTORY[i] = getIntent().getStringExtra("QWEST_HISTORY"+String.valueOf(i+10));
			RATING_HISTORY[i] = getIntent().getIntExtra("RATING_HISTORY"+String.valueOf(i+10), 0);
		}
		// Without an iNQ extra the count is 0 and the list stays empty.
		iNQ = getIntent().getIntExtra("iNQ", 0);


		File f = null;
		try {
			f = new File("setting.txt");
			// The private-file read runs only when no setting.txt is found through the relative
			// path; any failure, such as a missing file or a non-numeric second line, is caught
			// and leaves setting_fon at 1.
			if (f.exists() == false) { 
				FileInputStream fIn = openFileInput("setting.txt");
				InputStreamReader isr = new InputStreamReader(fIn);
				BufferedReader input = new BufferedReader(isr);
				int i = 0;
				String line="";
				while ((line = input.readLine()) != null) {// цикл читающий построчно 		
					// i counts the lines read, so only the second line is parsed; later lines are
					// read and ignored.
					if (((i=i+1)==2)==true) {
						setting_fon = Integer.valueOf(line);
					}
				}
				input.close();
			}	  
		} catch (Exception e) {e.printStackTrace();}



		LinearLayout qwest = (LinearLayout) findViewById(R.id.fon);

		// Values outside 1 to 12 keep the layout's own background.
		if(setting_fon==1)	{qwest.setBackgroundResource(R.drawable.game_fon_1); }
		if(setting_fon==2)	{qwest.setBackgroundResource(R.drawable.game_fon_2); }
		if(setting_fon==3)	{qwest.setBackgroundResource(R.drawable.game_fon_3); }
		if(setting_fon==4)	{qwest.setBackgroundResource(R.drawable.game_fon_4); }
		if(setting_fon==5)	{qwest.setBackgroundResource(R.drawable.game_fon_5); }
		if(setting_fon==6)	{qwest.setBackgroundResource(R.drawable.game_fon_6); }
		if(setting_fon==7)	{qwest.setBackgroundResource(R.drawable.game_fon_7); }
		if(setting_fon==8)	{qwest.setBackgroundResource(R.drawable.game_fon_8); }
		if(setting_fon==9)	{qwest.setBackgroundResource(R.drawable.game_fon_9); }
		if(setting_fon==10)	{qwest.setBackgroundResource(R.drawable.game_fon_10); }
		if(setting_fon==11)	{qwest.setBackgroundResource(R.drawable.game_fon_11); }
		if(setting_fon==12)	{qwest.setBackgroundResource(R.drawable.game_fon_12); }
		
		// The dislike reason panel starts hidden; dialogDislike shows and hides it.
		findViewById(R.id.dial).setVisibility(LinearLayout.INVISIBLE);

		// loadDetal must run first, because the adapter built in updInfo reads the data_ arrays
		// and the ListData that it creates.
		loadDetal();
		updInfo();
	}


	/**
	 * Rebuilds every data_ array and ListData from QWEST_HISTORY and RATING_HISTORY; it runs again
	 * after each vote so the new counts appear.
	 */
	private void loadDetal() {
		list = (ListView) findViewById(R.id.list); 
		// создаем массив под данные

		// ЗДЕСЬ ПРОСТО В НАЧАЛЕ УКАЗЫВАЕМ КОЛ-ВО ВОПРОСОВ
		data_nqw = new String[iNQ];
		for (int i = 0; i < iNQ; i++) data_nqw[i] = QWEST_HISTORY[i*10+0]+"\u24C2";		
		data_qw = new String[iNQ];
		for (int i = 0; i < iNQ; i++) data_qw[i] = QWEST_HISTORY[i*10+1];		
		data_ans = new String[iNQ];
		for (int i = 0; i < iNQ; i++) data_ans[i] = "Ответ: "+QWEST_HISTORY[i*10+2];			
		data_correct =  new boolean[iNQ];
		// Only the exact text "yes" marks a correct answer; anything else counts as wrong.
		for (int i = 0; i < iNQ; i++) if(QWEST_HISTORY[i*10+3].equals("yes")) data_correct[i] = true; else data_correct[i] = false;							
		data_pans = new String[iNQ];
		for (int i = 0; i < iNQ; i++) data_pans[i] = "Ваш ответ: "+QWEST_HISTORY[i*10+4];		
		data_si = new boolean[iNQ];
		// Rating and votes are shown only when slot 0 holds exactly 1.
		for (int i = 0; i < iNQ; i++) if(RATING_HISTORY[i*10+0]==1) data_si[i] = true; else data_si[i] = false;

		data_rat = new String[iNQ];
		for (int i = 0; i < iNQ; i++) {   
			double rating=0; // рейтинг
			int r0, r1, r2, likes, vsego; // кл голосов
			// Total votes add slots 1, 2, 6 and 7, and likes add slots 1 and 6; r0 is always 0 and
			// adds nothing.
			r0=0; r1=RATING_HISTORY[i*10+1]; r2=RATING_HISTORY[i*10+2]; vsego=r0+r1+r2; likes=r1;	// СЧИТАЕМ РЕЙТИНГ
			r0=0; r1=RATING_HISTORY[i*10+6]; r2=RATING_HISTORY[i*10+7]; vsego=vsego+r0+r1+r2; likes=likes+r1;	// и добавляем
			// Share of likes on a ten-point scale, rounded to one decimal: 34 likes out of 50
			// votes gives 34*10.0/50 = 6.8, times 10 is 68, rounded 68, divided by 10 is 6.8; with
			// no votes the rating stays 0.
			if(vsego>0 ) rating=(double) Math.round(likes*10.0/vsego*10.0)/10.0; // доля лайков по 10-балльной шкале, 1 знак после запятой
			// Fewer than 50 votes shows NEW instead of the star and number, so 49 votes read NEW
			// whatever the share.
			if(vsego>=50) data_rat[i] = "\u2605"+rating;
			else data_rat[i] = "NEW";	
		}
		data_gol = new String[iNQ];
		for (int i = 0; i < iNQ; i++) {   
			int r0, r1, r2, vsego; // кл голосов
			// Same vote total as in the rating loop, shown as text.
			r0=0; r1=RATING_HISTORY[i*10+1]; r2=RATING_HISTORY[i*10+2]; vsego=r0+r1+r2;	// СЧИТАЕМ ГОЛОСА
			r0=0; r1=RATING_HISTORY[i*10+6]; r2=RATING_HISTORY[i*10+7]; vsego=vsego+r0+r1+r2;	// и добавляем
			data_gol[i] = "Голосов: "+vsego;		
		}
		
		data_like =  new int[iNQ];
		// The player's own vote: +1 liked, -1 disliked, 0 not yet voted; the like and dislike
		// handlers act only on 0.
		for (int i = 0; i < iNQ; i++) data_like[i] = RATING_HISTORY[i*10+5];
		

		// The ListDetail items carry no data here; they only give the adapter a count of iNQ, and
		// getView reads each row's values from the data_ arrays by position.
		ListData = new ArrayList<ListDetail>(iNQ);

		// по одной записи на каждый вопрос
		for (int i = 0; i < iNQ; i++) {
			ListDetail detail = new ListDetail();
			// добавляем все записи
			ListData.add(detail);
		}
	}
	
	/**
	 * Builds a new adapter over ListData on each call, attaches it in place of the previous one
	 * and restores the saved scroll position.
	 */
	void updInfo() {
		// заполнение адаптера на лист с вводом данных для ID объектов в соответствующей строке
		ArrayAdapter<ListDetail> centers = new ArrayAdapter<ListDetail>(this,
				R.layout.list_item_q, ListData)
		{
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				// Rows are recycled, so every field below is set on each call, with both branches
				// of each layout change, to clear values left by an earlier row.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.list_item_q,
							null);
				}


				// численнное значение
				TextView text_nqw = (TextView) convertView
						.findViewById(R.id.list_text_nqw);
				text_nqw.setText(data_nqw[position]);

						LinearLayout qwest_rat_tab = (LinearLayout) convertView
								.findViewById(R.id.qwest_rat_tab);
						// The row background is buttonpink for a correct answer and buttongradient
						// for a wrong one.
						if(data_correct[position]==true) qwest_rat_tab.setBackgroundResource(R.drawable.buttonpink);
						else qwest_rat_tab.setBackgroundResource(R.drawable.buttongradient);
				
				
				TextView text_qw = (TextView) convertView
						.findViewById(R.id.list_text_qw); // найти вью
				text_qw.setText(data_qw[position]);
				
				TextView text_ans = (TextView) convertView
						.findViewById(R.id.list_text_ans); // найти вью
				text_ans.setText(data_ans[position]);
			
				TextView list_text_pans = (TextView) convertView
						.findViewById(R.id.list_text_pans); // найти вью
				list_text_pans.setText(data_pans[position]);
				// For a correct answer the player's answer line collapses to zero height; the else
				// branch gives a recycled row its full height back.
				if(data_correct[position]==true) { // СВЕРНУТЬ
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)list_text_pans.getLayoutParams();
					layoutParams.height = 0;
					list_text_pans.setLayoutParams(layoutParams);
					
				}
				
				
				else list_text_pans.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); // РАСПАХНУТЬ

				
				 TextView text_rat = (TextView) convertView
						.findViewById(R.id.list_text_rat); // найти вью
				 text_rat.setText(data_rat[position]);

				 TextView text_gol = (TextView) convertView
							.findViewById(R.id.list_text_gol); // найти вью
				 text_gol.setText(data_gol[position]);
				 
		
				ImageView qwest_like = (ImageView) convertView
						.findViewById(R.id.list_like); 
				ImageView qwest_dislike = (ImageView) convertView
						.findViewById(R.id.list_dislike);
				// The chosen vote icon is fully opaque and the other fades to 0.1; with no vote
				// both stay opaque.
				if(data_like[position]==+1) { qwest_like.setAlpha(1.0f); qwest_dislike.setAlpha(0.1f);} // лайк
				else if(data_like[position]==-1) { qwest_like.setAlpha(0.1f); qwest_dislike.setAlpha(1.0f);} // дизлайк
				else {qwest_like.setAlpha(1.0f); qwest_dislike.setAlpha(1.0f);}
			

				
				
				// This runs after the rating and vote texts are set, so hidden rows overwrite them
				// with dashes.
				if(data_si[position]==false) { // скрыть рейтинг и голоса
						 text_rat.setText("-"); 
						 text_gol.setText("Голосов: -"); 
				}


				return convertView;
			}
		};

		centers.notifyDataSetChanged();
		list.setAdapter(centers);
		// index and top are 0 on first load and hold the saved spot after a vote.
		list.setSelectionFromTop(index, top);//для сохранения списка при перезагрузке



		list.setOnItemClickListener(new AdapterView.OnItemClickListener() { //слушатель по клику на item в ListView 
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Tapping a row opens a web search for that question's text in an external viewer.
				Uri uri = Uri.parse("http://www.google.com/#q="+data_qw[position]);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}

		});
	}
	
	
	
	/**
	 * Like button handler: the row is found from the tapped view's parent, and a row already voted
	 * on only gets a toast.
	 */
	public void k_list_like(View v) {
		int position = list.getPositionForView((View) v.getParent()) ;
		if(data_like[position]==0) {
			// Records the like and bumps slot 6, which loadDetal counts as a like, so the rating
			// and vote total change at once.
			RATING_HISTORY[position*10+5] = 1; // ЛАЙК!!!
			RATING_HISTORY[position*10+6] = RATING_HISTORY[position*10+6] + 1; // ИНКРИМЕНТ ГОЛОСОВ

			
			// The scroll spot is saved before the rebuild, because setting a new adapter would
			// otherwise return the list to the top.
			index = list.getFirstVisiblePosition(); //запоминаем адаптер позиции, чтоб не потерять, скрол
			View v1 = list.getChildAt(0);
			top = (v1 == null) ? 0 : v1.getTop();
			
			loadDetal();
			updInfo(); 
	
			// The server is told after the local update, with the question text as the key.
			jk.sm().cmdSetQuestLike(data_qw[position]); // ЗАПУСКАЕМ И ПЕРЕДАЕМ ВОПРОС
			Log.d("t24", "Отправили лайк вопросу: "+ data_qw[position]);
			
		} else sendmess("Вы уже оценили этот вопрос"); 
		
	}
	
	/**
	 * A dislike needs a reason, so this opens the panel and stores the row in position_temp
	 * instead of voting here.
	 */
	public void k_list_dislike(View v) {
		int position = list.getPositionForView((View) v.getParent()) ;
		if(data_like[position]==0) {

			dialogDislike(1, position);
		} else sendmess("Вы уже оценили этот вопрос"); 


	}	
	

	void sendmess(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}


	/////// SUB-PROGRAM ////////////////////
	
	
	
	  			public void k_text_qw_dis1(View v) {
	  				// Reason 1 handler: marks its text red, sends the dislike with reason code 1,
	  				// records it as a vote, rebuilds the list and then closes the panel.
	  				TextView text_qw_dis1 = (TextView) findViewById(R.id.text_qw_dis1); 
		            text_qw_dis1.setTextColor(getResources().getColor(R.color.myRed1));
	  				
		            // position_temp is -1 once the dislike is sent or the panel is closed, so a
		            // second or late tap sends nothing.
		            if(position_temp != -1) {
		            	jk.sm().cmdSetQuestDislike(data_qw[position_temp], 1); // ЗАПУСКАЕМ И ПЕРЕДАЕМ ВОПРОС И ПРИЧИНУ
						Log.d("t24", "Отправили дизлайк вопросу: "+ data_qw[position_temp]);
						// Slot 7 counts toward total votes but not likes, so a dislike lowers the
						// rating share.
						RATING_HISTORY[position_temp*10+5] = -1; // DISLIKE!!!
						RATING_HISTORY[position_temp*10+7] = RATING_HISTORY[position_temp*10+7] + 1; // ИНКРИМЕНТ ГОЛОСОВ
			            
							index = list.getFirstVisiblePosition(); //запоминаем адаптер позиции, чтоб не потерять, скрол
							View v1 = list.getChildAt(0);
							top = (v1 == null) ? 0 : v1.getTop();
							
							loadDetal();
							updInfo(); 	
							position_temp = -1;

		            }
	  				
	  				// The panel closes after 200 ms so the red text shows briefly; closing also
	  				// resets position_temp and the option colours.
	  				new CountDownTimer(200, 200) {
	  					public void onFinish() {
	  						dialogDislike(0, 0);	  						
	  					} 
	  					public void onTick(long millis) {
	  					} 
	  				}.start();
	  			}


		/**
		 * Same steps as k_text_qw_dis1, sending reason code 2.
		 */
		public void k_text_qw_dis2(View v) {
	    		TextView text_qw_dis2 = (TextView) findViewById(R.id.text_qw_dis2); 
	            text_qw_dis2.setTextColor(getResources().getColor(R.color.myRed1));

	    		
	            if(position_temp != -1) {
	            	jk.sm().cmdSetQuestDislike(data_qw[position_temp], 2); // ЗАПУСКАЕМ И ПЕРЕДАЕМ ВОПРОС
					Log.d("t24", "Отправили дизлайк вопросу: "+ data_qw[position_temp]);
					RATING_HISTORY[position_temp*10+5] = -1; // DISLIKE!!!
					RATING_HISTORY[position_temp*10+7] = RATING_HISTORY[position_temp*10+7] + 1; // ИНКРИМЕНТ ГОЛОСОВ
		            
						index = list.getFirstVisiblePosition(); //запоминаем адаптер позиции, чтоб не потерять, скрол
						View v1 = list.getChildAt(0);
						top = (v1 == null) ? 0 : v1.getTop();
						
						loadDetal();
						updInfo(); 	
						position_temp = -1;

	            }
	    		
				new CountDownTimer(200, 200) {
					public void onFinish() {
						dialogDislike(0, 0);	  						
					} 
					public void onTick(long millis) {
					} 
				}.start();
			}

		
		/**
		 * Same steps as k_text_qw_dis1, sending reason code 3.
		 */
		public void k_text_qw_dis3(View v) {
	        TextView text_qw_dis3 = (TextView) findViewById(R.id.text_qw_dis3); 
	        text_qw_dis3.setTextColor(getResources().getColor(R.color.myRed1));

			if(position_temp != -1) {
				jk.sm().cmdSetQuestDislike(data_qw[position_temp], 3); // ЗАПУСКАЕМ И ПЕРЕДАЕМ ВОПРОС
				Log.d("t24", "Отправили дизлайк вопросу: "+ data_qw[position_temp]);
				RATING_HISTORY[position_temp*10+5] = -1; // DISLIKE!!!
				RATING_HISTORY[position_temp*10+7] = RATING_HISTORY[position_temp*10+7] + 1; // ИНКРИМЕНТ ГОЛОСОВ
	            
				index = list.getFirstVisiblePosition(); //запоминаем адаптер позиции, чтоб не потерять, скрол
				View v1 = list.getChildAt(0);
				top = (v1 == null) ? 0 : v1.getTop();

				loadDetal();
				updInfo(); 	
				position_temp = -1;

			}
			
			
			new CountDownTimer(200, 200) {
	  					public void onFinish() {
	  						dialogDislike(0, 0);	  						
	  					} 
	  					public void onTick(long millis) {
	  					} 
	  				}.start();

	  			}

		
		/**
		 * The fourth option sends nothing and records no vote; it greys its text and closes the
		 * panel after 200 ms, which clears position_temp.
		 */
		public void k_text_qw_dis4(View v) {
			TextView text_qw_dis4 = (TextView) findViewById(R.id.text_qw_dis4); 
	        text_qw_dis4.setTextColor(Color.parseColor("#cccccc"));
	        
	        
			new CountDownTimer(200, 200) {
   					public void onFinish() {
   						dialogDislike(0, 0);	  						
   					} 
   					public void onTick(long millis) {
   					} 
   				}.start();
        }
		
		
		/**
		 * Closes the panel at once with no vote; dialogDislike also resets the colour set here.
		 */
		public void k_dclos(View v) {
			TextView text_qw_dis4 = (TextView) findViewById(R.id.text_qw_dis4); 
	        text_qw_dis4.setTextColor(Color.parseColor("#cccccc"));

	        dialogDislike(0, 0);	  						

		}
	
	

		/**
		 * f 1 opens the panel for row pos and dims the list to 0.3; f 0 hides it, clears
		 * position_temp, restores full opacity and resets the option colours (grey for 1 to 3,
		 * white for 4); other f values do nothing.
		 */
		void dialogDislike (int f, int pos) {
			if(f==1) { // включить панель, записать позицию выбранной строки	
		        
				
				position_temp = pos;
				findViewById(R.id.dial).setVisibility(LinearLayout.VISIBLE);
				findViewById(R.id.list).setAlpha(0.3f);
			}

			
			if(f==0) { // закрыть панель, сменить цвет в тексовых кнопках
				position_temp = -1;
				findViewById(R.id.dial).setVisibility(LinearLayout.INVISIBLE);
				findViewById(R.id.list).setAlpha(1.0f);
				TextView text_qw_dis1 = (TextView) findViewById(R.id.text_qw_dis1); 
				TextView text_qw_dis2 = (TextView) findViewById(R.id.text_qw_dis2); 
				TextView text_qw_dis3 = (TextView) findViewById(R.id.text_qw_dis3); 
				TextView text_qw_dis4 = (TextView) findViewById(R.id.text_qw_dis4);
				text_qw_dis1.setTextColor(android.graphics.Color.parseColor("#999999"));
				text_qw_dis2.setTextColor(android.graphics.Color.parseColor("#999999"));
				text_qw_dis3.setTextColor(android.graphics.Color.parseColor("#999999"));
				text_qw_dis4.setTextColor(android.graphics.Color.parseColor("#ffffff"));


			}
			
			
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Back returns all 1001 entries of both arrays, vote changes included, under keys
			// numbered from 0, and finishes with RESULT_OK; other keys get the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// передача данных в прошлую активити
				Intent intent = new Intent();	
				for (int i = 0; i <= 1000; i++) {
					intent.putExtra("QWEST_HISTORY"+String.valueOf(i), (QWEST_HISTORY[i]));
					intent.putExtra("RATING_HISTORY"+String.valueOf(i), (RATING_HISTORY[i]));
				}
				setResult(RESULT_OK, intent);	
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

}
