/*
 * Shows the details of one reward in a bottom sheet with a scratch card. onCreateView looks up
 * each required child view in turn and bundles them into a MapSheetBinding, throwing with the
 * first absent id. onViewCreated sizes the sheet and card from the screen metrics and decides
 * whether the reward counts as expired. It then fills the texts, the image and the guideline list,
 * chooses between the expired and available layouts, and attaches the click, scratch and sheet
 * callbacks. It changes isExpired on the rewardItem it was given.
 */
package app.data.service

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MapSheetBinding
import app.booking.SheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrador.baseapp.Utils.ScratchCardView.ui.ScratchCardLayout
import com.talrador.baseapp.View.model.Rewards.CouponGuideLinesModel
import com.talrador.baseapp.View.model.Rewards.RewardsDetailItemModel
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel
import app.core2.BookingLoader
import date.DateUtils
import app.diff.ItemDiffCallback
import kotlin.Lazy
import logging.ErrorLogger
import app.ui.adapter.MultiTypeAdapter
import rewards.RewardCallback
import app.runtime.AdapterFactory
import scratch.ScratchCardRunnable
import app.util2.setBottomMargin
import app.common.viewmodel.ProfessionalViewModel
import java.util.Calendar

class RewardsDetailFragment(
    rewardsListItemModel: RewardsListItemModel,
    rewardCallback: RewardCallback?,
    commonViewModel: ProfessionalViewModel?
) : BottomSheetDialogFragment() {
    /**
     * Assigned only when every lookup in onCreateView succeeds; the whole of onViewCreated reads
     * it.
     */
    lateinit var binding: MapSheetBinding
    lateinit var rewardsDetailAdapter: MultiTypeAdapter
    /**
     * Null until onViewCreated creates it from the sheet layout; it is checked before a sheet
     * callback is added.
     */
    var sheetBehavior: BottomSheetBehavior<*>? = null
    lateinit var slideInAnimation: Animation
    var isRevealed: Boolean = false
    /**
     * Holds the caller's object, not a copy, so the isExpired changes made in onViewCreated are
     * visible to whoever passed it in.
     */
    val rewardItem: RewardsListItemModel = rewardsListItemModel
    val viewModel: RewardCallback? = rewardCallback
    val commonViewModel: ProfessionalViewModel? = commonViewModel
    val logTag: String = RewardsDetailFragment::class.java.simpleName
    /**
     * Created lazily: AdapterFactory(this, 12) runs only on the first access of the value.
     */
    val lazyDependency: Lazy<Any?> = lazy(AdapterFactory(this, 12))
    /**
     * Two thirds of the full screen width from the system metrics, truncated and fixed at
     * construction; a screen 1080 px wide gives 720.
     */
    val sheetWidth: Int = (Resources.getSystem().displayMetrics.widthPixels / 1.5).toInt()
    /**
     * Full screen height in pixels, also fixed at construction; the sheet height, the peek height
     * and the card margin are all derived from it.
     */
    val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
    var detailItems: ArrayList<RewardsDetailItemModel> = ArrayList()
    /**
     * Taken once when the fragment is constructed, so the expiry check compares against that
     * moment, not against when the view is built.
     */
    val now: Calendar = Calendar.getInstance()
    var resultLiveData: androidx.lifecycle.MutableLiveData<Any?> = androidx.lifecycle.MutableLiveData()

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(RewardsListItemModel(), null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Inflates with the fragment's own layoutInflater; the inflater parameter is not used.
        val view = layoutInflater.inflate(2131558808, group, false)
        var id = 2131362065
        // Stops at the first missing view; its id is reported below
        missing@ do {
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, 2131362065) ?: break@missing
            id = 2131362069
            val sheetLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362069) ?: break@missing
            id = 2131362229
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131362229) ?: break@missing
            id = 2131362256
            val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362256) ?: break@missing
            id = 2131362289
            val pointsIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362289) ?: break@missing
            id = 2131362308
            val redeemLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362308) ?: break@missing
            id = 2131362309
            val codeText = ViewBindings.findChildViewById<TextView>(view, 2131362309) ?: break@missing
            id = 2131362311
            val expiredText = ViewBindings.findChildViewById<TextView>(view, 2131362311) ?: break@missing
            id = 2131362312
            val statusText = ViewBindings.findChildViewById<TextView>(view, 2131362312) ?: break@missing
            id = 2131362408
            val detailsList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362408) ?: break@missing
            id = 2131362409
            val guideTitle = ViewBindings.findChildViewById<TextView>(view, 2131362409) ?: break@missing
            id = 2131362584
            val overlayLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362584) ?: break@missing
            id = 2131362585
            val expiryText = ViewBindings.findChildViewById<TextView>(view, 2131362585) ?: break@missing
            id = 2131363322
            val couponDescription = ViewBindings.findChildViewById<TextView>(view, 2131363322) ?: break@missing
            id = 2131363323
            val couponTitle = ViewBindings.findChildViewById<TextView>(view, 2131363323) ?: break@missing
            id = 2131363402
            val scratchCard = ViewBindings.findChildViewById<ScratchCardLayout>(view, 2131363402) ?: break@missing
            id = 2131363403
            // This view and the one looked up last must exist, but neither is kept in the binding.
            ViewBindings.findChildViewById<ImageView>(view, 2131363403) ?: break@missing
            id = 2131363550
            val rewardImage = ViewBindings.findChildViewById<ImageView>(view, 2131363550) ?: break@missing
            id = 2131363551
            val sponsorText = ViewBindings.findChildViewById<TextView>(view, 2131363551) ?: break@missing
            id = 2131363639
            val copyButton = ViewBindings.findChildViewById<TextView>(view, 2131363639) ?: break@missing
            id = 2131363640
            val sponsorLinkLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363640) ?: break@missing
            id = 2131363641
            ViewBindings.findChildViewById<TextView>(view, 2131363641) ?: break@missing
            // The layout root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            binding = MapSheetBinding(
                root, coordinatorLayout, sheetLayout, closeButton, animationView, pointsIcon,
                redeemLayout, codeText, expiredText, statusText, detailsList,
                guideTitle, overlayLayout, expiryText, couponDescription, couponTitle,
                scratchCard, rewardImage, sponsorText, copyButton,
                sponsorLinkLayout
            )
            return root
        } while (false)
        // Reached only through a break, with id holding the lookup that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sheetWidth = this.sheetWidth
        val screenHeight = this.screenHeight
        // An exception in any filling step is logged and the rest of this block is skipped. The
        // listeners after it are still attached, so the sheet can open half filled.
        try {
            this.rewardsDetailAdapter = MultiTypeAdapter(ItemDiffCallback(10), 1)

            this.slideInAnimation = AnimationUtils.loadAnimation(requireContext(), com.talrador.baseapp.R.anim.card_slide_up)

            val sheetLayout = this.binding.sheetLayout
            val scratchCard = this.binding.scratchCard

            // Half the screen height: 2400 px gives a 1200 px sheet, and the peek height set below
            // is a third, 800 px.
            sheetLayout.layoutParams.height = screenHeight / 2

            this.sheetBehavior = BottomSheetBehavior.from(sheetLayout)
            this.sheetBehavior?.setPeekHeight(screenHeight / 3)

            scratchCard.layoutParams.width = sheetWidth

            // Multiplying before dividing keeps integer precision: a 720 px card gives a 540 px
            // redeem area.
            val redeemWidth = sheetWidth * 75 / 100
            this.binding.redeemLayout.layoutParams.width = redeemWidth

            val recyclerView = this.binding.detailsList
            recyclerView.adapter = this.rewardsDetailAdapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, submitted list updates appear without change animations.
            recyclerView.itemAnimator = null

            // Handle expiry
            if (!this.rewardItem.isExpired) {
                // A null result, which the check below allows for, leaves the reward not expired.
                val expiredTimestamp = DateUtils.endOfDayMillis(this.rewardItem.expiredDate)

                if (expiredTimestamp != null) {
                    val currentTimestamp = this.now.timeInMillis
                    // The comparison is strictly later, so at exactly the end-of-day instant the
                    // reward still counts as valid.
                    if (currentTimestamp > expiredTimestamp) {
                        this.rewardItem.isExpired = true
                    }
                }
            }

            val isCoupon = this.rewardItem.isCouponScratched
            val isPoint = this.rewardItem.data.rewardType == "POINTS"

            // Scratched coupons and POINTS rewards are never shown as expired; this overrides both
            // the incoming flag and the date check above.
            if (isCoupon || isPoint) {
                this.rewardItem.isExpired = false
            }

            // Starts empty each time, so running onViewCreated again does not repeat the guideline
            // rows.
            this.detailItems = ArrayList()

            // Set expiry date
            val expiryText = this.binding.expiryText
            val expiredDate = this.rewardItem.expiredDate
            val formattedDate = DateUtils.formatIsoWithPattern(expiredDate, "dd MMM yyyy")
            expiryText.text = formattedDate

            // Set sponsor name
            val sponsorText = this.binding.sponsorText
            var sponsorName = this.rewardItem.data.sponsorName
            // An empty sponsor name falls back to a string resource.
            if (sponsorName.length == 0) {
                sponsorName = sponsorText.resources.getString(2131951774)
            }
            sponsorText.text = sponsorName

            // Load reward image
            val rewardImage = this.binding.rewardImage
            val imageUrl = this.rewardItem.data.imageUrl

            // An empty URL shows a bundled drawable instead of starting a Glide load.
            if (imageUrl.length == 0) {
                rewardImage.setImageResource(2131755008)
            } else {
                val request = Glide.with(rewardImage.context)
                    .load(imageUrl)
                // The transformation applied here (transform.ImageTransformation) is not in this
                // tree, so the image is loaded untransformed.
                request.into(rewardImage)
            }

            // Add coupon guidelines as list items
            val guidelines: ArrayList<CouponGuideLinesModel> = this.rewardItem.data.couponGuideLines
            // Only the first guideline group is used: its title heads the list and each of its
            // points becomes one row. Later groups are ignored.
            if (!guidelines.isEmpty()) {
                this.binding.guideTitle.text = guidelines[0].title
                for (point in guidelines[0].points) {
                    this.detailItems.add(RewardsDetailItemModel(point))
                }
            }

            // Set coupon details
            this.binding.couponTitle.text = this.rewardItem.data.couponTitle
            this.binding.couponDescription.text = this.rewardItem.data.couponDescription

            // Set coupon code based on reward type
            val isPartnerDeal = this.rewardItem.data.rewardType == "PARTNERDEALS"
            val codeText = this.binding.codeText

            // PARTNERDEALS shows the coupon code. POINTS shows the count and a label, so a count
            // of 50 shows "50", a space and the label. Any other type keeps the text from the
            // layout.
            if (isPartnerDeal) {
                codeText.text = this.rewardItem.couponCode
            } else {
                val rewardType = this.rewardItem.data.rewardType
                if (rewardType == "POINTS") {
                    val points = this.rewardItem.rewardPoints.toString()
                    val pointsText = resources.getString(2131952501)
                    val formattedPoints = points + " " + pointsText
                    codeText.text = formattedPoints
                }
            }

            // Set sponsor link visibility
            val hasSponsorLink = this.rewardItem.data.sponsorLink.length > 0
            val sponsorLinkLayout = this.binding.sponsorLinkLayout
            sponsorLinkLayout.visibility = if (hasSponsorLink) View.VISIBLE else View.GONE

            // The icon is shown for every type except POINTS.
            val isNotPoints = this.rewardItem.data.rewardType != "POINTS"
            val pointsIcon = this.binding.pointsIcon
            pointsIcon.visibility = if (isNotPoints) View.VISIBLE else View.GONE

            // Handle expired/available state
            val isExpired = this.rewardItem.isExpired
            val overlayLayout = this.binding.overlayLayout
            val coordinatorLayout = this.binding.coordinatorLayout
            val expiredText = this.binding.expiredText
            val statusText = this.binding.statusText

            if (isExpired) {
                val statusLabel = resources.getString(2131952364)
                statusText.text = statusLabel

                val expiredPrefix = expiredText.resources.getString(2131952034)
                val expiredDateStr = this.rewardItem.expiredDate
                val formattedExpiredDate = DateUtils.formatIsoWithPattern(expiredDateStr, "dd MMM yyyy")
                // String.format fills the formatted date into the resource text; a resource
                // without a format specifier shows its text unchanged.
                val displayText = String.format(expiredPrefix, formattedExpiredDate)

                expiredText.text = displayText
                expiredText.visibility = View.VISIBLE

                coordinatorLayout.visibility = View.VISIBLE
                overlayLayout.visibility = View.VISIBLE

                // A third of the screen height, e.g. 800 px on a 2400 px screen.
                val maxMargin = screenHeight / 3
                setBottomMargin(scratchCard, maxMargin)
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                // Posted to the main thread to run 500 ms later; the available branch posts the
                // same runnable with kind 2 instead of 1.
                handler.postDelayed(ScratchCardRunnable(scratchCard, 1), 500L)
            } else {
                // INVISIBLE rather than GONE keeps the overlay's space in the layout.
                overlayLayout.visibility = View.INVISIBLE

                val statusPrefix = resources.getString(2131951865)
                val couponTitle = this.rewardItem.data.couponTitle
                val couponDescription = this.rewardItem.data.couponDescription
                // The parts are joined with single spaces, e.g. prefix "Get", title "10% off" and
                // description "on rides" give "Get 10% off on rides".
                val statusMessage = statusPrefix + " " + couponTitle + " " + couponDescription
                statusText.text = statusMessage

                // Hide expiry for available coupons
                expiredText.text = ""
                expiredText.visibility = View.GONE

                val isScratched = this.rewardItem.isCouponScratched
                val isPointType = this.rewardItem.data.rewardType == "POINTS"

                // An unscratched coupon of any other type keeps the coordinator visibility from
                // the layout and gets no margin or delayed runnable.
                if (isScratched || isPointType) {
                    coordinatorLayout.visibility = View.VISIBLE
                    val maxMargin = screenHeight / 3
                    setBottomMargin(scratchCard, maxMargin)
                    val mainLooper = Looper.getMainLooper()
                    val handler = Handler(mainLooper)
                    handler.postDelayed(ScratchCardRunnable(scratchCard, 2), 500L)
                }
            }

            // Set guidelines title visibility
            val titleVisibility = if (this.detailItems.isEmpty()) View.GONE else View.VISIBLE
            this.binding.guideTitle.visibility = titleVisibility

            // Submits a separate copy, so later changes to detailItems do not alter the list the
            // adapter holds.
            val copiedItems = this.detailItems.toList()
            this.rewardsDetailAdapter.submitList(copiedItems)
        } catch (e: Exception) {
            // Logged and swallowed; the sheet stays open with whatever was set before the failure.
            ErrorLogger.logException(this.logTag, e)
        }

        // Attached outside the try, so the buttons work even when filling failed; binding exists
        // because onCreateView returned.
        val redeemLayout = this.binding.redeemLayout
        // RewardClickListener kinds 0 to 3 go to the redeem area, the close button, the sponsor
        // link and the copy button.
        redeemLayout.setOnClickListener(RewardClickListener(this, 0))

        val scratchCard = this.binding.scratchCard
        scratchCard.setScratchListener(BookingLoader(15, this.binding, this, false))

        val closeButton = this.binding.closeButton
        closeButton.setOnClickListener(RewardClickListener(this, 1))

        val sponsorLinkLayout = this.binding.sponsorLinkLayout
        sponsorLinkLayout.setOnClickListener(RewardClickListener(this, 2))

        val copyButton = this.binding.copyButton
        copyButton.setOnClickListener(RewardClickListener(this, 3))

        // Add sheet behavior callback
        val behavior = this.sheetBehavior
        // Null when the try block failed before the behavior was created; in that case the sheet
        // gets no callback.
        if (behavior != null) {
            val callback = SheetCallback(this, 1)
            // addBottomSheetCallback adds it only when an equal callback is not registered yet,
            // so running this again does not add a duplicate.
            behavior.addBottomSheetCallback(callback)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(this.requireContext(), theme)
        // The show listener gets the fragment itself as owner with kind 0, whereas
        // FareConfirmDialog passes its Dialog with kind 1.
        dialog.setOnShowListener(DialogShowListener(this, 0))
        return dialog
    }
}
