/*
 * Holds one static modifier chain, built at class load from the default content lambda.
 */
package app.ui.chrome;

import composer.ChainFactory;
import modifier.ModifierChain;

public abstract class SwipeStateStore {
   public static final ModifierChain swipeState = ChainFactory.createChain(DefaultContentLambda.DEFAULT_INSTANCE, false, 2080508026);
}
