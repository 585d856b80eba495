/*
 * Serializable call result with state text, optional CallStateEnum and optional exception,
 * defaulting to empty or null.
 */
package com.talrador.baseapp.View.model

import com.talrador.baseapp.Utils.EnumClass.CallStateEnum
import java.io.Serializable

data class CallResponseData(
    val callStateText: String = "",
    val callOriginalState: CallStateEnum? = null,
    val sinchException: Exception? = null,
): Serializable
