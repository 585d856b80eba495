/*
 * Provides view holders for the two row kinds of the opportunity list, and a countdown that
 * disables a ride row once its offer runs out. RideExpireTimer acts only in onFinish, changing the
 * views of the holder it was built with. The item holder's countDownTimer slot lets binding code
 * reach a running timer later, and its one shape model is shared by all of that row's chips.
 */
package app.diff

import android.content.Context
import android.os.CountDownTimer
import androidx.recyclerview.widget.RecyclerView
import app.binding.OpportunityItemBinding
import app.binding.TitleRowBinding
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/** Date header row of the opportunity list (OpportunitiesAdapter mode 0, DateTextUIModel). */
class OpportunityDateHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Ride row of the opportunity list (OpportunitiesAdapter mode 0, OpportunitiesItemUIModel). The
 * holder keeps the offer's expiry timer so a rebind can cancel it, and one chip shape that every
 * chip of the row uses.
 */
class OpportunityItemHolder(
    val adapter: OpportunitiesAdapter,
    val binding: OpportunityItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    var countDownTimer: CountDownTimer? = null

    // The corner size is not known; half the height is the Material chip's own default (a pill).
    val shapeAppearanceModel: ShapeAppearanceModel =
        ShapeAppearanceModel.builder().setAllCornerSizes(RelativeCornerSize(0.5f)).build()
}

/**
 * Runs until a ride offer expires. When it ends the row gets the state the adapter gives an
 * already expired offer: faded, with the row, its decline card and its action icon disabled.
 */
class RideExpireTimer(
    val item: OpportunitiesItemUIModel,
    val context: Context,
    val holder: OpportunityItemHolder,
    val adapter: OpportunitiesAdapter,
    millis: Long?
) : CountDownTimer(millis ?: 0L, 1000L) {
    /**
     * The timer ticks every second but does nothing on a tick, so only the end of the countdown
     * has an effect.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    /**
     * A null millis gives a zero-length countdown, so onFinish runs as soon as start() is called.
     * Nothing in this class puts alpha or the enabled flags back afterwards.
     */
    override fun onFinish() {
        val itemView = holder.binding.root
        itemView.alpha = 0.3F
        itemView.isEnabled = false
        holder.binding.cardView.isEnabled = false
        holder.binding.actionIconView.isEnabled = false
    }
}
