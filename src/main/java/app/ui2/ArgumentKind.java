/*
 * Names two argument kinds, Params and Options, with no extra behaviour.
 */
package app.ui2;

public enum ArgumentKind {
    Params,
    Options;
}
