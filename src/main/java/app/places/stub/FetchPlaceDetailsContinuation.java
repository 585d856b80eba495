/*
 * Continuation state for PlacesRepository.fetchPlaceDetails. On resumption it stores the result,
 * flags the label, and re-enters the method with a null id, wrapping any outcome that did not
 * suspend in a j.
 */
package app.places.stub;

import sg.j;

public final class FetchPlaceDetailsContinuation extends yg.c_2 {
   public Object result;
   public int label;
   public final PlacesRepository owner;

   public FetchPlaceDetailsContinuation(PlacesRepository owner, yg.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as a resumption of this continuation
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchPlaceDetails(null, this);
      return outcome == xg.a_2.COROUTINE_SUSPENDED ? outcome : new j(outcome);
   }
}
