/*
 * Stateless FlowMarker singleton, placed as the first marker of presetI and presetL.
 */
package flow;

public final class NoRedirectMarker implements FlowMarker {

    public static final NoRedirectMarker INSTANCE = new NoRedirectMarker();
}
