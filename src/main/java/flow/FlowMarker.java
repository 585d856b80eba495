/*
 * Member-less marker type shared by RedirectMarker and NoRedirectMarker.
 */
package flow;

public interface FlowMarker {
}
