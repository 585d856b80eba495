/*
 * Reads the document's name, id, stored expiry and any earlier image from intent extras. The user
 * can then replace the image from the camera or gallery and pick an expiry date. The header's next
 * button checks that an image and, where needed, a date are present, copies the image into the
 * cache and passes its path to uploadKycDocuments. The LiveData result goes to
 * KycUploadResultHandler kind 0 through FunctionObserver. Camera and gallery taps go to
 * KycCameraPermissionAction; a granted permission request opens the camera, and onActivityResult
 * stores the returned image in selectedImageUri, which the upload reads.
 */
package com.talrador.baseapp.View.activity.Register

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import app.common.viewmodel.KycDocumentViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.register.ui.KycCameraPermissionAction
import app.register.ui.KycUploadResultHandler
import app.util2.AppUtils
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import logging.ErrorLogger
import session.SessionPreferences

/**
 * Takes or picks the photo of one KYC document, asks for its expiry date when the document has
 * one, uploads it and returns image_uri, expiry_date and uploaded_document_id to the caller.
 */
class KYCPictureChooseActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract {

    val logTag: String = KYCPictureChooseActivity::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    lateinit var mContext: KYCPictureChooseActivity
    lateinit var back_arrow: ImageView
    lateinit var header_back_title_tv: TextView
    lateinit var header_next_tv: TextView
    lateinit var profile_image: ShapeableImageView
    lateinit var camera_pic_layout: LinearLayout
    lateinit var gallery_pic_layout: LinearLayout
    lateinit var date_choose_layout: LinearLayout
    lateinit var dob_tv: TextView

    /**
     * Results come back through onActivityResult and onRequestPermissionsResult and are told apart
     * only by these codes, so they must stay distinct.
     */
    val galleryRequestCode = 100
    val permissionRequestCode = 200
    val cameraRequestCode = 300

    /**
     * cameraImageUri is set before the capture starts; selectedImageUri takes it only when the
     * camera returns RESULT_OK.
     */
    var selectedImageUri: Uri? = null
    var cameraImageUri: Uri? = null
    /**
     * Either the stored expiry from the extras or the picker's yyyy-MM-dd text; an empty value
     * blocks upload when an expiry is needed.
     */
    var expiryDate: String = ""
    var documentUploadedId: String = ""
    var documentName: String = ""
    var isExpiryNeeded = false
    /**
     * Passed to the upload unchanged; defaults to "0" when the extra is missing.
     */
    var page: String = "0"
    /**
     * Blocks a second upload while one is running; here it is cleared only when starting the
     * upload throws.
     */
    var isLoading = false
    /**
     * The upload's LiveData is kept here so the result handler can reach it.
     */
    var uploadLiveData: MutableLiveData<*>? = null

    /**
     * The first access, in uploadDocument, needs viewModelFactory already injected.
     */
    private val kycViewModel: KycDocumentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(KycDocumentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_picture_choose)
        mContext = this
        back_arrow = findViewById(R.id.back_arrow)
        header_back_title_tv = findViewById(R.id.header_back_title_tv)
        header_next_tv = findViewById(R.id.header_next_tv)
        profile_image = findViewById(R.id.profile_image)
        camera_pic_layout = findViewById(R.id.camera_pic_layout)
        gallery_pic_layout = findViewById(R.id.gallery_pic_layout)
        date_choose_layout = findViewById(R.id.date_choose_layout)
        dob_tv = findViewById(R.id.dob_tv)
        // SRC_IN repaints every opaque pixel of the arrow in the given colour.
        back_arrow.setColorFilter(ContextCompat.getColor(mContext, R.color.backArrowColor), PorterDuff.Mode.SRC_IN)

