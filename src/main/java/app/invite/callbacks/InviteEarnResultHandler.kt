package app.invite.callbacks

import timber.log.Timber
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.chart.Resource
import logging.ErrorLogger
import logging.LoggerFactory
import tracing.TraceLogger
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.bumptech.glide.Glide
import com.talrador.baseapp.Repository.database.Model.invite_earn.InviteAndEarnResModel
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnmodel

/**
 * Callback/data handler used for multiple asynchronous flows inside [InviteEarnActivity].
 *
 * This class is reused for:
 * 1. Short Dynamic Link Success Callback
 * 2. Invite & Earn API Observer
 *
 * Behavior of each flow is determined by the [action] value.
 */
class InviteEarnResultHandler(

    /** Reference to the active [InviteEarnActivity] instance */
    val activity: InviteEarnActivity,

    /**
     * Determines which logic branch should execute:
     * - 0 → Invite & Earn API Result Handler
     * - else → Short Dynamic Link Success Result Handler
     */
    val action: Int

) : Function1<Any?, Unit> {

    /**
     * Single callback entry point which defines behavior based on [action].
     */
    override fun invoke(p: Any?) {

        when (action) {

            // ----------------------------------------------------------------------
            // ACTION 0 → Handle API Response for Invite & Earn
            // ----------------------------------------------------------------------
            0 -> {
                val self = activity
                val resourceResult = p as Resource<*>

                // Branches on the enum ordinal, so reordering the status constants changes which
                // branch runs. Ordinal 3 has no case and falls to else.
                when (resourceResult.status.ordinal) {

                    // ------------------------------------------------------------------
                    // API Calling/Loading State
                    // ------------------------------------------------------------------
                    0 -> {
                        // Loading only shows the loader. The observer stays attached so the later
                        // success or error emission still arrives.
                        LoggerFactory.forTag(self.tag)
                        TraceLogger.log()
                        self.showProgressBar(true) // Show loader until response arrives
                    }

                    // ------------------------------------------------------------------
                    // API Success State
                    // ------------------------------------------------------------------
                    1 -> {
                        Timber.tag(self.tag)
                        // Every branch after loading removes this observer, so a later emission
                        // does not rebind the UI or repeat the work.
                        self.resultLiveData?.removeObservers(self) // Stop observing
                        self.showProgressBar(false)

                        // Null data on success leaves the loader hidden and the referral section
                        // invisible.
                        val responseData = resourceResult.data as InviteAndEarnResModel?
                        if (responseData != null) {
                            // A missing nested field or a failed view cast is caught and logged.
                            // Because visibility is set last, the section then stays hidden.
                            try {
                                /**
                                 * Convert API response into UI-usable model.
                                 */
                                val inviteEarnModel = InviteEarnmodel(
                                    responseData.uniqueCode,
                                    responseData.inviteEarnPromotionModel.showText,
                                    responseData.inviteEarnPromotionModel.amountToInviter,
                                    responseData.inviteEarnPromotionModel.amountToJoiner,
                                    responseData.inviteEarnPromotionModel.image,
                                    responseData.inviteEarnPromotionModel.description,
                                    responseData.inviteEarnPromotionModel.messageText
                                )

                                /** Store shared details for later referral sharing features */
                                self.shareMessage = inviteEarnModel.invite_message
                                self.referralCode = inviteEarnModel.unique_code
                                // As written, earnedAmount takes the model's title and totalAmount
                                // takes its image. The footer shows earnedAmount, and the banner
                                // loads from totalAmount.
                                self.earnedAmount = inviteEarnModel.title
                                self.totalAmount = inviteEarnModel.image

                                /** Bind values to UI components */
                                val binding = activity.getBinding()
                                (binding.footerView as TextView).text = self.earnedAmount
                                (binding.titleView as TextView).text = inviteEarnModel.description
                                (binding.bodyView as TextView).text = inviteEarnModel.unique_code

                                /** Load banner image if URL is present */
                                if (self.totalAmount.isNotEmpty()) {
                                    // Reached only when the image string is non-empty, so an empty
                                    // value never reaches Glide.
                                    val mContext = self.mContext
                                    Glide.with(mContext)
                                        .asDrawable()
                                        .load(self.totalAmount)
                                        .into(activity.getBinding().imageView as ImageView)
                                }

                                /** Make referral section visible */
                                (binding.buttonView as NestedScrollView).visibility = View.VISIBLE

                            } catch (ex: Exception) {
                                ErrorLogger.logException(self.tag, ex) // Log the parsing/rendering exception
                            }
                        }
                    }

                    // ------------------------------------------------------------------
                    // API Error State
                    // ------------------------------------------------------------------
                    2 -> {
                        Timber.tag(self.tag)
                        self.resultLiveData?.removeObservers(self) // Unsubscribe observer
                        self.showProgressBar(false)
                    }

                    // ------------------------------------------------------------------
                    // API No Network Connection State
                    // ------------------------------------------------------------------
                    4 -> {
                        Timber.tag(self.tag)
                        self.resultLiveData?.removeObservers(self)
                        self.showProgressBar(false)
                        // Only the no-network state makes this extra call with the context.
                        com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(self.mContext)
                    }

                    // ------------------------------------------------------------------
                    // Any other state
                    // ------------------------------------------------------------------
                    else -> {
                        Timber.tag(self.tag)
                        self.resultLiveData?.removeObservers(self)
                        self.showProgressBar(false)
                    }
                }
            }

            // ----------------------------------------------------------------------
            // ACTION 1 → Handle Short Dynamic Link Success Result
            // ----------------------------------------------------------------------
            else -> {
                val self = activity
                // A null result produces no share sheet and no fallback.
                val result = p as ShortDynamicLink?

                /**
                 * If the dynamic link was created successfully,
                 * generate a share intent to invite friends.
                 */
                if (result != null) {
                    val link = result.shortLink
                    // A result without a link is also dropped silently, unlike the failure path,
                    // which falls back to shareApp.
                    if (link != null) {
                        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(
                                Intent.EXTRA_TEXT,
                                self.shareMessage + " \n" + link // Append the dynamic link URL
                            )
                            // The plain-text type lets any app that accepts text appear in the
                            // chooser.
                            type = "text/plain" // Indicate MIME type for text sharing
                        }

                        /**
                         * Open Android system share sheet
                         */
                        self.startActivity(
                            Intent.createChooser(
                                sharingIntent,
                                "Share link!"   // Title of the share chooser dialog
                            )
                        )
                    }
                }
            }
        }
    }
}
