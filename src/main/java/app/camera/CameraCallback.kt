/*
 * Callback whose action code picks one of three jobs on a CameraCaptureFragment: applying a
 * reported lens facing and restarting the camera, launching the camera permission request, or
 * checking face detection results for open eyes. Action 0 stores the facing before startCamera, so
 * the restart uses the new value.
 */
package app.camera

class CameraCallback(
    val fragment: CameraCaptureFragment,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (action) {
            0 -> {
                val f = fragment
                // A null value is ignored, and the camera is not restarted.
                val raw = v as Int?
                if (raw != null) {
                    val facing = raw
                    f.lensFacing = facing
                    if (facing == 0) {
                        f.hasFrontCamera = true
                    } else if (facing == 1) {
                        f.hasFrontCamera = false
                    }
                    f.startCamera()
                }
                return
            }
            1 -> {
                v as String
                val launcher = fragment.permissionLauncher
                launcher.launch(android.Manifest.permission.CAMERA, null)
                return
            }
            else -> {
                val f = fragment
                val faces = v as List<*>
                // Only exactly one face counts; an empty or multi-face list goes straight to
                // closing the analyzer.
                if (faces.size == 1) {
                    val face = faces[0] as com.google.mlkit.vision.face.Face
                    val raw = face.leftEyeOpenProbability
                    val l = if (raw == null || raw < 0f || raw > 1f) null else raw

                    val lp = l ?: 0f
                    val raw2 = face.smilingProbability
                    // the range is checked on one probability while the other one is read
                    val r = if (raw2 == null || raw2 < 0f || raw2 > 1f) null else face.rightEyeOpenProbability
                    val rp = r ?: 0f

                    // Both must exceed 0.9: 0.95 and 0.92 pass, 0.95 and 0.9 do not.
                    if (lp > 0.9f && rp > 0.9f) {
                        f.updateProgress(true)
                    }
                }
                // The analyzer is closed after every result, whether or not progress was updated.
                val analyzer = f.imageAnalyzer
                if (analyzer != null) {
                    analyzer.close()
                }
                return
            }
        }
    }
}
