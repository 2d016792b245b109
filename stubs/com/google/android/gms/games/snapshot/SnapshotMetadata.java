/*
 * Stand-in for Play Games' snapshot metadata, written for this project: the snapshot's name and
 * when it was last committed.
 */
package com.google.android.gms.games.snapshot;

/**
 * Constructed directly here; Play Games' SnapshotMetadata is an interface.
 */
public class SnapshotMetadata {
    private final String uniqueName;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
