/*
 * Keeps the current player profile and persists it in two places: a main and a reserve text file
 * through PlayerProfileRWTextFile, and the cloud through PlayerProfileRWCloud. Conflicts are
 * settled by win count. On file load the copy with more wins is taken, and a cloud load is
 * accepted only when it has at least as many wins as the local files. Cloud outcomes are passed on
 * to registered listeners as plain booleans.
 */
package evdador.intellect_battle.jk.profile;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;

import java.util.ArrayList;

public class PlayerProfileManager {

    private Context context;
    private PlayerProfileRWCloud playerProfileRWCloud;//обертка для записи чтения в облако
    private PlayerProfileRWTextFile playerProfileRWTextFile;//обертка для записи чтения в текствовый файл
    private SnapshotsClient snapshotsClient;
    /**
     * A plain list, so listeners are notified in the order they were added, and a listener added
     * twice is notified twice.
     */
    private ArrayList<IPlayerProfileManagerListener> listeners=new ArrayList<>();
    private PlayerProfile profile=new PlayerProfile();//текущий профиль

    //файлы с профайлом
    private final String FILE_NAME_MAIN_PROFILE="prof.txt";
    /**
     * Both files always receive the same data, and loadFileProfile treats any difference between
     * them as something to repair.
     */
    private final String FILE_NAME_RESERVE_PROFILE="prof_reserve2.txt";//резервный файл, сохраняется вместе с основным

    public PlayerProfileManager(Context context, SnapshotsClient snapshotsClient)
    {
        this.context=context;
        this.snapshotsClient=snapshotsClient;
        playerProfileRWTextFile=new PlayerProfileRWTextFile(this.context);
        playerProfileRWCloud=new PlayerProfileRWCloud(this.snapshotsClient);

        playerProfileRWCloud.addListener(new IPlayerProfileRWCloudListener() {
            @Override
            public void onResultSaveProfile(Boolean result) {
                sendOnResultCloudSaveProfile(result);
                Log.d("jk","PlayerProfileManager: Профиль сохранен в облако status="+result );
            }

            // Reloads from the files first, which replaces any in-memory changes not yet saved.
            // Ties go to the cloud. Local 10 wins and cloud 10 adopts the cloud copy and writes it
            // to both files. Cloud 9 keeps the local profile and reports false, as does a failed
            // load or a null profile.
            @Override
            public void onResultLoadProfile(Boolean result,PlayerProfile chloudProfile) {
                //берем основной профиль
                loadFileProfile();
                //если загрузка выполнена успешно то сравниваем прогресс по победам
                if(result&&chloudProfile!=null)
                {
                    //если облачный прогресс >= локальному то устанавливаем из облака
                    if (chloudProfile.getWin()>=profile.getWin()) {
                        profile=chloudProfile;
                        saveFileProfile();
                        sendOnResultCloudLoadProfile(true);
                    }else //если локальный прогресс больше облачного не устанавливаем прогресс
                    {
                        sendOnResultCloudLoadProfile(false);
                    }
                }else
                {
                    sendOnResultCloudLoadProfile(false);
                }
                Log.d("jk", "PlayerProfileManager: Профиль загружен из облака status="+result );
            }
        });
    }
    public void addListener(IPlayerProfileManagerListener listener)
    {
        listeners.add(listener);
    }
    public void removeListener(IPlayerProfileManagerListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Forwards the new client so later cloud calls use it.
     */
    public void setSnapshotsClient(SnapshotsClient snapshotsClient) {
        this.snapshotsClient = snapshotsClient;
        playerProfileRWCloud.setSnapshotsClient(this.snapshotsClient);
    }

    /**
     * Returns the live object, so edits made through it are what the next save writes.
     */
    public PlayerProfile getProfile() {
        return profile;
    }
    public void setProfile(PlayerProfile profile)
    {
        this.profile=profile;
    }

    //----------------------- Файл
    //читает основной и резреный профайл если данные в обоих отличаются то берет там где очков больше
    public boolean loadFileProfile() {
        try
        {
            // The current profile is replaced only after both files load. Example: main with 5
            // wins and reserve with 7 picks the reserve and rewrites both files. Equal wins pick
            // the reserve and write nothing. Any exception makes the method return false.
            PlayerProfile main_profile=playerProfileRWTextFile.LoadProfile(FILE_NAME_MAIN_PROFILE);
            PlayerProfile reserve_profile=playerProfileRWTextFile.LoadProfile(FILE_NAME_RESERVE_PROFILE);
            if(reserve_profile.getWin()>=main_profile.getWin()) this.profile=reserve_profile; else this.profile=main_profile;
            if(reserve_profile.getWin()!=main_profile.getWin())
                saveFileProfile();//если данные не совпадают перезапишу оба файла
        }catch (Exception e){e.printStackTrace();return false;}
        return  true;
    }
    public void saveFileProfile()
    {
        //сохраняю в оба файла профайла
        playerProfileRWTextFile.SaveProfile(FILE_NAME_MAIN_PROFILE, profile);
        playerProfileRWTextFile.SaveProfile(FILE_NAME_RESERVE_PROFILE, profile);
    }
    //----------------------- CLOUD
    //сохран и загр облако
    public void loadCloudProfile(String saveName)
    {
        playerProfileRWCloud.beginLoadProfile(saveName);
    }
    //сохраняет только текущий
    public void saveCloudProfile()
    {
        playerProfileRWCloud.beginSaveProfile(getAndroidId(),profile);
    }
    private void sendOnResultCloudSaveProfile(boolean result)
    {
        for (IPlayerProfileManagerListener listener:listeners) listener.onResultCloudSaveProfile(result);
    }
    private void sendOnResultCloudLoadProfile(boolean result)
    {
        for (IPlayerProfileManagerListener listener:listeners) listener.onResultCloudLoadProfile(result);
    }
    private String getAndroidId()
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
