/*
 * Two plain constants with no behaviour; callers choose one.
 */
package app.alertstyle

/** Screen edge an OverlayAlert is anchored to. */
enum class Direction {
    TOP,
    BOTTOM
}
