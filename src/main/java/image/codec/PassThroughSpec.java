/*
 * Provides two shared, distinct instances of an empty SafetyCallback subclass.
 */
package image.codec;

public final class PassThroughSpec extends SafetyCallback {
    public static final PassThroughSpec instance = new PassThroughSpec();
    public static final PassThroughSpec alternate = new PassThroughSpec();
}
