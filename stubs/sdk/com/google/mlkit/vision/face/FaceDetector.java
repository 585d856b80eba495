// Stand-in for ML Kit FaceDetector: answers the faces a test handed it for an image (none otherwise; no model here).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FaceDetector implements AutoCloseable {

    private static final Map<Object, List<Face>> FACES = Collections.synchronizedMap(new WeakHashMap<>());

    private boolean closed;

    /** Test hook: the faces seen in a frame (the android.media.Image the InputImage wraps). */
    public static void setFaces(Object mediaImage, List<Face> faces) {
        FACES.put(mediaImage, new ArrayList<>(faces));
    }

    /**
     * The task is already complete when it is returned, while ML Kit completes it later, once
     * detection has run in the background.
     */
    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        if (closed) {
            source.setException(new IllegalStateException("This detector is already closed!"));
        } else {
            List<Face> faces = FACES.get(image.getMediaImage());
            source.setResult(faces == null ? new ArrayList<>() : new ArrayList<>(faces));
        }
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}
