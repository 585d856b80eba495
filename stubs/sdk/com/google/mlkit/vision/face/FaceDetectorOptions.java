// Stand-in for ML Kit FaceDetectorOptions.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {

    private FaceDetectorOptions() {}

    /**
     * Lacks ML Kit's setters, such as setClassificationMode.
     */
    public static class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
