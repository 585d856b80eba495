/*
 * Posts a value to a LiveData and then sets the logger tag before printing the error log, always
 * in that order, for a caller's error branch.
 */
package app.chart

import androidx.lifecycle.MutableLiveData
import logging.LoggerFactory

/**
 * Posts [value] to [liveData] and logs under [tag], as the API tasks do in their catch blocks
 * (the same post-then-tag steps their other error branches spell out).
 */
fun <T> postWithTag(liveData: MutableLiveData<T>, value: T, tag: String) {
    // postValue hands the value to the main thread, so observers may see it after the log lines
    // below have run.
    liveData.postValue(value)
    LoggerFactory.tag(tag)
    logging.ErrorLogger.printLog()
}
