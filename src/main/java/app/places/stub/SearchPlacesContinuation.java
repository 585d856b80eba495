/*
 * Continuation state for PlacesRepository.findPlaces. Resuming stores the result, flags the label,
 * and re-enters findPlaces with a null query, a null filter and a zero limit, wrapping any outcome
 * that did not suspend in a j.
 */
package app.places.stub;

import sg.j;

public final class SearchPlacesContinuation extends yg.c_2 {
   public int limit;
   public Object result;
   public int label;
   public final PlacesRepository owner;

   public SearchPlacesContinuation(PlacesRepository owner, yg.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as a resumption of this continuation
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.owner.findPlaces(null, null, 0, this);
      return outcome == xg.a_2.COROUTINE_SUSPENDED ? outcome : new j(outcome);
   }
}
