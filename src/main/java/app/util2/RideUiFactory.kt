/*
 * Builds localized option lists and display models for screens, pairing resource strings with
 * fixed upper-case codes or ids. Every function takes a Context, or a FragmentActivity, for
 * resource lookups. The list builders return a new list on each call, so callers may change it
 * without affecting later calls. buildOpportunities works differently: it changes the caller's
 * list in place, grouping one item per ride under date headers. Because of this, the same list can
 * be passed again to add more rides to the existing groups.
 */
package app.util2

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import date.DateUtils
import app.diff.DateTextUIModel
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import app.ui.model.ToolTipCommonTextModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Utils.EnumClass.OpportunityPageTypeEnum
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.model.PassengerInstructionUIModel
import com.talrador.baseapp.View.model.ProfileItemModel
import com.talrador.baseapp.View.model.VehicleTypeModel
import kotlin.Pair
import java.util.concurrent.TimeUnit

/**
 * Builds option lists and UI models used by the app's screens.
 */
object RideUiFactory {

    // region Gender

    fun genderOptions(context: Context): ArrayList<GenderChooseModel> = arrayListOf(
        GenderChooseModel(context.getString(R.string.male), false, "MALE", "m"),
        GenderChooseModel(context.getString(R.string.female), false, "FEMALE", "f"),
        GenderChooseModel(context.getString(R.string.others), false, "OTHER", "o")
    )

    // endregion

    // region Driver zone

    fun zoneOptions(context: Context): ArrayList<GenderChooseModel> = arrayListOf(
        GenderChooseModel(context.getString(R.string.center), false, "CENTER", ""),
        GenderChooseModel(context.getString(R.string.north), false, "NORTH", ""),
        GenderChooseModel(context.getString(R.string.south), false, "SOUTH", "")
    )

    // endregion

    // region Vehicle details

    fun vehicleTypes(activity: Context): List<VehicleTypeModel> = listOf(
        VehicleTypeModel(activity.getString(R.string.petrol), "PETROL"),
        VehicleTypeModel(activity.getString(R.string.diesel), "DIESEL"),
        VehicleTypeModel(activity.getString(R.string.electric), "ELECTRIC"),
        VehicleTypeModel(activity.getString(R.string.cng), "CNG"),
        VehicleTypeModel(activity.getString(R.string.other_vehicle_type), "OTHER")
    )

    // endregion

    // region Passenger instructions

