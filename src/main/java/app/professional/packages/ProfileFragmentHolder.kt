/*
 * Plays an incoming-ride alert while its view exists and stops it when the ride ends or is
 * cancelled. On view creation it registers on the default EventBus, starts a looping ringtone and
 * cancels any vibration. It also sets the ringer to normal and the music stream volume. The
 * MAIN-thread subscriber, or the tap handler, calls dismissRinging, which stops playback and
 * finishes the activity. onDestroyView unregisters and releases the player, pairing with the setup
 * in onViewCreated.
 */
package app.professional.packages

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ProgressBinding
import app.ui.listeners2.DispatchClickListener
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragmentHolder() : Fragment() {

    private val logTag = ProfileFragmentHolder::class.java.simpleName
    private var ringtonePlayer: MediaPlayer? = null

    private var _binding: ProgressBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):View?{

        _binding = ProgressBinding.inflate(layoutInflater,container,false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        this.stopRingtone()
        _binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // EventBus throws if this object is already registered; the error is only logged, and
            // ringtone setup continues.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag,e)
        }

        try {
            // Stops any earlier player before a new one replaces it.
            if (ringtonePlayer != null)
                ringtonePlayer!!.stop()
            // MediaPlayer.create may return null, so the later calls use safe access and are
            // skipped in that case.
            ringtonePlayer = MediaPlayer.create(requireContext(),R.raw.incoming_call_ringtone_sample_apex_2)
            ringtonePlayer?.start()
            ringtonePlayer?.isLooping = true

            // API 31 and later reach the vibrator through VibratorManager; earlier versions use
            // the deprecated VIBRATOR_SERVICE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
                val vibrator = vibratorManager?.defaultVibrator
                vibrator?.cancel()
            } else {
                @Suppress("DEPRECATION") val vibrator =
                    requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                vibrator?.cancel()
            }

            val am =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.ringerMode = AudioManager.RINGER_MODE_NORMAL
            // Flags 0 changes the volume without showing the system volume UI.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0)
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(logTag,e)
        }

        _binding?.let {
            // Tapping the container goes to DispatchClickListener with action 5.
            it.containerView.setOnClickListener(DispatchClickListener(this,5))
        }
    }

    /**
     * The ringtone stops before the activity finishes; onDestroyView then calls stopRingtone
     * again, which does nothing once the player is null.
     */
    fun dismissRinging(){
        try {
            stopRingtone()
            requireActivity().finish()
        } catch (e: Exception) {
            ErrorLogger.logException(logTag,e)
        }
    }

    fun stopRingtone(){
        try {
            ringtonePlayer?.stop()
            ringtonePlayer?.release()
            // Clearing the reference makes repeated calls harmless and lets onViewCreated skip the
            // stop on a fresh view.
            ringtonePlayer = null
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(logTag,e)
        }
    }

    /**
     * Delivered on the main thread, so dismissRinging can finish the activity directly. Event
     * names other than the three listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(rideNotificationModel: RideNotificationModel) {
        try {
            if (rideNotificationModel.eventName == "PROFESSIONALCANCELLED" || rideNotificationModel.eventName == "USERCANCELLED" ||
                rideNotificationModel.eventName == "ENDED"
            ) {
                this.dismissRinging()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag,e)
        }
    }
}