        try {
            // Missing extras fall back to empty strings, false or "0", so the fields below are
            // never null.
            documentName = intent.getStringExtra("document_name") ?: ""
            documentUploadedId = intent.getStringExtra("document_uploaded_id") ?: ""
            expiryDate = intent.getStringExtra("document_expiry_date") ?: ""
            isExpiryNeeded = intent.getBooleanExtra("document_expiry_status", false)
            page = intent.getStringExtra("page") ?: "0"
            header_back_title_tv.text =
                if (documentName.isNotEmpty()) documentName else resources.getString(R.string.title_document)
            // A second visit shows the image chosen before, so it can be kept or replaced.
            if (intent.getBooleanExtra("is_image_selected", false)) {
                // Only a present image_uri replaces selectedImageUri, so a set flag without a Uri
                // leaves no image chosen.
                intent.getStringExtra("image_uri")?.let {
                    selectedImageUri = Uri.parse(it)
                    profile_image.setImageURI(selectedImageUri)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
        // When no expiry is needed the row is hidden, but expiryDate from the extras is still sent
        // with the upload.
        date_choose_layout.visibility = if (isExpiryNeeded) View.VISIBLE else View.GONE
        dob_tv.text = expiryDate

        camera_pic_layout.setOnClickListener(this)
        gallery_pic_layout.setOnClickListener(this)
        date_choose_layout.setOnClickListener(this)
        header_next_tv.setOnClickListener(this)
        back_arrow.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Ids not listed are ignored; camera and gallery go through the permission action with
        // kinds 0 and 1.
        when (view!!.id) {
            R.id.back_arrow -> finish()
            R.id.camera_pic_layout -> KycCameraPermissionAction(0, this).invoke()
            R.id.gallery_pic_layout -> KycCameraPermissionAction(1, this).invoke()
            R.id.date_choose_layout -> chooseExpiryDate()
            R.id.header_next_tv -> uploadDocument()
        }
    }

    private fun chooseExpiryDate() {
        val calendar = Calendar.getInstance()
        // DatePicker months are zero-based, hence month + 1. Example: month 2 and day 5 become
        // "-03-05".
        DatePickerDialog(mContext, { _, year, month, day ->
            expiryDate = String.format("%04d-%02d-%02d", year, month + 1, day)
            dob_tv.text = expiryDate
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            // minDate set to now disables past days; today stays selectable.
            datePicker.minDate = calendar.timeInMillis
        }.show()
    }

    /**
     * Copies the chosen image into the cache (a gallery Uri has no file path) and uploads it.
     */
    private fun uploadDocument() {
        // A tap while an upload runs does nothing.
        if (isLoading) return
        val imageUri = selectedImageUri
        if (imageUri == null) {
            Toast.makeText(mContext, resources.getString(R.string.please_upload_document), Toast.LENGTH_LONG).show()
            return
        }
        if (isExpiryNeeded && expiryDate.isEmpty()) {
            Toast.makeText(mContext, resources.getString(R.string.select_your_birthday), Toast.LENGTH_LONG).show()
            return
        }
        try {
            // The millisecond timestamp gives each upload its own cache file name.
            val file = File(cacheDir, "kyc_" + System.currentTimeMillis() + ".jpg")
            // openInputStream may return null, which the !! turns into an exception logged below;
            // use closes both streams even when the copy fails.
            contentResolver.openInputStream(imageUri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            // Set only after the copy succeeds, so a failed copy leaves the button usable.
            isLoading = true
            // Example: an empty document_uploaded_id gives 0 and any other value gives 1.
            val inFromNumber = if (documentUploadedId.isNotEmpty()) 1 else 0
            val liveData = kycViewModel.uploadKycDocuments(
                documentName, expiryDate, documentUploadedId, arrayListOf(file.absolutePath), inFromNumber, page
            )
            uploadLiveData = liveData
            // The observer is bound to this activity's lifecycle and stops on destroy.
            liveData.observe(this, FunctionObserver(KycUploadResultHandler(0, this), 15))
        } catch (e: Exception) {
            isLoading = false
            ErrorLogger.logError(logTag, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture leaves the previous image in place.
        if (resultCode != RESULT_OK) return
        try {
            if (requestCode == galleryRequestCode) {
                // A gallery result without a Uri makes the !! throw, which is caught and logged.
                selectedImageUri = data!!.data!!
            } else if (requestCode == cameraRequestCode) {
                // With EXTRA_OUTPUT the camera writes to the given Uri, so the Uri made in
                // openCamera is used instead of the result data.
                selectedImageUri = cameraImageUri
            }
            // Other request codes reach this line with selectedImageUri unchanged, which is simply
            // shown again.
            profile_image.setImageURI(selectedImageUri)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    fun openCamera() {
        try {
            val photoFile: File = AppUtils.createCacheFile(this, "jpg")
            // The authority must match a FileProvider declared in the manifest; otherwise
            // getUriForFile throws IllegalArgumentException, which is logged, and the camera does
            // not open.
            cameraImageUri = FileProvider.getUriForFile(this, "com.example.app.provider", photoFile)
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            // The grant flags let the camera app write the photo to this content Uri.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(cameraIntent, cameraRequestCode)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty result array means the request was interrupted; every requested permission
            // must be granted before the camera opens.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                openCamera()
            } else {
                Toast.makeText(mContext, resources.getString(R.string.permissions_not_granted), Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}