    fun passengerInstructions(
        context: Context,
        passengerRequirement: String?,
        passengerNote: String?
    ): ArrayList<PassengerInstructionUIModel> {
        val instructions = ArrayList<PassengerInstructionUIModel>()
        // Branch order matters: the combined case must come first, because either single-field
        // branch would also match when both fields are set and would drop the other section. Null
        // and empty both count as absent, since null?.isNotEmpty() is null and null == true is
        // false; a whitespace-only string counts as present. Both fields set gives 4 entries, one
        // set gives 2, and neither gives a single placeholder line.
        when {
            (passengerRequirement?.isNotEmpty() == true) && (passengerNote?.isNotEmpty() == true) -> {
                // Section header for the requirement; in every branch, headers use the drawer
                // title style and the text beneath them uses the necessity style.
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = context.getString(R.string.passenger_details),
                        textStyle = R.style.CardialTextAppearance_Drawer_Title,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.toast_title)
                    )
                )
                // When both sections are shown, this value keeps a title-sized bottom padding as
                // spacing before the note header. The last entry uses 0.
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = passengerRequirement,
                        textStyle = R.style.Necessity_styles,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.toast_title)
                    )
                )
                // The note header keeps the title-sized bottom gap, like every header here, to
                // separate it from the note text below.
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = context.getString(R.string.passenger_note),
                        textStyle = R.style.CardialTextAppearance_Drawer_Title,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.toast_title)
                    )
                )
                // The final entry of this branch, so its bottom padding is 0 and not the title
                // gap.
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = passengerNote,
                        textStyle = R.style.Necessity_styles,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = 0
                    )
                )
            }
            // Reached only when the note is null or empty, so the requirement text ends the list
            // and gets zero bottom padding.
            passengerRequirement?.isNotEmpty() == true -> {
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = context.getString(R.string.passenger_details),
                        textStyle = R.style.CardialTextAppearance_Drawer_Title,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.toast_title)
                    )
                )
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = passengerRequirement,
                        textStyle = R.style.Necessity_styles,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = 0
                    )
                )
            }
            // Reached only when the requirement is null or empty; mirrors the branch above with
            // the note header and text.
            passengerNote?.isNotEmpty() == true -> {
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = context.getString(R.string.passenger_note),
                        textStyle = R.style.CardialTextAppearance_Drawer_Title,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.toast_title)
                    )
                )
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = passengerNote,
                        textStyle = R.style.Necessity_styles,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = 0
                    )
                )
            }
            else -> {
                // A single body-styled line with no header, so the returned list is never empty.
                instructions.add(
                    PassengerInstructionUIModel(
                        textValue = context.getString(R.string.no_passenger_instruction_available),
                        textStyle = R.style.Necessity_styles,
                        paddingStart = 0,
                        paddingTop = 0,
                        paddingEnd = 0,
                        paddingBottom = 0
                    )
                )
            }
        }
        // The list is new on each call, so callers may add or remove entries without affecting
        // other calls.
        return instructions
    }

    // endregion

    // region Payment options

    @DrawableRes
    fun paymentIconRes(paymentOption: String): Int = when (paymentOption) {
        "CARD" -> R.drawable.dark_card
        "CASH" -> R.drawable.dark_cash
        "WALLET" -> R.drawable.dark_wallet
        "PIX" -> R.drawable.darkpix
        "POS" -> R.drawable.darkpos
        else -> 2131231452
    }

    /**
     * Matching is case-sensitive, unlike rideStatusLabel, which upper-cases its input: "card"
     * falls through to else. "CORPORATE CREDIT" and "CREDIT" share one label. Any other code,
     * including an empty string, is returned unchanged as the label.
     */
    fun paymentLabel(context: Context, paymentOptions: String): String = when (paymentOptions) {
        "CARD" -> context.getString(R.string.card_payment)
        "CASH" -> context.getString(R.string.cash_payment)
        "WALLET" -> context.getString(R.string.wallet_payment)
        "PIX" -> context.getString(R.string.pix_payment)
        "POS" -> context.getString(R.string.pos_payment)
        "CORPORATE CREDIT", "CREDIT" -> context.getString(R.string.credit)
        else -> paymentOptions
    }

    // endregion

    // region Status labels

    fun rideStatusLabel(context: Context, rawStatus: String?): String? =
        when (rawStatus?.uppercase()) {
            "SUCCESS" -> context.getString(R.string.status_succuss)
            "FAILED", "FAILURE" -> context.getString(R.string.export_failed_status)
            "PENDING" -> context.getString(R.string.export_scheduled_status)
            else -> rawStatus
        }

    // endregion

    // region Languages

    val ENGLISH = LanguageChooseModel("English", "English", false, "en")
    /**
     * Each entry holds an English name, the name in its own script, a selection flag that starts
     * false, and a language code. ENGLISH and SPANISH are public, and every other entry is visible
     * only inside this object.
     */
    private val ARABIC = LanguageChooseModel("Arabic", "العربية", false, "ar")
    private val FRENCH = LanguageChooseModel("French", "Français", false, "fr")
    private val PORTUGUESSE = LanguageChooseModel("Portuguese", "Português", false, "pt")
    /**
     * Hebrew is given "iw", the older ISO 639 code that java.util.Locale has historically reported
     * for Hebrew, and not "he"; any code compared with it has to use the same form.
     */
    private val HEBREW = LanguageChooseModel("Hebrew", "עִבְרִית", false, "iw")
    val SPANISH = LanguageChooseModel("Spanish", "Español", false, "es")
    private val RUSIAN = LanguageChooseModel("Russian", "русский", false, "ru")
    private val GERMAN = LanguageChooseModel("German", "Deutsch", false, "de")
    private val AMHARIC = LanguageChooseModel("Amharic", "አማርኛ", false, "am")
    private val HINDI = LanguageChooseModel("Hindi", "हिंदी", false, "hi")
    private val TAMIL = LanguageChooseModel("Tamil", "தமிழ்", false, "ta")
    private val AFRIKAANS = LanguageChooseModel("Afrikaans", "Afrikaans", false, "af")
    private val ZULU = LanguageChooseModel("Zulu", "isiZulu", false, "zu")
    private val XHOSA = LanguageChooseModel("Xhosa", "isiXhosa", false, "xh")
    private val SOTHO = LanguageChooseModel("Sotho", "Sesotho", false, "st")
    private val TSONGA = LanguageChooseModel("Tsonga", "xiTsonga", false, "ts")
    private val SWAHILI = LanguageChooseModel("Swahili", "Swahili", false, "sw")
    private val ICELANDIC = LanguageChooseModel("Icelandic", "íslenskur", false, "is")
    private val ITALIAN = LanguageChooseModel("Italian", "Italiano", false, "it")
    private val KOREAN = LanguageChooseModel("Korean", "한국인", false, "ko")
    private val TURKISH = LanguageChooseModel("Turkish", "Türkçe", false, "tr")
    /**
     * Plain "zh" carries no script or region, so this entry does not tell simplified and
     * traditional Chinese apart.
     */
    private val CHINESE = LanguageChooseModel("Chinese", "中国人", false, "zh")
    private val JAPANESE = LanguageChooseModel("Japanese", "日本語", false, "ja")
    private val DUTCH = LanguageChooseModel("Dutch", "Nederlands", false, "nl")
    private val PERSIAN = LanguageChooseModel("Persian", "فارسی", false, "fa")
    private val KURDISH = LanguageChooseModel("Kurdish", "Kurdî", false, "ku")

    // endregion

    // region Onboarding tips

    fun onboardingSteps(context: Context): ArrayList<ToolTipCommonTextModel> {
        // Two pixel sizes read once and reused: wideSpacing fills the last padding slot of both
        // steps and the second slot of the button entry, and spacing fills the rest.
        val wideSpacing = context.resources.getDimensionPixelSize(R.dimen.forecast_title)
        val spacing = context.resources.getDimensionPixelSize(R.dimen.preference_option_margin_top)
        // Entries are in display order: step "1", step "2", then the acknowledgement entry with id
        // "OK_UNDERSTOOD_BTN". The second step passes 0 in its second padding slot, where the
        // first step passes spacing.
        return arrayListOf(
            ToolTipCommonTextModel(
                "1",
                context.resources.getString(R.string.follow_the_route),
                2131099687,
                R.style.CardialTextAppearance_Drawer_Title,
                spacing,
                spacing,
                spacing,
                wideSpacing
            ),
            ToolTipCommonTextModel(
                "2",
                context.resources.getString(R.string.drop_off_the_passenger),
                2131099687,
                2132018431,
                spacing,
                0,
                spacing,
                wideSpacing
            ),
            ToolTipCommonTextModel(
                "OK_UNDERSTOOD_BTN",
                context.resources.getString(R.string.ok_understood),
                2131099700,
                R.style.FlatButton,
                spacing,
                wideSpacing,
                spacing,
                spacing
            )
        )
    }

    // endregion

    // region Profile menu items

    fun profileItems(fragment: FragmentActivity): ArrayList<ProfileItemModel> = arrayListOf(
        ProfileItemModel("0", R.drawable.profile_icon, fragment.resources.getString(R.string.profile)),
        ProfileItemModel("1", R.drawable.payment_icon, fragment.resources.getString(R.string.payment)),
        ProfileItemModel("2", R.drawable.review_icon, fragment.resources.getString(R.string.ratings_and_reviews))
    )

    // endregion

    // region Opportunities UI projection

    /**
     * Appends a date header (when not already present) and an item model to
     * [opportunitiesUIList] for each ride in [commonRideDataModels].
     */
    fun buildOpportunities(
        context: Context,
        opportunitiesUIList: ArrayList<OpportunitiesUIModel>,
        commonRideDataModels: ArrayList<CommonRideDataModel>,
        opportunityPageTypeEnum: OpportunityPageTypeEnum
    ) {
        // One margin size is applied to all four sides of both the date headers and the ride
        // items.
        val uiMargin = context.resources.getDimensionPixelSize(R.dimen.preference_option_margin_top)

        // Rides are handled in input order. Each ride may add one header and always adds exactly
        // one item, so the list grows by one or two entries per ride.
        for (i in commonRideDataModels.indices) {
            val model = commonRideDataModels[i]
            // A missing booking date becomes an empty string rather than null, so both DateUtils
            // calls below always get a String.
            val dateTimeString = model.bookingDate.orEmpty()
            // This relative-day label serves as the header id, the header text and the item's
            // headingRefTitle, so rides whose labels match share one header.
            val todayDate = DateUtils.formatRelativeDay(context, dateTimeString, true)

            // The check covers the whole list, including headers added by earlier calls, so no
            // label gets a second header. New headers are appended at the end, so groups appear in
            // the order their labels are first seen.
            if (opportunitiesUIList.none { it is DateTextUIModel && it.id == todayDate }) {
                opportunitiesUIList.add(
                    DateTextUIModel(
                        id = todayDate,
                        dateText = todayDate,
                        paddingTop = uiMargin,
                        paddingBottom = uiMargin,
                        paddingStart = uiMargin,
                        paddingEnd = uiMargin
                    )
                )
            }

            // Formats the full booking date and time for the item's time line; 14 and the null
            // third argument are passed straight to DateUtils.
            val bookingTime = DateUtils.formatIsoDateTime(
                14,
                dateTimeString,
                null
            )
            // Uses the first stop typed ORIGIN and the first typed DESTINATION; if either type is
            // missing, that address text is null.
            val originStreetName = model.activity.rideStops
                .find { it.addressType == "ORIGIN" }?.fullAddress
            val destinationStreetName = model.activity.rideStops
                .find { it.addressType == "DESTINATION" }?.fullAddress

            // A null currency code is passed as an empty string.
            val currencySymbol = CurrencySymbols.getSymbol2(model.currencyCode.orEmpty())
            // Card and wallet rides show the professional commission; every other payment option,
            // including an unknown one, shows the estimated amount.
            val amount = when (model.payment.paymentOption) {
                "CARD", "WALLET" -> model.invoice.professionalCommission
                else -> model.invoice.actualEstimationAmount
            }
            // The amount is formatted from its toString() form.
            val priceFormatted = formatCurrencyAmount(amount.toString(), currencySymbol)
            val distanceText = formatDistance(model.distanceUnit.orEmpty(), model.estimation.distance)
            // Joined with a comma and a space: a formatted price "R 40" and a distance "5 km"
            // would give "R 40, 5 km".
            val price = "$priceFormatted, $distanceText"

            // Chips are label-and-icon pairs added in a fixed order: package, vehicle category,
            // rating, duration, stops, then assistance. Only the rating chip carries an icon.
            val properties = arrayListOf<Pair<String, Int?>>()
            // Compared exactly with lowercase "packages"; any other category adds no package chip.
            if (model.serviceCategory == "packages") {
                properties.add(
                    Pair(
                        context.getString(R.string.package_txt),
                        second = null
                    )
                )
            }
            // The vehicle category chip is always added; when the name is null, its label is
            // empty.
            properties.add(
                Pair(
                    first = model.vehicle.vehicleCategoryName.orEmpty(),
                    second = null
                )
            )
            // The rating is cut to its first three characters, so 4.666 becomes "4.6" (cut, not
            // rounded). With no rating, the chip is still added, with an empty label beside the
            // star icon.
            properties.add(
                Pair(
                    first = model.user.avgRating?.toString()?.take(3).orEmpty(),
                    second = R.drawable.star
                )
            )

            // Stops typed STOP are counted for the additional-stops chip below.
            val intermediateStops = model.activity.rideStops.filter { it.addressType == "STOP" }
            // The estimated time is converted to Long before formatting; if formatDuration returns
            // null, the duration chip is skipped.
            val duration = formatDuration(context, model.estimation.time.toLong())
            duration?.let { duoUIModelDuration ->
                properties.add(
                    Pair(
                        first = duoUIModelDuration,
                        second = null
                    )
                )
            }

            // With two STOP entries, the label reads "<additional stops text> - 2"; with none, no
            // chip is added.
            if (intermediateStops.isNotEmpty())
                properties.add(
                    Pair(
                        first = context.getString(R.string.additional_stops) + " - " + intermediateStops.size,
                        second = null
                    )
                )
            // Added only when the invoice flag is set.
            if (model.invoice.isEnableAssistanceCare)
                properties.add(
                    Pair(
                        first = context.getString(R.string.ride_assistance),
                        second = null
                    )
                )

            // A null rideId becomes an empty id. scheduleThresholdInterval is
            // scheduleAcceptInterval converted from seconds to whole minutes, minus 2. For
            // example, 600 seconds gives 10 - 2 = 8, and anything under 180 seconds gives 0 or
            // less.
            val rideDataItemsUIModel = OpportunitiesItemUIModel(
                id = model.rideId ?: "",
                dateWithTimeText = bookingTime,
                amountDistanceAndCategoryText = price,
                pickUpLocationText = originStreetName,
                dropLocationText = destinationStreetName,
                isNegativeBtnLoading = false,
                paddingTop = uiMargin,
                paddingBottom = uiMargin,
                paddingStart = uiMargin,
                paddingEnd = uiMargin,
                isSavedItem = model.isWished,
                opportunityPageTypeEnum = opportunityPageTypeEnum,
                chipGroupsList = properties,
                rideExpireCountDownTimeMills = if (opportunityPageTypeEnum != OpportunityPageTypeEnum.ACCEPTED) {
                    // Applies to every page type except ACCEPTED, which gets null. Elapsed seconds
                    // since booking are converted to milliseconds, and a null result counts as 0;
                    // for example, 90 seconds elapsed gives 90000.
                    TimeUnit.SECONDS.toMillis(
                        DateUtils.elapsedSince(model.bookingDate, TimeUnit.SECONDS, true) ?: 0L
                    )
                } else null,
                scheduleThresholdInterval = TimeUnit.SECONDS.toMinutes(model.scheduleAcceptInterval.toLong()) - 2,
                headingRefTitle = todayDate
            )
            // Finds this ride's header, which always exists by now because of the check above,
            // then moves past that group's items to the next header or the end of the list.
            // Example: with [H1, a, b, H2, c] and a ride for H1, the index starts at 1 and stops
            // at 3, giving [H1, a, b, new, H2, c].
            var insertIndex = opportunitiesUIList.indexOfFirst { it is DateTextUIModel && it.id == todayDate } + 1
            while (insertIndex < opportunitiesUIList.size && opportunitiesUIList[insertIndex] !is DateTextUIModel) insertIndex++
            opportunitiesUIList.add(insertIndex, rideDataItemsUIModel)
        }
    }

    // endregion


    /** Initials of a name: the first letters of its first two words, upper-cased ("john smith" gives "JS"). */
    fun getInitials(name: String): String =
        name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.first().uppercase() }
}
