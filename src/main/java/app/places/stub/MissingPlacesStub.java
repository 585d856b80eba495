/*
 * Fallback PlacesFacade whose two methods ignore their arguments and return m_2.s applied to an
 * IllegalStateException asking for the places dependency to be added.
 */
package app.places.stub;

import m4.m_2;

public final class MissingPlacesStub implements PlacesFacade {
   @Override
   public final Object findPlaces(String query, String filter, int limit, wg.e_2 continuation) {
      return m_2.s(new IllegalStateException("Missing Google Places dependency, please add it to your apps build.gradle"));
   }

   @Override
   public final Object fetchPlaceDetails(String placeId, wg.e_2 continuation) {
      return m_2.s(new IllegalStateException("Missing Google Places dependency, please add it to your apps build.gradle"));
   }
}
