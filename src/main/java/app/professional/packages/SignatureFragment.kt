/*
 * Hosts the signature pad screen and sends its outcome back to the hosting activity. onCreateView
 * injects dependencies and binds the layout. onViewCreated then gets the view model, sets the
 * texts, follows the pad's signed state, watches the package config to show or hide skip, and
 * wires the submit, skip and cancel buttons to ActionClickListener with codes 0, 1 and 2. The
 * signed, busy, binding and uploadLiveData fields are public because the listener reads and
 * updates them during an upload. finishWithResult and setLoading are the methods the listener
 * calls to end the screen and toggle the spinner.
 */
package app.professional.packages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.binding.DetailBinding
import com.github.gcacace.signaturepad.views.SignaturePad
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import javax.inject.Inject
import app.ui.components.ImageClickListener
import app.scanner.ObserverAdapter
import session.SessionPreferences
import app.util2.AppUtilsCalls
import app.common.viewmodel.ProfessionalViewModel

class SignatureFragment : Fragment(), ViewContract {
    /**
     * Non-null only between onCreateView and onDestroyView; the listener dereferences it with !!,
     * so taps must arrive while the view exists.
     */
    var binding: DetailBinding? = null
    /**
     * Becomes true on the pad's onSigned and false on onClear, and gates whether submit uploads.
     */
    var signed = false

    /**
     * Filled by the injection call in onCreateView, so it is not usable before the view is
     * created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Assigned in onViewCreated and used later by the upload branch of ActionClickListener.
     */
    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Starts as an empty LiveData and is replaced by the upload's LiveData, so onDestroyView
     * always has something to detach.
     */
    var uploadLiveData: MutableLiveData<*> = MutableLiveData<Any?>()
    var packageLiveData: LiveData<*> = MutableLiveData<Any?>()
    /**
     * Changed only through setLoading, and every button checks it before acting.
     */
    var busy = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before inflation so the injected fields are ready by onViewCreated.
        dagger.android.support.AndroidSupportInjection.inject(this)
        val root = layoutInflater.inflate(R.layout.fragment_package_signature, container, false)
        val detailBinding = bindSignatureScreen(root)
        binding = detailBinding
        return detailBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the upload and config observers and drops the binding so the destroyed views
        // are not held.
        uploadLiveData.removeObservers(this)
        packageLiveData.removeObservers(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            val viewModel = ViewModelProvider(
                this,
                viewModelFactory
            ).get(ProfessionalViewModel::class.java)
            commonViewModel = viewModel
            val binding = binding!!
            val imageView = binding.titleText
            imageView.text =
                imageView.resources.getString(R.string.add_signature)
            AppUtilsCalls.applyTextStyle(imageView)
            val textView = binding.helperText
            textView.text =
                textView.resources.getString(R.string.drop_report_packages_signature_helper_txt)
            AppUtilsCalls.applyTextStyle(textView)
            // Keeps signed in step with the pad: signing sets it and clearing resets it.
            binding.signaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onStartSigning() {}

                override fun onSigned() {
                    signed = true
                }

                override fun onClear() {
                    signed = false
                }
            })
            val packageConfigLiveData =
                commonViewModel.getPackageConfig()
            packageLiveData = packageConfigLiveData
            val lifecycle = viewLifecycleOwner
            packageConfigLiveData.observe(
                lifecycle,
                ObserverAdapter({ o: Any? ->
                    val list = o as List<PackageConfigResponseModel?>?
                    if (list !== null && list.isNotEmpty()) {
                        // The config can arrive after onDestroyView cleared the binding, so the
                        // update is skipped then.
                        if (this@SignatureFragment.binding !== null) {
                            val model = list[0]
                            val cardView = this@SignatureFragment.binding!!.skipButton
                            val uploadMandatory = model!!.packageReceiver.isImageUploadMandatory
                            // A mandatory upload hides the skip button.
                            cardView.visibility = if (uploadMandatory) View.GONE else View.VISIBLE
                        }
                    }
                }, 15)
            )
        } catch (e: Exception) {
            // Setup failures are only logged; the button wiring below still runs.
            ErrorLogger.logException(TAG, e)
        }
        // If binding is null here, the !! throws, because the catch above covers only the setup
        // block.
        val binding = binding!!
        binding.clearIcon.setOnClickListener(ImageClickListener(18, this, binding))
        binding.submitButton.setOnClickListener(ActionClickListener(this, 0))
        binding.skipButton.setOnClickListener(ActionClickListener(this, 1))
        binding.cancelButton.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * skipped is stored as isSkipClick so the caller can tell a skip from an upload.
     */
    fun finishWithResult(skipped: Boolean) {
        try {
            val bundle = Intent()
            bundle.putExtra("uploadType", "signature")
            bundle.putExtra("isSkipClick", skipped)
            val activity: Activity = requireActivity()
            // The extras say this was a signature step and whether it was skipped.
            activity.setResult(Activity.RESULT_OK, bundle)
            activity.finish()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * busy is updated even when the binding is gone, so the guards in the listener stay accurate.
     */
    fun setLoading(loading: Boolean) {
        busy = loading
        binding?.let {
            // While loading, the spinner shows and the submit text hides.
            it.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            it.submitText.visibility = if (loading) View.GONE else View.VISIBLE
            it.submitButton.isEnabled = !loading
        }
    }

    companion object {
        private val TAG = SignatureFragment::class.java.simpleName
    }
}
