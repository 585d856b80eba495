/*
 * Builds and styles the language-choice screen. onCreateView injects dependencies, inflates
 * fragment_language and checks the required child views one by one in a fixed order. The found
 * views go into a RowBinding, and the resource name of the first missing view goes into the thrown
 * exception. onViewCreated then reads that binding to color the system bars and texts, highlight
 * one phrase in the sub-header, and show or hide the switch-language card from session
 * preferences, before attaching click listeners. The binding exists only between onCreateView and
 * onDestroyView, and the RegistrationViewModel is shared at activity scope.
 */
package app.registration.callbacks

import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import timber.log.Timber
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.RowBinding
import logging.ErrorLogger
import app.registration.upload.RegistrationViewModel
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.util2.RideUiFactory
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import session.SessionPreferences
import dagger.android.support.AndroidSupportInjection

/**
 * A fragment that shows the language pick screen
 */
class LanguageFragment : Fragment(), ViewContract {

    // Declare variable for Session Prefernces
    lateinit var sessionPref: SessionPreferences

    /**
     * Log tag passed to ErrorLogger and Timber in onViewCreated.
     */
    private val tag = LanguageFragment::class.java.simpleName
      /**
       * Non-null only between a successful onCreateView and onDestroyView; every binding!! read
       * depends on that window.
       */
      private var binding: RowBinding? = null


    /**
     * lateinit, so it must be assigned before viewModel is first read or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory : ViewModelFactory
    /**
     * A color resource id, not a color value; each use resolves it through ContextCompat.getColor.
     */
    private  val whiteColorRes: Int = android.R.color.white


