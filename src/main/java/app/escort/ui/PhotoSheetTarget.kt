package app.escort.ui

/**
 * Holds the screen that the escort photo sheet's camera and gallery buttons act on
 * (TaggedClickListener kinds 17 and 18 read `target`, an EscortSendImageActivity).
 */
class PhotoSheetTarget(val target: Any)
