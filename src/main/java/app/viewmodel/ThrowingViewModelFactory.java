/*
 * Singleton factory whose a method throws IllegalStateException for any requested class, so it
 * never returns an instance.
 */
package app.viewmodel;

import androidx.lifecycle.l0;
import androidx.lifecycle.o0_2;

public final class ThrowingViewModelFactory implements o0_2 {
   public static final ThrowingViewModelFactory INSTANCE = new ThrowingViewModelFactory();

   @Override
   public final l0 a(Class modelClass) {
      throw new IllegalStateException("Component could not be retrieved");
   }
}
