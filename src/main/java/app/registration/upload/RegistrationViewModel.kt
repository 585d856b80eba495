package app.registration.upload

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import logging.ErrorLogger
import app.chart.AppExecutors
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import kotlinx.coroutines.launch
import app.registration.models.CountryCodeCheckBoxModel
import countries.RangeUtils
import androidx.lifecycle.LiveData
import app.country.CountryModel

class RegistrationViewModel(application: Application, val appExecutors: AppExecutors, val appDB: AppDB) :
    ViewModel() {
    val logTag: String = javaClass.simpleName
    var savedItems: ArrayList<Any> = ArrayList()
    var hubList: List<Any> = emptyList()
    val mutableStatus: MutableLiveData<Any?> = MutableLiveData()
    /**
     * status is the same object as mutableStatus, not a read-only view of it.
     */
    val status: MutableLiveData<Any?> = mutableStatus
    val errorLiveData: MutableLiveData<Any?> = MutableLiveData()
    /** Countries of the phone step's picker; empty when the list cannot be read. */
    var countryList: List<CountryModel> = emptyList()
    /** The phone step's number, country and terms choice, as published by dispatchAction. */
    @Suppress("UNCHECKED_CAST")
    val mobileEmailModelLiveData: LiveData<CountryCodeCheckBoxModel> get() = mutableStatus as LiveData<CountryCodeCheckBoxModel>
    init {
        try {
            // A failed read or parse leaves savedItems empty and hubList empty, and is only
            // logged.
            val stream: InputStream = application.applicationContext.resources.openRawResource(2131886085)
            // The use block closes the reader and the raw stream even if reading throws.
            val json: String = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
            val type: Type = SavedItemsTypeToken().type
            savedItems = Gson().fromJson(json, type)
            val applicationContext: Context = application.applicationContext
            // A null hub list keeps the empty default, so hubList is never null.
            val list: List<Any>? = RangeUtils.hubList(applicationContext)
            if (list != null) {
                hubList = list
            }
            countryList = RangeUtils.getCountryList(applicationContext) ?: emptyList()
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }
    fun dispatchAction(action: CountryCodeCheckBoxModel) {
        // The job runs on viewModelScope and is cancelled when this view model is cleared.
        viewModelScope.launch(block = DispatchActionJob(this, action))
    }
    /** Publishes the phone step's last choice again, or the default country (+1, US) on the first visit. */
    fun setCountryCode() {
        dispatchAction(mutableStatus.value as? CountryCodeCheckBoxModel ?: CountryCodeCheckBoxModel("", "+1", "US", false))
    }
    /** Keeps the number, country and terms choice the user changed on the phone step. */
    fun updateCountryCode(model: CountryCodeCheckBoxModel) {
        dispatchAction(model)
    }
    fun saveRegistrationState(registrationStateModel: RegistrationStateModel) {
        viewModelScope.launch(block = SaveRegistrationStateJob(this, registrationStateModel))
    }
}
