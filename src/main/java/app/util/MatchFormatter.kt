/*
 * Builds HTML replacement strings from regex matches, for use as replace transform lambdas.
 */
package app.util

object MatchFormatter {

    val boldFormatter: (MatchResult) -> String = {
        "<b>" + it.groupValues[1] + "</b>" // only take 1st group
    }

    val boldGroupFormatter: (MatchResult) -> String = {
        "<b>" + it.groupValues[1] + "</b>"
    }

    /**
     * Expects group 1 as the link text and group 2 as the URL.
     */
    val linkFormatter: (MatchResult) -> String = {
        val url = it.groupValues[2]
        val name = it.groupValues[1]
        "<a href=\"" + url + "\">" + name + "</a>"
    }
}
