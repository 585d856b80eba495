package app.ui.insets

import android.animation.ValueAnimator
import android.view.View
import app.adapters.ProxyCallbackHandler
import app.handler.ErrorLogger
import app.chart.Resource
import app.chart.ResourceStatus
import app.core2.TaskDispatcher
import logging.LoggerFactory
import app.menu.MenuItemEntry
import app.menu.MenuModel
import app.menu.MenuPopup
import app.menu.SubMenuInfo
import retrofit2.Call
import retrofit2.Response
import com.google.gson.JsonObject
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject

/** Runnable that performs one of several deferred actions, chosen by [kind]. */
class TaskRunnable(val first: Any?,
        val second: Any?,
        val third: Any?, val fourth: Any?, val kind: Int) : Runnable {

  /** Same as the primary constructor, but takes [fourth] as its first argument. */
  constructor(fourth: Any?, first: Any?, second: Any?, third: Any?,
          kind: Int, flag: Boolean) : this(first, second, third, fourth, kind)

  override fun run() {
    when (kind) {
      0 -> {
        val appCompatImageView = first as View
        val springAnimationSpec = second as InsetAnimationSpec
        val taskDispatcher = third as TaskDispatcher
        // The spec is applied to the view before the animator starts.
        SpringAnimationSpec.applyToView(appCompatImageView, springAnimationSpec, taskDispatcher)
        (fourth as ValueAnimator).start()
      }

      13 -> {
        try {
          val apiCall = first as Call<ResponseBody>
          val response: Response<ResponseBody> = apiCall.execute()
          // A response counts as an error unless it is successful and its code is exactly 200, so
          // other 2xx codes are reported through the error callback.
          if (!response.raw().isSuccessful || response.raw().code != 200){
            (second as ErrorLogger).errorParser.apply {
              response.let {
                val errorResponse = parseErrorResponse(it, true)
                (fourth as Function1<Any?, Unit>).invoke(
                        Resource(ResourceStatus.ERROR, null, errorResponse)
                )
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.trace()
              }
            }
          }
          else{
            response.let {
              val jsonString = it.body()?.string()
              LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
              ErrorLogger.trace()
              val baseWrapper = jsonString?.let { json ->
                  ErrorLogger.parseWrapper(
                  JsonObject::class.java, json
                )
              }

              // The wrapper's own code must be 200 or 600 for success; a null wrapper, from a null
              // body or failed parsing, takes the error branch.
              val isBaseSuccess = (baseWrapper?.code == 200).or(baseWrapper?.code == 600)

              if (baseWrapper != null && isBaseSuccess) {
                (third as Function1<Any?, Unit>).invoke(
                        Resource(ResourceStatus.SUCCESS, baseWrapper.data.toString(), null)
                )
              } else {
                // jsonString is asserted non-null here. If it is null, or cannot be parsed as
                // JSON, the exception reaches the catch below, which reports through the same
                // error callback.
                val errorResponse =
                  (second as ErrorLogger).errorParser.parseErrorJson(JSONObject(jsonString!!), true)
                (fourth as Function1<Any?, Unit>).invoke(
                        Resource(ResourceStatus.ERROR, null, errorResponse)
                )
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.trace()
              }
            }
          }
        } catch (e: Exception) {
          // A socket timeout is reported as "Server Error"; other exceptions report their message,
          // and a null message becomes the text "null".
          val errorMessage =
                  if (e is SocketTimeoutException) "Server Error" else e.message
          (fourth as Function1<Any?, Unit>).invoke(Resource(ResourceStatus.ERROR, null, errorMessage.toString()))
          LoggerFactory.tag("JSON_RES_PRINT - ERROR")
          ErrorLogger.trace()
        }
      }

      else -> {
        (first as SubMenuInfo?)?.let {
          ((fourth as ProxyCallbackHandler).popup as MenuPopup).closeSuppressed = true
          // closeSuppressed is true only while the submenu closes, then set back to false.
          it.menu.close(false)
          ((fourth as ProxyCallbackHandler).popup as MenuPopup).closeSuppressed = false
        }
        // The item action runs only for an enabled item that has a submenu.
        if ((second as MenuItemEntry).isEnabled && (second as MenuItemEntry).hasSubMenu())(third as MenuModel).performItemAction((second as MenuItemEntry), null, 4)
      }
    }
  }

}
