/*
 * Empty abstract base shared by trailing content types such as MultiTrailing.
 */
package app.ui2;

public abstract class TrailingBase {
}
