/*
 * Lets the user pick a profile picture from the camera or a JPEG chooser, crops it with the
 * CropImage library, shows it, and then either forwards its URI to BasicRegisterActivity or
 * returns it to the caller. The "page" extra decides the ending: "Register" forwards, and any
 * other value finishes with an "image_uri" result; "Profile_Edit" also preloads the current
 * picture. Control moves through onClick, onRequestPermissionsResult and onActivityResult, each
 * keyed by the request codes below. Image_Uri and cameraImageUri are shared across these
 * callbacks, so openCamera must set cameraImageUri before the camera result arrives, and Image_Uri
 * must be set before openBasicRegister reads it.
 */
package com.talrador.baseapp.View.activity.Register

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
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
import app.base.BaseLocaleActivity
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.SensitivePermissionModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import ui.dialog.PermissionDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LoggerFactory
import session.SessionPreferences
import logging.ErrorLogger
import app.util2.AppUtils

/**
 * Acts as the click listener for all four tappable views, so onClick dispatches by view id.
 */
class DriverProfilePictureChooseActivity : BaseLocaleActivity(0), View.OnClickListener {

    val TAG = "DriverProfilePictureChooseActivity"
    lateinit var mContext: DriverProfilePictureChooseActivity
    lateinit var header_next_tv: TextView
    lateinit var back_arrow: ImageView
    lateinit var header_back_title_tv: TextView
    lateinit var profile_image: ShapeableImageView
    lateinit var camera_pic_layout: LinearLayout
    lateinit var gallery_pic_layout: LinearLayout
    lateinit var image_choose_desc_1: TextView
    lateinit var image_choose_desc_2: TextView
    lateinit var textview_extra_large_medium: TextView
    /**
     * onActivityResult tests these codes in an if-else chain, so the first match wins; they must
     * stay distinct from each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    val REQUEST_GALLERY = 100
    val REQUEST_PERMISSION = 200
    val REQUEST_CAMERA = 300
    val REQUEST_BASIC_REGISTER = 400
    /**
     * Holds the gallery pick, which is later overwritten by the crop output; this is the value
     * that gets forwarded or returned.
     */
    lateinit var Image_Uri: Uri
    /**
     * FileProvider URI of the cache file the camera app writes into; it is read back when the
     * REQUEST_CAMERA result arrives.
     */
    lateinit var cameraImageUri: Uri
    var page: String = ""
    /**
     * Built on the first delegated read in onClick's camera branch and reused afterwards.
     */
    val lazyPicker = lazy { SessionPreferences(this) }
    var imageUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register_profile_choose_image)
        AppUtils.setStatusBarLightMode(this, false, R.color.neutral_90)

        mContext = this
        header_next_tv = findViewById(R.id.header_next_tv)
        back_arrow = findViewById(R.id.back_arrow)
        header_back_title_tv = findViewById(R.id.header_back_title_tv)
        profile_image = findViewById(R.id.profile_image)
        camera_pic_layout = findViewById(R.id.camera_pic_layout)
        gallery_pic_layout = findViewById(R.id.gallery_pic_layout)
        textview_extra_large_medium = findViewById(R.id.extra_large_medium_tv)
        image_choose_desc_1 = findViewById(R.id.image_choose_desc1)
        image_choose_desc_2 = findViewById(R.id.image_choose_desc2)
        header_back_title_tv.text = resources.getString(R.string.profile_Image)

        AppUtils.alignTextViewLtr(textview_extra_large_medium)
        AppUtils.alignTextViewLtr(image_choose_desc_1)
        AppUtils.alignTextViewLtr(image_choose_desc_2)
        back_arrow.setColorFilter(ContextCompat.getColor(mContext, R.color.backArrowColor), PorterDuff.Mode.SRC_IN)

        // The `!!` makes the "page" extra mandatory; starting this screen without it throws here.
        page = intent.getStringExtra("page")!!
        if (page.equals("Profile_Edit")) {
            // When true, "url" is a local URI string shown directly; when false, it is a remote
            // address loaded with Glide, bypassing disk and memory caches so every open fetches
            // the image again.
            val fromProfileImage = intent.getBooleanExtra("is_image_selected", false)
            try {
                if (fromProfileImage) {
                    val uri = Uri.parse(intent.getStringExtra("url")!!)
                    profile_image.setImageURI(uri)
                } else {
                    imageUrl = intent.getStringExtra("url")!!
                    Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(profile_image)
                }
            } catch (e: Exception) {
                // Any preload failure, such as a missing "url" extra, is only logged, and the
                // screen stays usable with an empty preview.
                ErrorLogger.logException(TAG, e)
            }
        }

        camera_pic_layout.setOnClickListener(this)
        gallery_pic_layout.setOnClickListener(this)
        header_next_tv.setOnClickListener(this)
        back_arrow.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val picker by lazyPicker
        when (view!!.id) {
            R.id.back_arrow -> {
                finish()
            }

            R.id.header_next_tv -> {
                openBasicRegister()
            }

            R.id.camera_pic_layout -> {
                // Only the denied case goes through the request path; its outcome returns to
                // onRequestPermissionsResult under REQUEST_PERMISSION. If the permission is
                // already granted, the camera opens at once.
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    try {
                        val readPhoneStatePermissionList: ArrayList<SensitivePermissionModel?> =
                            arrayListOf<SensitivePermissionModel?>()

                        // A missing entry yields 0 and takes the dialog path. A non-numeric string
                        // makes toInt throw, which the catch below logs, and no request is made.
                        // For example, "111771" shows the dialog, while "111772" requests
                        // directly.
                        val migrationVersion =
                            (picker.getConfigMap()[picker.versionKey] as String?)?.toInt() ?: 0
                        // The explanation dialog can run only below this threshold. At or above
                        // it, the permission is requested straight away.
                        if (migrationVersion < 111772) {
                            // The outer branch already saw CAMERA denied, so this check normally
                            // adds the single entry.
                            if (ContextCompat.checkSelfPermission(
                                    this,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                readPhoneStatePermissionList.add(
                                    SensitivePermissionModel(
                                        0,
                                        resources.getString(R.string.android_camera_permission_header),
                                        resources.getString(R.string.android_camera_permission_desc),
                                        1
                                    )
                                )
                            }

                            if (readPhoneStatePermissionList.isNotEmpty()) {
                                // The dialog's callback issues the request after the user
                                // acknowledges the explanation. An empty list falls back to
                                // requesting directly.
                                PermissionDialog(mContext,
                                    readPhoneStatePermissionList.filterNotNull(),
                                    {
                                        requestPermissions(
                                            arrayOf(Manifest.permission.CAMERA),
                                            REQUEST_PERMISSION
                                        )
                                    }).show()
                            } else requestPermissions(
                                arrayOf(Manifest.permission.CAMERA),
                                REQUEST_PERMISSION
                            )
                        } else requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            REQUEST_PERMISSION
                        )
                    } catch (e: Exception) {
                        LoggerFactory.getLogger(TAG).LOGE(e.toString())
                    }
                } else {
                    openCamera()
                }
            }

            R.id.gallery_pic_layout -> {
                // Limited to image/jpeg. If no app handles the intent, the exception is printed
                // and nothing else happens.
                var intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/jpeg"

                try {
                    startActivityForResult(intent, REQUEST_GALLERY)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()

                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results, such as a cancel, are ignored for every request code, so a cancelled
        // crop leaves the preview and Image_Uri as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GALLERY) {
                // The gallery result must carry a URI. Its crop uses a free aspect ratio, unlike
                // the camera's 1:1, and returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                var imageUri = data!!.data!!
                Image_Uri = imageUri

                CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                    .start(mContext)
            } else if (requestCode == REQUEST_CAMERA) {
                try {
                    // Crops the camera's output file at a 1:1 ratio; the crop result returns here
                    // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CoroutineScope(Dispatchers.Main).launch {
                        CropImage.activity(cameraImageUri).setAspectRatio(1, 1)
                            .setGuidelines(CropImageView.Guidelines.ON).start(this@DriverProfilePictureChooseActivity)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(TAG, e)
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                try {
                    // The cropped image's URI replaces Image_Uri and is decoded into a bitmap for
                    // the preview before routing by page.
                    val cropResult = CropImage.getActivityResult(data) as CropImage.ActivityResult
                    Image_Uri = cropResult.uri
                    var file = File(Image_Uri.path)

                    contentResolver.openInputStream(Image_Uri)!!
                    val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(Image_Uri))
                    profile_image.setImageBitmap(bitmap)
                    // "Register" continues to BasicRegisterActivity; any other page hands the URI
                    // string back to the caller as "image_uri" and closes.
                    if (page.equals("Register")) {
                        openBasicRegister()
                    } else {
                        var intent = Intent()
                        intent.putExtra("image_uri", Image_Uri.toString())
                        this.setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(TAG, e)
                }
            } else if (requestCode == REQUEST_BASIC_REGISTER) {
                try {
                    // After an OK return from registration, the next button is shown, so the user
                    // can forward the same picture again without choosing it anew.
                    header_next_tv.visibility = View.VISIBLE
                } catch (e: Exception) {
                    ErrorLogger.logException(TAG, e)
                }
            }
        }
    }

    /**
     * The camera intent is launched only if the cache file was created. A creation failure shows
     * its exception text as a toast, and nothing else happens.
     */
    fun openCamera() {
        try {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            try {
                photoFile = AppUtils.createCacheFile(this, "jpg")
            } catch (e: Exception) {
                e.toString().let {
                    if (it.isNotEmpty()) Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                }
            }
            if (photoFile != null) {
                // The FileProvider URI is passed as EXTRA_OUTPUT, and the grant flags let the
                // camera app write the photo into this app's cache file.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "com.example.app.provider",
                    photoFile
                )
                cameraImageUri = photoURI
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

                // Add temporary read/write permissions to the Uri.
                cameraIntent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                startActivityForResult(cameraIntent, REQUEST_CAMERA)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION -> {
                if (grantResults.isNotEmpty()) {
                    // Despite its name, this flag becomes true when any entry is not granted. True
                    // shows the toast, and false opens the camera. For example, [GRANTED] opens
                    // the camera, while [DENIED] shows the toast.
                    var allPermissionGranted = false
                    for (grant in grantResults) {
                        if (grant != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = true
                        }
                    }
                    if (allPermissionGranted) {
                        Toast.makeText(
                            mContext,
                            resources.getString(R.string.permissions_not_granted),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        openCamera()
                    }

                } else {
                    // An empty grantResults array, which happens when the request is interrupted,
                    // is treated as a refusal.
                    Toast.makeText(
                        mContext,
                        resources.getString(R.string.permissions_not_granted),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Sends Image_Uri as the string extra "image_uri". Its result returns under
     * REQUEST_BASIC_REGISTER, where an OK result re-shows the next button.
     */
    fun openBasicRegister() {
        startActivityForResult(Intent(mContext, BasicRegisterActivity::class.java).apply {
            putExtra("image_uri", Image_Uri.toString())
        }, REQUEST_BASIC_REGISTER)
    }
}
