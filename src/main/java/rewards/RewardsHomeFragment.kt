/*
 * Shows a four-page walkthrough in a ViewPager2 with a row of dot indicators, a skip/next button
 * and a toggle. onViewCreated sets the status-bar style from the theme and builds four
 * WalkThroughModel entries from raw resources and strings. It submits them to MultiTypeAdapter,
 * then addIndicators makes one dot per adapter item and highlightIndicator(0) marks the first.
 * Page changes, the button and the toggle go to handler objects that hold this fragment. binding
 * exists only between onCreateView and onDestroyView.
 */
package rewards

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.ProgressRowBinding
import android.widget.CompoundButton
import androidx.viewpager2.widget.ViewPager2
import app.diff.ItemDiffCallback
import app.destination.ToggleCheckListener
import app.location.contract.ViewContract
import app.ui.click.ClickHandler
import app.ui.adapter.MultiTypeAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.misc.ColorHelper
import session.SessionPreferences
import app.util2.isDarkMode
import ui.WindowUtils
import app.ui.pager.PageChangeListener
import com.bumptech.glide.Glide
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.WalkThroughModel
import logging.ErrorLogger

class RewardsHomeFragment : Fragment(), ViewContract {

    val logTag: String = RewardsHomeFragment::class.java.simpleName

    /**
     * Its views are reached through casts to ViewPager2, ProgressRowBinding, LinearLayout and
     * CompoundButton, so the layout must provide those types or a ClassCastException follows.
     */
    var binding: CardTextBinding? = null

    @JvmField
    var sessionPref: SessionPreferences? = null

    /**
     * Replaced in onViewCreated by the four walkthrough pages.
     */
    var walkThroughModels: ArrayList<WalkThroughModel> = ArrayList()
    lateinit var rewardsWalkThroughAdapter: MultiTypeAdapter
    var skipWalkThrough = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Glide.with(requireActivity())
        binding = CardTextBinding.bindRewardsHome(
            layoutInflater.inflate(
                R.layout.fragment_rewards_home,
                container,
                false
            )
        )
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = requireActivity().window
        // The inverse of isDarkMode, passed to setLightStatusBars once the insets helper is
        // chosen.
        val isLightMode = !isDarkMode(requireActivity())
        val windowView = WindowUtils.getWindowView(
            window,
            R.color.default_window_background
        )
        val colorHelper = ColorHelper(windowView)

        val sdkInt = Build.VERSION.SDK_INT
        val windowInsets: WindowInsetsHelper

        // Same version split as RedeemFragment: API 30 and up use insetsController, API 26–29 the
        // Api26 helper, and older versions the legacy helper.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            val insetsController30 = Api30WindowInsetsController(controller, colorHelper)
            insetsController30.window = window
            windowInsets = insetsController30
        } else {
            windowInsets = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, colorHelper)
            } else {
                LegacyInsetsController(window, colorHelper)
            }
        }

        windowInsets.setLightStatusBars(isLightMode)

        // A failure here is logged and leaves the pager or dots unset; the two listeners after the
        // catch are still attached.
        try {
            // Populate walkthrough
            this.walkThroughModels = arrayListOf(
                WalkThroughModel(
                    R.raw.walk_through_1,
                    requireContext().getString(R.string.onboarding_title_1),
                    requireContext().getString(R.string.onboarding_desc_1)
                ),
                WalkThroughModel(
                    R.raw.walk_through_2,
                    requireContext().getString(R.string.onboarding_title_2),
                    requireContext().getString(R.string.onboarding_desc_2)
                ),
                WalkThroughModel(
                    R.raw.walk_through_3,
                    requireContext().getString(R.string.onboarding_title_3),
                    requireContext().getString(R.string.onboarding_desc_3)
                ),
                WalkThroughModel(
                    R.raw.walk_through_4,
                    requireContext().getString(R.string.onboarding_title_4),
                    requireContext().getString(R.string.onboarding_desc_4)
                )
            )

            rewardsWalkThroughAdapter = MultiTypeAdapter(
                ItemDiffCallback(11),
                2
            )

            val binding = this.binding!!
            (binding.actionView as ViewPager2).adapter = rewardsWalkThroughAdapter

            ((binding.actionView as ViewPager2).getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
            (binding.actionView as ViewPager2).registerOnPageChangeCallback(
                PageChangeListener(
                    this,
                    1
                )
            )

            (binding.labelView as ProgressRowBinding).details.setBackgroundResource(R.drawable.bg_round_cardview)
            (binding.labelView as ProgressRowBinding).title.text = requireContext().getString(R.string.skip_next)
            // Submits a copy, so later changes to walkThroughModels do not reach the adapter.
            rewardsWalkThroughAdapter.submitList(walkThroughModels.toList())
            // Order matters: the dots must exist before highlightIndicator runs, or its loop finds
            // no children and nothing is marked.
            this.addIndicators()
            this.highlightIndicator(0)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        (binding!!.labelView as ProgressRowBinding).root.setOnClickListener(ClickHandler(this, 23))
        (binding!!.titleView as CompoundButton).setOnCheckedChangeListener(ToggleCheckListener(this, 3))
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the unselected one; for
     * position 2 of 4, dots 0, 1 and 3 are unselected. A position outside the range leaves every
     * dot unselected. Each child of subtitleView must be an ImageView.
     */
    fun highlightIndicator(position: Int) {
        val childCount = (binding!!.subtitleView as LinearLayout).childCount
        for (index in 0 until childCount) {
            val viewGroup = (binding!!.subtitleView as LinearLayout)
            val childView =
                viewGroup.getChildAt(index)
                    ?: throw IndexOutOfBoundsException("Index: $index, Size: ${viewGroup.childCount}")
            val imageView = childView as ImageView
            if (index == position) {
                val context = (binding!!.subtitleView as LinearLayout).context
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.indicator_selected
                    )
                )
            } else {
                val context = (binding!!.subtitleView as LinearLayout).context
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.indicator_unselected
                    )
                )
            }
        }
    }

    /**
     * Appends one dot per adapter item to subtitleView without removing existing children, so it
     * expects an empty row. Every dot starts selected until highlightIndicator corrects them.
     */
    fun addIndicators() {
        val itemCount = rewardsWalkThroughAdapter.itemCount
        val imageViews = arrayOfNulls<ImageView>(itemCount)
        // All dots share this one params object, with 10 px margins on each side, not dp.
        val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(10, 0, 10, 0)

        for (index in 0..<itemCount) {
            // Built with the fragment's context; the local context declared on the next line
            // shadows it only for the lines after.
            imageViews[index] = ImageView(context)
            val context = imageViews[index]!!.context
            imageViews[index]!!.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.indicator_selected
                )
            )
            imageViews[index]!!.layoutParams = params
            (binding!!.subtitleView as LinearLayout).addView(imageViews[index])
        }
    }
}
