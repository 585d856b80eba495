/*
 * packageConfigs starts a one-off read of the package config table on the repository's single
 * executor and posts the rows into a new LiveData. uploadDocument builds the upload call with the
 * session headers and posts LOADING. It then either runs the call on the pool executor through
 * ApiRequestTask or posts NOINTERNET. The remaining functions expose model fields under getter
 * names.
 */
package app.professional.packages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.typetokens.ApiRequestTask
import app.chart.Resource
import app.chart.ResourceStatus
import app.common.viewmodel.ProfessionalViewModel
import app.handler.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageImageUploadModel
import com.talrador.baseapp.Repository.database.OnRideModel.DeliverSignatureImgModel
import okhttp3.RequestBody

/*
 * What the package photo/signature screens read through the common view model: the stored
 * package configurations (callers use only the first row) and the booking-image upload.
 */

/** The stored package configurations, read once on the disk executor. */
fun ProfessionalViewModel.packageConfigs(): LiveData<List<PackageConfigResponseModel>> {
    val result = MutableLiveData<List<PackageConfigResponseModel>>()
    val dashboard = repository
    dashboard.executors.singleExecutor.execute {
        // postValue is needed because this runs off the main thread; the value is set only once,
        // so later table changes never reach this LiveData.
        result.postValue(dashboard.appDatabase.packageConfigDao().getAll())
    }
    return result
}

/**
 * Each call starts a new read and returns a new LiveData.
 */
fun ProfessionalViewModel.observePackageConfig(): LiveData<List<PackageConfigResponseModel>> = packageConfigs()

fun ProfessionalViewModel.getPackageConfig(): LiveData<List<PackageConfigResponseModel>> = packageConfigs()

/**
 * Uploads a package image or signature (api uploadBookingImage); the holder starts at LOADING and
 * gets NOINTERNET when there is no connection.
 */
fun ProfessionalViewModel.uploadDocument(body: RequestBody): MutableLiveData<Resource<Any?>> {
    val dashboard = repository
    val result = MutableLiveData<Resource<Any?>>()
    // The call is built before the connection check, but it only runs when there is a connection.
    val call = dashboard.apiService.uploadBookingImage(dashboard.sessionManager.getHeaders(), body)
    val handler = ErrorLogger(dashboard.connectionDetector, dashboard.executors, dashboard.errorMessageGet)
    result.postValue(Resource(ResourceStatus.LOADING, null, null))
    if (dashboard.connectionDetector.isConnected()) {
        dashboard.executors.poolExecutor.execute(ApiRequestTask(call, handler, result, result, 12))
    } else {
        // Both states go through postValue, which keeps only the latest pending value, so an
        // observer may see NOINTERNET without LOADING.
        result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
    }
    return result
}

fun PackageConfigResponseModel.getProfessionalImagePickup(): PackageImageUploadModel = professionalImagePickup

fun PackageConfigResponseModel.getProfessionalImageDelivery(): PackageImageUploadModel = professionalImageDelivery

fun PackageConfigResponseModel.getPackageReceiver(): PackageImageUploadModel = packageReceiver

fun DeliverSignatureImgModel.setDeliveryImage(url: String?) {
    deliveryImage = url
}
