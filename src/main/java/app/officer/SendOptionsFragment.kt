/*
 * Shows four sending requirements (message, audio, video, image) as rows styled from completion
 * flags stored in SessionPreferences, and enables the details action only when all four are done.
 * Dagger injection runs in onViewCreated, so injected fields can be used only from that point on.
 * Tapping a row opens its sender screen through EscortActionListener. The result comes back
 * through onActivityResult, which restyles that row, re-reads its flag and recomputes the details
 * button. updateStatusVisibility is public and swaps the action row between a progress bar and its
 * title.
 */
package app.officer

import app.binding.ExpandableCardBinding
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.misc.ColorHelper
import session.SessionPreferences
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import results.CoroutineUtils
import app.util2.isDarkMode
import app.common.viewmodel.OfficerViewModel
import androidx.core.content.ContextCompat
import app.binding.ImageCardBinding
import app.binding.ProgressRowBinding
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import javax.inject.Inject

/**
 * Holds the view binding, both view models and the four completion flags; the flags mirror
 * preferences and decide whether details is enabled.
 */
class SendOptionsFragment : Fragment(), ViewContract {


    val TAG: String = SendOptionsFragment::class.java.simpleName

    var pageType: String = ""
    /**
     * Completion flags are filled from preferences in onViewCreated and refreshed one at a time in
     * onActivityResult.
     */
    var messageEnabled = false
    var audioEnabled = false
    var videoEnabled = false
    var imageEnabled = false

    @Inject
    lateinit var sessionpref: SessionPreferences

    lateinit var dataShareModel: DataShareModel
    lateinit var officerLiveData: MutableLiveData<*>

    var elapsedSeconds = 0.0

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var officerViewModel: OfficerViewModel

    /**
     * Assigned in onCreateView and used for every view access. The casts of actions to
     * ProgressRowBinding and holder to ImageCardBinding throw if the layout binds other types.
     */
    private lateinit var binding: ExpandableCardBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // apply stores the binding before root is returned, so binding is set by the time
        // onViewCreated runs.
        return ExpandableCardBinding.inflate(layoutInflater, container, false).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Injection happens here, so sessionpref and viewModelFactory must not be used before this
        // line.
        dagger.android.support.AndroidSupportInjection.inject(this)

