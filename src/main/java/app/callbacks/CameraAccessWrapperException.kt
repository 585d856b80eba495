package app.callbacks

import android.hardware.camera2.CameraAccessException

/** A camera access failure passed on as a checked exception of the camera helpers. */
class CameraAccessWrapperException(cause: CameraAccessException) : Exception(cause)
