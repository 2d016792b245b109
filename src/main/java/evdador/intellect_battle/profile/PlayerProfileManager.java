/*
 * Keeps the current player profile and synchronises it between two local text files and a cloud
 * snapshot. Local loading chooses between a main and a reserve file, and every local save writes
 * both. Cloud reads and writes go through PlayerProfileRWCloud, whose results come back through
 * the IPlayerProfileRWCloudListener methods implemented here; a loaded cloud profile replaces the
 * local one when its win count is not lower, and the outcome is then forwarded to
 * IPlayerProfileManagerListener subscribers. If the Google client is not connected, a cloud load
 * connects first and then runs from onConnected. The win count is the only measure used to decide
 * which copy is newer.
 */
package evdador.intellect_battle.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.ArrayList;

public class PlayerProfileManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        IPlayerProfileRWCloudListener {

    /**
     * The main and reserve file names are written together by saveFileProfile and compared by
     * loadFileProfile.
     */
    private final String FILE_NAME_MAIN_PROFILE = "prof.txt";  //Основной файл профиля
    private final String FILE_NAME_RESERVE_PROFILE = "prof_reserve2.txt";   //Резервный файл профиля
    private Context context;
    private ArrayList<IPlayerProfileManagerListener> listeners;

    private PlayerProfileRWTextFile playerProfileRWTextFile;
    private PlayerProfileRWCloud playerProfileRWCloud;
    private GoogleApiClient googleApiClient;

    /**
     * Профиль
     */
    private PlayerProfile profile;

    /**
     * Имя файла сохранения в CLOUD
     */
    private String snapshotNameProfile;

    /**
     * Загрузить профиль из облака сразу после подключения к Google
     */
    private boolean sendConnectGoogle;

    /**
     * Метаданные профиля, который загрузить после подключения; null - по имени snapshotNameProfile
     */
    private SnapshotMetadata sendConnectMetadata;

    /**
     * Конструктор
     * @param context
     * @param googleApiClient
     */
    public PlayerProfileManager(Context context, GoogleApiClient googleApiClient){
        listeners = new ArrayList<IPlayerProfileManagerListener>();
        profile = new PlayerProfile();
        sendConnectGoogle = false;

        this.context = context;

        playerProfileRWTextFile = new PlayerProfileRWTextFile(this.context);
        this.googleApiClient = googleApiClient;
        // The manager subscribes to the cloud reader and to the client's connection callbacks so
        // that both cloud results and deferred loads reach the methods below.
        playerProfileRWCloud = new PlayerProfileRWCloud(googleApiClient);
        playerProfileRWCloud.addListener(this);
        this.googleApiClient.registerConnectionCallbacks(this);

        // The snapshot name is the device's ANDROID_ID, so each device reads and writes its own
        // named snapshot.
        snapshotNameProfile = getAndroidId();
        Log.d("jk", "PlayerProfileManager: snapshotNameProfile=" + snapshotNameProfile);
    }

    /**
     * Adding the same listener twice makes it notified twice; removeListener drops one occurrence.
     */
    public void addListener (IPlayerProfileManagerListener l)
    {
        listeners.add(l);
    }

    public void removeListener (IPlayerProfileManagerListener l)
    {
        listeners.remove(l);
    }

    /**
     * Получение профиля
     * @return Текущий профиль
     */
    public PlayerProfile getProfile(){
        return profile;
    }

    /**
     * Установка профиля
     * @param profile Установленный профиль
     */
    public void setProfile( PlayerProfile profile){
        this.profile = profile;
    }


