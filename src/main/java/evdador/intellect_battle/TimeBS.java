/*
 * Returns a Russian label for the time until 16:00 UTC: hours and minutes before that time, a
 * start label from 16:00 until just past 18:00, and after that a countdown to the next day's
 * 16:00.
 */
package evdador.intellect_battle;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;


public class TimeBS {

	static public String getTimeBS() { 

		String  timeBS = "НЕИЗВЕСТНО";

		long diffInMillies=0;
		String pattern = "HH:mm:ss";
		DateFormat df = new SimpleDateFormat(pattern);
		DateFormat df_utc = new SimpleDateFormat(pattern);
		df_utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date currentLocalTime = new Date();
		java.util.Date date1;


		try {
			// The UTC time of day is formatted, then parsed back in the default zone, and so is
			// 16:00:00, so both land on the same day and their difference is the UTC time left;
			// the extra 60000 ms adds one minute.
			date1 = df.parse(df_utc.format(currentLocalTime));
			java.util.Date date2 = df.parse("16:00:00"); // время до 16:00
			diffInMillies = date2.getTime() - date1.getTime()+60000; // показать через  1 мин от 16-00
			long diffhours = TimeUnit.HOURS.convert(diffInMillies, TimeUnit.MILLISECONDS);
			long diffMinutes = TimeUnit.MINUTES.convert(diffInMillies, TimeUnit.MILLISECONDS);
			// время до 16:00 получено


			Log.d("t24",  "diffInMillies = "+diffInMillies);
			// Example: at 14:30:00 UTC the difference is 91 minutes, diffhours is 1, and the label
			// reads 1 Ч. 31 МИН.; minutes under 10 get a leading zero.
			if(diffInMillies > 1*60000) { // если до игры более 1 мин (показ минут до 16:00)
				if(diffhours > 1) {
					if((diffMinutes%60) >= 10  ) {
						timeBS = "ДО ИГРЫ: "+diffhours+" Ч. "+diffMinutes%60+" МИН.";}
					else {
						timeBS = "ДО ИГРЫ: "+diffhours+" Ч. 0"+diffMinutes%60+" МИН.";}
				}
				else if(diffhours > 0) {
					if((diffMinutes%60) >= 10  ) {
						timeBS = "ДО ИГРЫ: "+diffhours+" Ч. "+diffMinutes%60+" МИН.";}
					else {
						timeBS = "ДО ИГРЫ: "+diffhours+" Ч. 0"+diffMinutes%60+" МИН.";}
				}
				else
					timeBS = "ДО ИГРЫ: "+diffMinutes+" МИН.";
			}
			else if(diffInMillies <= 1*60000 && diffInMillies > -2*60*60000)// от - 2 часов до 1 минуты выводится 
				timeBS = "НАЧАТЬ!";
			else { 
				// Past the start window the difference is negative, so 24 hours are added: at
				// 20:00 UTC it is -3 h 59 min, which becomes 20 Ч. 1 МИН.
				diffInMillies = diffInMillies+1000*60*60*24; // добавим 24 часа
				long diffhours2 = TimeUnit.HOURS.convert(diffInMillies, TimeUnit.MILLISECONDS);
				long diffMinutes2 = TimeUnit.MINUTES.convert(diffInMillies, TimeUnit.MILLISECONDS);

				if(diffhours2 > 1)
					timeBS = "ДО ИГРЫ: "+diffhours2+" Ч. "+diffMinutes2%60+" МИН.";
				else if(diffhours2 > 0)
					timeBS = "ДО ИГРЫ: "+diffhours2+" Ч. "+diffMinutes2%60+" МИН.";
				else			
					timeBS = "ДО ИГРЫ: "+diffMinutes2+" МИН.";			
			}



		} catch (ParseException e1) {}
		// A parse failure leaves НЕИЗВЕСТНО.
		return timeBS;
	}  



}
