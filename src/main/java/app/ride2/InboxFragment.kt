/*
 * Shows the professional's inbox as one RecyclerView of mixed cards, with a footer row shown in
 * its place when there is nothing to list. Once the view is created, it styles the system bars,
 * builds the adapter and sends an inbox request built from the stored driver profile. Each
 * LiveData result is kept in inboxResult and turned into a fresh card list in a fixed order:
 * incentive card, alerts header with the chat card, then previous notifications. Failures in each
 * step are logged and swallowed, so the screen stays partly built rather than crashing.
 */
package app.ride2

import android.os.Build
import app.util2.isDarkMode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter3.InboxAdapter
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.InboxResultModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.model.InboxNewUIModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.core2.TaskDispatcher
import formatting.CurrencyFormatter
import date.DateUtils
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import ui.WindowUtils
import app.util2.CurrencySymbols
import app.util2.isDarkMode
import app.binding.FooterRowBinding
import app.binding.TextInputBinding
import app.common.viewmodel.ProfessionalViewModel

class InboxFragment : Fragment(), ViewContract {
    var adapter: InboxAdapter? = null
    val logTag: String = InboxFragment::class.java.simpleName
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below rely on that window.
     */
    var binding: TextInputBinding? = null

    @Inject
    lateinit var sessionPref: SessionPreferences

    var inboxResult: InboxResultModel? = null

    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Rebuilt from scratch on every result, so repeated emissions never stack duplicate cards.
     */
    var cardItems: ArrayList<InboxNewUIModel> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must come first: viewModelFactory and sessionPref are lateinit and are read in
        // onViewCreated and the request.
        dagger.android.support.AndroidSupportInjection.inject(this)

