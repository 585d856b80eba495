/*
 * Hosts the camera screen that takes a proof or security photo and hands it back to the calling
 * activity. The capture type read from the activity intent picks the starting lens and, with the
 * package config from the view model, the header, sub-header and skip-button state. A lens change
 * is posted to the activity-scoped DataShareModel, and the observer here rebinds the camera each
 * time it receives one. bindCameraUseCase needs cameraProviderFuture, executor and preview set
 * before it runs. It must be called again after any cameraFacing change, because it reads the lens
 * only when it is called.
 */
package app.professional.packages

import androidx.core.content.ContextCompat

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.binding.ContentBinding
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.components.ImageClickListener
import app.util2.alignTextViewLtr
import com.google.common.util.concurrent.ListenableFuture
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.SensitivePermissionModel
import logging.ErrorLogger
import logging.LoggerFactory
import session.SessionPreferences
import ui.dialog.PermissionDialog
import java.util.concurrent.Executor

class BookingFragment : Fragment(), ViewContract {

    /**
     * Passed as ImageCapture.flashMode each time CameraClickListener takes a picture.
     */
    var captureMode = 2
    lateinit var preview: Preview
    lateinit var imageCapture: ImageCapture
    /**
     * When true, CameraClickListener saves the photo with horizontally reversed metadata; kept in
     * step with cameraFacing.
     */
    var frontFacing: Boolean = false
    lateinit var cameraProviderFuture : ListenableFuture<ProcessCameraProvider>
    lateinit var dataShareModel: DataShareModel
    lateinit var sessionHelper: ViewModelFactory
    // Filled by FieldInjectorSetThree case 3 (the booking camera screen's view model factory).
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    private var cameraFacingLiveData : MutableLiveData<Int> = MutableLiveData()
    val logTag: String = BookingFragment::class.java.simpleName
    /**
     * Set while a picture is being taken and cleared in both capture callbacks and on failure; the
     * lens-switch listener is attached only if this is false.
     */
    var capturing = false
    /**
     * Read by bindCameraUseCase when it builds the CameraSelector; starts as the back lens.
     */
    var cameraFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * Replaced in onViewCreated by the view model's package config stream.
     */
    private var cameraLiveData : LiveData<List<PackageConfigResponseModel>> = MutableLiveData()

    /**
     * Capture type from the intent extra "cameraCaptureType"; stays empty when the extra is
     * missing, which selects no text branch in updateUploadViews when a config exists.
     */
    var uploadType = ""

    /**
     * Scoped to this fragment, not the activity, and created on first access in onViewCreated.
     */
    private val lazyViewModel: Lazy<ProfessionalViewModel> = lazy {
        ViewModelProvider(this)[ProfessionalViewModel::class.java]
    }

    /**
     * First config the observer receives; CameraClickListener's skip action reads its
     * image-delivery flag.
     */
    var packageConfig = PackageConfigResponseModel()

