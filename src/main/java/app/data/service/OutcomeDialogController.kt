package app.data.service

import com.talrador.baseapp.R
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import app.ride.RideDataHolder
import app.ui.anim.AnimationListener
import app.ui.listeners2.DispatchClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.ImageReader
import com.bumptech.glide.util.Preconditions
import com.onesignal.OneSignalDbHelper
import com.onesignal.OneSignalPrefs
import com.onesignal.OneSignalWrapper
import core.TaskElement
import core.TaskScope
import outcomes.OutcomeRepository
import outcomes.OutcomeService
import repository.OutcomeEventsRepository
import work.StateHolder
import work.TaskSource
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

/**
 * The three fields mean different things per constructor; each method assumes the constructor that
 * fills them the way it casts them, and a mismatch throws ClassCastException.
 */
class OutcomeDialogController : ImageReader {

    val imageSource: Any?

    val dialog: Any?
    val content: Any?

    companion object {

        @JvmField
        var instance: OutcomeDialogController? = null

        // Needs the Context constructor: dialog a Dialog, content a ProgressBinding.
        @JvmStatic
        fun showLottieDialog(
            controller: OutcomeDialogController,
            animationRes: Int = R.raw.progress_anim,
            onFinished: (() -> Unit)? = null
        ) {
            (controller.dialog as Dialog).apply {
                // Shown before setContentView and window setup so the window exists to be
                // configured.
                show()
                val binding = controller.content as ProgressBinding
                setContentView(binding.rootView)
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Not focusable and with no dim, so the screen behind stays visible and keeps
                    // input focus.
                    setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    setGravity(Gravity.CENTER)
                    setDimAmount(0.0f)
                }
                // The user can't dismiss it; it closes only via the animation listener or code.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }

            (controller.content as ProgressBinding).contentView.apply {
                visibility = View.VISIBLE
                setAnimation(animationRes)
                playAnimation()
                addAnimatorListener(AnimationListener(3, controller, onFinished))
            }
        }

    }

    constructor(
        logger: OneSignalWrapper,
        apiClient: OneSignalWrapper,
        dbHelper: OneSignalDbHelper?,
        preferences: OneSignalWrapper?
    ) {
        this.imageSource = logger
        this.dialog = apiClient
        // Throws NullPointerException if dbHelper or preferences is null.
        content = RideDataHolder(logger, preferences!!, dbHelper!!)
    }

    fun createRepository(): OutcomeEventsRepository {
        val cache = content as RideDataHolder
        // The cache's preferences must be set before the flag is read
        cache.secondary as OneSignalWrapper
        val outcomesV2 = OneSignalPrefs.getBool(
            OneSignalPrefs.PREFS_ONESIGNAL, "PREFS_OS_OUTCOMES_V2",
            false
        )
        val client = dialog as OneSignalWrapper
        val logger = imageSource as OneSignalWrapper

        // The stored outcomes-v2 flag selects service and repository version 1; otherwise 0. It
        // defaults to false when unset.
        return if (outcomesV2) OutcomeRepository(
            logger, cache,
            OutcomeService(client, 1), 1
        ) else OutcomeRepository(
            logger, cache,
            OutcomeService(client, 0), 0
        )
    }

    /**
     * Image reader from a stream: null pool or parser list throws at once; the stream is wrapped
     * so each read can rewind to the start.
     */
    constructor(byteArrayPool: ArrayPool?, inputStream: InputStream?, parsers: ArrayList<*>?) {
        dialog = Preconditions.checkNotNull(
            byteArrayPool,
            "Argument must not be null"
        )
        content = Preconditions.checkNotNull(
            parsers,
            "Argument must not be null"
        )
        this.imageSource = InputStreamRewinder(inputStream, dialog as ArrayPool)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        // Rewinding lets orientation, type and decode each read the same stream from its start.
        val stream = (imageSource as InputStreamRewinder).rewindAndGet()
        return ImageHeaderParserUtils.getOrientation(
            content as ArrayList<ImageHeaderParser>,
            stream,
            dialog as ArrayPool
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val stream = (imageSource as InputStreamRewinder).rewindAndGet()
        return ImageHeaderParserUtils.getType(
            content as ArrayList<ImageHeaderParser>,
            stream,
            dialog as ArrayPool
        )
    }

    /**
     * After this, rewinding past the marked limit may fail, so call it only once header reads are
     * done.
     */
    override fun stopGrowingBuffers() {
        (imageSource as InputStreamRewinder).fixMarkLimits()
    }

    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (imageSource as InputStreamRewinder).rewindAndGet()

        // Returns null when the stream can't be decoded.
        return BitmapFactory.decodeStream(stream, null, options)
    }


    constructor(context: Context) {
        this.imageSource = OutcomeDialogController::class.java.simpleName

        dialog = Dialog(context)
        val binding = ProgressBinding.inflate(LayoutInflater.from(context))
        content = binding
    }


    /**
     * Only fills fields; no method of this class reads this layout.
     */
    constructor(context: Context?, locationManager: LocationManager?) {
        content = StateHolder(2)
        imageSource = context
        dialog = locationManager
    }

    fun showImage() {
        (dialog as Dialog).apply {
            show()
            // Needs the image constructor; other constructors make this cast throw.
            val binding: ImageCardBinding = (content as ImageCardBinding)
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
            }
            // imageSource is the string passed in and is loaded by Glide into the image view.
            Glide.with(binding.image.context)
                .load(imageSource as String).into(binding.image)
            binding.icon.setOnClickListener(
                DispatchClickListener(this@OutcomeDialogController, 13)
            )
            // The title stays empty.
            binding.title.text = ""
        }

    }


    constructor(context: Context?, imageString: String) {
        this.imageSource = imageString

        dialog = Dialog(context)
        val binding = ImageCardBinding.inflate(LayoutInflater.from(context))
        content = binding
    }


    /**
     * Only fills fields; no method of this class reads this layout.
     */
    constructor(scope: TaskScope?, source: TaskSource?, element: TaskElement?) {
        imageSource = scope
        dialog = source
        content = element
    }

}
