/*
 * Shows a rating screen for the user named in acceptResponse. onCreateView injects dependencies,
 * checks the required views and builds a MultiViewBinding. onViewCreated styles the status bar,
 * fills in the user's name and avatar, and wires the rating bar and the row's details view.
 * RatingChangeListener keeps rating current as the bar moves. setLoading swaps the row's title for
 * its progress bar.
 */
package app.officer

import com.talrador.baseapp.R
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.MultiViewBinding
import app.binding.ProgressBinding
import app.binding.ProgressRowBinding
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.listeners2.DispatchClickListener
import app.util2.AppUtilsCalls
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ui.WindowUtils
import app.common.viewmodel.OfficerViewModel
import app.ui.insets.WindowInsetsHelper

class OfficerRatingFragment : Fragment(), ViewContract{

    lateinit var binding: MultiViewBinding
    /**
     * Not set anywhere in this class. If it is still null in onViewCreated, the name text is set
     * to null and shows empty, and the avatar URL ends in the text null.
     */
    var acceptResponse: ResponseOfficerAcceptResponseModel ?= null
    lateinit var dataModel: DataShareModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel : OfficerViewModel
    var liveData: LiveData<*>? = null
    val logTag: String = OfficerRatingFragment::class.java.simpleName

    /**
     * Starts at 5.0, so a value exists even if the bar is never touched. RatingChangeListener
     * replaces it on each change; for example, a bar set to 3.5 stores 3.5.
     */
    var rating =5.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection runs here, in onCreateView, so viewModelFactory is ready when onViewCreated
        // builds the ViewModel.
        AndroidSupportInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.view_3boxes,container,false)
        // Each lookup records its id so that a missing view can be reported by name.
        var missingId = 2131362480
        val ratingBar = ViewBindings.findChildViewById<RatingBar>(view, 2131362480)
        if (ratingBar != null) {
            missingId = 2131362593
            val commentInput = ViewBindings.findChildViewById<EditText>(view, 2131362593)
            if (commentInput != null) {
                missingId = 2131362594
                // This view and the TextView checked further down are only tested for presence;
                // neither is kept in the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362594) != null) {
                    missingId = 2131362677
                    val progressView = ViewBindings.findChildViewById<View>(view, 2131362677)
                    if (progressView != null) {
                        val progress = ProgressBinding.bind(progressView)
                        missingId = 2131363235
                        val avatar = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363235)
                        if (avatar != null) {
                            missingId = 2131363344
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363344) != null) {
                                missingId = 2131363600
                                val rowView = ViewBindings.findChildViewById<View>(view, 2131363600)
                                if (rowView != null) {
                                    val row = ProgressRowBinding.bind(rowView)
                                    missingId = 2131363831
                                    val nameText = ViewBindings.findChildViewById<TextView>(view, 2131363831)
                                    if (nameText != null) {
                                        // The cast requires the layout's root to be a
                                        // RelativeLayout.
                                        val layout = view as RelativeLayout
                                        binding = MultiViewBinding(layout, ratingBar, commentInput, progress,
                                            avatar, row, nameText)
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource of the recorded
        // id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val window = activity.window
        // The light-appearance flag is the inverse of dark mode, so in dark mode false is passed
        // to the insets controller below.
        val isLightMode =!AppUtilsCalls.isDarkMode(activity)
        val statusbarView = WindowUtils.getStatusBarView(window, R.color.color_3A3F41)
        val colourHelper = ColorHelper(statusbarView)

        val apiLevel = Build.VERSION.SDK_INT
        val windowController: WindowInsetsHelper = when {
            apiLevel>=Build.VERSION_CODES.R -> {
                val insetsController = window.insetsController
                Api30WindowInsetsController(insetsController,colourHelper)
                    .apply { this.window = window }
            }
            apiLevel >= Build.VERSION_CODES.O -> {
                Api26WindowInsetsController(window,colourHelper)
            }
            else -> {
                LegacyInsetsController(window,colourHelper)
            }
        }
        windowController.setAppearanceLight(isLightMode)

        // DataShareModel comes from the activity's ViewModelStore, so all fragments of that
        // activity share one instance. OfficerViewModel is scoped to this fragment and built with
        // the injected factory.
        dataModel = ViewModelProvider(requireActivity()).get(
            DataShareModel::class.java)
        // The lines after this hide the second slot's progress bar, set the row's title, and show
        // the user's first name in upper case. uppercase() ignores the device locale, so "ana"
        // becomes "ANA" on any device.
        viewModel = ViewModelProvider(this,viewModelFactory).get(OfficerViewModel::class.java)
        ((binding.second as ProgressBinding).contentView as SmoothProgressBar).visibility = View.GONE
        (binding.eighth as ProgressRowBinding).title.text = resources.getString(R.string.provide_rating)
        (binding.third as TextView).text = acceptResponse?.user?.firstName?.uppercase()
        val context = requireContext()
        // Glide shows ic_clothed_man while the avatar loads and again if the load fails. The
        // listeners set after it keep rating current and handle taps on the row's details view.
        Glide.with(context)
            .load("https://api.service.example"+acceptResponse?.user?.avatar)
            .placeholder(R.drawable.ic_clothed_man)
            .error(R.drawable.ic_clothed_man)
            .into(binding.sixth as ShapeableImageView)

        (binding.fifth as RatingBar).onRatingBarChangeListener = RatingChangeListener(this)

        (binding.eighth as ProgressRowBinding).details.setOnClickListener(DispatchClickListener(this,29))

    }

     /**
      * Shows either the row's title or its progress bar, never both: true hides the title and
      * shows the progress bar, and false does the reverse.
      */
     fun setLoading(isLoading: Boolean) {
        if(isLoading){
            (binding.eighth as ProgressRowBinding).title.visibility =View.GONE
            (binding.eighth as ProgressRowBinding).progressBar.visibility =View.VISIBLE
        }
        else{
            (binding.eighth as ProgressRowBinding).title.visibility =View.VISIBLE
            (binding.eighth as ProgressRowBinding).progressBar.visibility =View.GONE
        }
    }


    /** The escort view model (DispatchClickListener sends the rating through it). */
    val officerViewModel: OfficerViewModel get() = viewModel
}
