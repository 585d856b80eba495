/*
 * Gives Java callers a static helper that posts a resource to a LiveData of any type through an
 * unchecked cast, then tags the logger.
 */
package app.chart

import androidx.lifecycle.MutableLiveData
import logging.LoggerFactory

/** The error-path helper API tasks call as `r(liveData, resource, tag)`. */
object ResultPosting {
    /** Posts [value] to [liveData] and tags the log with [tag]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun postTagged(liveData: MutableLiveData<*>, value: Resource<*>, tag: String) {
        (liveData as MutableLiveData<Any?>).postValue(value)
        // Unlike postWithTag, only the tag is set here and no error log is printed.
        LoggerFactory.tag(tag)
    }
}
