/*
 * Shows a camera code-scanning screen and ties its CodeScanner to the fragment's lifecycle.
 * onCreateView injects dependencies, checks the required views by hand, builds the binding and
 * styles the status bar; onViewCreated asks for CAMERA and wires the toolbar icon and preview to
 * ScannerClickHandler. The scanner is started in onResume and on preview taps, released in
 * onPause, and released and dropped in onDestroyView, so binding and codeScanner are both null
 * outside a view's lifetime. Decode results and errors are set to go to
 * AutoCompleteResultCallback.
 */
package app.scanner

import androidx.activity.result.contract.ActivityResultContracts
import com.talrador.baseapp.R
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.ImageCardBinding
import app.binding.TextInputBinding
import app.booking.ResultCallback
import app.chart.AppExecutors
import com.budiyev.android.codescanner.CodeScanner
import app.location.contract.ViewContract
import app.misc.ColorHelper
import androidx.core.content.ContextCompat
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.isDarkMode
import com.airbnb.lottie.LottieAnimationView
import com.budiyev.android.codescanner.CodeScannerView
import logging.ErrorLogger

class ProfileFragment : Fragment(), ViewContract {

    /**
     * Non-null only from onCreateView until onDestroyView; startScanner treats null as having no
     * view to scan into.
     */
    private var binding: TextInputBinding? = null
    private val tag = ProfileFragment::class.java.simpleName
    /**
     * Kept across pause and resume so the same instance is restarted; cleared with the view
     * because it is built on that view's CodeScannerView.
     */
    private var codeScanner: CodeScanner? = null
    private var helper: AppExecutors? = null
    // Filled by FieldInjectorSetOne case 14 (AppComponent's entry for this scanner screen).
    @JvmField
    var appExecutors: AppExecutors? = null

    /**
     * Registered at construction because registerForActivityResult must be called before the
     * fragment is created; the permission result goes to ResultCallback with kind 11.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(
            this,
            11
        )::onActivityResult)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Injection runs first so injected fields such as appExecutors are set before any view
        // code runs.
        dagger.android.support.AndroidSupportInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.fragment_profile, container, false)

        // missingViewId always names the next view to look up, so a failed lookup reports that
        // view: with dialog and preview_view found but toolbar absent, the exception names
        // toolbar.
        var missingViewId = R.id.dialog
        // dialog is only checked for presence; it is not passed into the binding.
        val dialog = view.findViewById<com.airbnb.lottie.LottieAnimationView?>(R.id.dialog)
        if (dialog != null) {
            missingViewId = R.id.preview_view
            val preview_view = view.findViewById<com.budiyev.android.codescanner.CodeScannerView?>(R.id.preview_view)
            if (preview_view != null) {
                missingViewId = R.id.toolbar
                val toolbar = view.findViewById<android.view.View?>(R.id.toolbar)
                if (toolbar != null) {
                    val toolbarBinding = ImageCardBinding.bind(toolbar)
                    binding = TextInputBinding(view as ConstraintLayout, preview_view as Any, toolbarBinding, 10)
                            val activity = requireActivity()
                            val window = activity.window
                            isDarkMode(activity)
                            val decorView = window.decorView
                            val helper = ColorHelper(decorView)
                            val c = ContextCompat.getColor(
                                window.context,
                                R.color.video_color
                            )
                            window.setStatusBarColor(c)
                            val apiVersion = android.os.Build.VERSION.SDK_INT

                            // Picks an insets controller by API level: 30 and up wraps
                            // window.insetsController, 26 to 29 use Api26WindowInsetsController,
                            // and a device on API 24 gets LegacyInsetsController.
                            val insetsController = if (apiVersion >= android.os.Build.VERSION_CODES.R) {
                                val x = Api30WindowInsetsController(window.insetsController, helper)
                                x.window = window
                                x
                            } else if (apiVersion >= android.os.Build.VERSION_CODES.O) {
                                Api26WindowInsetsController(window, helper)
                            } else {
                                LegacyInsetsController(window, helper)
                            }

                            insetsController.setLightStatusBars(false)

                            return binding!!.root as ConstraintLayout
                }
            }
        }
        val missingId = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the camera before the reference is dropped; nulling both fields makes a later
        // startScanner skip until a new view exists and then build a fresh scanner for it.
        codeScanner?.releaseResources()

        this.codeScanner = null


        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera but keeps the instance, which onResume restarts.
        val scanner = codeScanner
        scanner?.releaseResources()
    }

    override fun onResume() {
        super.onResume()
        startScanner()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        try {
            // The request runs on each view creation; while CAMERA is not granted the onResume
            // start does nothing, and a tap on the preview retries it.
            permissionLauncher.launch(Manifest.permission.CAMERA,null)
        }catch (e: Exception){
            ErrorLogger.logException(tag,e)
        }
        // binding is set here because onCreateView either built it or threw; the casts expect the
        // toolbar binding and CodeScannerView handed to TextInputBinding there.
        val firstBinding = binding!!
        val toolbar = firstBinding.firstChild as ImageCardBinding
        toolbar.icon.setOnClickListener(
            ScannerClickHandler(
                this,
                0
            )
        )

        val viewBinding = binding!!
        val previewView = viewBinding.secondChild as CodeScannerView
        val clickListener = ScannerClickHandler(
            this,
            1
        )
        previewView.setOnClickListener(clickListener)
    }

    /**
     * Does nothing until the view exists and CAMERA is granted. An
     * existing scanner is released and reused; a new one is built only after onCreateView or
     * onDestroyView left the field null. Any exception is logged and swallowed, so a failed start
     * leaves the preview idle.
     */
    fun startScanner() {
        try {
            if (binding != null){
                val context = requireContext()
                val permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    val scanner = codeScanner
                    // Releasing first means every call, including a tap on the preview, restarts
                    // the preview from a released state.
                    scanner?.releaseResources()
                    if (codeScanner == null) {
                        val scannerCompanion = CodeScanner.Companion
                        val binding1 = binding!!
                        val scannerView = binding1.secondChild as CodeScannerView
                        this.codeScanner = CodeScanner(context, scannerView)
                    }

                    val activeScanner = codeScanner
                    activeScanner?.startPreview()

                    val decodeScanner = codeScanner
                    if (decodeScanner != null) {
                        // Fresh callbacks are set on every start, each bound to this fragment.
                        val result = AutoCompleteResultCallback(this)
                        decodeScanner.decodeCallback = result
                    }

                    val errorScanner = codeScanner
                    if (errorScanner != null) {
                        errorScanner.errorCallback = AutoCompleteResultCallback(this)

                        return
                    }
                }
            }

        }catch (e: Exception){
            ErrorLogger.logException(tag,e)
        }
    }
}