    /**
     * Загрузка профиля из локального файла
     * @return Успешно, не успешно
     */
    public boolean loadFileProfile(){
        try {
            // Both files are read before any comparison; if either read throws, the current
            // profile stays unchanged and false is returned.
            PlayerProfile pm = playerProfileRWTextFile.LoadProfile(FILE_NAME_MAIN_PROFILE);
            PlayerProfile pr = playerProfileRWTextFile.LoadProfile(FILE_NAME_RESERVE_PROFILE);
            //Выбираем профиль с большим числом побед
            if (pr.getWin()>=pm.getWin()){ profile = pr;}
            else{ profile = pm;}

            //Если два профиля различны, выполняем синхронизацию
            if (pr.getWin()!=pm.getWin()){
                // Different win counts mean the files disagree, so both are rewritten with the
                // chosen profile; for example main 5 wins and reserve 3 wins picks main and
                // overwrites the reserve. A tie picks the reserve and skips the rewrite, even when
                // other fields differ.
                saveFileProfile();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Сохранение профиля в локальный файл
     */
    public void saveFileProfile(){
        // Writing the same profile to both files keeps them equal, so the next loadFileProfile
        // sees equal win counts and does not rewrite.
        playerProfileRWTextFile.SaveProfile(FILE_NAME_MAIN_PROFILE, profile);
        playerProfileRWTextFile.SaveProfile(FILE_NAME_RESERVE_PROFILE, profile);
    }

    /**
     * Загрузка профиля из CLOUD
     */
    public void loadCloudProfile(){
        if(!googleApiClient.isConnected()){
            // The load is deferred: the flags below tell onConnected to run it by snapshot name
            // once the connection succeeds.
            googleApiClient.connect();
            sendConnectGoogle = true;
            sendConnectMetadata = null;
        }
        else{
            // When already connected the load starts at once; if the cloud reader is busy it
            // returns silently, and no listener is notified.
            playerProfileRWCloud.beginLoadProfile(snapshotNameProfile);
        }
    }

    /**
     * Загрузка профиля из CLOUD-а
     * @param snapshotMetadata метаданные
     */
    public void loadCloudProfile(SnapshotMetadata snapshotMetadata){
        // The deferred load in onConnected opens this metadata.
        if(!googleApiClient.isConnected()){
            googleApiClient.connect();
            sendConnectGoogle = true;
            sendConnectMetadata = snapshotMetadata;
        }
        else{
            playerProfileRWCloud.beginLoadProfile(snapshotMetadata);
        }
    }

    /**
     * Счетчик сохранений в облако. После первого успешного сохранения выполняется повторное
     */
    int k_save=0;

    /**
     * Сохранение профиля в CLOUD
     */
    public void saveCloudProfile(){
        // Unlike loading, saving does not connect the client; when disconnected the call does
        // nothing and listeners hear nothing.
        if(googleApiClient.isConnected()){
            playerProfileRWCloud.beginSaveProfile(snapshotNameProfile, profile);
            // onResultSaveProfile reads this counter, and a value of 1 marks the first save of a
            // sequence.
            k_save++;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs only a load requested while disconnected, using the metadata form when one was
        // given; the flag is cleared so a later reconnect does not repeat it.
        if(sendConnectGoogle){
            if(sendConnectMetadata != null) playerProfileRWCloud.beginLoadProfile(sendConnectMetadata);
            else playerProfileRWCloud.beginLoadProfile(snapshotNameProfile);
            sendConnectGoogle = false;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Suspension and failure are ignored, so a pending deferred load stays armed until a later
     * onConnected.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onResultSaveProfile(Boolean status) {
        sendOnResultCloudSaveProfile(status);
        Log.d("jk","PlayerProfileManager: \u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d \u0432 \u043e\u0431\u043b\u0430\u043a\u043e status=" + status);

        // Schedules one repeat save a second after the first success: the first save makes k_save
        // 1, its success starts the timer, the timer's save makes it 2, and that result falls to
        // the else branch and resets it to 0. A failed first save also resets it to 0, so no retry
        // follows.
        if(status && k_save==1){
            Log.d("jk","PlayerProfileManager: \u0421\u043e\u0445\u0440\u0430\u043d\u044f\u0435\u043c \u0435\u0449\u0435 \u0440\u0430\u0437");
            // CountDownTimer calls onFinish on the thread that created it, here the main thread
            // where AsyncTask delivers this result.
            new CountDownTimer(1000, 1000)
            {
                @Override public void onTick(long millisUntilFinished) { }
                @Override public void onFinish()
                {
                    saveCloudProfile();
                }
            }.start();
        }
        else {
            k_save=0;
        }

    }

    @Override
    public void onResultLoadProfile(Boolean status, PlayerProfile profile) {
        // Local files are reloaded first so the comparison uses the stored profile; if that reload
        // fails, the in-memory profile is compared instead.
        loadFileProfile();

        // The cloud copy wins ties: cloud 4 wins against local 4 replaces the local profile and
        // rewrites both files, while cloud 3 against local 4 keeps the local profile and leaves
        // the cloud unchanged here.
        if(status && profile != null && profile.getWin()>=this.profile.getWin()){
            this.profile=profile;
            saveFileProfile();
        }

        // Listeners are notified after the merge, so getProfile inside their callback returns the
        // chosen profile; status reflects only the cloud read, not whether the cloud copy was
        // adopted.
        sendOnResultCloudLoadProfile(status);
        Log.d("jk","PlayerProfileManager: \u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d \u0438\u0437 \u043e\u0431\u043b\u0430\u043a\u0430 status=" + status);
    }


    /**
     * Отправка данных слушателям о результате сохранения профиля
     * @param status
     */
    private void sendOnResultCloudSaveProfile(boolean status) {
        // Listeners run in registration order and must not add or remove listeners from inside the
        // callback, because the list is being iterated.
        for (IPlayerProfileManagerListener listener: listeners){
            listener.onResultCloudSaveProfile(status);
        }
    }

    /**
     * Отправка данных слушателям о результате загрузки профиля
     * @param status
     */
    private void sendOnResultCloudLoadProfile(boolean status) {
        for (IPlayerProfileManagerListener listener: listeners){
            listener.onResultCloudLoadProfile(status);
        }
    }

    /**
     * Получение ID Android-а
     * @return
     */
    private String getAndroidId(){
        // ANDROID_ID is read from secure settings through the context passed to the constructor.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
