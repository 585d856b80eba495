// Stand-in for CameraX ImageCapture: saves a frame of the bound camera; the machine has no sensor, so the frame is blank.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private final int aspectRatio;
    private int flashMode = FLASH_MODE_OFF;

    private ImageCapture(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    /** Writes a JPEG of the frame to the output file; fails when the use case is not bound. */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (getBoundCamera() == null) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException("Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        int width = 640;
        int height = aspectRatio == AspectRatio.RATIO_16_9 ? 360 : 480;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        if (options.metadata != null && options.metadata.isReversedHorizontal()) {
            Matrix mirror = new Matrix();
            mirror.preScale(-1f, 1f);
            frame = Bitmap.createBitmap(frame, 0, 0, width, height, mirror, false);
        }
        try (OutputStream out = new FileOutputStream(options.file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
            Uri saved = Uri.fromFile(options.file);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(saved)));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Failed to write " + options.file, e)));
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata;

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(aspectRatio);
        }
    }
}
