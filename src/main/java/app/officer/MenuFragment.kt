/*
 * Shows the officer menu screen. It inflates a layout, checks that each required child view
 * exists, wraps them in a MultiViewBinding, and wires five views to OptionClickListener with menu
 * types 0 to 4. Dagger injection happens in onViewCreated, before the ViewModel is built from the
 * injected factory, so viewModelFactory and sessionpref are only usable from then on.
 * OptionClickListener reads sessionpref and logTag and stores its loading dialog in request. The
 * window gets a white status bar and an insets controller chosen by API level.
 */
package app.officer

import com.talrador.baseapp.R
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.ImageCardBinding
import app.binding.MultiViewBinding
import app.data.service.LoadingDialog
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.AppUtilsCalls
import com.google.android.material.imageview.ShapeableImageView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import session.SessionPreferences
import app.common.viewmodel.OfficerViewModel
import app.ui.insets.WindowInsetsHelper

class MenuFragment : Fragment(), ViewContract{

    lateinit var binding: MultiViewBinding
    /**
     * Holds the loading dialog that OptionClickListener creates for menu type 3; it stays null
     * until that option is tapped.
     */
    var request: LoadingDialog? = null
    lateinit var viewModel : OfficerViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var sessionpref: SessionPreferences
    var liveData: LiveData<*>? = null
    /**
     * Used as the fragment tag when OptionClickListener shows the loading dialog, and as the tag
     * for its error logging.
     */
    val logTag: String = MenuFragment::class.java.simpleName


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lookups below are nested, so the first missing view stops the chain. When the throw
        // is reached, missingId still holds the id set just before that failed lookup, and that id
        // is the one named in the exception.
        val view = layoutInflater.inflate(R.layout.view_2box,container,false)
        // Each lookup records its id so that a missing view can be reported by name.
        var missingId = 2131361811
        val firstOption = ViewBindings.findChildViewById<LinearLayout>(view, 2131361811)
        if (firstOption != null) {
            missingId = 2131361870
            val headerView = ViewBindings.findChildViewById<View>(view, 2131361870)
            if (headerView != null) {
                val header = ImageCardBinding.bind(headerView)
                missingId = 2131362477
                val profileImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362477)
                if (profileImage != null) {
                    missingId = 2131362814
                    val secondOption = ViewBindings.findChildViewById<LinearLayout>(view, 2131362814)
                    if (secondOption != null) {
                        missingId = 2131362875
                        val thirdOption = ViewBindings.findChildViewById<LinearLayout>(view, 2131362875)
                        if (thirdOption != null) {
                            missingId = 2131363116
                            // This view and the next one are only checked for presence; neither is
                            // passed into the binding.
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363116) != null) {
                                missingId = 2131363117
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363117) != null) {
                                    missingId = 2131363643
                                    val fourthOption = ViewBindings.findChildViewById<LinearLayout>(view, 2131363643)
                                    if (fourthOption != null) {
                                        // The root is cast to RelativeLayout, so the layout's root
                                        // must be that type or a ClassCastException is thrown.
                                        val layout = view as RelativeLayout
                                        binding = MultiViewBinding(layout, firstOption, header, profileImage,
                                            secondOption, thirdOption, fourthOption)
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        // Injection must run before ViewModelProvider uses viewModelFactory below, since reading
        // the lateinit fields earlier throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        val activity = requireActivity()
        val window = activity.window
        AppUtilsCalls.isDarkMode(activity)
        window.statusBarColor = ContextCompat.getColor(window.context, R.color.white)
        val decorView = window.decorView
        val colourHelper = ColorHelper(decorView)

        val apiLevel = Build.VERSION.SDK_INT
        // Picks the controller by SDK level: API 30 and up uses the window's insetsController, API
        // 26 to 29 the Api26 controller, and anything older the legacy one. All three take the
        // same ColorHelper built on the decor view.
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
        windowController.setAppearanceLight(false)

        viewModel = ViewModelProvider(this,viewModelFactory).get(OfficerViewModel::class.java)
        // The header's title is set and its icon hidden. Taps on five views are then mapped to
        // OptionClickListener types 0 to 4; type 4 falls into that listener's else branch and
        // opens the officer profile.
        val header = binding.eighth as ImageCardBinding
        header.title.text = resources.getString(R.string.profile)
        header.icon.visibility =View.GONE
        (binding.third as LinearLayout).setOnClickListener(OptionClickListener(this,0))
        (binding.second as LinearLayout).setOnClickListener(OptionClickListener(this,1))
        (binding.seventh as LinearLayout).setOnClickListener(OptionClickListener(this,2))
        (binding.sixth as LinearLayout).setOnClickListener(OptionClickListener(this,3))
        (binding.fifth as ShapeableImageView).setOnClickListener(OptionClickListener(this,4))

    }

}