    /**
     * Lazily created with the activity as owner, so fragments of the same activity get the same
     * instance; the first read needs the fragment attached, since requireActivity throws
     * otherwise.
     */
    private val viewModel : RegistrationViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[RegistrationViewModel::class.java]
    }

    /** Defines the UI of the screen */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before anything reads the lateinit fields; onViewCreated, which reads sessionPref,
        // only runs after this method returns.
        AndroidSupportInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.fragment_language, container, false)
        // Bind the required views; a missing one is reported by its resource name
        var missingId = R.id.title_secondary_flag
        // Each step records its id in missingId before looking the view up, so when a lookup
        // returns null and the chain falls through, missingId names exactly that view; e.g. if
        // tv_language_choose is absent, the exception reports that name. Views checked but not
        // kept in the binding, such as this one, must still exist.
        if (ViewBindings.findChildViewById<View>(view, R.id.title_secondary_flag) as AppCompatImageView? != null) {
            missingId = R.id.cv_secondary_language
            val langFlagCard = ViewBindings.findChildViewById<View>(view, R.id.cv_secondary_language) as CardView?
            if (langFlagCard != null) {
                missingId = R.id.cv_secondary_language_title
                if (ViewBindings.findChildViewById<View>(view, R.id.cv_secondary_language_title) as TextView? != null) {
                    missingId = R.id.tv_language_choose
                    val headerText = ViewBindings.findChildViewById<View>(view, R.id.tv_language_choose) as TextView?
                    if (headerText != null) {
                        missingId = R.id.language_content_layout
                        if (ViewBindings.findChildViewById<View>(view, R.id.language_content_layout) as ConstraintLayout? != null) {
                            missingId = R.id.language_flag
                            if (ViewBindings.findChildViewById<View>(view, R.id.language_flag) as ShapeableImageView? != null) {
                                missingId = R.id.title_secondary_language
                                val secLang = ViewBindings.findChildViewById<View>(view, R.id.title_secondary_language) as TextView?
                                if (secLang != null) {
                                    missingId = R.id.ll_secondary_language_card
                                    val secLangCard = ViewBindings.findChildViewById<View>(view, R.id.ll_secondary_language_card) as LinearLayout?
                                    if (secLangCard != null) {
                                        missingId = R.id.iv_switch_arrow
                                        val ivLangSwitchArrow = ViewBindings.findChildViewById<View>(view, R.id.iv_switch_arrow) as ImageView?
                                        if (ivLangSwitchArrow != null) {
                                            missingId = R.id.tv_language_choose_description
                                            val subHeaderText = ViewBindings.findChildViewById<View>(view, R.id.tv_language_choose_description) as TextView?
                                            if (subHeaderText != null) {
                                                missingId = R.id.tv_language_switch
                                                val switchLangText = ViewBindings.findChildViewById<View>(view, R.id.tv_language_switch) as TextView?
                                                if (switchLangText != null) {
                                                    // The layout's root element must be a
                                                    // ConstraintLayout, otherwise this cast throws
                                                    // ClassCastException.
                                                    val root = view as ConstraintLayout
                                                    // Argument order must match RowBinding's
                                                    // constructor, because onViewCreated reads these
                                                    // views back only through the binding's properties.
                                                    binding = RowBinding(
                                                        root,
                                                        langFlagCard,
                                                        headerText,
                                                        secLang,
                                                        secLangCard,
                                                        ivLangSwitchArrow,
                                                        subHeaderText,
                                                        switchLangText
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup in the chain returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Called when the view is destroyed to avoid memory leaks */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; the fragment instance can outlive
        // its view, and any binding!! after this throws.
        binding = null
    }

    /** Called after the view is created to initialize the UI */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /*changing status bar color of activity*/
        try {
            //changing status bar color
            val activityWindow = requireActivity().window
            val currentMode =
                requireActivity().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Status bar and navigation bar below both use md_light_white.
            activityWindow.statusBarColor =
                ContextCompat.getColor(activityWindow.context, R.color.md_light_white)
            val keyboardController = ColorHelper(activityWindow.decorView)
            // Picks the helper by API level: 30 and up wraps the platform insetsController and
            // also receives the window after construction, 26 to 29 and older levels wrap the
            // window directly. All three share the controller built over decorView.
            val windowInsetsController: WindowInsetsHelper = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30WindowInsetsController(activityWindow.insetsController, keyboardController).apply {
                    this.window = activityWindow
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Api26WindowInsetsController(activityWindow, keyboardController)
                else -> LegacyInsetsController(activityWindow, keyboardController)
            }
            // Status bar icons stay light
            windowInsetsController.setAppearanceLightStatusBars(false)

            //changing navigation bar color
            requireActivity().window.navigationBarColor =
                requireActivity().let {
                    ContextCompat.getColor(
                        it,
                        R.color.md_light_white
                    )
                }

            //title color for primary text in book your ride and secondary text in language
            val mPrimaryTitle = ContextCompat.getColor(requireContext(), whiteColorRes)

            //change span text color for sub header
            val subHeaderMessage = String.format(
                getString(R.string.book_your_ride_in),
                getString(
                    R.string.lng_secondary_notice_name
                )
            )
            // The highlighted phrase must appear inside the formatted sub-header; e.g. a
            // five-character phrase found at index 18 gives the span 18 to 23, end exclusive.
            val wordToSpan = getString(R.string.book_your_ride_span_text)
            val firstWordToSpan = subHeaderMessage.indexOf(wordToSpan)
            // If the phrase is absent, indexOf gives -1 and the end becomes length minus one,
            // which setSpan rejects below.
            val secondWordToSpan = wordToSpan.length + firstWordToSpan

            // Read once; the card branch below depends only on this flag and the stored language
            // code.
            val isSwitchLanguageDisplay = sessionPref.isSwitchLanguageDisplay
            // Inside the outer try, so a null binding here is logged rather than thrown out of
            // this block.
            val currentBinding = binding!!

            //change font color for header text
            currentBinding.label.setTextColor(mPrimaryTitle)

            //change font color for sub header text
            (currentBinding.secondary as TextView).setTextColor(mPrimaryTitle)

            // The tertiary view receives the spanned sub-header text.
            val subHint = currentBinding.tertiary as TextView

            //change font color for sub sub header text
            subHint.setTextColor(mPrimaryTitle)

            // Hint color, used only for the highlighted phrase.
            val hintColor = ContextCompat.getColor(
                subHint.context,
                R.color.md_hint_white
            )
            val spannableString = SpannableString(subHeaderMessage)
            // setSpan throws on a negative or out-of-range index; catching it here still lets the
            // unstyled text be shown.
            try {
                spannableString.setSpan(
                    ForegroundColorSpan(hintColor),
                    firstWordToSpan,
                    secondWordToSpan,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                Timber.tag(tag)
            }
            // 👇 now apply it
            subHint.text = spannableString


            //change font color for switch language card layout
            val switchLanguageCard = currentBinding.root
            // The card is visible only when the preference is on and the stored code matches a
            // listed language; every other path sets it GONE.
            if (isSwitchLanguageDisplay) {
                val languageCode = sessionPref.getUserChoosenLanguageCode()
                // Initialize a variable to hold the model
                var primaryLangData : LanguageChooseModel?=null
                // Loop through the array of language to find the one matching choosen session lng code
                for (lngModel in listOf(
                    RideUiFactory.SPANISH,
                    RideUiFactory.ENGLISH
                )
                ){
                    // Case-insensitive compare, so a stored "ES" matches a model code "es"; break
                    // keeps the first match.
                    if (lngModel.lngCode.lowercase() == languageCode.lowercase()) {
                        primaryLangData = lngModel
                        break
                    }
                }

                // Null when no listed language has the stored code.
                if (primaryLangData != null) {
                    // Tint the switch arrow image
                    (currentBinding.badge as ImageView).imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), whiteColorRes))

                    val titleColor = currentBinding.extra as TextView
                    // Shows the matched language's own name.
                    titleColor.text = primaryLangData.originalLangName
                    titleColor.setTextColor(ContextCompat.getColor(titleColor.context, whiteColorRes))
                    switchLanguageCard.visibility = View.VISIBLE
                } else {
                    switchLanguageCard.visibility = View.GONE
                }
            } else {
                switchLanguageCard.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any exception in the styling block is logged and swallowed, so the screen still
            // appears.
            ErrorLogger.logError(tag, e)
        }

        (binding!!.detail as LinearLayout).setOnClickListener(FragmentClickListener(this, 0))
        // Listeners are attached outside the try, so they are set even when styling failed.
        binding!!.root.setOnClickListener(FragmentClickListener(this, 1))
    }

}
