/*
 * Turns a failed HTTP response or a JSON error object into a display string by parsing it as
 * MyError. Both paths fall back to "Internal Server Error" when errorMsg is null or empty. When
 * the code is 401 and the caller allows it, both call logout on the shared SessionCleaner. Any
 * exception is logged through ErrorLogger and replaced by a fallback string.
 */
package app.error

import app.chart.SessionCleaner
import com.google.gson.Gson
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.View.model.ErrorModel.MyError
import logging.ErrorLogger
import retrofit2.Response
import org.json.JSONObject

/**
 * Extracts human-readable error messages from HTTP error responses and JSON error objects.
 * An error code of 401 triggers a logout when requested.
 */
class ErrorMessageParser(val sessionManager: SessionCleaner)
{

  fun parseErrorResponse(response: Response<*>, logoutOnUnauthorized: Boolean): String
  {
    return try
    {
      // Reading the body consumes it, so nothing else should read it first. A null body throws
      // here and drops to the status-code fallback.
      val bodyContent = response.errorBody()!!.string()
      val jsonElement = JsonParser.parseString(bodyContent)
      val myError: MyError =
        Gson().fromJson(JsonTreeReader(jsonElement), TypeToken.get(MyError::class.java))
      // For example, an errorMsg of "" yields "Internal Server Error", not the HTTP status code.
      val errorMessage =
        if (myError.errorMsg != null && myError.errorMsg.isNotEmpty()) myError.errorMsg
        else "Internal Server Error"

      if (myError.code == 401 && logoutOnUnauthorized)
      {
        sessionManager.logout()
      }

      errorMessage
    }
    catch (e: Exception)
    {
      // Falls back to the HTTP status code
      val error = response.raw().code.toString()
      ErrorLogger.logError("Error", e)
      error
    }
  }

  fun parseErrorJson(json: JSONObject, logoutOnUnauthorized: Boolean): String
  {
    // Declared before the try so the catch branch returns this same default.
    var errorMessage = "Internal Server Error"
    return try
    {
      val jsonElement: JsonElement? =
        Gson().fromJson(json.toString(), JsonElement::class.java)
      val myError: MyError = Gson()
        .fromJson(
          if (jsonElement == null) null else JsonTreeReader(jsonElement),
          TypeToken.get(MyError::class.java)
        )
      if (myError.errorMsg != null && myError.errorMsg.isNotEmpty())
      {
        errorMessage = myError.errorMsg
      }

      if (myError.code == 401 && logoutOnUnauthorized)
      {
        sessionManager.logout()
      }

      errorMessage
    }
    catch (e: Exception)
    {
      ErrorLogger.logError("ERROR", e)
      errorMessage
    }
  }
}
