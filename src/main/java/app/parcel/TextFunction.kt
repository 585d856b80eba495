/*
 * Holds two function values: an empty-string check and a getter that calls group() on a wrapper's
 * matchResult.
 */
package app.parcel

import regex.MatchResultWrapper

val IS_EMPTY: (String) -> Boolean = { text: String -> text.isEmpty() }

val GROUP_VALUE: MatchResultWrapper.() -> String = { this.matchResult.group() }
