/*
 * Reads and writes one PlayerProfile as a Google Play Games saved-game snapshot on background
 * AsyncTasks and reports each result to registered IPlayerProfileRWCloudListener objects. Loads
 * open a snapshot either by name or by metadata; saves open by name, resolve conflicts in favour
 * of the newer snapshot, write the UTF-8 profile bytes and commit with a date and device
 * description. Two busy flags, set in onPreExecute and cleared in onPostExecute, allow one load or
 * save at a time, and a request made while busy is dropped with no callback. Results are
 * dispatched from onPostExecute, on the main thread.
 */
package evdador.intellect_battle.profile;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PlayerProfileRWCloud {
    /**
     * Upper bound on open calls in beginSaveProfile, counting the passes that end in conflict
     * resolution.
     */
    private final int OPEN_SNAPSHOT_ATTEMPTS = 3;

    private ArrayList<IPlayerProfileRWCloudListener> listeners;
    private GoogleApiClient googleApiClient;
    private boolean loadingBusyFlag;
    private boolean savingBusyFlag;

    /**
     * Конструктор
     * @param googleApiClient Клиент
     */
    public PlayerProfileRWCloud(GoogleApiClient googleApiClient){
        listeners = new ArrayList<IPlayerProfileRWCloudListener>();

        loadingBusyFlag = false;
        savingBusyFlag = false;

        this.googleApiClient = googleApiClient;
    }

    /**
     * Добавление слушателя
     * @param l Слушатель
     */
    public void addListener (IPlayerProfileRWCloudListener l)
    {
        listeners.add(l);
    }

    /**
     * Удаление слушателя
     * @param l Слушатель
     */
    public void removeListener (IPlayerProfileRWCloudListener l)
    {
        listeners.remove(l);
    }

    /**
     * Выполняется ли в данный момент процесс записи / чтения данных
     * @return Занят / Не занят
     */
    public boolean isBusy(){
        // Loading and saving share this check, so a pending load blocks a save and the other way
        // round.
        return loadingBusyFlag || savingBusyFlag;
    }

    /**
     * Начать асинхронную загрузку из CLOUD по имени
     * @param snapshotName имя файла
     */
    public void beginLoadProfile(final String snapshotName) {
        // Returns without calling any listener, so a caller waiting on onResultLoadProfile gets
        // nothing for a dropped request.
        if(this.isBusy()){
            return;
        }

        new AsyncTask<String, Void, Snapshots.OpenSnapshotResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d("jk","PlayerProfileRWCloud: beginLoadProfile");
                // onPreExecute runs inside execute() before it returns, so a second begin call
                // made right after this one already sees the task as busy.
                loadingBusyFlag = true;
            }

            @Override
            protected void onPostExecute(Snapshots.OpenSnapshotResult openSnapshotResult) {
                try {
                    // A plain open parses the snapshot bytes; on a conflict the snapshot with the
                    // later modification time is read, the primary one on a tie, without resolving
                    // the conflict on the server.
                    if(openSnapshotResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        PlayerProfile o_profile = new PlayerProfile();
                        o_profile.fromArrayByte(openSnapshotResult.getSnapshot().getSnapshotContents().readFully());

                        sendOnResultLoadProfile(true, o_profile);
                    }
                    else if(openSnapshotResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT){
                        Snapshot snapshot = openSnapshotResult.getSnapshot();
                        Snapshot conflictSnapshot = openSnapshotResult.getConflictingSnapshot();

                        // For example timestamps 2000 and 1500 pick the primary snapshot, while
                        // 1000 and 1500 pick the conflicting one.
                        Snapshot mResolvedSnapshot = (snapshot.getMetadata().getLastModifiedTimestamp() >= conflictSnapshot.getMetadata()
                                .getLastModifiedTimestamp() ) ? snapshot : conflictSnapshot;

                        PlayerProfile o_profile = new PlayerProfile();
                        o_profile.fromArrayByte(mResolvedSnapshot.getSnapshotContents().readFully());
                        sendOnResultLoadProfile(true, o_profile);
                    }
                    else {
                        sendOnResultLoadProfile(false, null);
                    }
                } catch (IOException e) {
                    // readFully and the UTF-8 decode both throw IOException or a subclass, so any
                    // read failure is reported as false with no profile.
                    sendOnResultLoadProfile(false, null);
                    e.printStackTrace();
                } finally {
                    // The opened snapshot is released; a conflict is left for the next save to resolve.
                    if (openSnapshotResult.getSnapshot() != null) Games.Snapshots.discardAndClose(googleApiClient, openSnapshotResult.getSnapshot());
                }

                // Cleared only after the listeners have run, so a listener that starts another
                // load or save directly from its callback is rejected as busy.
                loadingBusyFlag = false;
            }

            @Override
            protected Snapshots.OpenSnapshotResult doInBackground(String... param) {
                String fileName = param[0];
                // await blocks the worker thread until the open finishes; passing true creates the
                // snapshot when none exists under this name, so a device's first load opens a new
                // snapshot instead of failing.
                return Games.Snapshots.open(googleApiClient, fileName, true).await();
            }
        }.execute(snapshotName);
    }

    /**
     * Начать асинхронную загрузку профиля из CLOUD по метаданным
     * @param snapshotMetadata Метаданные
     */
    public void beginLoadProfile(final SnapshotMetadata snapshotMetadata) {
        if(this.isBusy()){
            return;
        }

        new AsyncTask<SnapshotMetadata, Void, Snapshots.OpenSnapshotResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d("jk","PlayerProfileRWCloud: beginLoadProfile");
                loadingBusyFlag = true;
            }

            @Override
            protected void onPostExecute(Snapshots.OpenSnapshotResult openSnapshotResult) {
                try {
                    if(openSnapshotResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        PlayerProfile o_profile = new PlayerProfile();

                        byte [] data = openSnapshotResult.getSnapshot().getSnapshotContents().readFully();
                        Log.d("jk","\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 data.length = " + data.length);

                        o_profile.fromArrayByte(data);
                        sendOnResultLoadProfile(true, o_profile);
                    }
                    else {
                        // Non-OK codes are logged before the conflict check; any code other than
                        // OK or conflict is reported as a failure.
                        Log.d("jk", String.valueOf(openSnapshotResult.getStatus().getStatusCode()));

                        if(openSnapshotResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT){
                            Snapshot snapshot = openSnapshotResult.getSnapshot();
                            Snapshot conflictSnapshot = openSnapshotResult.getConflictingSnapshot();

                            Snapshot mResolvedSnapshot = (snapshot.getMetadata().getLastModifiedTimestamp() >= conflictSnapshot.getMetadata()
                                    .getLastModifiedTimestamp() ) ? snapshot : conflictSnapshot;

                            PlayerProfile o_profile = new PlayerProfile();
                            o_profile.fromArrayByte(mResolvedSnapshot.getSnapshotContents().readFully());
                            sendOnResultLoadProfile(true, o_profile);
                        }
                        else {
                            sendOnResultLoadProfile(false, null);
                        }
                    }
                } catch (IOException e) {
                    sendOnResultLoadProfile(false, null);
                    e.printStackTrace();
                } finally {
                    // Releases the opened snapshot in the same way as the name-based load.
                    if (openSnapshotResult.getSnapshot() != null) Games.Snapshots.discardAndClose(googleApiClient, openSnapshotResult.getSnapshot());
                }

                loadingBusyFlag = false;
            }

            @Override
            protected Snapshots.OpenSnapshotResult doInBackground(SnapshotMetadata... metadatas) {
                SnapshotMetadata snapshotMetadata = metadatas[0];
                // Opening by metadata targets the exact snapshot the metadata describes instead of
                // looking one up by name.
                return Games.Snapshots.open(googleApiClient, snapshotMetadata).await();
            }
        }.execute(snapshotMetadata);
    }


    /**
     * Начать асинхронное сохранение профиля игрока в CLOUD
     * @param snapshotName Имя файла для сохранения
     * @param profile Профиль
     */
    public void beginSaveProfile(final String snapshotName, PlayerProfile profile){
        // As with loading, a busy reader drops the save and no onResultSaveProfile is sent.
        if(this.isBusy()){
            return;
        }

        new AsyncTask<PlayerProfile, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d("jk","PlayerProfileRWCloud: beginSaveProfile");
                savingBusyFlag = true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                sendOnResultSaveProfile(aBoolean);
                // Cleared after listeners return; the manager's repeat save waits one second on a
                // timer, so it starts after this flag is down.
                savingBusyFlag = false;
            }

            @Override
            protected Boolean doInBackground(PlayerProfile... params) {
                Snapshots.OpenSnapshotResult open;
                int statusCode;
                int attemptNumber = 0;
                Snapshot snapshot;

                // Запускаем цикл, пока не удастся открыть снимок или не будет достигнуто максимальное число попыток
                do {
                    // Each pass reopens by name, so after a conflict is resolved the next pass
                    // targets the resolved snapshot. Trace: pass 1 reports a conflict and resolves
                    // it, attemptNumber becomes 1; pass 2 returns OK, attemptNumber becomes 2, and
                    // the loop ends.
                    open = Games.Snapshots.open(googleApiClient, snapshotName, true)
                            .await();
                    statusCode = open.getStatus().getStatusCode();

                    snapshot = open.getSnapshot();

                    // statusCode for this pass stays the conflict code after resolution, so the
                    // loop condition sends it around again while attempts remain.
                    if (open.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                        Snapshot conflictSnapshot = open.getConflictingSnapshot();

                        Log.d("jk", "Null test: snapshot null is " + String.valueOf(snapshot == null));
                        Log.d("jk", "Null test: conflictSnapshot null is " + String.valueOf(conflictSnapshot == null));

                        if( ( snapshot != null ) && ( conflictSnapshot != null) ){
                            // Разрешаем конфликт в пользу более нового снимка
                            Snapshot mResolvedSnapshot = (snapshot.getMetadata().getLastModifiedTimestamp() >= conflictSnapshot.getMetadata()
                                    .getLastModifiedTimestamp() ) ? snapshot : conflictSnapshot;

                            // The resolve result is not inspected; the status of the next open
                            // decides whether the loop continues.
                            Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                                    googleApiClient, open.getConflictId(), mResolvedSnapshot).await();
                        }
                        else if( (snapshot == null) && (conflictSnapshot !=null) ){
                            // Разрешаем конфликт единственным имеющимся снимком
                            Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                                    googleApiClient, open.getConflictId(), conflictSnapshot).await();
                        }
                        else if( (snapshot !=null) && (conflictSnapshot == null) ){
                            // Разрешаем конфликт единственным имеющимся снимком
                            Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                                    googleApiClient, open.getConflictId(), snapshot).await();
                        }
                        else {
                            // With neither snapshot available the conflict cannot be resolved, and
                            // the save fails at once.
                            return false;
                        }
                    }
                    attemptNumber++;
                } while ((statusCode != GamesStatusCodes.STATUS_OK)
                                && (attemptNumber < OPEN_SNAPSHOT_ATTEMPTS));

                // Проверим, удалось ли открыть снимок
                if (!open.getStatus().isSuccess()) {
                    // If the last open failed the save ends with false; if the third open still
                    // reports a conflict, false comes from here or from the conflict check below.
                    Log.d ("jk", "!open.getStatus().isSuccess()");
                    return false;
                }

                // Продолжяем сохранять данные, если статус != GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT
                if((statusCode != GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)) {
                    // The snapshot description shows local time as day.month.year hours:minutes,
                    // followed by the device name from getDeviceName.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                    Date currentDate = Calendar.getInstance().getTime();

                    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                            .setDescription(sdf.format(currentDate) + ", " + getDeviceName()).build();

                    // The array stays empty only if encoding throws, which UTF-8 does not do in
                    // Java.
                    byte[] data = {};

                    try {
                        data = params[0].toArrayByte();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // snapshot comes from the last open in the loop; writeBytes replaces its
                    // contents with the complete profile record.
                    snapshot.getSnapshotContents().writeBytes(data);
                    Log.d ("jk", "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 data.length = " + data.length);

                    Snapshots.CommitSnapshotResult result =
                            Games.Snapshots.commitAndClose(googleApiClient, snapshot, metadataChange)
                                    .await(); //Сохранение снапшота

                    // Only a successful commit returns true; commitAndClose also closes the
                    // snapshot, so no separate close is needed on this path.
                    if(!result.getStatus().isSuccess()) {
                        return false;
                    }
                }
                else {
                    return false;
                }

                return true;
            }

        }.execute(profile);
    }


    /**
     * Avoids repeating the manufacturer: manufacturer "maker" with model "maker M100" gives "Maker
     * M100", and model "M100" also gives "Maker M100". The prefix check is case-sensitive, so
     * manufacturer "Maker" with model "maker M100" gives "Maker maker M100".
     */
    public String getDeviceName(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if(model.startsWith(manufacturer)){
            return capitalize(model);
        }
        else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize (String str){
        // Null or empty text becomes an empty string; otherwise only the first character may
        // change, so "m100" becomes "M100" and the rest keeps its case.
        if ( (str == null) || (str.length() == 0) ){
            return "";
        }

        char first = str.charAt(0);
        if(Character.isUpperCase(first)){
            return str;
        }
        else {
            return Character.toUpperCase(first) +str.substring(1);
        }
    }

    /**
     * Отправка данных слушателям о результате сохранения профиля
     * @param status
     */
    private void sendOnResultSaveProfile(Boolean status) {
        // Listeners run in registration order and must not add or remove listeners from inside the
        // callback, because the list is being iterated.
        for (IPlayerProfileRWCloudListener listener: listeners){
            listener.onResultSaveProfile(status);
        }
    }

    /**
     * Отправка данных слушателям о результате загрузки профиля
     * @param status
     */
    private void sendOnResultLoadProfile(Boolean status, PlayerProfile profile) {
        for (IPlayerProfileRWCloudListener listener: listeners){
            listener.onResultLoadProfile(status, profile);
        }
    }
}
