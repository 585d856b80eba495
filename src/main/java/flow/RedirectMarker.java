/*
 * Stateless FlowMarker singleton, wrapped by SingletonCollections.of in many DefaultStyles
 * presets.
 */
package flow;

public final class RedirectMarker implements FlowMarker {
    public static final RedirectMarker INSTANCE = new RedirectMarker();
}
