package app.chat

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

/** Forwards upload progress snapshots to the wrapped callback. */
class TaskPair(
    val function: (UploadTask.TaskSnapshot) -> Any,
    val type: Int,
) : OnProgressListener<UploadTask.TaskSnapshot> {
    /**
     * The type value is never read here; every snapshot goes straight to function.
     */
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        function(snapshot)
    }
}
