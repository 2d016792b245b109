/*
 * Keeps a PlayerProfile in a plain text file in the app's private files, one field per line.
 * SaveProfile writes the profile's toString output, and LoadProfile maps lines back by position,
 * so the two match only while toString emits the fields in the order LoadProfile expects. Both
 * methods print and swallow every exception: a failed load still returns a profile, and a failed
 * save gives the caller no sign.
 */
package evdador.intellect_battle.jk.profile;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

// офлайн система работы с файлом
public class PlayerProfileRWTextFile {


    /**
     * Used only for openFileInput and openFileOutput, which resolve fileName inside the app's own
     * files directory, so fileName must be a bare name without path separators.
     */
    private Context context;

    public PlayerProfileRWTextFile(Context context) {
        this.context = context;
    }

    // загрузка профиля из файла
    public PlayerProfile LoadProfile(String fileName) {

        // Returned in every case, including errors. Fields not set from the file keep whatever
        // defaults PlayerProfile gives them.
        PlayerProfile player_file = new PlayerProfile();  // загруженные из файла данные

        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            File file = new File(fileName);
            if (file.exists()) return player_file;

            inputStream = context.openFileInput(fileName);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String row;
            int i = 0;
            // Line n feeds field n for n from 1 to 15. A shorter file leaves the remaining fields
            // untouched, and lines past the fifteenth are read but ignored. Values are passed as
            // raw text, with no trimming or checking.
            while ((row = bufferedReader.readLine()) != null) {
                i++;
                if (i == 1) player_file.setName(row);
                if (i == 2) player_file.setAva(row);
                if (i == 3) player_file.setVip(row);
                if (i == 4) player_file.setWin(row);
                if (i == 5) player_file.setTit(row);
                if (i == 6) player_file.setMoney(row);
                if (i == 7) player_file.setReview(row);
                if (i == 8) player_file.setCity(row);
                if (i == 9) player_file.setAge(row);
                if (i == 10) player_file.setLike(row);
                if (i == 11) player_file.setDislike(row);
                if (i == 12) player_file.setWin_chemp(row);
                if (i == 13) player_file.setWin_bat(row);
                if (i == 14) player_file.setWin_pc(row);
                if (i == 15) player_file.setWin_bs(row);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (Exception  ex) {
            ex.printStackTrace();
        }

        return player_file;
    }

    // сохранение профиля в файл
    public void SaveProfile(String fileName, PlayerProfile player) {

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;

        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending, so each
            // save writes the whole profile afresh.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStreamWriter = new OutputStreamWriter(outputStream);
            // The writer uses the platform default charset, which must match the default used by
            // the InputStreamReader in LoadProfile.
            outputStreamWriter.write(player.toString());
            outputStreamWriter.close();
            outputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
