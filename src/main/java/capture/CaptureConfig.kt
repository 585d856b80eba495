package capture

/** The settings of one camera capture request. */
interface CaptureConfig
