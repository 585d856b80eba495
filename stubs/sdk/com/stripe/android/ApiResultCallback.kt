// Stand-in for Stripe Android's ApiResultCallback (com.stripe.android): the answer of one Stripe
// call. Not served by any registry here.
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
