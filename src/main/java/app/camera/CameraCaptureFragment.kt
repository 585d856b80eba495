/*
 * Runs a face-gated document camera: once the view exists, CameraX binds a preview, an
 * image-capture use case and an image-analysis use case, and each frame that carries an image goes
 * through ML Kit face detection. A frame with a face raises a progress value by 20 and a frame
 * without one lowers it, so from zero five face frames in a row reach 100 and trigger takePhoto,
 * as the capture button also does. takePhoto stops analysis, saves a JPEG to a cache file and
 * opens ImagePreviewFragment on the saved URI. The lens is switched by a button or by the shared
 * view model's LiveData, and each switch rebuilds the bindings through startCamera.
 */
package app.camera

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.location.contract.ViewContract
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.SensitivePermissionModel
import ui.dialog.PermissionDialog
import app.binding.FragmentServiceLocationBinding
import session.SessionPreferences
import timber.log.Timber
import ui.WindowUtils.tintStatusBar
import app.util2.createCacheFile
import app.util2.isDarkMode
import java.util.concurrent.Executor
import dagger.android.support.AndroidSupportInjection

class CameraCaptureFragment : Fragment(), ViewContract {
    /**
     * Runs the frame analyzer, the provider listener and the capture callback; it and the other
     * lateinit fields are not assigned in this class, so they must be set before onViewCreated or
     * onResume read them.
     */
    lateinit var executor: Executor
    lateinit var imageCapture: ImageCapture
    lateinit var preview: Preview
    private var faceDetector: FaceDetector? = null

    /**
     * The frame being analysed; the detection callbacks close it, and with the keep-only-latest
     * strategy CameraX sends no new frame until it is closed, so it is not replaced mid-detection.
     */
    var imageAnalyzer: ImageProxy? = null
    /**
     * Starts on the back lens; onViewCreated switches to the front lens when the device has one.
     */
    var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Holds a flash mode; the flash button toggles it and takePhoto copies it to imageCapture.
     */
    var captureMode = ImageCapture.FLASH_MODE_OFF
    private var cameraSelector: CameraSelector? = null
    lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * The ImageAnalysis use case of the current binding; releaseCamera clears its analyzer and
     * nulls it.
     */
    var camera: ImageAnalysis? = null
    var hasFrontCamera = false
    private var binding: FragmentServiceLocationBinding? = null
    /**
     * True from the start of takePhoto until its save callback, error callback or exception
     * handler resets it.
     */
    var capturing = false
    /**
     * Kept in steps of 20 between 0 and 100 by updateProgress.
     */
    private var progress = 0
    lateinit var dateShareViewModel: DataShareModel
    /**
     * Replaced in onViewCreated by the shared view model's LiveData, which drives lens switches.
     */
    private var cameraFacingLiveData: MutableLiveData<Int> = MutableLiveData()

    lateinit var sessionPref: SessionPreferences
    /**
     * A grant starts the camera; a refusal does nothing.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) startCamera()
        }
    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    /**
     * Frames without a media image are closed at once so the next one can arrive; others are
     * wrapped with their rotation and handed to analyzeImage, whose callbacks close them.
     */
    private val cameraStateListener = ImageAnalysis.Analyzer { imageProxy ->
        imageAnalyzer = imageProxy
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            analyzeImage(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
        } else {
            imageProxy.close()
        }
    }

