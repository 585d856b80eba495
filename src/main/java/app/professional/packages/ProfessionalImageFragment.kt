/*
 * Shows a captured photo for review and lets the professional upload it, skip, go back or close,
 * depending on the capture type in the activity intent. onCreateView injects dependencies and
 * binds the layout; onViewCreated reads the capture type and camera URI, loads the preview,
 * observes the package configuration through UploadResultCallback mode 1 and attaches
 * PackageClickHandler instances. Uploads go through ImageUploadTask while busy and setLoading lock
 * the buttons, and end in finishWithResult or a switch to SignatureFragment. The binding is nulled
 * in onDestroyView, so code reaching it after that must handle null.
 */
package app.professional.packages

import androidx.lifecycle.ViewModelProvider

import app.binding.DetailBinding
import app.chart.AppExecutors
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings

import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel

import javax.inject.Inject

import session.SessionPreferences
import logging.ErrorLogger
import app.util2.alignTextViewLtr
import app.scanner.ObserverAdapter

class ProfessionalImageFragment :
    Fragment(),
    ViewContract {
    /**
     * Assigned only in onCreateView and cleared in onDestroyView; setLoading and applyPackageState
     * skip their work when it is null.
     */
    var binding: DetailBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Filled from the CAMERA_URL argument; the upload action treats null as nothing to upload and
     * clears loading.
     */
    var cameraUri: Uri? = null

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var appExecutors: AppExecutors
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Mirrors the last setLoading call; PackageClickHandler ignores every button while it is true.
     */
    var busy = false
    /**
     * Written by ImageUploadTask with the path resolved from cameraUri, just before the upload
     * file is opened from it.
     */
    var uploadFilePath: String? = null
    val logTag: String = ProfessionalImageFragment::class.java.simpleName
    var resultLiveData = MutableLiveData<Any?>()
    /**
     * UploadResultCallback mode 0 removes this LiveData's observers for the view lifecycle once an
     * upload succeeds or fails.
     */
    var loadingLiveData = MutableLiveData<Any?>()
    /**
     * Taken from the cameraCaptureType intent extra; the branches here test for delivery_pick_up,
     * delivery_drop and security, and the empty default matches none of them.
     */
    var cameraCaptureType = ""
    /**
     * Starts as a default-constructed model and is replaced by the first element of the observed
     * configuration list.
     */
    var packageConfig = PackageConfigResponseModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection runs first so viewModelFactory, sessionPref and appExecutors are set before
        // onViewCreated and the click handlers use them.
        dagger.android.support.AndroidSupportInjection.inject(this)
        // Inflated with attachToRoot false; the fragment framework attaches the returned root
        // itself.
        val view = layoutInflater.inflate(2131558618, container, false)
        val i = 2131362128
        // Each required child is looked up only after the previous one was found; the first
        // missing view throws NullPointerException naming its resource, so no partial binding is
        // ever created.
        val pbar = ViewBindings.findChildViewById<ProgBar>(view, 2131362128)
        if (pbar != null) {
            val i2 = 2131362125
            val card =
                ViewBindings.findChildViewById<CardView>(view, 2131362125)
            if (card != null) {
                val i3 = 2131362146
                val imgView =
                    ViewBindings.findChildViewById<ImageView>(view, 2131362146)
                if (imgView != null) {
                    val i4 = 2131362228
                    val footer =
                        ViewBindings.findChildViewById<CardView>(view, 2131362228)
                    if (footer != null) {
                        val i5 = 2131362387
                        val footerText =
                            ViewBindings.findChildViewById<TextView>(view, 2131362387)
                        if (footerText != null) {
                            val i6 = 2131362877
                            val signature =
                                ViewBindings.findChildViewById<CardView>(view, 2131362877)
                            if (signature != null) {
                                val i7 = 2131362878
                                val signatureText =
                                    ViewBindings.findChildViewById<TextView>(view, 2131362878)
                                if (signatureText != null) {
                                    val i8 = 2131363506
                                    val skipArrow =
                                        ViewBindings.findChildViewById<CardView>(view, 2131363506)
                                    if (skipArrow != null) {
                                        val i9 = 2131363700
                                        val texViewSkip =
                                            ViewBindings.findChildViewById<TextView>(view, 2131363700)
                                        if (texViewSkip != null) {
                                            val i10 = 2131363795
                                            val titleView =
                                                ViewBindings.findChildViewById<ImageView>(view, 2131363795)
                                            if (titleView != null) {
                                                // Arguments must follow DetailBinding's constructor
                                                // order; the root is cast to ConstraintLayout, so
                                                // any other root type throws ClassCastException.
                                                binding =
                                                    DetailBinding(
                                                        view as ConstraintLayout,
                                                        pbar,
                                                        imgView,
                                                        footer,
                                                        footerText,
                                                        signature,
                                                        signatureText,
                                                        skipArrow,
                                                        texViewSkip,
                                                        titleView,
                                                    )
                                                // Reached only when every lookup above returned a
                                                // view.
                                                return view
                                            }
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.resources
                                                        .getResourceName(i10),
                                                ),
                                            )
                                        }
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.resources
                                                    .getResourceName(i9),
                                            ),
                                        )
                                    }
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.resources
                                                .getResourceName(i8),
                                        ),
                                    )
                                }
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources
                                            .getResourceName(i7),
                                    ),
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources
                                        .getResourceName(i6),
                                ),
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources
                                    .getResourceName(i5),
                            ),
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources
                                .getResourceName(i4),
                        ),
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources
                            .getResourceName(i3),
                    ),
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources
                        .getResourceName(i2),
                ),
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources
                    .getResourceName(i),
            ),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views; later callers find
        // null.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Any setup failure is logged and swallowed, and the click listeners below are attached
        // either way.
        try {
            // The view model is scoped to this fragment and created through the injected factory.
            commonViewModel =
                ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
            val intent = activity?.intent
            if (intent != null) {
                // A missing extra leaves cameraCaptureType as the empty default.
                val stringExtra = intent.getStringExtra("cameraCaptureType")
                if (stringExtra != null) {
                    cameraCaptureType = stringExtra
                }
            }
            arguments?.getString("CAMERA_URL")?.let {
                cameraUri = it.toUri()
            }

            alignTextViewLtr(binding!!.headerText)
            alignTextViewLtr(binding!!.descriptionText)

            val context = requireContext()
            // Glide builds a Drawable request for this context and loads cameraUri into the
            // preview image.
            com.bumptech.glide.Glide
                .get(context)
                .requestManagerRetriever.get(context)
                .`as`(Drawable::class.java)
                .load(cameraUri)
                .into(
                    binding!!.previewImage,
                )
            // Observed with viewLifecycleOwner so updates stop with the view; each list goes
            // through ObserverAdapter to UploadResultCallback mode 1, which stores the first model
            // and calls applyPackageState.
            commonViewModel.packageConfigs().observe(
                viewLifecycleOwner,
                ObserverAdapter(
                    UploadResultCallback(this, 1),
                    13,
                ),
            )
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
        // Codes match PackageClickHandler: 0 close, 1 back, 2 upload, and 3 reaches its skip
        // branch.
        binding!!.closeButton.setOnClickListener(PackageClickHandler(this, 0))
        binding!!.backIcon.setOnClickListener(PackageClickHandler(this, 1))
        binding!!.uploadButton.setOnClickListener(PackageClickHandler(this, 2))
        binding!!.skipButton.setOnClickListener(PackageClickHandler(this, 3))
    }

    fun setLoading(isLoading: Boolean) {
        // busy is updated even when the view is gone. Example: setLoading(true) shows the progress
        // bar, disables the upload button and hides its text; false reverses all three.
        busy = isLoading
        val b = binding ?: return
        b.progressBar.isVisible = isLoading
        b.uploadButton.isEnabled = !isLoading
        b.uploadText.isVisible = !isLoading
    }

    fun finishWithResult(
        uploadedUrl: String,
        isSkipClick: Boolean,
    ) {
        // Any failure, such as requireActivity on a detached fragment, is logged instead of
        // thrown.
        try {
            val resultIntent = Intent()
            // The caller receives the capture type, whether the user skipped, and the uploaded
            // URL, which is empty on a skip.
            resultIntent.putExtra("uploadType", cameraCaptureType)
            resultIntent.putExtra("isSkipClick", isSkipClick)
            resultIntent.putExtra("uploadedUrl", uploadedUrl)
            val activity = requireActivity()
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    fun openCameraFragment() {
        try {
            val fm = requireActivity().supportFragmentManager
            val transaction = fm.beginTransaction()
            // Added to the back stack, so a popBackStack call brings this fragment back.
            transaction.addToBackStack(null)
            // SignatureFragment replaces whatever fills the activity container with this resource
            // id.
            transaction.replace(2131362632, SignatureFragment())
            transaction.commit()
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    companion object {
        /**
         * Sets the header, description and skip button for the current capture type; called from
         * UploadResultCallback mode 1 with the first configuration, or with null when none
         * arrived.
         */
        fun applyPackageState(
            fragment: ProfessionalImageFragment,
            configModel: PackageConfigResponseModel?,
        ) {
            // Returns quietly once the view has been destroyed.
            val binding = fragment.binding ?: return
            val descriptionText = binding.descriptionText
            val headerText = binding.headerText
            val skipButton = binding.skipButton

            try {
                if (configModel != null) {
                    var topLabel: String
                    // Example: delivery_pick_up whose pickup image is not mandatory shows Skip; if
                    // mandatory, Skip is hidden. Capture types outside the three cases leave the
                    // views unchanged.
                    when (fragment.cameraCaptureType) {
                        "delivery_pick_up" -> {
                            skipButton.isVisible =
                                !configModel.getProfessionalImagePickup().isImageUploadMandatory
                            topLabel = fragment.resources.getString(2131952523)
                            headerText.text = topLabel
                            topLabel = fragment.resources.getString(2131951800)
                            descriptionText.text = topLabel
                        }

                        "security" -> {
                            // Security captures hide Skip whatever the configuration says.
                            skipButton.isVisible = false
                            topLabel = fragment.resources.getString(2131953300)
                            headerText.text = topLabel
                            topLabel = fragment.resources.getString(2131952063)
                            descriptionText.text = topLabel
                        }

                        "delivery_drop" -> {
                            skipButton.isVisible =
                                !configModel.getProfessionalImageDelivery().isImageUploadMandatory
                            topLabel = fragment.resources.getString(2131952522)
                            headerText.text = topLabel
                            // Pick-up and drop share the same description resource and differ only
                            // in the header.
                            topLabel = fragment.resources.getString(2131951800)
                            descriptionText.text = topLabel
                        }
                    }
                } else {
                    // Without a configuration the screen shows the same texts as security, with
                    // Skip hidden.
                    skipButton.isVisible = false
                    val topLabel = fragment.resources.getString(2131953300)
                    headerText.text = topLabel
                    val bottomLabel = fragment.resources.getString(2131952063)
                    descriptionText.text = bottomLabel
                }
            } catch (e: Exception) {
                // Failures while reading the configuration are logged; views already updated keep
                // their new values.
                ErrorLogger.log(fragment.logTag, e)
            }
        }
    }
}
