/*
 * Binds a RecyclerView list of earnings rows of four kinds: per-day summaries, instant-payment
 * details, earnings periods with a bar chart, and shimmer placeholders. getItemViewType maps each
 * model subtype to a layout id. onCreateViewHolder inflates that layout and wraps its binding in
 * the matching holder. onBindViewHolder then fills that holder from the item at the same position.
 * ListAdapter diffs each submitted list with EarningsDiffCallback, and clicks on day and
 * instant-payment rows go to a TaggedClickListener built with the adapter and the bound model.
 */
package app.ui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.CardBinding
import app.binding.CardTextBinding
import app.binding.DetailBinding
import app.binding.RowBinding
import date.DateUtils
import formatting.CurrencyFormatter
import app.observers.ResultHandler
import app.tooltip.TaggedClickListener
import app.ui.adapter2.ShimmerViewHolder
import app.util2.formatDistance
import app.chart.format.PrefixValueFormatter
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.EarningsModel.DaysEarningsModel
import com.talrador.baseapp.Utils.RoundedBarChart
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.talrador.baseapp.View.model.EarningsRVModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Each row's layout id serves as its view type, so the layouts chosen here must match the cases in
 * onCreateViewHolder below.
 */
class EarningsAdapter2(
    val context: Context,
    val listener: ResultHandler,
    val currencyCode: String
) : ListAdapter<EarningsRVModel, ViewHolder>(EarningsDiffCallback() as DiffUtil.ItemCallback<EarningsRVModel>) {
    /**
     * Used as the message of the exception thrown for an unknown view type.
     */
    val TAG = EarningsAdapter2::class.java.simpleName

    /**
     * The when has no else branch, so every EarningsRVModel subtype needs a case here; the layout
     * id it returns comes back to onCreateViewHolder as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is EarningsRVModel.ProfessionalEarningsNewModel -> R.layout.row
            is EarningsRVModel.InstantPaymentEarningsModel -> R.layout.detail
            is EarningsRVModel.DaysNewEarningsModel -> R.layout.card_text
            is EarningsRVModel.EarningsShimmerViewModel -> R.layout.card
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder's class was picked from the same item's layout id, so the casts of getItem
        // below match that holder; shimmer holders fall through to the else branch and get nothing
        // bound.
        when (holder) {
            is DaysEarningsViewHolder -> {
                val model =
                    this@EarningsAdapter2.getItem(position) as EarningsRVModel.DaysNewEarningsModel
                val currentFormatted = CurrencyFormatter.format(model.professional_earnings_per_day)

                val binding = holder.binding

                (binding.subtitleView as TextView).text = DateUtils.formatIsoWithPattern(model.date, "dd MMM yyyy")

                // The trailing space separates the number from the label, so a count of 3 becomes
                // "3 " followed by the bookings string.
                val bookingCount = "${model.booking_count} "

                val countText =
                    bookingCount + context.resources.getString(R.string.label_bookings_caps)
                (binding.actionView as TextView).text = countText

                // This row takes the currency code from its own model, while the instant-payment
                // row below uses the adapter's currencyCode.
                val valueText = "${model.currencyCode} $currentFormatted"
                (binding.titleView as TextView).text = valueText

                holder.itemView.setOnClickListener(TaggedClickListener(3, this, model))
            }

            is InstantPaymentViewHolder -> {
                val model =
                    this@EarningsAdapter2.getItem(position) as EarningsRVModel.InstantPaymentEarningsModel
                // The footer reads the dashboard string, a space, then the relative day of the
                // model's date.
                val binding = holder.binding
                (binding.footerView as TextView).text = (context.resources.getString(R.string.dashboard) + " " +
                        DateUtils.formatRelativeDay(
                            context,
                            model.date,
                            false
                        ))
                val amountText =
                    "$currencyCode " + CurrencyFormatter.format(model.totalProfessionalEarnings)

                (binding.titleView as TextView).text = amountText

                val cashEarnings = "$currencyCode " + CurrencyFormatter.format(model.totalCashEarnings)

                (binding.actionView as TextView).text = cashEarnings

                (binding.iconView as TextView).visibility =
                    if (model.totalTipsAmount > 0) View.VISIBLE else View.GONE
                (binding.subtitleView as TextView).visibility =
                    if (model.totalTipsAmount > 0) View.VISIBLE else View.GONE
                // The tip text is set even when both tip views were just hidden, which happens for
                // a zero or negative tip total.
                val tipEarnings = "$currencyCode " + CurrencyFormatter.format(model.totalTipsAmount)

                (binding.subtitleView as TextView).text = tipEarnings
                val bookingCount = "${model.totalBookingCounts}"
                (binding.closeView as TextView).text = bookingCount
                // toInt drops any fraction before the divisions below, so 7500.9 becomes 7500.
                val workingMins = model.totalWorkedMins.toInt()
                // For 7500, hours are 7500 / 3600 = 2 and minutes 7500 / 60 = 125, then 125 % 60 =
                // 5, giving "02 Hrs 05 Mins"; with 0 hours only the minutes form is used.
                val workedHours = workingMins / 3600 % 60
                val workedMins = workingMins / 60 % 60
                (binding.imageView as TextView).text =
                    if (workedHours == 0) String.format(DateUtils.locale, "%02d Mins", workedMins) else String.format(
                        DateUtils.locale,
                        "%02d Hrs %02d Mins",
                        workedHours,
                        workedMins
                    )
                (binding.buttonView as TextView).text = formatDistance(
                    model.distanceUnit,
                    model.totalWorkedDistance
                )
                (binding.bodyView as TextView).visibility = View.INVISIBLE
                (binding.actionView as TextView).visibility = View.INVISIBLE

                // Rows of this kind pass tag 4 to the listener, while day rows pass 3.
                holder.itemView.setOnClickListener(TaggedClickListener(4, this, model))
            }

            is ProfessionalEarningsViewHolder -> {
                val model =
                    this@EarningsAdapter2.getItem(position) as EarningsRVModel.ProfessionalEarningsNewModel
                val currencySymbol = model.currency_symbol
                val timeMonth = DateUtils.formatMonthRange(model.from_date, model.to_date)
                val timeDay = DateUtils.formatDayRange(model.from_date, model.to_date)

                val succEarnings = CurrencyFormatter.format(model.total_cash_earnings)
                val payoutAmount = CurrencyFormatter.format(model.balance_amount)

                val succTaskAmount =
                    "$currencySymbol " + CurrencyFormatter.format(model.total_professional_earnings)
                val succCashAmount = "$currencySymbol $succEarnings"
                val ongoingTaskAmount = "$currencySymbol $payoutAmount"
                // When the period starts and ends on the same date only the day range is shown,
                // otherwise the month range and day range are joined by a space.
                val isSingleDate = model.from_date == model.to_date
                val binding = holder.binding
                if (isSingleDate) (binding.extra as TextView).text = timeDay
                else (binding.extra as TextView).text = "$timeMonth $timeDay"
                (binding.tertiary as TextView).text = succTaskAmount
                (binding.detail as TextView).text = DateUtils.formatMonthDay(model.payout_date)
                (binding.badge as TextView).text = model.total_booking_count
                (binding.secondary as TextView).text = succCashAmount
                binding.label.text = ongoingTaskAmount

                // Both lists are filled in one loop, so the bar at x = i lines up with xLabels[i]
                // when the axis formatter turns x values into labels.
                val barEntries = ArrayList<BarEntry>()
                val xLabels = ArrayList<String>()

                for (i in model.earnings_list.indices) {
                    // Each list element is cast to DaysEarningsModel, and a null date is passed as
                    // an empty string to the date formatter.
                    val perDayModel = model.earnings_list[i] as DaysEarningsModel
                    val amount = perDayModel.professionalEarningsPerDay
                    barEntries.add(BarEntry(i.toFloat(), amount.toFloat()))
                    xLabels.add(DateUtils.formatIsoDayMonth(perDayModel.date ?: ""))
                }

                // Bar value labels get the currency symbol as a prefix.
                val formatValue = PrefixValueFormatter(currencySymbol)

                val dataSet = BarDataSet(barEntries, "")
                dataSet.valueFormatter = formatValue
                val color = ContextCompat.getColor(context, R.color.colorPrimary)
                // Makes sure a color list exists, then replaces its contents with one color, so
                // every bar is drawn in the primary color.
                if (dataSet.colors == null) {
                    dataSet.colors = ArrayList()
                }

                dataSet.colors.clear()
                dataSet.colors.add(color)
                dataSet.valueTextSize = 14f
                dataSet.valueTypeface = ResourcesCompat.getFont(context, 2131296256)
                val chart = binding.icon as RoundedBarChart

                val xAxis = chart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM

                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                // For the label count below, 30 labels give 25, 7 give 7, and 0 or 1 give 2.
                xAxis.textSize = 13f
                // Label count is kept between 2 and 25.
                xAxis.labelCount = if (xLabels.size > 25) 25 else if (xLabels.size >= 2) xLabels.size else 2
                xAxis.valueFormatter = LabelAxisFormatter(0, xLabels)

                val barData = BarData(dataSet)
                // With bars one x unit apart, a width of 0.5 leaves a gap as wide as each bar.
                barData.barWidth = 0.5f
                chart.setDescription(null)
                chart.setGridBackgroundColor(android.R.color.transparent)
                val leftAxis = chart.axisLeft
                leftAxis.isEnabled = false

                val rightAxis = chart.axisRight
                rightAxis.isEnabled = false

                // The chart is display only, so touch, drag and zoom are all turned off.
                chart.setTouchEnabled(false)
                chart.setDragEnabled(false)
                chart.setDoubleTapToZoomEnabled(false)
                chart.setPinchZoom(false)

                chart.setData(barData)

                // Called after setData so the chart recomputes from the new data before it is
                // drawn.
                chart.notifyDataSetChanged()
            }

            else -> Unit
        }
    }


    /**
     * Each case inflates with attachToRoot false because RecyclerView attaches the view itself;
     * any layout id not listed throws an IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        R.layout.card_text -> {
            DaysEarningsViewHolder(
                CardTextBinding.bind(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            )
        }

        R.layout.detail -> {
            InstantPaymentViewHolder(
                DetailBinding.bind(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            )
        }

        R.layout.row -> {
            ProfessionalEarningsViewHolder(
                RowBinding.bind(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            )
        }

        R.layout.card -> {
            ShimmerViewHolder(CardBinding.bind(LayoutInflater.from(parent.context).inflate(viewType, parent, false)))
        }

        else -> throw IllegalArgumentException(TAG)
    }
}
