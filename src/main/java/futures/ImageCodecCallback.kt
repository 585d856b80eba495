/*
 * Two-method callback for an asynchronous result, which receives either its value or the thrown
 * failure.
 */
package futures

/** Told how an asynchronous computation ended: with its value, or with the failure. */
interface ImageCodecCallback<V> {
    fun onSuccess(result: V)

    fun onFailure(t: Throwable)
}
