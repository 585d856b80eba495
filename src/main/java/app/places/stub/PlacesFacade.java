/*
 * Two lookups that each take a continuation as the last argument and return an Object.
 */
package app.places.stub;

public interface PlacesFacade {
   Object findPlaces(String query, String filter, int limit, wg.e_2 continuation);

   Object fetchPlaceDetails(String placeId, wg.e_2 continuation);
}
