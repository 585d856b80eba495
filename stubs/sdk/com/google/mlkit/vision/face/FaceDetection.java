// Stand-in for ML Kit FaceDetection: gives out face detectors.
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {}

    /**
     * Ignores options, which ML Kit applies to the detector.
     */
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
