/*
 * Shows a form for uploading one document or an avatar, built from a JSON field list passed in the
 * launching intent, then checks the form and sends it as a multipart request. onCreate reads the
 * extras and sets up the adapter, and buildFormItems turns fieldList into row models held in
 * `models`. Each later change edits `models` and then submits a fresh `toList()` snapshot to the
 * adapter. On save, refreshFieldStates checks the rows and calls uploadDocuments only when every
 * check passes; uploadDocuments picks cameraUri if set, otherwise the stored document URL.
 * cameraUri is set by launchCamera or by a crop result, and expiryDate and the day, month and year
 * fields are set by the date picker.
 */
package com.talrador.baseapp.View.activity.RegistrationNew

import app.actions.DocumentActionCallback
import registration.adapter.RegistrationAdapter
import app.base.BaseLocaleActivity
import app.binding.ImageListBinding
import app.callback.CallbackAdapter
import app.callback.RegistrationScreenLambda
import app.common.viewmodel.KycDocumentViewModel
import androidx.activity.result.contract.ActivityResultContracts
import app.data.service.DatePickerFragment
import date.DateUtils
import dialogs.AlertDialogHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.media.UriPathResolver
import app.registration.upload.ActivityLazyInitializer
import app.registration.upload.ConstantSupplier
import app.registration.upload.DocumentPickResultHandler
import app.registration.upload.RegistrationActivityCallback
import session.SessionPreferences
import app.ui.callbacks.MultiActionLambda
import app.ui.click.ClickHandler
import app.util2.AppUtils
import ui.WindowUtils
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import app.registration.models.PdfImageModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.registration.models.ItemRVUIModel
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationImageUploadModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextModel
import com.theartofdev.edmodo.cropper.CropImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import dagger.android.AndroidInjection

class ImageAndDocUploadActivity : BaseLocaleActivity(0), ViewContract {

    /**
     * Set in onCreate and nulled in onDestroy; refreshFieldStates and setButtonLoading do nothing
     * while it is null, so callbacks arriving after destroy leave the list alone.
     */
    private var binding: ImageListBinding? = null
    /**
     * dayValue, monthValue and yearValue hold the chosen expiry date with a one-based month, and
     * are 0 until a date is picked or parsed from the field list; showDatePicker opens the picker
     * on them.
     */
    private var dayValue: Int = 0
    private var monthValue: Int = 0
    private var yearValue: Int = 0
    /**
     * Holds at most one picker; showDatePicker dismisses the old one before showing a new one.
     */
    private var uploadDialog: DatePickerFragment? = null
    /**
     * Not assigned anywhere in this class; reading it before it is set throws
     * UninitializedPropertyAccessException, and uploadDocuments reads it.
     */
    lateinit var sessionPref: SessionPreferences
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Parsed from the "fieldList" JSON extra; it stays empty when the extra is missing, and then
     * the form shows no rows and no save button.
     */
    private var fieldList = ArrayList<RegisterFieldTypeModel>()
    /**
     * Server-format expiry date; it is sent as a form part and parsed again during validation, and
     * stays empty until a date is picked or parsed.
     */
    private var expiryDate = ""
    /**
     * Comes from the "type" extra and selects the branch in uploadDocuments; any value other than
     * the three handled ones sends only the shared parts.
     */
    private var documentType = ""
    /**
     * Filled from the title of the "documentName" field; uploadDocuments uses it as the
     * documentName and documentType parts and as the prefix of the file part name.
     */
    private var documentName = ""
    /**
     * When not empty, it replaces the heading text and turns the heading red.
     */
    private var errorMessage = ""
    var adapter: RegistrationAdapter? = null
    val TAG = "ImageAndDocUploadActivity"
    /**
     * Source of truth for the list: rows are replaced by copies rather than changed in place, and
     * the adapter always gets a new list through toList(), so its diffing sees a new instance.
     */
    var models: ArrayList<RegistrationAdapterUIModel> = ArrayList()
    private var alertDialogHelper: AlertDialogHelper? = null

    /**
     * Built lazily by ActivityLazyInitializer with argument 0; uploadDocuments casts it to
     * KycDocumentViewModel.
     */
    private val kycViewModel by lazy(ActivityLazyInitializer(this, 0))

