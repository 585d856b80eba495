/*
 * Two reasons a sheet can be dismissed: by code, or by the user swiping down.
 */
package app.ui.chrome;

public enum SwipeDismissReason {
   Programmatically,
   SwipedDownByUser;
}
