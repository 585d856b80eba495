// Stand-in for Firebase Storage StorageReference: a path under the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public String getPath() {
        return "/" + path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    private File file() {
        return new File(storage.root, path);
    }

    /** Copies the file's bytes into the storage folder; listeners run on the main thread. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask(this, metadata);
        // The whole copy runs on the main thread in one posted block, unlike the real upload,
        // which works in the background.
        new Handler(Looper.getMainLooper()).post(() -> {
            File target = file();
            try (InputStream in = open(uri)) {
                target.getParentFile().mkdirs();
                long copied = 0;
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        copied += read;
                    }
                }
                task.complete(copied);
            } catch (IOException e) {
                task.fail(e);
            }
        });
        return task;
    }

    private static InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return new URL(uri.toString()).openStream();
    }

    /** A file: URL of the stored bytes; fails when nothing was uploaded to this path. */
    public Task<Uri> getDownloadUrl() {
        File stored = file();
        if (!stored.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
        }
        // This gives a local file URI, where the real service returns an HTTPS download URL.
        return Tasks.forResult(Uri.fromFile(stored));
    }
}
