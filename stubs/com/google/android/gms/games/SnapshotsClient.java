/*
 * Stand-in for Play Games' saved-games client, which no registry here serves; written for this
 * project from its callers. It keeps committed snapshots in memory, by name, while the client
 * lives: open of a name that is not there gives an empty snapshot, and it makes no conflicts.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 1;

    private final Map<String, Snapshot> committed = new HashMap<>();

    /**
     * createIfNotFound and conflictPolicy are ignored here, while Play Games applies the conflict
     * policy when resolving conflicts.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        Snapshot saved = committed.get(name);
        Snapshot snapshot = saved == null
                ? new Snapshot(new SnapshotMetadata(name, 0), new byte[0])
                : new Snapshot(saved.getMetadata(), saved.getSnapshotContents().readFully());
        return new Task<>(new DataOrConflict<>(snapshot));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        // The metadata change is ignored, so its description is never stored, unlike Play Games,
        // which applies it to the snapshot's metadata.
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), System.currentTimeMillis());
        committed.put(metadata.getUniqueName(), new Snapshot(metadata, snapshot.getSnapshotContents().readFully()));
        return new Task<>(metadata);
    }

    // Nothing is held open here, so there is nothing to release.
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return new Task<>(null);
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isConflict() {
            return false;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    public static class SnapshotConflict {
        public Snapshot getSnapshot() {
            return null;
        }

        public Snapshot getConflictingSnapshot() {
            return null;
        }
    }
}
