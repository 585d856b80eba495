/*
 * Executes one Retrofit call synchronously as a Runnable and turns the response into a value
 * posted to a LiveData, with taskType choosing which model the body is parsed into and which side
 * effects follow. Every branch has the same shape: it executes the call, requires HTTP 200, parses
 * the body into a BaseApiWrapper envelope, accepts envelope code 200 or 600, then updates session
 * preferences or the repository before or after posting to resultLiveData. Any other outcome goes
 * to errorLiveData, either parsed from the error body or from a thrown exception caught by
 * postWithError. Because call.execute() blocks, run() is meant to be driven by an executor thread,
 * which is why posting uses postValue.
 */
package app.api.typetokens

import app.chart.Resource
import app.db.query.DestinationMapper
import logging.LoggerFactory
import retrofit2.Call
import app.handler.ErrorLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityResModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.OnlineOfflineModel
import com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ScheduleResModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.CheckedContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemPointResponseModel
import java.net.SocketTimeoutException
import androidx.lifecycle.MutableLiveData
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The fields are fixed at construction and each instance wraps one Call, which Retrofit lets
 * execute only once, so a task object serves a single request.
 */
class ApiCallTask2(
  private val call: Call<ResponseBody>,
  private val apiUtils: ErrorLogger,
  private val resultLiveData: MutableLiveData<Resource<Any>>,
  private val repository: RideRepository,
  private val errorLiveData: MutableLiveData<Resource<Any>>,
  private val taskType: Int
) : Runnable {

  /**
   * Lets callers pass the repository before the result LiveData; the parameter types differ, so
   * this is a distinct signature that only reorders arguments for the primary constructor.
   */
  constructor(
    call: Call<ResponseBody>,
    apiUtils: ErrorLogger,
    repository: RideRepository,
    resultLiveData: MutableLiveData<Resource<Any>>,
    errorLiveData: MutableLiveData<Resource<Any>>,
    taskType: Int
  ) : this(call, apiUtils, resultLiveData, repository, errorLiveData, taskType)

  /**
   * Dispatches on taskType: 0 to 3 and 11 are handled inline, 4 to 10 by the private handlers
   * below, and every other value, including negatives, falls to the redeem-points branch.
   */
  override fun run() {
    when (taskType) {
      0 -> {
        postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
          val response = call.execute()
          // Requires both isSuccessful and exactly 200, so a 201 or 204 also goes to
          // parseErrorResponse rather than being parsed as a normal result.
          if (response.raw().isSuccessful && response.raw().code == 200) {
            // ResponseBody.string() reads the whole body and closes it, so the text is captured
            // once here and reused for both the success parse and the error parse below.
            val responseText = response.body()?.string()
            LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
            var jsonModel: BaseApiWrapper<*>? = null
            // With a null body jsonModel stays null, the condition below is false, and the else
            // branch's responseText!! throws; postWithError then catches that and posts its
            // message as the error.
            responseText?.let {
              jsonModel =
                ErrorLogger.parseResponse(CardAddResModel::class.java, responseText)
            }
            // HTTP 200 with an envelope code other than 200 or 600 is treated as an application
            // error, for example code 400 routes the same text to parseErrorJson. jsonModel is a
            // var assigned inside a lambda, so the compiler cannot smart-cast it and each use
            // below casts it explicitly.
            if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
              // The data payload is cast to the model given to parseResponse; a mismatch throws
              // ClassCastException, which postWithError reports.
              var dataModel = (jsonModel as BaseApiWrapper<*>).data as CardAddResModel
              // Copies the envelope's message into the data model so observers receive it
              // alongside the card data in one object.
              dataModel = dataModel.copy(message = (jsonModel as BaseApiWrapper<*>).message)
              // Saves the gateway customer id only when it is present and contains a
              // non-whitespace character; null or "  " leaves the stored value untouched.
              if (dataModel.paymentGateWayCustomerId != null && !dataModel.paymentGateWayCustomerId!!.isBlank())
                repository.sessionPref.saveGatewayCustomerId(dataModel.paymentGateWayCustomerId)
              resultLiveData.postValue(Resource.success(dataModel))
            } else {
              // parseErrorJson receives the envelope JSON of a 200 response, while
              // parseErrorResponse below receives the raw Retrofit response of a non-200 one.
              val json = JSONObject(responseText!!)
              val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
              errorLiveData.postValue(Resource.error(error))
              LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
            }
          } else {
            val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
            errorLiveData.postValue(Resource.error(error))
            LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
          }
        }
      }

      1 -> {
        postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
          val response = call.execute()
          if (response.raw().isSuccessful && response.raw().code == 200) {
            val responseText = response.body()?.string()
            LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
            var jsonModel: BaseApiWrapper<*>? = null
            responseText?.let {
              // A list payload needs a TypeToken so Gson knows the element type; a plain Class
              // would leave elements as generic maps.
              jsonModel = Gson().fromJson(responseText, CommonUserListTypeToken().type)
            }
            if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
              val checkedContactModels = mutableListOf<CheckedContactModel>()
              // Unchecked cast: element types are only checked when each item is read in the loop
              // below.
              val dataModels = (jsonModel as BaseApiWrapper<*>).data as List<CommonUserModel>
              for (contactModel in dataModels) {
                // Missing phone code, number or names become empty strings, so every
                // CheckedContactModel built here has non-null fields.
                val checkedModel = CheckedContactModel(
                  code = contactModel.phone.code ?: "",
                  number = contactModel.phone.number ?: "",
                  first_name = contactModel.firstName ?: "",
                  last_name = contactModel.lastName ?: ""
                )
                checkedContactModels.add(checkedModel)
              }
              // mutableListOf returns an ArrayList on the JVM, so the cast succeeds; the mapped
              // contacts go to a BatchDbTask with type 4 on the disk executor, and this thread
              // does not wait for it.
              repository.appExecutors.diskIO().execute(
                BatchDbTask(
                  repository,
                  checkedContactModels as ArrayList<Any?>,
                  4
                )
              )
              // Observers receive the original user models, not the CheckedContactModel copies
              // queued for storage.
              resultLiveData.postValue(Resource.success(dataModels))
            } else {
              val json = JSONObject(responseText!!)
              val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
              errorLiveData.postValue(Resource.error(error))
              LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
            }
          } else {
            val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
            errorLiveData.postValue(Resource.error(error))
            LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
          }
        }
      }

      2 -> {
        postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
          val response = call.execute()
          if (response.raw().isSuccessful && response.raw().code == 200) {
            val responseText = response.body()?.string()
            LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
            var jsonModel: BaseApiWrapper<*>? = null
            responseText?.let {
              jsonModel =
                Gson().fromJson(responseText, TrustedContactReasonListWrapperToken().type)
            }
            if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
              val dataModels = (jsonModel as BaseApiWrapper<*>).data as List<TrustedContactReasonModel>
              // RepositoryTask 12 is submitted before TrustedContactTask; whether it also finishes
              // first depends on how diskIO() schedules work, which is not controlled here.
              repository.appExecutors.diskIO()
                .execute(RepositoryTask(repository, 12))
              // The parsed reasons are handed to TrustedContactTask for storage while the same
              // list is posted to observers.
              repository.appExecutors.diskIO()
                .execute(
                  TrustedContactTask(
                    repository,
                    dataModels
                  )
                )
              resultLiveData.postValue(Resource.success(dataModels))
            } else {
              val json = JSONObject(responseText!!)
              val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
              errorLiveData.postValue(Resource.error(error))
              LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
            }
          } else {
            val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
            errorLiveData.postValue(Resource.error(error))
            LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
          }
        }
      }

      3 -> {
        postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
          val response = call.execute()
          if (response.raw().isSuccessful && response.raw().code == 200) {
            val responseText = response.body()?.string()
            LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
            var jsonModel: BaseApiWrapper<*>? = null
            responseText?.let {
              jsonModel =
                ErrorLogger.parseResponse(LastPriorityResModel::class.java, responseText)
            }
            if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
              val dataModel = (jsonModel as BaseApiWrapper<*>).data as LastPriorityResModel
              // The response model is converted through DestinationMapper before saving, so the
              // stored form differs from the one posted to observers.
              val model = DestinationMapper.toLastPriorityDestinationModel(dataModel)
              // RepositoryTask 0 is queued on the disk executor, while saveLastDestination runs on
              // this thread right after; nothing here orders the two.
              repository.appExecutors.diskIO().execute(RepositoryTask(repository, 0))
              repository.saveLastDestination(model)
              resultLiveData.postValue(Resource.success(dataModel))
            } else {
              val json = JSONObject(responseText!!)
              val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
              errorLiveData.postValue(Resource.error(error))
              LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
            }
          } else {
            val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
            errorLiveData.postValue(Resource.error(error))
            LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
          }
        }
      }

      4 -> handleOnlineStatus()

      5 -> handleQrCode()

      6 -> handleSchedule()

      7 -> handleTrustedContactList()

      8 -> handleWallet()

      9 -> handleFilteredRides()


      10 -> handleJsonUpdate()

      11 -> {
        postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
          val response = call.execute()
          if (response.raw().isSuccessful && response.raw().code == 200) {
            val responseText = response.body()?.string()
            LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
            var jsonModel: BaseApiWrapper<*>? = null
            responseText?.let {
              jsonModel =
                ErrorLogger.parseResponse(RatingSubmitResModel::class.java, responseText)
            }
            if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
              // A successful rating submission resets both the stored ride selection and the ride
              // filter to empty strings before the result is posted.
              repository.sessionPref.setRideSelection("")
              repository.sessionPref.setRideFilter("")
              resultLiveData.postValue(Resource.success((jsonModel as BaseApiWrapper<*>).data))
            } else {
              val json = JSONObject(responseText!!)
              val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
              errorLiveData.postValue(Resource.error(error))
              LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
            }
          } else {
            val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
            errorLiveData.postValue(Resource.error(error))
            LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
          }
        }
      }

      else -> {
        // Reached for any taskType outside 0 to 11; the payload is parsed as a redeem-points
        // response.
        postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
          val response = call.execute()
          if (response.raw().isSuccessful && response.raw().code == 200) {
            val responseText = response.body()?.string()
            LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
            var jsonModel: BaseApiWrapper<*>? = null
            responseText?.let {
              jsonModel =
                ErrorLogger.parseResponse(RedeemPointResponseModel::class.java, responseText)
            }
            if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
              val dataModel = (jsonModel as BaseApiWrapper<*>).data as RedeemPointResponseModel
              // All four wallet figures are stored as their toString() forms, so a numeric amount
              // such as 12.5 is saved as the text "12.5".
              repository.sessionPref.saveWalletDetails(
                dataModel.wallet.availableAmount.toString(),
                dataModel.wallet.freezedAmount.toString(),
                dataModel.wallet.dueAmount.toString(),
                dataModel.wallet.rewardPoints.toString()
              )
              resultLiveData.postValue(Resource.success(dataModel))
            } else {
              val json = JSONObject(responseText!!)
              val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
              errorLiveData.postValue(Resource.error(error))
              LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
            }
          } else {
            val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
            errorLiveData.postValue(Resource.error(error))
            LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
          }
        }
      }
    }
  }

  /**
   * Handles taskType 6: stores the fetch timestamp from the response and posts the schedule with
   * its rides narrowed to the selected payment modes.
   */
  private fun handleSchedule() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          jsonModel = ErrorLogger.parseResponse(ScheduleResModel::class.java, responseText)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
          val dataModel = (jsonModel as BaseApiWrapper<*>).data as ScheduleResModel
          // The timestamp is saved before filtering, so it reflects the server response even when
          // the filter removes every ride.
          repository.sessionPref.saveLastScheduledRideFetchDateTime(dataModel.lastScheduledRideFetchDateTime)
          val selectedTypeList = repository.paymentModes

          // Keep only rides whose payment option is one of the selected payment modes
          val filteredList = (dataModel.responseData ?: emptyList())
            .filter {commonRideDataModel ->
              selectedTypeList.find {
                // The comparison is case-insensitive: with paymentModes ["Cash", "Card"], a ride
                // whose paymentOption is "CASH" is kept and one with "Wallet" is dropped. A null
                // paymentOption never equals a lowercased string, so such rides are always
                // removed. A null responseData is treated as an empty list.
                it.lowercase() == commonRideDataModel.payment.paymentOption?.lowercase()
              } != null
            }

          // The filtered result is wrapped in a new ArrayList and swapped into a copy of the
          // model, so every other field of the response reaches observers unchanged.
          resultLiveData.postValue(Resource.success(dataModel.copy(responseData = ArrayList(filteredList))))
        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  private fun handleQrCode() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          jsonModel = ErrorLogger.parseResponse(ProfileQRCodeModel::class.java, responseText)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
          // The QR data is posted before updateDriverQrImagePath runs, so observers can see the
          // new code before the repository has stored it; if that update throws, an error is
          // posted after the success.
          resultLiveData.postValue(Resource.success((jsonModel as BaseApiWrapper<*>).data))

          repository.updateDriverQrImagePath((jsonModel as BaseApiWrapper<*>).data as ProfileQRCodeModel)
        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  private fun handleOnlineStatus() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          jsonModel =
            ErrorLogger.parseResponse(OnlineOfflineModel::class.java, responseText)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
          var dataModel = (jsonModel as BaseApiWrapper<*>).data as OnlineOfflineModel
          // The envelope code is copied into the model as text, so an accepted response carries
          // statusCode "200" or "600", letting observers tell the two apart.
          dataModel = dataModel.copy(statusCode = (jsonModel as BaseApiWrapper<*>).code.toString())
          repository.sessionPref.saveOnlineStatus(dataModel.onlineStatus)
          resultLiveData.postValue(Resource.success(dataModel))
        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  private fun handleTrustedContactList() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          jsonModel =
            Gson().fromJson(responseText, TrustedContactListTypeToken().type)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
          // Posting comes first and the repository insert follows; the cast to
          // List<TrustedContactItemModel> is unchecked, so a wrong element type only fails when
          // the elements are used.
          resultLiveData.postValue(Resource.success((jsonModel as BaseApiWrapper<*>).data))

          repository.insertTrustedContactDataModels((jsonModel as BaseApiWrapper<*>).data as List<TrustedContactItemModel>)

        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  private fun handleWallet() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          jsonModel =
            Gson().fromJson(responseText, WalletTransactionListTypeToken().type)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
          // Wallet figures are read from the envelope's walletDetails, not from the transaction
          // list in data.
          val dataModel = (jsonModel as BaseApiWrapper<*>).walletDetails
          // When walletDetails is absent nothing is saved, but the transaction list is still
          // posted below.
          dataModel?.let {
            repository.sessionPref.saveWalletDetails(
              it.availableAmount.toString(),
              it.freezedAmount.toString(),
              it.dueAmount.toString(),
              it.rewardPoints.toString()
            )
          }
          resultLiveData.postValue(Resource.success((jsonModel as BaseApiWrapper<*>).data))
        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  private fun handleFilteredRides() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          jsonModel =
            Gson().fromJson(responseText, CommonRideDataListTypeToken().type)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {
          val selectedTypeList = repository.paymentModes
          // Applies the same payment-mode filter as handleSchedule: matching is case-insensitive
          // and rides with a null paymentOption are removed.
          val filteredList = ((jsonModel as BaseApiWrapper<*>).data as Iterable<CommonRideDataModel>)
            .filter { commonRideDataModel ->
              selectedTypeList.find {
                it.lowercase() == commonRideDataModel.payment.paymentOption?.lowercase()
              } != null
            }
          // Unlike handleSchedule, the filtered list itself is posted rather than a copy of the
          // response model.
          resultLiveData.postValue(Resource.success(filteredList))
        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  private fun handleJsonUpdate() {
    postWithError(errorLiveData, "JSON_RES_PRINT - ERROR") {
      val response = call.execute()
      if (response.raw().isSuccessful && response.raw().code == 200) {
        val responseText = response.body()?.string()
        LoggerFactory.getLogger("JSON_RES_PRINT - SUCCESS").logDebug()
        var jsonModel: BaseApiWrapper<*>? = null
        responseText?.let {
          // Parsing into a Gson JsonObject keeps the payload untyped, so any JSON object in data
          // is accepted and passed on to observers as-is.
          jsonModel = ErrorLogger.parseResponse(JsonObject::class.java, responseText)
        }
        if ((jsonModel?.code == 200 || jsonModel?.code == 600) && jsonModel is BaseApiWrapper<*>) {

          // RepositoryTask 7 is queued on the disk executor and not awaited; the result is posted
          // without waiting for it.
          repository.appExecutors.diskIO()
            .execute(RepositoryTask(repository, 7))

          resultLiveData.postValue(Resource.success((jsonModel as BaseApiWrapper<*>).data))
        } else {
          val json = JSONObject(responseText!!)
          val error = apiUtils.errorMessageParser.parseErrorJson(json, true)
          errorLiveData.postValue(Resource.error(error))
          LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
        }
      } else {
        val error = apiUtils.errorMessageParser.parseErrorResponse(response, true)
        errorLiveData.postValue(Resource.error(error))
        LoggerFactory.getLogger("JSON_RES_PRINT - ERROR").logDebug()
      }
    }
  }

  // Runs the request block; any exception is posted as an error, timeouts as "Server Error"
  private inline fun postWithError(
    liveData: MutableLiveData<Resource<Any>>,
    tag: String,
    block: () -> Unit
  ) {
    // block is inlined, so every call.execute(), parse, cast and !! inside a handler runs within
    // this try, and any Exception becomes a posted error.
    try {
      block()
    } catch (e: Exception) {
      // A SocketTimeoutException is reported as "Server Error"; any other exception posts its
      // message, and a null message becomes the text "null" through toString().
      val message = (if (e is SocketTimeoutException) "Server Error" else e.message).toString()
      liveData.postValue(Resource.error(message))
      LoggerFactory.getLogger(tag).logDebug()
    }
  }
}
