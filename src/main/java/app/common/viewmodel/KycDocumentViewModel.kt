/*
 * Uploads KYC document images as multipart forms to the profile or vehicle document endpoints.
 * Each call returns a new LiveData that a NetworkResourceHandler fills through a tagged
 * ResultForwarder. uploadKycDocuments builds the form from file paths and chooses the endpoint and
 * id field from comingPage and inFromNumber. submitKycDocument takes a body the caller built and
 * picks one of three endpoints by a type string.
 */
package app.common.viewmodel

import app.api.typetokens.LocationDependencies
import app.api.typetokens.ResultForwarder
import app.chart.Resource
import app.chart.ResourceStatus
import app.network.NetworkResourceHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

class KycDocumentViewModel(private val kycDocumentRepository : LocationDependencies) : ViewModel() {

    fun uploadKycDocuments(documentName : String, expiryDate : String,documentId : String,
                           filePathList : ArrayList<String>,
                           inFromNumber : Int, comingPage : String) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("documentName", documentName)
        builder.addFormDataPart("expiryDate", expiryDate)
        // documentType repeats documentName, so both fields always carry the same value.
        builder.addFormDataPart("documentType", documentName)
        // Local paths keep their list index in the part name, so gaps appear when server paths are
        // mixed in: with "licence" and [server path, "/sdcard/a.jpg"] the form gets "documents" =
        // relative path and "licence[1]" = a.jpg.
        for (i in filePathList.indices) {
            // Documents already on the server are sent by their path relative to the server
            if (!filePathList[i].contains("https://api.driverapp.example"))
            {
                val file = File(filePathList[i])
                builder.addFormDataPart(documentName+"[$i]",file.name,file.asRequestBody("multipart/form-data".toMediaType())
                )
            }
            else{
                // Splitting on the prefix yields ["", relativePath]; any other size adds nothing
                // for that entry.
                val splitBySlash = filePathList[i].split("https://api.driverapp.example")
                if (splitBySlash.size == 2) {
                    builder.addFormDataPart("documents",splitBySlash[1])
                }
            }
        }
        // comingPage "1" selects the vehicle path: id is the vehicle flagged isDefaultVehicle, or
        // an empty string when there is none or no vehicle list, and the request goes to
        // updateVehicleDocuments.
        val isAddVehicle = comingPage == "1"
        val sharedPref = kycDocumentRepository.sessionPref
        if (isAddVehicle){
            var id = ""
            val driverModel = sharedPref.driverProfile
            val vehicleInfo = driverModel?.vehicleInfoList
            if (vehicleInfo!=null){
                val firstOrNull = vehicleInfo.firstOrNull { it.isDefaultVehicle }
                if (firstOrNull!=null){
                    id = firstOrNull.vehicleId?:""
                }
            }
            builder.addFormDataPart("id",id)
        }
        else{
            // On the profile path the id field is added only when inFromNumber is 1; otherwise no
            // id part is sent.
            if (inFromNumber == 1) {
                builder.addFormDataPart("id", documentId)
            }
        }
        val requestBody = builder.build()
        val apiCall = if (isAddVehicle){
            // Content-Type is dropped from the headers so the multipart body's own type, with its
            // boundary, is used.
            kycDocumentRepository.apiService.updateVehicleDocuments(sharedPref.getHeaderMap().apply { remove("Content-Type") }, requestBody)
        }
        else{
            kycDocumentRepository.apiService.updateProfileDocument(sharedPref.getHeaderMap().apply { remove("Content-Type") }, requestBody)
        }
        val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
            kycDocumentRepository.connectionDetector,
            kycDocumentRepository.appExecutors,
            kycDocumentRepository.errorMessageGet,
            kycDocumentRepository.sessionPref,
            kycDocumentRepository.appDB
        )
        networkResourceHandler.execute(apiCall, ResultForwarder(result,16), true)
        return result
    }

    fun submitKycDocument(type: String, requestBody: MultipartBody): MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val sharedPref = kycDocumentRepository.sessionPref
        val apiCall = when(type) {
            "PROFILE" ->{
                kycDocumentRepository.apiService.updateProfileCommonDetails(sharedPref.getHeaderMap().apply { remove("Content-Type") }, requestBody)
            }
            "PROFILEDOCUMENTS" -> {
                kycDocumentRepository.apiService.updateProfileDocument(sharedPref.getHeaderMap().apply { remove("Content-Type") }, requestBody)
            }
            "VEHICLEDOCUMENTS" -> {
                kycDocumentRepository.apiService.updateVehicleDocuments(sharedPref.getHeaderMap().apply { remove("Content-Type") }, requestBody)
            }
            else -> null
        }
        // An unknown type makes no request and posts ERROR "Not found" without a LOADING value
        // first.
        return if (apiCall!=null){
            val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
                kycDocumentRepository.connectionDetector,
                kycDocumentRepository.appExecutors,
                kycDocumentRepository.errorMessageGet,
                kycDocumentRepository.sessionPref,
                kycDocumentRepository.appDB
            )
            networkResourceHandler.execute(apiCall, ResultForwarder(result,17), true)
            result
        }
        else{
            result.postValue(Resource(ResourceStatus.ERROR,null,"Not found"))
            result
        }
    }
}
