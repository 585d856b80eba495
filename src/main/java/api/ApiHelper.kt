/*
 * Gives the API helper a second name and adds Kotlin-side access to a wrapped response's code and
 * data.
 */
package api

import app.handler.ErrorLogger
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper

/** The socket tasks' name for the API error/response helper ErrorLogger. */
typealias ApiHelper = ErrorLogger

/** Parses a wrapped API body whose data is [type]; null when the body does not parse. */
fun <T> ErrorLogger.Companion.parseResponse(type: Class<T>, json: String?): BaseApiWrapper<T>? =
    ErrorLogger.fromJsonWithType(type, json)

/**
 * Returns the wrapper's code field as is.
 */
fun <T> BaseApiWrapper<T>.getCode(): Int = code

fun <T> BaseApiWrapper<T>.getData(): T = data