    private var _binding: ContentBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs before inflation so that injected members are set by onViewCreated.
        dagger.android.support.AndroidSupportInjection.inject(this)
        _binding = ContentBinding.inflateProofCamera(layoutInflater,container,false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraFacingLiveData.removeObservers(this)
        cameraLiveData.removeObservers(this)
        // With the binding cleared, later bindCameraUseCase and updateUploadViews calls do
        // nothing.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only a missing camera permission leads to the request flow; with permission granted,
        // onViewCreated has already bound the camera.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_DENIED
            ) {
                bindCameraUseCase()
                return
            }
            try {
                val permList = ArrayList<SensitivePermissionModel>()
                // A stored version code below 111772, or no stored value (counted as 0), adds an
                // explanation entry for the dialog.
                val prefs = sessionPref.all[sessionPref.VERSION_CODE_KEY]
                if ((prefs?.toInt() ?: 0) < 111772 &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED) {
                    permList.add(
                        SensitivePermissionModel(
                            title = resources.getString(R.string.access_your_camera_title),
                            desc = resources.getString(R.string.allow_cam_manually)))
                }
                // If an entry was added, the system request is launched only from the dialog's
                // callback; otherwise it is launched at once.
                if (!permList.isNullOrEmpty()) PermissionDialog(requireContext(),permList) {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }.show() else permissionLauncher.launch(Manifest.permission.CAMERA)
            } catch (e: Exception) {
                LoggerFactory.getLogger(logTag).error(e.toString())
            }
        }

    }

    /**
     * Runs both the camera-provider listener and the capture callbacks.
     */
    lateinit var executor: Executor

    /**
     * Registered as a property initializer, so registration happens when the fragment is created,
     * as the Activity Result API requires. A denial does nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        when {
            isGranted -> {
                bindCameraUseCase()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
                // A missing activity, intent or extra leaves uploadType as it is.
                activity?.let {
                    it.intent?.let { intent ->
                        intent.getStringExtra("cameraCaptureType")?.let { value ->
                            uploadType = value
                        }
                    }
                }


            // Activity scope lets CameraClickListener and this fragment share the same
            // cameraFacing stream.
            dataShareModel =
                ViewModelProvider(requireActivity()).get(DataShareModel::class.java)

            preview.setSurfaceProvider((binding.iconView as androidx.camera.view.PreviewView).surfaceProvider)

            // Without a front camera the lens stays at its current value, the back lens by
            // default, even for "security".
            if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                if (uploadType == "security") {
                    cameraFacing = CameraSelector.LENS_FACING_FRONT
                    frontFacing = true
                } else {
                    cameraFacing = CameraSelector.LENS_FACING_BACK
                    frontFacing = false
                }
            }

            (binding.containerView as android.widget.TextView).alignTextViewLtr()
            binding.titleView.alignTextViewLtr()

            // Binds once here; the LiveData observer below rebinds when it gets a facing value,
            // including one already held in the shared model.
            bindCameraUseCase()
            cameraFacingLiveData = dataShareModel.cameraFacingLiveData
            cameraFacingLiveData.observe(viewLifecycleOwner,androidx.lifecycle.Observer {
                // A facing that is neither front nor back still updates cameraFacing and rebinds,
                // but leaves frontFacing as it was.
                it?.let { it1 ->
                    cameraFacing = it1
                    if (cameraFacing == CameraSelector.LENS_FACING_FRONT)
                        frontFacing = true
                    else if (cameraFacing == CameraSelector.LENS_FACING_BACK)
                        frontFacing = false
                    bindCameraUseCase()
                }
            })


            cameraLiveData = lazyViewModel.value.observePackageConfig()
            cameraLiveData.observe(viewLifecycleOwner,androidx.lifecycle.Observer {
                // Only the first list element is used; a null or empty list falls back to the
                // security texts with skip hidden.
                if (it != null && it.isNotEmpty()) {
                    packageConfig = it[0]
                    updateUploadViews(this, it[0])
                } else updateUploadViews(this, null)
            })

        } catch (e: Exception) {
            // A failure anywhere above skips the remaining setup steps, but the click listeners
            // below are still attached.
            ErrorLogger.logException(logTag, e)
        }

        binding.apply {

            // Action codes: 0 switches lens, 1 cancels, 2 captures and 3 skips, as handled in
            // CameraClickListener.
            if (!capturing)
                (badgeView as View?)?.setOnClickListener(CameraClickListener(this@BookingFragment, 0))
            (actionLayout as View?)?.setOnClickListener (FlashClickListener(this@BookingFragment, this))

            (listLayout as View?)?.setOnClickListener(CameraClickListener(this@BookingFragment, 1))
            (contentLayout as View?)?.setOnClickListener(CameraClickListener(this@BookingFragment, 2))
            (footerView as View?)?.setOnClickListener(CameraClickListener(this@BookingFragment, 3))
        }
    }

    /**
     * Reads the binding through the passed fragment, so a call after onDestroyView changes
     * nothing. With a config, mandatory null or false shows skip for the two delivery types. For
     * example, delivery_pick_up with isImageUploadMandatory true hides skip and sets the pickup
     * text. A config with any other uploadType leaves the views unchanged.
     */
    private fun updateUploadViews(fragment: BookingFragment, config: PackageConfigResponseModel?) {
        fragment._binding?.let {
            val headerView = it.titleView
            val subHeaderView = it.containerView as android.widget.TextView
            val skipView = it.footerView as View
            try {
                if (config != null) {
                    when (fragment.uploadType) {
                        "delivery_drop" -> {
                            val mandatory = config.professionalImageDelivery.isImageUploadMandatory
                            skipView.visibility = if (mandatory != true) View.VISIBLE else View.GONE
                            subHeaderView.text =
                                fragment.resources.getString(R.string.upload_proof_delivery)
                            headerView.text = fragment.resources.getString(R.string.tap_to_upload)
                        }
                        "delivery_pick_up" -> {
                            val mandatory = config.professionalImagePickup.isImageUploadMandatory
                            skipView.visibility = if (mandatory != true) View.VISIBLE else View.GONE
                            subHeaderView.text =
                                fragment.resources.getString(R.string.upload_proof_pickup)
                            headerView.text = fragment.resources.getString(R.string.tap_to_upload)
                        }
                        "security" -> {
                            skipView.visibility = View.GONE
                            subHeaderView.text =
                                fragment.resources.getString(R.string.security_photo)
                            headerView.text =
                                fragment.resources.getString(R.string.photo_display_msg)
                        }
                        else -> {
                        }
                    }
                } else {
                    skipView.visibility = View.GONE
                    subHeaderView.text = fragment.resources.getString(R.string.security_photo)
                    headerView.text = fragment.resources.getString(R.string.photo_display_msg)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(fragment.logTag, e)
            }
        }
    }
    /**
     * The selector is built from cameraFacing at call time, before the provider is ready. When the
     * future completes, the listener runs on executor, or at once if the future is already done.
     * Each run builds a new ImageCapture with the current display rotation and a 4:3 aspect ratio.
     * It calls unbindAll before binding preview and capture, so the new lens replaces the old
     * binding. The use cases are bound to the fragment's own lifecycle.
     */
    fun bindCameraUseCase() {
        try {
        if (_binding != null){
            val cameraSelector = CameraSelector.Builder().requireLensFacing(cameraFacing).build()
            cameraProviderFuture.addListener(
                {
                    try {
                        val cameraProvider = cameraProviderFuture.get()
                        val rotation = requireActivity().windowManager
                            .defaultDisplay.rotation

                        imageCapture = ImageCapture.Builder().setTargetRotation(rotation)
                            .setTargetAspectRatio(AspectRatio.RATIO_4_3).build()
                        cameraProvider.unbindAll()

                        cameraProvider.bindToLifecycle(
                            this,
                            cameraSelector,
                            preview,
                            imageCapture
                        )
                    } catch (e: Exception) {
                        ErrorLogger.logException(logTag,e)
                    }
                }, executor
            )
        }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }
}
