/*
 * Loads and saves a PlayerProfile through a Google Play Games SnapshotsClient and reports each
 * outcome to registered listeners rather than as a return value. Both begin methods open the named
 * snapshot, creating it if absent, and continue asynchronously. Loading picks the newer side of a
 * conflict, decodes the bytes into a fresh profile and discards the snapshot. Saving writes the
 * profile's bytes and commits them with a description of the time and device. While
 * snapshotsClient is null both begin methods do nothing, so a client must be supplied first.
 */
package evdador.intellect_battle.jk.profile;

import evdador.intellect_battle.jk.jk;

import android.os.Build;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

// загрузка и выгрузка профиля в облако GooglePlay
public class PlayerProfileRWCloud {

    /**
     * Null until supplied by the constructor or setSnapshotsClient. The callbacks read this field
     * again when they run, so replacing it during an operation sends discardAndClose or
     * commitAndClose to the new client.
     */
    private SnapshotsClient snapshotsClient;
    /**
     * Listeners are called in the order they were added. The list accepts the same listener twice,
     * which then hears each result twice, and removeListener drops only one copy.
     */
    private ArrayList<IPlayerProfileRWCloudListener> listeners = new ArrayList<>();

    public PlayerProfileRWCloud(SnapshotsClient snapshotsClient) {
        this.snapshotsClient = snapshotsClient;
    }

    public void addListener(IPlayerProfileRWCloudListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IPlayerProfileRWCloudListener listener) {
        listeners.remove(listener);
    }

    public void setSnapshotsClient(SnapshotsClient snapshotsClient) {
        this.snapshotsClient = snapshotsClient;
    }

    /**
     * Starts an asynchronous load and returns at once; the outcome arrives later through
     * onResultLoadProfile. A null client makes this a silent no-op with no listener call.
     */
    public void beginLoadProfile(String fileName) {
        if (snapshotsClient == null) return;

        snapshotsClient.open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {

                        Snapshot snapshot = task.getResult().getData();

                        // Resolve between conflicts by selecting the newest of the conflicting snapshots.
                        if (task.getResult().isConflict()) {
                            jk.Log("jk18", "Обнаружен конфликт");
                            // On a conflict getData is null: both snapshots come from the conflict.
                            Snapshot mSnapshot = task.getResult().getConflict().getSnapshot();
                            Snapshot mConflictSnapshot = task.getResult().getConflict().getConflictingSnapshot();
                            snapshot = mSnapshot;

                            // On equal timestamps mSnapshot is kept.
                            if (mSnapshot.getMetadata().getLastModifiedTimestamp() <
                                    mConflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                                snapshot = mConflictSnapshot;
                            }
                        }

                        // A new profile is filled for each load. On a read failure this profile,
                        // in whatever state fromArrayByte left it, still goes to listeners with
                        // false.
                        PlayerProfile profile = new PlayerProfile();
                        try {
                            profile.fromArrayByte(snapshot.getSnapshotContents().readFully());
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendOnResultLoadProfile(false, profile);
                            return null;
                        } finally {
                            // Runs on both paths, after the failure notification but before the
                            // success notification. The snapshot is only discarded, so loading
                            // never commits anything back.
                            snapshotsClient.discardAndClose(snapshot);
                        }

                        // Reached only when reading succeeded. The continuation's byte[] result is
                        // always null, and the task carrying it is dropped.
                        sendOnResultLoadProfile(true, profile);
                        return null;
                    }
                });
    }

    /**
     * Starts an asynchronous save and returns at once. profile must be non-null, since it is
     * logged through toString before anything is opened.
     */
    public void beginSaveProfile(String fileName, final PlayerProfile profile) {

        if (snapshotsClient == null) return;

        jk.Log("jk18", "beginSaveProfile");

        jk.Log("jk18", "p=" + profile.toString());

        snapshotsClient.open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)

                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task1) throws Exception {

                        Snapshot mSnapshot = task1.getResult().getData();
                        // A conflict gives no snapshot to write: the save is reported as failed.
                        if (task1.getResult().isConflict()) {
                            sendOnResultSaveProfile(false);
                            return null;
                        }
                        byte[] originalData;
                        try {

                            // Serialisation happens inside the callback, so changes made to
                            // profile after beginSaveProfile returns, but before the snapshot
                            // opens, are included in the save.
                            originalData = profile.toArrayByte();

                        } catch (IOException e) {
                            sendOnResultSaveProfile(false);
                            return null;
                        }

                        // This only replaces the snapshot contents in memory; nothing is stored
                        // until commitAndClose below.
                        mSnapshot.getSnapshotContents().writeBytes(originalData);

                        // Create the change operation
                        SimpleDateFormat dt = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                        // Only the description is changed. It reads day.month.year hour:minute
                        // from the device clock, followed by getDeviceName, so a save shows when
                        // and from which device it was made.
                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                .setDescription(dt.format(Calendar.getInstance().getTime()) + ", " + getDeviceName())
                                .build();

                        // The commit runs asynchronously. Listeners learn the real outcome only
                        // here, with true only when the commit task succeeded.
                        snapshotsClient.commitAndClose(mSnapshot, metadataChange).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                            @Override
                            public void onComplete(Task<SnapshotMetadata> task) {
                                jk.Log("jk18", "commitAndClose: onComplete");
                                sendOnResultSaveProfile(task.isSuccessful());
                            }
                        });

                        return null;
                    }
                });
    }

    // получение названия устройства для записи в метаданные файла сохранения
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it; the check is
        // case-sensitive. With manufacturer "abc", model "abc X1" gives "Abc X1", and model "X1"
        // also gives "Abc X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is. Null or empty input gives
     * an empty string, and a string that already starts upper-case comes back unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * Called only from task callbacks, so listeners always hear results after the begin method has
     * returned.
     */
    private void sendOnResultSaveProfile(Boolean result) {
        for (IPlayerProfileRWCloudListener listener : listeners) {
            listener.onResultSaveProfile(result);
        }
    }

    private void sendOnResultLoadProfile(Boolean result, PlayerProfile profile) {
        for (IPlayerProfileRWCloudListener listener : listeners) {
            listener.onResultLoadProfile(result, profile);
        }
    }


}
