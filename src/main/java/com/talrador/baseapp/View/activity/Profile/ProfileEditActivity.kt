package com.talrador.baseapp.View.activity.Profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BaseLocaleActivity
import app.binding.ProfileEditBinding
import app.common.viewmodel.ProfessionalViewModel
import app.country.CountryModel
import app.data.service.CountryPicker
import app.handlers.ActionHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.picker.CountryListPicker
import picker.ImageMetadata
import logging.ErrorLogger
import fileutils.ImageFileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import session.SessionPreferences
import java.io.File
import javax.inject.Inject

/**
 * The older profile edit screen; the manifest now opens ProfileEditNewActivity instead, but the
 * Dagger graph still names this one. It keeps the form state that its callbacks use:
 * ProfileEditClickListener (form check and pickers), MultiplexAdapter kind 15 (picked birth date)
 * and ActionHandler kind 22 (profile update result).
 */
class ProfileEditActivity : BaseLocaleActivity(0), ViewContract, ImageMetadata {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    val TAG: String = "ProfileEditActivity"
    lateinit var mContext: ProfileEditActivity
    lateinit var binding: ProfileEditBinding
    lateinit var commonViewModel: ProfessionalViewModel

    /** The pending profile update; ActionHandler kind 22 removes its observers on a final status. */
    var profileLiveData: LiveData<*>? = null

    var dateOfBirth: String = ""
    var birthDay: Int = 0
    var birthMonth: Int = 0
    var birthYear: Int = 0
    var genderCode: String = ""
    var genderList: ArrayList<Any?> = ArrayList()
    var emailAddress: String = ""
    var countryName: String = ""
    var countryDialCode: String = ""
    var countryList: ArrayList<CountryModel> = ArrayList()
    var cityList: ArrayList<*>? = null
    lateinit var countries_select_dialog: CountryPicker
    var countryPicker: CountryListPicker? = null
    var isSubscribed: Boolean = false

    /** A picked image replaces photoUrl in the upload; the picker result comes back under imagePickRequestCode. */
    var imageChanged: Boolean = false
    var imageUri: Uri? = null
    var photoUrl: String = ""
    val imagePickRequestCode: Int = 1

    /** True while a profile update is in flight (the form has no progress view of its own). */
    var isLoading: Boolean = false

    fun showLoading(show: Boolean) {
        isLoading = show
    }

    /**
     * Sends the avatar (the picked image's file, or the stored photo URL) as a profile update; the
     * result goes to ActionHandler kind 22.
     */
    fun uploadProfileImage() {
        try {
            val picked = if (imageChanged) imageUri?.let { ImageFileUtils.getFilePath(this, it) }?.let { File(it) } else null
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            if (picked != null) builder.addFormDataPart("avatar", picked.name, picked.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
            else builder.addFormDataPart("avatar", photoUrl)
            val body = builder.build()
            val result = commonViewModel.updateProfile(body)
            profileLiveData = result
            val handler = ActionHandler(this, 22)
            result.observe(this, Observer { handler(it) })
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /** The entry picked in the picker the city row opens (ProfileEditClickListener's last action). */
    override fun onCountrySelected(country: CountryModel?) {
        if (country != null) {
            countryName = country.countryName
            countryDialCode = country.phoneCode
        }
    }
}