        /********** Status Bar Color Change Function Code **********/
        val activity = requireActivity()
        val window = activity.window
        val GFG = isDarkMode(activity)
        window.statusBarColor =
            ContextCompat.getColor(window.context, R.color.Officer_background)
        val decorView = window.decorView
        val colorHelper = ColorHelper(decorView)
        // The controller is chosen by API level: 30 and up use window.insetsController, 26 to 29
        // use the Api26 variant, and older versions use the legacy one. All three share the
        // ColorHelper built on the decor view.
        val insetsHelper: WindowInsetsHelper = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                Api30WindowInsetsController(window.insetsController, colorHelper).apply { this.window = window }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                Api26WindowInsetsController(window, colorHelper)
            }
            else -> {
                LegacyInsetsController(window, colorHelper)
            }
        }
        // Toggle status bar icon color
        insetsHelper.setAppearanceLight(false)

        // Scoped to the activity, so the same DataShareModel instance is shared with other
        // fragments of that activity.
        dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)

        // Scoped to this fragment and built by the injected factory.
        officerViewModel = ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)

        /******** get user input selects from Shared preference code ***********/
        audioEnabled = sessionpref.isAudioEnabled()!!
        // Each !! throws if the preference getter returns null, which would crash the view setup.
        videoEnabled = sessionpref.isVideoEnabled()!!
        messageEnabled = sessionpref.isMessageEnabled()!!
        imageEnabled = sessionpref.isImageEnabled()!!

        // The details view is enabled only once all four options are completed.
        (binding.actions as ProgressRowBinding).details.isEnabled = messageEnabled && audioEnabled && videoEnabled && imageEnabled
        (binding.actions as ProgressRowBinding).title.text = getString(R.string.you_will_receive_your_accept_confirmation)

        (binding.holder as ImageCardBinding).title.text = getString(R.string.requirements)

        // Each row is styled from its flag. False gives the not-done background and a right arrow;
        // true gives the done icon and a down arrow.
        if (messageEnabled) {
            updateMessageOption(true)
        } else {
            updateMessageOption(false)
        }
        if (audioEnabled) {
            updateAudioOption(true)
        } else {
            updateAudioOption(false)
        }
        if (videoEnabled) {
            updateVideoOption(true)
        } else {
            updateVideoOption(false)
        }
        if (imageEnabled) {
            updateImageOption(true)
        } else {
            updateImageOption(false)
        }


        // Request code 100 is shared by all four sender screens; onActivityResult tells them apart
        // by RESULT_PAGE_TYPE, not by the code.
        // EscortActionListener hands each one the escort's id and its page type.
        binding.header.setOnClickListener(EscortActionListener(this, 0))

        // Indexes 0 to 3 go to header, card, duration and body. These are the same views restyled
        // by the message, audio, video and image update methods.
        binding.card.setOnClickListener(EscortActionListener(this, 1))

        binding.duration.setOnClickListener(EscortActionListener(this, 2))
        binding.body.setOnClickListener(EscortActionListener(this, 3))
        (binding.holder as ImageCardBinding).icon.setOnClickListener {
            // Started without a request code, so returning from the insurance page never reaches
            // onActivityResult.
            val intent = Intent(activity, SendInsurancePageActivity::class.java)
            startActivity(intent)
        }

        (binding.actions as ProgressRowBinding).details.setOnClickListener {
            // This can run only once details is enabled, which needs all four flags true.
            view.findNavController().navigate(R.id.action_sendOptionsFragment_to_orderNewAcceptedFragment)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every sender screen uses request code 100, so a cancelled result or any other code is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // A null intent or missing extra gives null, and toString() turns it into "null". That
            // matches no branch, so only the details state is recomputed.
            val pageType = data?.getStringExtra("RESULT_PAGE_TYPE")
            if (pageType.toString() == "SEND_MESSAGE_PAGE") {
                // The row is drawn as done from the result alone, but the flag is re-read from
                // preferences. Enabling details therefore follows what the sender screen stored.
                updateMessageOption(true)
                messageEnabled = sessionpref.isMessageEnabled()!!
            } else if (pageType.toString() == "SEND_AUDIO_PAGE") {
                updateAudioOption(true)
                audioEnabled = sessionpref.isAudioEnabled()!!
            } else if (pageType.toString() == "SEND_VIDEO_PAGE") {
                updateVideoOption(true)
                videoEnabled = sessionpref.isVideoEnabled()!!
            } else if (pageType.toString() == "SEND_IMAGE_PAGE") {
                updateImageOption(true)
                imageEnabled = sessionpref.isImageEnabled()!!
            }
            (binding.actions as ProgressRowBinding).details.isEnabled = messageEnabled && audioEnabled && videoEnabled && imageEnabled
        }
    }

    /**
     * Styles the message row: the header background, subtitle status icon and avatar arrow change
     * together.
     */
    private fun updateMessageOption(message: Boolean) {
        if (message) {
            binding.header.setBackgroundResource(R.drawable.bg_round_eleven)
            binding.subtitle.setImageResource(R.drawable.ic_done_gren_circle)
            binding.avatar.setImageResource(R.drawable.ic_down_arrow)
        } else {
            binding.header.setBackgroundResource(R.drawable.bg_round_twelve)
            binding.subtitle.setImageResource(R.drawable.ic_not_done_circle)
            binding.avatar.setImageResource(R.drawable.ic_right_arrow)
        }
    }

    /**
     * Same pattern for the audio row: card background, label status icon and seekBar arrow.
     */
    private fun updateAudioOption(audio: Boolean) {
        if (audio) {
            binding.card.setBackgroundResource(R.drawable.bg_round_eleven)
            binding.label.setImageResource(R.drawable.ic_done_gren_circle)
            binding.seekBar.setImageResource(R.drawable.ic_down_arrow)
        } else {
            binding.card.setBackgroundResource(R.drawable.bg_round_twelve)
            binding.label.setImageResource(2131231545)
            binding.seekBar.setImageResource(R.drawable.ic_right_arrow)
        }
    }
    /**
     * Same pattern for the video row: duration background, progress status icon and thumbnail
     * arrow.
     */
    private fun updateVideoOption(video: Boolean) {
        if (video) {
            binding.duration.setBackgroundResource(R.drawable.bg_round_eleven)
            binding.progress.setImageResource(R.drawable.ic_done_gren_circle)
            binding.thumbnail.setImageResource(R.drawable.ic_down_arrow)
        } else {
            binding.duration.setBackgroundResource(R.drawable.bg_round_twelve)
            binding.progress.setImageResource(2131231542)
            binding.thumbnail.setImageResource(R.drawable.ic_right_arrow)
        }
    }
    /**
     * Same pattern for the image row: body background, caption status icon and chips arrow.
     */
    private fun updateImageOption(image: Boolean) {
        if (image) {
            binding.body.setBackgroundResource(R.drawable.bg_round_eleven)
            binding.caption.setImageResource(R.drawable.ic_done_gren_circle)
            binding.chips.setImageResource(R.drawable.ic_down_arrow)
        } else {
            binding.body.setBackgroundResource(R.drawable.bg_round_twelve)
            binding.caption.setImageResource(2131231544)
            binding.chips.setImageResource(R.drawable.ic_right_arrow)
        }
    }

    /**
     * True shows the progress bar and hides the title, and false does the reverse, so exactly one
     * of the two is visible after each call.
     */
    fun updateStatusVisibility(show: Boolean) {
        if (show) {
            (binding.actions as ProgressRowBinding).progressBar.visibility = View.VISIBLE
            (binding.actions as ProgressRowBinding).title.visibility = View.GONE
        } else {
            (binding.actions as ProgressRowBinding).progressBar.visibility = View.GONE
            (binding.actions as ProgressRowBinding).title.visibility = View.VISIBLE
        }
    }
}
