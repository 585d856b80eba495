/*
 * Sealed, so a when over Loading, Success and Failure needs no else branch. Loading is one shared
 * object.
 */
package network

/** The outcome of a verification request: Loading until the server answers, then Success or Failure. */
sealed class Result {
    object Loading : Result()
    data class Success(val data: Any?) : Result()
    data class Failure(val message: String) : Result()
}