    val supplierLazy = lazy(ConstantSupplier.modelSupplier)

    /**
     * Holds the newest local image: set by launchCamera before the camera returns and by a crop
     * result. When it is not null, uploadDocuments sends it in place of the stored URL.
     */
    var cameraUri: Uri? = null

    private var documentId: String? = null

    /**
     * Both launchers are registered while the activity is being constructed, because the Activity
     * Result API needs registration before the activity starts; their results go to
     * DocumentPickResultHandler with 0 and 1.
     */
    val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DocumentPickResultHandler(this, 0))

    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DocumentPickResultHandler(this, 1))

    val activityBoundLazy = lazy(ActivityLazyInitializer(this, 1))

    /**
     * Casts the helper's dialog to Dialog to dismiss it, then drops the reference so the next
     * showAlertDialog starts fresh; failures are only logged.
     */
    private fun dismissAlertDialog() {
        try {
            alertDialogHelper?.let { (it.dialog as Dialog).dismiss() }
            alertDialogHelper = null
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Puts the display date into the "expiryDate" row and clears its error. That row exists only
     * for a mandatory field, so otherwise this does nothing.
     */
    private fun updateExpiryDate(expiryDate:String){
        try {
            val index = models.indexOfFirst {
                it is RegistrationSelectableFieldModel && it.id == "expiryDate"
            }
            // indexOfFirst returns -1 when no row matches, so a missing row skips the update.
            if (index >= 0 && index < models.size) {
                val i = models[index] as RegistrationSelectableFieldModel
                models[index] = i.copy(
                    isShowError = false,
                    textFieldValue = expiryDate
                )
                adapter?.submitList(models.toList())
            }
        }catch (e: Exception){
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Keeps the helper in alertDialogHelper so dismissAlertDialog can close the same dialog later.
     */
    fun showAlertDialog() {
        try {
            val dialogHelper = AlertDialogHelper(this, 15)
            alertDialogHelper = dialogHelper
            dialogHelper.show(resources.getString(R.string.delete_title), resources.getString(R.string.delete_hint))
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Writes the bitmap as a PNG into the cache directory under a name with a millisecond
     * timestamp and returns a file Uri, or null if any step throws.
     */
    fun saveBitmapToCache(bitmap: Bitmap): Uri? {
        return try {
            val file = File(cacheDir, "pdf_img_${System.currentTimeMillis()}.png")
            // Deleting first and then creating means the write starts from an empty file, even if
            // a file from the same millisecond already exists.
            file.delete()
            file.createNewFile()
            val fos = FileOutputStream(file)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
            baos.close()
            Uri.fromFile(file)
        } catch (e: Exception) {
            null
        }
    }

    /** The expiry date picked in the date picker (DocumentActionCallback kind 23), month one-based. */
    fun onExpiryDatePicked(day: Int, month: Int, year: Int) {
        // Storing the picked parts makes the next showDatePicker open on this date.
        dayValue = day
        monthValue = month
        yearValue = year
        // The server date takes a zero-based month
        expiryDate = DateUtils.formatServerDate(yearValue, monthValue - 1, dayValue, null, null)
        // A null display string becomes empty, which validation later reports as an error.
        updateExpiryDate(DateUtils.formatDayMonthYear(dayValue, monthValue, yearValue) ?: "")
    }

    /**
     * Before any pick or parsed value, the picker gets 0 for day, month and year.
     */
    fun showDatePicker() {
        try {
            uploadDialog?.dismiss()
            uploadDialog = null
            uploadDialog = DatePickerFragment(dayValue, (monthValue), yearValue, DocumentActionCallback(this, 23))
            uploadDialog?.show(supportFragmentManager, TAG)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Rebuilds `models` from scratch in fieldList order, matching keys exactly and skipping
     * unknown keys. If any step throws, the catch logs it and nothing is submitted, so the adapter
     * keeps its previous list.
     */
    private fun buildFormItems() {
        try {
            val paddingLarge = resources.getDimensionPixelSize(R.dimen.margin_12)
            val margin16dp = resources.getDimensionPixelSize(R.dimen.margin_16)

            models = ArrayList()

            fieldList.forEach {
                if (it.key == "documentName") {
                    documentName = it.title
                    models.add(
                        RegistrationTextModel(
                            id = it.key,
                            textValue = if (errorMessage.isEmpty()) documentName else errorMessage,
                            textStyle = R.style.RobotoRegularStyle,
                            textColor = if (errorMessage.isEmpty()) R.color.black else R.color.redd,
                            paddingStart = paddingLarge,
                            paddingTop = paddingLarge,
                            paddingEnd = paddingLarge,
                            paddingBottom = margin16dp
                        )
                    )
                } else if (it.key == "documentDetail") {
                    models.add(
                        RegistrationTextModel(
                            id = it.key,
                            textValue = it.title,
                            textStyle = R.style.RobotoSemiBoldStyle,
                            textColor = R.color.subTitleTextColor,
                            paddingStart = paddingLarge,
                            paddingTop = 0,
                            paddingEnd = paddingLarge,
                            paddingBottom = margin16dp
                        )
                    )
                } else if (it.key == "expiryDate") {
                    // A non-mandatory expiry field adds no row, so it is never validated and
                    // expiryDate is only filled by a later pick.
                    if (it.isMandatory) {
                        // When parsing returns null, the previous day, month and year stay, and on
                        // first build that means 0s. A part that is not numeric makes toInt throw,
                        // and the whole build is abandoned.
                        val dayMonthYear = DateUtils.parseDayMonthYear(it.value)
                        if (dayMonthYear != null) {
                            dayValue = dayMonthYear.first.toInt()
                            monthValue = dayMonthYear.second.toInt()
                            yearValue = dayMonthYear.third.toInt()
                            // The server date takes a zero-based month
                            expiryDate = DateUtils.formatServerDate(yearValue, monthValue - 1, dayValue, null, null)
                        }
                        models.add(
                            RegistrationSelectableFieldModel(
                                id = it.key,
                                textFieldValue = DateUtils.formatDayMonthYear(
                                    dayValue,
                                    monthValue,
                                    yearValue
                                ),
                                placeHolderText = it.placeHolder,
                                paddingTop = paddingLarge,
                                paddingBottom = paddingLarge,
                                hintText = it.hint,
                                errorMessage = it.validationMessage,
                                paddingStart = paddingLarge,
                                paddingEnd = paddingLarge
                            )
                        )
                    }
                } else if (it.key == "documents") {
                    // The document slot is always followed by the upload-instructions text row.
                    models.add(
                        RegistrationImageUploadModel(
                            id = it.key,
                            imageUrl = it.value,
                            errorMessage = it.validationMessage,
                            paddingTop = paddingLarge,
                            paddingBottom = paddingLarge,
                            paddingStart = paddingLarge,
                            paddingEnd = paddingLarge
                        )
                    )
                    models.add(
                        RegistrationTextModel(
                            id = "INSTRUCTION_TV",
                            textValue = resources.getString(R.string.upload_instructions),
                            textStyle = R.style.RobotoLightStyle,
                            paddingStart = paddingLarge,
                            paddingTop = margin16dp,
                            paddingEnd = paddingLarge,
                            paddingBottom = margin16dp
                        )
                    )
                } else if (it.key == "avatar") {
                    // A value starting with the default-avatar path is cleared, so it counts as no
                    // image and validation flags the row. This also changes the field object
                    // inside fieldList.
                    if (it.value.startsWith("/images/user.default.jpg")) {
                        it.value = ""
                    }
                    models.add(
                        RegistrationImageUploadModel(
                            id = it.key,
                            imageUrl = it.value,
                            errorMessage = it.validationMessage,
                            paddingTop = paddingLarge,
                            paddingBottom = paddingLarge,
                            paddingStart = paddingLarge,
                            paddingEnd = paddingLarge
                        )
                    )
                }
            }
            // The save button is added only when at least one row was built.
            if (models.isNotEmpty() == true) {
                models.add(
                    RegistrationButtonModel(
                        id = "BUTTON_ID",
                        buttonText = getString(R.string.save),
                        paddingTop = paddingLarge,
                        paddingStart = paddingLarge,
                        paddingBottom = paddingLarge,
                        paddingEnd = paddingLarge
                    )
                )
            }
            adapter?.submitList(models.toList())
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Turns the button's loading state on, then chooses the source. If cameraUri is null, only a
     * row with id "documents" is checked, and only a non-empty imageUrl is used. Otherwise the
     * camera or crop Uri is resolved to a file path, and a null path adds nothing.
     */
    private fun uploadDocuments() {
        try {
            setButtonLoading(true)
            val multiBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            val docList = ArrayList<String>()
            if (cameraUri == null) {
                val documentModel = models.firstOrNull {
                    it is RegistrationImageUploadModel && it.id == "documents"
                }
                if (documentModel != null)
                    (documentModel as RegistrationImageUploadModel).takeIf { it.imageUrl.isNotEmpty() }?.let { docList.add(it.imageUrl) }
            } else {
                UriPathResolver.getPath(this, cameraUri!!)?.let {
                    AppUtils.checkFilePath(it, false)
                    docList.add(it)
                }
            }
            // A missing professional id is sent as an empty string.
            val professionalId = sessionPref.getUserData()[sessionPref.professionalIdKey]
            multiBody.addFormDataPart("professionalId", professionalId?:"")
            if (documentType == "VEHICLEDOCUMENTS"||documentType == "PROFILEDOCUMENTS") {
                multiBody.addFormDataPart("documentName", documentName)
                multiBody.addFormDataPart("expiryDate", expiryDate)
                // This part carries documentName; documentType itself only picks the branch and is
                // passed to submitKycDocument.
                multiBody.addFormDataPart("documentType", documentName)
                if (documentType == "VEHICLEDOCUMENTS")
                    multiBody.addFormDataPart("id", sessionPref.getVehicleId())
                // Remote URLs are sent as plain text parts and local paths as file parts.
                for (i in docList.indices) {
                    if(docList[i].lowercase().startsWith("https")||docList[i].lowercase().startsWith("http"))
                        multiBody.addFormDataPart("documents", docList[i])
                    else  {
                        val file = File(docList[i])
                        val reqFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        // The file part name is documentName plus "[0]"; for example, "License"
                        // becomes "License[0]", and every local file uses index 0.
                        multiBody.addFormDataPart("$documentName[0]",  file.name,reqFile)
                    }
                }
            }else if (documentType == "PROFILE") {
                for (i in docList.indices) {
                    if(docList[i].lowercase().startsWith("https")||docList[i].lowercase().startsWith("http"))
                        multiBody.addFormDataPart("avatar", docList[i])
                    else  {
                        val file = File(docList[i])
                        val reqFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        multiBody.addFormDataPart("avatar", file.name,reqFile )
                    }
                }
            }
            // The parts from here down are added for every document type, after the type-specific
            // ones.
            val data = intent

            // A missing extra is sent as "false".
            val requiredPrimaryVehicle = data?.getBooleanExtra("isMandatory", false) ?: false
            val serviceTypeId = data?.getStringExtra(
                "vehicleServiceTypeId"
            )
            multiBody.addFormDataPart("isMandatory", requiredPrimaryVehicle.toString())
            multiBody.addFormDataPart("vehicleId", sessionPref.getVehicleId())
            serviceTypeId?.let {
                multiBody.addFormDataPart("vehicleServiceTypeId", it)
            }
            // documentId and vehicleServiceTypeId are included only when the intent supplied them.
            documentId?.let { multiBody.addFormDataPart("documentId", it) }
            val body = multiBody.build()
            // The request's outcome comes back through the returned LiveData, which this activity
            // observes with CallbackAdapter kind 14 wrapping MultiActionLambda kind 1.
            val liveData = (kycViewModel as KycDocumentViewModel).submitKycDocument(documentType, body)
            liveData.observe(this, CallbackAdapter(MultiActionLambda(1, this, liveData), 14))
        } catch (e: Exception) {
            // A failure while building the request turns loading off and shows the exception
            // message when it has one; it is not logged.
            this.setButtonLoading(false)
            val msg = e.message
            if (msg?.isNotEmpty() == true) Toast.makeText(this@ImageAndDocUploadActivity,
                msg,
                Toast.LENGTH_LONG
            ).show()                  }
    }

    /**
     * Checks each image and selectable row, sets its error flag, submits the updated list, and
     * uploads only if every row passed. Text and button rows are not checked, and nothing happens
     * while binding is null.
     */
    fun refreshFieldStates() {
        try {
            var docNameCheckResult = true
            if (binding != null) {
                for ((index, model) in models.withIndex()) {
                    when (model) {
                        is RegistrationImageUploadModel -> {
                            // An image row passes if it has a local Uri or its URL starts with
                            // "http" (case-insensitive), and "https" also matches that prefix; any
                            // other URL, including an empty one, fails.
                            if (model.imageUri != null) {
                                models[index] =
                                    model.copy(
                                        isShowError = false
                                    )
                            } else if (model.imageUrl.lowercase().startsWith("http")) {
                                models[index] =
                                    model.copy(
                                        isShowError = false
                                    )
                            } else if (model.imageUrl.lowercase().startsWith("https")) {
                                models[index] =
                                    model.copy(
                                        isShowError = false
                                    )
                            } else {
                                models[index] =
                                    model.copy(
                                        isShowError = true
                                    )
                                docNameCheckResult = false
                            }
                        }

                        is RegistrationSelectableFieldModel -> {
                            // A null or empty field fails; the expiry row is also checked against
                            // the current time.
                            val text = model.textFieldValue
                            if(text.isNullOrEmpty()){
                                models[index] =
                                    model.copy(
                                        isShowError = true
                                    )
                                docNameCheckResult = false
                            }else {
                                if (model.id == "expiryDate") {
                                    // A date already in the past fails; a date that can't be parsed passes
                                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", DateUtils.locale)
                                    // Parsing uses GMT and reads the expiryDate field, not the
                                    // displayed text. A date before now fails; an equal or later
                                    // date passes. Text that does not parse throws, and that also
                                    // passes.
                                    format.timeZone = TimeZone.getTimeZone("GMT")
                                    val now = Date()
                                    val diff = try {
                                        format.parse(expiryDate)?.before(now) != true
                                    } catch (e: Exception) {
                                        true
                                    }
                                    if (diff) {
                                        models[index] =
                                            model.copy(
                                                isShowError = false
                                            )
                                    } else {
                                        models[index] =
                                            model.copy(
                                                isShowError = true
                                            )
                                        docNameCheckResult = false
                                    }
                                } else {
                                    models[index] =
                                        model.copy(
                                            isShowError = false
                                        )
                                }
                            }
                        }
                    }
                }
                // The flags are pushed to the screen even when validation fails, so the user sees
                // which rows are wrong.
                adapter?.submitList(models.toList())
                if (docNameCheckResult) {
                    uploadDocuments()
                }
            }

        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Creates a jpg file, wraps it in a FileProvider Uri, and asks the camera app to write there
     * with read and write grants. cameraUri is assigned before launching, so it stays set whatever
     * the capture result is.
     */
    fun launchCamera() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            try {
                photoFile = AppUtils.createImageFile(this, "jpg")
            } catch (e: Exception) {
                val msg = e.toString()
                if (msg.isNotEmpty()) Toast.makeText(
                    this@ImageAndDocUploadActivity,
                    msg,
                    Toast.LENGTH_LONG
                ).show()
            }

            if (photoFile != null) {
                cameraUri = FileProvider.getUriForFile(
                    this,
                    "usrides.eco.taxi.usa.driver.provider", photoFile
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                cameraLauncher.launch(intent, null)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Finds the save button by id and replaces it with a copy carrying the new loading flag;
     * nothing happens when the button or binding is missing.
     */
    fun setButtonLoading(isLoading: Boolean) {
        if (binding != null) {
            val index = models.indexOfFirst { it is RegistrationButtonModel && it.id == "BUTTON_ID" }
            if (index >= 0 && index < models.size) {
                val button = models[index] as RegistrationButtonModel
                models[index] = button.copy(isLoading = isLoading)
                adapter?.submitList(models.toList())
            }
        }
    }

    /**
     * Puts cameraUri on the first image row, whatever its id, and clears that row's error.
     */
    fun updateImageModel() {
        try {
            val index = models.indexOfFirst { it is RegistrationImageUploadModel }
            if (index >= 0 && index < models.size) {
                val imageModel = models[index] as RegistrationImageUploadModel
                models[index] = imageModel.copy(imageUri = cameraUri, isShowError = false)
                adapter?.submitList(models.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Removes any existing "PDF_LIST" row. For more than one bitmap, it inserts a new list row
     * right after the first image row; for example, three bitmaps give ids "id - 0" to "id - 2",
     * and the third argument is true only for the first. A list of zero or one bitmap only removes
     * the row.
     */
    fun updatePdfList(pdfImages: List<Bitmap>) {
        try {
            val pdfListIndex = models.indexOfFirst { it is ItemRVUIModel && it.id == "PDF_LIST" }
            if (pdfListIndex >= 0 && pdfListIndex < models.size) models.removeAt(pdfListIndex)
            if (pdfImages.size > 1) {
                val imageModelIndex = models.indexOfFirst { it is RegistrationImageUploadModel }
                if (imageModelIndex >= 0 && imageModelIndex < models.size) {
                    val pdfList = pdfImages.mapIndexed { index, bitmap ->
                        PdfImageModel(id = "id - $index", bitmap = bitmap, index == 0)
                    }
                    val pdfListModel = ItemRVUIModel(
                        id = "PDF_LIST", rvList = pdfList,
                        selectedItem = null,
                        scrollOffset = -1,
                        paddingStart = resources.getDimensionPixelSize(R.dimen.list_horizontal_margin),
                        paddingTop = 0,
                        paddingEnd = resources.getDimensionPixelSize(R.dimen.list_horizontal_margin),
                        paddingBottom = resources.getDimensionPixelSize(R.dimen.margin_12)
                    )
                    models.add(imageModelIndex + 1, pdfListModel)
                }
            }
            adapter?.submitList(models.toList())
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Only successful results are handled, and request code 203 is treated as a crop result.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_OK) {
            return
        }

        if (requestCode == 203) {
            try {
                // A missing or differently typed extra makes the cast throw, which is logged, and
                // the image stays unchanged.
                val result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT") as CropImage.ActivityResult
                cameraUri = result.uri
                updateImageModel()
                // An empty list removes any PDF preview row, since a cropped image replaces the
                // previous selection.
                updatePdfList(emptyList())
            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }
        }
    }

    @Suppress("DEPRECATION")
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request 300, the camera opens only if every result is granted; the first denial ends
        // the loop. An empty result array, as when the request was interrupted, also shows the
        // permission message.
        if (requestCode == 300) {
            if (grantResults.isNotEmpty()) {
                var cameraPermission = false
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        cameraPermission = true
                    } else {
                        cameraPermission = false
                        break
                    }
                }
                if (cameraPermission) {
                    launchCamera()
                } else {
                    Toast.makeText(
                        this@ImageAndDocUploadActivity,
                        resources.getString(R.string.please_give_permission),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    this@ImageAndDocUploadActivity,
                    resources.getString(R.string.please_give_permission),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Injection runs before super.onCreate, and the window is set up before the extras are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ImageListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val window = this.window
        AppUtils.prepareWindow(this)
        val statusBarView = WindowUtils.setStatusBarColor(window, R.color.period_3_text_color)
        WindowInsetsControllerCompat(window, statusBarView).isAppearanceLightStatusBars = false
        try {
            val gson = Gson()
            val type = object: TypeToken<ArrayList<RegisterFieldTypeModel>>() {}.type
            // Extras that are missing keep their defaults; gson fills fieldList through the
            // TypeToken so the list has the concrete element type.
            intent.getStringExtra("fieldList")?.let { fieldList = gson.fromJson(it, type) }
            intent.getStringExtra("type")
                ?.let { documentType = it }
            intent.getStringExtra("errorMessage")
                ?.let { errorMessage = it }
            documentId = intent?.getStringExtra("documentId")
            // The adapter is built before the first buildFormItems, so its first submitList has
            // somewhere to go.
            adapter = RegistrationAdapter(
                RegistrationScreenLambda(this, 17),
                RegistrationActivityCallback(this, 1),
                ConstantSupplier.unitSupplier as () -> Unit
            )
            val recyclerView = binding!!.recyclerView
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this)
            // Removing the item animator stops change animations when rows are swapped for copies.
            recyclerView.itemAnimator = null
            buildFormItems()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
        // Set outside the try, so the click listener is attached even if reading extras or
        // building rows failed.
        binding!!.imageView.setOnClickListener(ClickHandler(this, 16))
    }
}