        binding = TextInputBinding.inflateInbox(layoutInflater, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        val w = activity.window
        val isDark = !isDarkMode(activity)
        val host  =
            WindowUtils.findWindowView(w, 2131099800)
        val toolbarController = ColorHelper(host)

        // Picks the insets controller by API level: 30+ wraps window.insetsController and also
        // gets the window assigned, 26 to 29 works on the window, older versions use the legacy
        // controller.
        val strategy  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            (Api30WindowInsetsController(w.insetsController,toolbarController)).also { it.window = w }
        } else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(w,toolbarController)
        } else {
            LegacyInsetsController(w,toolbarController)
        }

        // Light system bar icons unless dark mode is on
        strategy.setAppearanceLightBars(isDark)


        // Any exception here, including the casts below, is logged and the list stays empty.
        try {
            commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]

            // Build adapter
            val itemClickListener = InboxItemClickHandler(this)
            adapter = InboxAdapter(
                itemClickListener
            )

            // firstChild and secondChild are cast; a layout with other view types throws
            // ClassCastException into the catch.
            binding!!.apply {

                with(firstChild as RecyclerView) {
                    val layoutManager = LinearLayoutManager(this.context)
                    this.layoutManager = layoutManager
                    this.adapter = this@InboxFragment.adapter

                    // Removing the item animator stops change animations when a new list is
                    // submitted.
                    this.itemAnimator = null
                }

                // Only the footer's texts and icon are set here; its visibility is decided in
                // populateItems.
                with(secondChild as FooterRowBinding) {
                    icon.setImageResource(R.drawable.ic_safe_mode)
                    subtitle.text = getString(R.string.txtNoNotification)
                    title.text = getText(R.string.txtCheckLater)

                }
            }
            // Must run after commonViewModel is assigned above; otherwise the lateinit read throws
            // and the request is never sent.
            loadProfessionalInfo()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }


    /**
     * Builds the JSON body from the stored profile; with no profile or no default vehicle the ids
     * are added as JSON null instead of being left out.
     */
    fun loadProfessionalInfo() {
        try {
            val jsonObject = JsonObject()
            val model = sessionPref.getDriverProfile()
            jsonObject.addProperty(
                "professionalId",
                model?.professionalId
            )
            val vehicleInfoList: VehicleInfoModel? =
                model?.vehicleInfoList?.find { vehicle -> vehicle.isDefaultVehicle }
            jsonObject.addProperty(
                "serviceAreaId",
                vehicleInfoList?.serviceCategory
            )
            jsonObject.addProperty("userType", "PROFESSIONAL")

            commonViewModel.apply {
                // Observing with viewLifecycleOwner drops the observer in onDestroyView, so
                // populateItems does not run after binding is cleared.
                sendRequest(jsonObject).observe(viewLifecycleOwner) {
                    // Kept for the item clicks, which look the tapped card up in it.
                    inboxResult = it
                    populateItems(it)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Turns one inbox result into the adapter's card list; a null model yields an empty list and
     * shows the footer.
     */
    private fun populateItems(model: InboxResultModel?) {
        try {
            val padding4 =
                resources.getDimensionPixelSize(R.dimen.dimen_6dp) // horizontal padding
            val padding20 =
                resources.getDimensionPixelSize(R.dimen.dimen_28dp) // vertical padding

            cardItems = arrayListOf()

            // --- Incentive card ---
            val iSMainCardModel = model?.incentiveResponseModel

            // The incentive card needs all three: a config, a non-empty serviceAreaId and the
            // session flag under getPublicKey set to true; a missing flag counts as false.
            val hasIncentiveConfig = iSMainCardModel != null &&
                    iSMainCardModel.config.serviceAreaId?.isNotEmpty() == true
                    && sessionPref.flags[sessionPref.getPublicKey] == true

            val sCurrency = sessionPref.strings[sessionPref.getCurrencyKey] ?: ""
            if (hasIncentiveConfig) {
                // hasIncentiveConfig already proved incentiveResponseModel non-null.
                val incentiveResponseModel = model?.incentiveResponseModel!!
                val config = incentiveResponseModel.config
                val start = DateUtils.formatIsoWithPattern(config.validFrom ?: "", "dd MMM")
                val end = DateUtils.formatIsoWithPattern(config.validTo ?: "", "dd MMM")
                // Falls back to the raw validTo when either date fails to format, which may be
                // null, hence orEmpty() when the card is built.
                val dateRangeStr = if (start.isNotEmpty() && end.isNotEmpty()) "$start - $end" else config.validTo
                // The pair's first value becomes the card's progress percentage and the second its
                // progress label.
                val python = TaskDispatcher(requireContext(), incentiveResponseModel).getOverallRatingStat()
                // Counts the criteria with a positive target; e.g. onlineTime 5, totalNoOfRides 0,
                // rideAcceptanceRate 80 gives 2, shown as one white chip, and all zero adds no
                // chip.
                var leftCount = 0
                if(config.onlineTime > 0)
                    leftCount++
                if(config.totalNoOfRides > 0)
                    leftCount++
                if(config.rideAcceptanceRate > 0)
                    leftCount++

                val items: ArrayList<Pair<String, Int>> = arrayListOf()
                if (leftCount > 0) {
                    items.add(Pair(String.format(resources.getString(R.string.txtMoreBalls), leftCount.toString()), R.color.white))
                }


                // Joins the currency symbol and the formatted amount with a space, then wraps it
                // in one of two messages.
                var tip = "${CurrencySymbols.getSymbol2(sCurrency)} ${CurrencyFormatter.format(config.amount)}"
                // Only the exact string "BONOUS" picks the earned-yesterday message; every other
                // campaign type gets the could-have-earned one.
                tip = if (config.campaignType == "BONOUS") {
                    String.format(resources.getString(R.string.txtYouHaveEarnedYesterday), tip)
                } else {
                    String.format(resources.getString(R.string.txtYouCouldHaveEarned), tip)
                }
                items.add(
                    Pair(
                        tip,
                        R.color.edt_pop_up_phone_number_color,
                    )
                )
                cardItems.add(
                    InboxNewUIModel.IncentiveMainCardModel(
                        titleText = config.title.orEmpty(),
                        descText = config.description.orEmpty(),
                        tagText = dateRangeStr.orEmpty(),
                        buttonText = resources.getString(R.string.txtLearnMore),
                        progressPercentage = python.first,
                        progressValueText = python.second,
                        marginStart = padding4, marginTop = padding20,
                        marginEnd = padding4, marginBottom = padding20,
                        chipItemsList = items
                    )
                )

            }


            // --- "ALERTS / NOTIFICATIONS" Section Model ---
            val iconItemWithTitleModel = InboxNewUIModel.IconWithTitleModel(
                icon = R.drawable.ic_alert_notification,
                title = getString(R.string.txtAlert),
                paddingStart = padding4, paddingTop = padding4,
                paddingEnd = padding4, paddingBottom = padding20
            )
            // The alerts header and chat card appear only if the incentive card was added or
            // notifications exist, so an empty result shows neither.
            if (cardItems.isNotEmpty() || model?.notificationModelList?.isNotEmpty() == true) {
                cardItems.add(iconItemWithTitleModel)
                cardItems.add(
                    InboxNewUIModel.InboxTitleDescButtonModel(
                        titleText = getString(R.string.txtChatWithUs),
                        descText = String.format(
                            getString(R.string.txtOurCsrtxtabout),
                            getString(R.string.app_name)
                        ),
                        buttonText = getString(R.string.txtJoinChat),
                        marginStart = padding4, marginTop = padding20,
                        marginEnd = padding4, marginBottom = padding20
                    )
                )
            }
            // --- Notifications List (Dynamic) ---
            if (model?.notificationModelList?.isNotEmpty() == true) {
                cardItems.add(
                    InboxNewUIModel.IconWithTitleModel(
                        icon = R.drawable.ic_check,
                        title = getString(R.string.txtPreviousNotification),
                        paddingStart = padding4, paddingTop = padding4,
                        paddingEnd = padding4, paddingBottom = padding20
                    )
                )
                // The isNotEmpty() == true check above lets model be used without a null check
                // here; each notification becomes one item in list order.
                for (it in model.notificationModelList) {
                    // A null relative date becomes an empty label rather than skipping the item.
                    val date = DateUtils.formatRelativeTime(requireContext(), it.date) ?: ""
                    cardItems.add(
                        InboxNewUIModel.NotificationItemModel(
                            id = it._id,
                            notificationImageUrl = it.image,
                            notificationTitle = it.subject,
                            notificationDescText = it.content,
                            notificationDate = date,
                            marginStart = padding4, marginTop = padding20,
                            marginEnd = padding4, marginBottom = padding20
                        )
                    )
                }
            }

            // --- Update Adapter ---
            adapter?.submitList(cardItems.toList())

            // --- Footer visibility: show only for empty list ---
            (binding!!.secondChild as FooterRowBinding).root.visibility =
                if ( cardItems.isNotEmpty()) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }
}
