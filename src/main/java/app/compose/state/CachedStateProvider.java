package app.compose.state;

import R2.A_2;

/**
 * Holds one static value, built once when the class loads.
 */
public abstract class CachedStateProvider {
   // Lambda instance registered under a fixed key
   public static final u0.a_2 state = A_2.M(ContentLambda.INSTANCE, false, -1700090362);
}
