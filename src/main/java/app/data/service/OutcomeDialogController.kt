/*
 * Wraps one Dialog around one inflated layout, in a mode chosen by constructor. The context-only
 * constructor inflates a progress layout for showLottieDialog. The image constructor inflates an
 * image card that showImage fills by loading the given string with Glide. The dialog, binding and
 * image source are fixed at construction, so each instance serves only the mode it was built for;
 * calling the other mode's method fails on the binding cast.
 */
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
import com.airbnb.lottie.LottieAnimationView
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

class OutcomeDialogController {

    /**
     * The string Glide loads in showImage; the progress constructor stores the class's simple name
     * here instead.
     */
    val imageSource: Any?

    val dialog: Any?
    val content: Any?

    companion object {

        @JvmField
        var instance: OutcomeDialogController? = null

        // Needs a controller from the context-only constructor. It shows the dialog first, then
        // sets the progress layout and the window settings. It then plays animationRes on the
        // layout's Lottie view and hands onFinished to the animator listener.
        @JvmStatic
        fun showLottieDialog(
            controller: OutcomeDialogController,
            animationRes: Int = R.raw.progress_anim,
            onFinished: (() -> Unit)? = null
        ) {
            (controller.dialog as Dialog).apply {
                show()
                val binding = controller.content as ProgressBinding
                setContentView(binding.rootView)
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // A not-focusable window leaves input focus, and touches outside it, to the
                    // window behind.
                    setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    setGravity(Gravity.CENTER)
                    // No dimming, so the screen behind stays fully visible around the animation.
                    setDimAmount(0.0f)
                }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }

            ((controller.content as ProgressBinding).contentView as LottieAnimationView).apply {
                visibility = View.VISIBLE
                setAnimation(animationRes)
                playAnimation()
                addAnimatorListener(AnimationListener(3, controller, onFinished))
            }
        }

    }

    constructor(context: Context) {
        this.imageSource = OutcomeDialogController::class.java.simpleName

        dialog = Dialog(context)
        val binding = ProgressBinding.inflate(LayoutInflater.from(context))
        content = binding
    }


    /**
     * Needs a controller from the image constructor; unlike the progress dialog, this one closes
     * on a back press or an outside touch.
     */
    fun showImage() {
        (dialog as Dialog).apply {
            show()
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
            Glide.with(binding.image.context)
                .load(imageSource as String).into(binding.image)
            binding.icon.setOnClickListener(
                DispatchClickListener(this@OutcomeDialogController, 13)
            )
            binding.title.text = ""
        }

    }


    constructor(context: Context, imageString: String) {
        this.imageSource = imageString

        dialog = Dialog(context)
        val binding = ImageCardBinding.inflate(LayoutInflater.from(context))
        content = binding
    }



    /** Shows the image preview; the name the image-row callers use. */
    fun show() = showImage()
}
