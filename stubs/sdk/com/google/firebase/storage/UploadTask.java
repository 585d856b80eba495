// Stand-in for Firebase Storage UploadTask: a copy into the local storage folder.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final StorageMetadata metadata;

    UploadTask(StorageReference reference, StorageMetadata metadata) {
        this.reference = reference;
        this.metadata = metadata;
    }

    /**
     * Reports the whole size as transferred in one step, where Firebase reports progress
     * repeatedly as bytes reach the server.
     */
    void complete(long bytes) {
        TaskSnapshot snapshot = new TaskSnapshot(bytes, bytes);
        progress(snapshot);
        succeed(snapshot);
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
