/*
 * Lets an escort officer attach one image to an escort booking and upload it. A photo comes from
 * the camera or the gallery, is always sent through CropImageActivity, and only the cropped result
 * is uploaded through OfficerViewModel together with the booking id read from the launching
 * intent. onActivityResult routes each step by request code, and cameraOutputUri and
 * sourceImageUri carry the image between the steps. onCreate must run first: it injects the
 * factory, builds the view model and binding, and attaches observers and click listeners. Those
 * handlers get this activity and reach its members through the accessors at the end of the class.
 */
package com.talrador.baseapp.WDYOfficer.Activity

import logging.ErrorLogger
import app.binding.IconRowBinding
import app.binding.MultiLayoutBinding
import app.bankaccount2.MultiTypeAdapter
import app.escort.ui.SendImageClickListener
import app.escort.ui.SendImageStateHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.util2.createCacheFile
import app.util2.isDarkMode
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talrador.baseapp.R
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageOnlyModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import app.scanner.ObserverAdapter
import app.base.BaseLocaleActivity
import session.SessionPreferences
import ui.WindowUtils
import app.common.viewmodel.OfficerViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import java.io.File
import javax.inject.Inject

class EscortSendImageActivity : BaseLocaleActivity(  ),
    ViewContract {
    /**
     * LiveData from the latest upload call; resultState holds the profile LiveData observed from
     * onCreate.
     */
    var uploadState: MutableLiveData<*>? = null
    var resultState: MutableLiveData<*>? = null
    /**
     * Reachable only through escortSendImgAdapter; reading it before a value is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attachmentSink: MultiTypeAdapter
    /**
     * Rebuilt on every upload with id 0 and the cropped image uri.
     */
    var roomModel: SendImageRoomModel? = null
    lateinit var binding: MultiLayoutBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var officerViewModel: OfficerViewModel
    /**
     * Not assigned in this class; reading it through sessionpref before something else sets it
     * throws.
     */
    lateinit var eventListener: SessionPreferences
    /**
     * Content uri the camera writes into; with EXTRA_OUTPUT the camera result carries no data uri,
     * so CAMERA_PICK reads the photo back from here.
     */
    private var cameraOutputUri: Uri? = null
    /**
     * Uri of the current image: the picked or captured one first, then the cropped one that
     * uploadImage reads.
     */
    private var sourceImageUri: Uri? = null
    val logTag = EscortSendImageActivity::class.java.simpleName
    /**
     * Request codes 100, 200 and 300 are distinct so the result callbacks can tell gallery,
     * permission and camera apart; they must also differ from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    val GALLERY_PICK = 100
    val CAMERA_PERMISSION = 200
    private val CAMERA_PICK = 300
    /**
     * Filled in onCreate from the launching intent and sent with every upload.
     */
    private var escortBookingId = ""
    var escortPageType = ""
    var pendingItems: ArrayList<SendImageRoomModel> = ArrayList()

    /**
     * Creates a jpg cache file and exposes it as a content uri so the camera app may write to it.
     * If the file cannot be created, the exception text is toasted and the camera is not launched.
     * Any other failure is only logged.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun openCamera() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            try {
                photoFile = this.createCacheFile("jpg")
            } catch (ex: Exception) {
                val message = ex.toString()
                if (message.isNotEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }

            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException, which the outer catch logs.
                cameraOutputUri = FileProvider.getUriForFile(
                    this,
                    "usrides.eco.taxi.usa.driver.provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri)
                // Grants the camera app access to the content uri for this one intent.
                takePictureIntent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                startActivityForResult(takePictureIntent, CAMERA_PICK)
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }

    }

    /**
     * Drops every observer this activity registered on the given LiveData; a null argument does
     * nothing.
     */
    fun unbindLifecycle(liveData: LiveData<*>?) {
        liveData?.removeObservers(this)
    }

    /**
     * Needs sourceImageUri set and officerViewModel initialised, so it is called only after
     * onCreate and a crop result. Each call replaces uploadState; observers on an earlier upload
     * stay attached unless unbindLifecycle receives that LiveData.
     */
    fun uploadImage() {
        // The path part of the image uri is sent as the file string of the request.
        val file = File(sourceImageUri!!.path)
        val sendMessageWithImageModel =
            SendImageOnlyModel(this.escortBookingId, "", file.toString())
        roomModel = SendImageRoomModel(0, sourceImageUri!!)
        uploadState = officerViewModel.uploadImageOnlyEscort(sendMessageWithImageModel)
        uploadState!!.observe(
            this,
            ObserverAdapter(
                SendImageStateHandler(this, 2), 22
            )
        )
    }

    /**
     * Cancelled or failed results are ignored. For example, a gallery result arrives with code 100
     * and opens the cropper. The cropper returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE, and that
     * branch calls uploadImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {

            var imageUri: Uri? = null

            when (requestCode) {
                GALLERY_PICK -> {
                    // A gallery result must carry the chosen image uri in data.
                    imageUri = data!!.data!!
                    sourceImageUri = imageUri
                    val cropImageOptions = CropImageOptions()
                    // Crop guidelines stay visible, and the options are validated before they are
                    // parcelled.
                    cropImageOptions.guidelines = CropImageView.Guidelines.ON
                    cropImageOptions.validate()
                    cropImageOptions.validate()

                    // The crop intent is built by hand: the source uri and the options go into a
                    // bundle stored under CROP_IMAGE_EXTRA_BUNDLE, which is where
                    // CropImageActivity looks for them.
                    val intent = Intent()
                    intent.setClass(this, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri)
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, cropImageOptions)
                    intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)
                    startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                }
                CAMERA_PICK -> {
                    try {
                        // Uses the uri saved by openCamera, since the camera result's data carries
                        // no image uri.
                        if (cameraOutputUri != null && !cameraOutputUri!!.equals("")) {
                            val camera = cameraOutputUri as Uri
                            imageUri = camera

                            sourceImageUri = imageUri

                            val cropImageOptions = CropImageOptions()
                            cropImageOptions.guidelines = CropImageView.Guidelines.ON
                            cropImageOptions.validate()
                            cropImageOptions.validate()

                            val intent = Intent()
                            intent.setClass(this, CropImageActivity::class.java)
                            val bundle = Bundle()
                            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, camera)
                            bundle.putParcelable(
                                CropImage.CROP_IMAGE_EXTRA_OPTIONS,
                                cropImageOptions
                            )
                            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)
                            startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(logTag, e)

                    }

                }
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    try {
                        // If the result is missing, result!! throws; the catch logs it and nothing
                        // is uploaded.
                        val result: CropImage.ActivityResult? =
                            data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
                        imageUri = result!!.uri

                        sourceImageUri = imageUri
                        // Upload starts only here, after cropping, so only cropped images are
                        // sent.
                        uploadImage()
                    } catch (e: Exception) {
                        ErrorLogger.log(logTag, e)
                    }

                }
                else -> {
                }
            }


        }

    }

    /**
     * Builds the layout by looking up each required child in turn and fails with the id of the
     * first missing one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before viewModelFactory is used to build the view model below.
        dagger.android.AndroidInjection.inject(this)

        val inflate = layoutInflater.inflate(R.layout.esocrt_send_image_activity, null, false)
        // Id of the required view being looked up, reported if it is missing
        var missingId = R.id.chatRV
        val chatRV = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.chatRV)
        if (chatRV != null) {
            missingId = R.id.messageSendRL
            val messageSendRL = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.messageSendRL)
            if (messageSendRL != null) {
                missingId = R.id.third_slot
                val iconRow = ViewBindings.findChildViewById<View>(inflate, R.id.third_slot)
                if (iconRow != null) {
                    val iconRowBinding = IconRowBinding.bind(iconRow)
                    binding =
                        MultiLayoutBinding((inflate as LinearLayout), chatRV, messageSendRL, iconRowBinding, 4)

                    setContentView(inflate)

                    isDarkMode(this)

                    val decorView =
                        WindowUtils.applyStatusBarColor(window, R.color.login_fb_bg)
                    val windowInseets = WindowInsetsControllerCompat(window, decorView)

                    // False asks for light status bar icons, which suit the dark bar colour
                    // applied just above.
                    windowInseets.isAppearanceLightStatusBars = false

                    (binding.thirdSlot as IconRowBinding).title.setText(resources.getString(R.string.add_your_response))

                    officerViewModel =
                        ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)
                    // A missing extra turns into the text "null" through toString.
                    this.escortBookingId =
                        getIntent().getStringExtra("ESCORT_BOOKING_ID").toString()
                    this.escortPageType =getIntent().getStringExtra("ESCORT_PAGE_TYPE").toString()

                    // The profile LiveData is observed for the activity's lifetime through a state
                    // handler built with index 0.
                    this.resultState = officerViewModel.getProfile()
                    this.resultState?.observe(
                        this,
                        ObserverAdapter(
                            SendImageStateHandler(this, 0), 22
                        )
                    )

                    ( (this.binding.secondSlot) as RelativeLayout).setOnClickListener(
                        SendImageClickListener(
                            this, 0
                        )
                    )
                    ( (this.binding.thirdSlot) as IconRowBinding).icon.setOnClickListener(
                        SendImageClickListener(
                            this, 1
                        )
                    )

                    // Returns on success so the throw below is reached only when a lookup failed.
                    return
                }
            }
        }
        // missingId names the failed lookup: if chatRV is found but messageSendRL is not, it is
        // R.id.messageSendRL.
        val ids = inflate.resources.getResourceName(missingId);
        throw  NullPointerException("Missing required view with ID: ".plus(ids));
    }

    companion object {
        val NO_FLAGS = 0
    }

    /**
     * Opens the camera only when permission was granted. An empty grantResults, as after a
     * cancelled request, is treated as a denial and shows the toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else Toast.makeText(
                this,
                resources.getString(R.string.no_permission_for_camera),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Names the image handlers (SendImageStateHandler, TaggedClickListener) use for members above.
    val TAG: String get() = logTag
    val sessionpref: SessionPreferences get() = eventListener
    /**
     * Reads and writes go straight to attachmentSink.
     */
    var escortSendImgAdapter: MultiTypeAdapter
        get() = attachmentSink
        set(value) { attachmentSink = value }
    /**
     * Both names return CAMERA_PERMISSION, that is 200, so either one matches the check in
     * onRequestPermissionsResult.
     */
    val permissionRequestCode: Int get() = CAMERA_PERMISSION
    val PERMISSION_CAMERA_REQUEST_CODE: Int get() = CAMERA_PERMISSION
    /**
     * Returns GALLERY_PICK, 100, the code the gallery branch of onActivityResult expects.
     */
    val PICK_GALLERY_REQUEST_CODE: Int get() = GALLERY_PICK
}
