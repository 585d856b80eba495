/*
 * Shows a photo saved by the camera screen and lets the user go back, confirm or retake it.
 * onViewCreated reads the image URI from the CAMERA_URL argument, sizes the image view to a square
 * of screen width divided by 1.25 and loads it with Glide, then attaches ButtonClickListener in
 * modes 0, 1 and 2 to back, OK and retry. setLoading is what the OK path calls to show progress
 * and lock the buttons while its work runs on appExecutors.
 */
package app.camera

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.bumptech.glide.Glide
import app.binding.FragmentImagePreviewBinding
import app.chart.AppExecutors
import session.SessionPreferences
import timber.log.Timber
import ui.WindowUtils.tintStatusBar
import app.util2.isDarkMode
import dagger.android.support.AndroidSupportInjection

    class ImagePreviewFragment : Fragment(), ViewContract {

        var binding: FragmentImagePreviewBinding? = null

        /**
         * Stays null when the argument is missing, and then the OK button does nothing.
         */
        var imageUri: Uri? = null

        @JvmField
        var cameraHelper: ViewModelFactory? = null
        @JvmField
        var sessionPref: SessionPreferences? = null

        lateinit var appExecutors: AppExecutors

        private val logTag = ImagePreviewFragment::class.java.simpleName

        private val lazyValue = lazy { requireContext() }

        /**
         * The KYC document view model, made on first use through the injected factory; TaskRunnable
         * action 1 submits the confirmed photo through it.
         */
        val viewModelLazy: Lazy<androidx.lifecycle.ViewModel> = lazy {
            androidx.lifecycle.ViewModelProvider(this, cameraHelper!!)[app.common.viewmodel.KycDocumentViewModel::class.java]
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            AndroidSupportInjection.inject(this)
            val binding = FragmentImagePreviewBinding.inflate(layoutInflater, container, false)

            this.binding = binding
            return binding.root

        }

        override fun onDestroy() {
            super.onDestroy()
            binding = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val currentActivity = requireActivity()
            val window = currentActivity.window
            val lightStatusBar = !isDarkMode(currentActivity)
            val decorView = tintStatusBar(window, 2131099800)
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = lightStatusBar
            try {
                arguments?.getString("CAMERA_URL")?.let {
                    imageUri = Uri.parse(it)
                }

                activity?.intent?.getBooleanExtra("cameraFacing", false)
                // For example a 1080 px wide screen gives an 864 px square.
                val targetWidth = (Resources.getSystem().displayMetrics.widthPixels / 1.25).toInt()
                binding!!.apply {
                    ivSelectedImage.layoutParams.height = targetWidth
                    ivSelectedImage.layoutParams.width = targetWidth
                    // Glide loads the image asynchronously into the sized view.
                    Glide.with(requireContext()).load(imageUri).into(ivSelectedImage)
                }
            } catch (e: Exception) {
                Timber.tag(logTag).d(e.toString())
            }
            // Mode 0 finishes the activity, 1 confirms, and 2 pops back to the camera screen.
            binding!!.ivBack.setOnClickListener(ButtonClickListener(this, 0))
            binding!!.cardOk.setOnClickListener(ButtonClickListener(this, 1))
            binding!!.cardRetry.setOnClickListener(ButtonClickListener(this, 2))
        }

        /**
         * True shows the progress view, hides txtName and disables OK and retry so the photo
         * cannot be confirmed twice; false reverses each change. Does nothing after onDestroy
         * clears the binding.
         */
        fun setLoading(status: Boolean) {
            binding?.let { multiViewBinding ->
                multiViewBinding.progressView.visibility = if (status) View.VISIBLE else View.GONE
                multiViewBinding.cardOk.isEnabled = !status
                multiViewBinding.cardRetry.isEnabled = !status
                multiViewBinding.txtName.visibility = if (status) View.GONE else View.VISIBLE
            }
        }
    }