    val logTag =
        CameraCaptureFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AndroidSupportInjection.inject(this)
        val binding = FragmentServiceLocationBinding.inflate(layoutInflater, container, false)

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraFacingLiveData.removeObservers(this)
        // Stops frame analysis and closes the detector; binding is nulled afterwards, which makes
        // startCamera and the view updates in updateProgress no-ops.
        releaseCamera()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only acts when the camera permission is missing; with permission the camera was already
        // started from onViewCreated.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
                startCamera()
                return
            }
            try {
                val permissionList = arrayListOf<SensitivePermissionModel>()
                // A config value at or above 111772 under the version key skips the rationale
                // dialog; a missing entry counts as 0, and a non-numeric value throws, which the
                // catch below logs without requesting permission.
                val isSVMEnable = (sessionPref.getConfigMap()[sessionPref.versionKey]?.toInt() ?: 0) >= 111772
                if (!isSVMEnable && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                )
                    permissionList.add(
                        SensitivePermissionModel(
                            0L,
                            resources.getString(R.string.camera),
                            resources.getString(R.string.take_a_photo_for_profile_picture)
                        )
                    )
                // With a rationale entry the system request is launched only from the dialog's
                // callback; otherwise it is launched directly.
                if (permissionList.isNotEmpty())
                    PermissionDialog(requireContext(), permissionList) {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }.show()
                else
                    permissionLauncher.launch(Manifest.permission.CAMERA)
            } catch (e: Exception) {
                Timber.tag(logTag).d(e.toString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentActivity = requireActivity()
        val window = currentActivity.window
        val lightStatusBar = !isDarkMode(currentActivity)
        val decorView = tintStatusBar(window, 2131099800)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = lightStatusBar
        try {
            dateShareViewModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
            val type = object : TypeToken<List<RegisterFieldTypeModel>>() {}.type
            // The frame card is the screen width divided by 1.25, for example 1080 px gives 864
            // px, and the card radius takes the same value.
            val targetWidth = (displayMetrics.widthPixels / 1.25).toInt()
            var documentName = resources.getString(R.string.submit_your_document)
            var documentDetail = resources.getString(R.string.clear_photo_of_document)
            // An optional JSON field list in the activity intent overrides the default texts:
            // entries keyed documentName or documentDetail replace them, a later duplicate key
            // wins, and other keys are ignored.
            activity?.intent?.getStringExtra("fieldList")?.let { fieldList ->
                Gson().fromJson<List<RegisterFieldTypeModel>>(fieldList, type)
                    .forEach { nameItem ->
                        when (nameItem.key) {
                            "documentName" -> documentName = nameItem.title
                            "documentDetail" -> documentDetail = nameItem.title
                        }
                    }
            }
            binding!!.apply {
                txtName.text = documentName
                txtDetail.text = documentDetail
                cdTransparent.layoutParams.width = targetWidth
                cdTransparent.radius = targetWidth.toFloat()
            }
            // Preview frames are drawn into rvMain once startCamera binds the preview.
            preview.setSurfaceProvider(binding!!.rvMain.surfaceProvider)
            // Devices with a front camera start on it; otherwise the back-lens default stays.
            if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                lensFacing = CameraSelector.LENS_FACING_FRONT
                hasFrontCamera = true
            }
            startCamera()
        } catch (e: Exception) {
            Timber.tag(logTag).d(e.toString())
        }
        // Outside the try block, so the buttons are wired even if the setup above throws.
        setupClickListeners()
        // If the shared LiveData already holds a value, observe delivers it at once and
        // startCamera runs a second time; any value other than LENS_FACING_FRONT selects the back
        // lens.
        cameraFacingLiveData = dateShareViewModel.cameraFacingLiveData
        cameraFacingLiveData.observe(
            viewLifecycleOwner
        ) { isFront ->
            lensFacing = if (isFront == CameraSelector.LENS_FACING_FRONT) {
                CameraSelector.LENS_FACING_FRONT
            } else CameraSelector.LENS_FACING_BACK
            startCamera()
        }
    }

    fun startCamera() {
        // Does nothing once the view is gone, because binding is null after onDestroyView.
        binding?.let {

            // Resets the count and refreshes the indicator to 0%; updateProgress(false) cannot go
            // below 0.
            progress = 0
            updateProgress(false)
            cameraSelector = null
            cameraSelector = CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build()

            // A fresh analysis use case is built on each call; keep-only-latest drops frames that
            // arrive while one is still open.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            imageAnalysis.setAnalyzer(
                executor,
                cameraStateListener
            )
            camera = imageAnalysis
            cameraSelector?.let { selector ->
                cameraProviderFuture.addListener({
                    // Runs after the provider future completes, so get() returns without waiting.
                    val cameraProvider = cameraProviderFuture.get()
                    // Unbinding first makes a lens switch replace the previous use cases rather
                    // than add to them; the new set follows the view lifecycle and stops with the
                    // view.
                    cameraProvider.unbindAll()
                    camera?.let { analysis ->
                        cameraProvider.bindToLifecycle(viewLifecycleOwner, selector, preview, imageCapture, analysis)
                    }
                }, executor)
            }
        }
    }

    /**
     * Upward steps apply only below 100 and downward steps only above 0, so the value stays a
     * multiple of 20 from 0 to 100. From 0, face frames give 20, 40, 60, 80 and then 100, which
     * calls takePhoto and resets to 0; a frame without a face in between steps back, for example
     * 60 to 40.
     */
    fun updateProgress(increment: Boolean) {
        if (increment) {
            if (progress < 100) progress += 20
        } else {
            if (progress > 0) progress -= 20
        }
        if (binding != null) {
            binding!!.progressText.text = progress.toString() + '%'
            // The indicator animates only for nonzero values.
            binding!!.circularProgressIndicator.setProgress(progress, progress != 0)
            // A full progress bar triggers the capture
            if (progress == 100) {
                takePhoto()
                // Reset after the capture starts; the indicator still shows 100% until the next
                // update.
                progress = 0
            }
        }
    }

    private fun setupClickListeners() {
        val viewBinding = binding!!
        with(viewBinding) {
            if (!capturing) ivCapture.setOnClickListener {
                takePhoto()
            }
        }
        viewBinding.ivClickOption.setOnClickListener {
            // Toggles only between off and on; the button's selected state marks on.
            captureMode = if (captureMode == ImageCapture.FLASH_MODE_OFF) {
                ImageCapture.FLASH_MODE_ON
            } else {
                ImageCapture.FLASH_MODE_OFF
            }
            viewBinding.ivClickOption.isSelected = captureMode == ImageCapture.FLASH_MODE_ON
        }
        viewBinding.ivClickCameraDirection.setOnClickListener {
            // Flips the lens and rebinds through startCamera, which also resets progress.
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }
            startCamera()
        }

        viewBinding.ivClose.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * analyzeImage builds a new detector lazily if frames arrive again.
     */
    private fun releaseCamera() {
        camera?.clearAnalyzer()
        camera = null
        faceDetector?.close()
        faceDetector = null
    }

    /**
     * The detector is created with default options on first use; detection is asynchronous, and
     * its task listeners run on the main thread, where updateProgress touches the views.
     */
    private fun analyzeImage(image: InputImage) {
        try {
            if (faceDetector == null) {
                faceDetector = FaceDetection.getClient(
                    FaceDetectorOptions.Builder()
                        .build()
                )
            }
            faceDetector?.process(image)
                ?.addOnSuccessListener { faces ->
                    updateProgress(faces.isNotEmpty())
                    imageAnalyzer?.close()
                }
                ?.addOnFailureListener {
                    updateProgress(false)
                    imageAnalyzer?.close()
                }
        } catch (e: Exception) {
            // A synchronous failure counts as a frame without a face and still closes the frame.
            updateProgress(false)
            imageAnalyzer?.close()
            Timber.tag(logTag).d(e.toString())
        }
    }

    /**
     * Analysis stops first so no further progress changes fire during capture.
     */
    fun takePhoto() {
        try {
            releaseCamera()
            capturing = true
            val outputOptionsFront = ImageCapture.Metadata()
            outputOptionsFront.isReversedHorizontal = true
            // A null cache file leaves outputOptionsCache null, so the !! below throws and the
            // outer catch resets capturing.
            val file = createCacheFile(requireContext(), "jpg")
            val outputOptionsCache =
                if (file != null)
                    // Whether the output is mirrored depends on the lens that is active at
                    // capture time.
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT)
                        // Mirrors the saved photo
                        ImageCapture.OutputFileOptions.Builder(file).setMetadata(outputOptionsFront).build()
                    else ImageCapture.OutputFileOptions.Builder(file).build()
                else null
            imageCapture.flashMode = captureMode
            val outputOptions = outputOptionsCache!!
            // The save callbacks run on executor.
            imageCapture.takePicture(outputOptions, executor, object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The saved picture is shown for confirmation, which uploads it.
                    outputFileResults.savedUri?.let { savedUri ->
                        try {
                            val preview = ImagePreviewFragment()
                            // The saved URI is passed as a string under CAMERA_URL, which
                            // ImagePreviewFragment parses back.
                            preview.arguments = Bundle().apply { putString("CAMERA_URL", savedUri.toString()) }
                            // Added to the back stack so the preview's retry button pops back to
                            // this camera screen.
                            requireActivity().supportFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.container_camera, preview)
                                .commit()
                        } catch (e: Exception) {
                            Timber.tag(logTag).d(e.toString())
                        }
                    }
                    // Reset whether or not a URI came back.
                    capturing = false
                }

                override fun onError(exception: ImageCaptureException) {
                    capturing = false
                    Timber.tag(logTag).d(exception.toString())
                }
            })
        } catch (e: Exception) {
            capturing = false
            Timber.tag(logTag).d(e.toString())
        }
    }
}
