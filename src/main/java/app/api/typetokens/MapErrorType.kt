/*
 * Nine values, one for each pairing of map request and provider, each passed with an error log.
 */
package app.api.typetokens

/**
 * Which map request failed (and on which provider); RouteRequester tags each error log it sends
 * with one of these.
 */
enum class MapErrorType {
    DIRECTION,
    DIRECTION_TOMTOM,
    DIRECTION_BING,
    GEOCODE,
    GEOCODE_BING,
    PLACE_DETAILS,
    PLACE_DETAILS_BING,
    AUTOCOMPLETE,
    AUTOCOMPLETE_BING
}
