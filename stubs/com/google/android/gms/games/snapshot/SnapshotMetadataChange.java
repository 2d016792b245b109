/*
 * Stand-in for Play Games' snapshot metadata change, written for this project: the description
 * that a commit is given.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    /**
     * The description is kept but cannot be read back, unlike Play Games' change, which exposes
     * getDescription.
     */
    private final String description;

    private SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public static class Builder {
        private String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
