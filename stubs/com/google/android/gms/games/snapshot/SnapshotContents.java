/*
 * Stand-in for Play Games' snapshot contents, written for this project: the bytes of one
 * snapshot, in memory.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data.clone();
    }

    public byte[] readFully() {
        return data.clone();
    }

    public boolean writeBytes(byte[] content) {
        data = content.clone();
        // Always succeeds here; Play Games returns false when the write fails.
        return true;
    }
}
