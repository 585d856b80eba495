/*
 * Fragment that shows a professional's earnings summary, a daily bar chart and a list of daily
 * earnings. onCreateView injects dependencies, inflates the binding and sets the status bar, and
 * onViewCreated then requests earnings and observes the result, showing or hiding the progress bar
 * for each status. On success the returned records are appended to professionalEarnings and the
 * first one is rendered by showEarningsItem. That method fills the summary fields and stores the
 * record's daily list in daysEarnings, which setupRecyclerView and setupChart both read
 * afterwards. Each method catches its own exceptions and passes them to ErrorLogger with TAG.
 */
package app.ride2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LocaleFragment
import app.binding.ChatBinding
import app.callbacks.CallbackAdapter
import app.chart.format.PrefixValueFormatter
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.components.XAxis
import app.common.viewmodel.ProfessionalViewModel
import formatting.CurrencyFormatter
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.chart.Resource
import app.chart.Status
import session.SessionPreferences
import app.ui.adapter3.EarningsAdapter
import app.ui.adapter3.LabelAxisFormatter
import app.ui.document.MultiTypeDocumentAdapter
import app.util2.isDarkMode
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.EarningsModel.DaysEarningsModel
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsServerRequestModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import javax.inject.Inject

class EarningsFragment2 : LocaleFragment(), ViewContract {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Tag passed to ErrorLogger by every catch block in this class.
     */
    val TAG: String = EarningsFragment2::class.java.simpleName

    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var mContext: FragmentActivity
    /**
     * Replaced by showEarningsItem with the shown record's daily list; the chart reads it and the
     * list adapter receives this same list object.
     */
    var daysEarnings = arrayListOf<DaysEarningsModel>()


    /**
     * Typed as LiveData<*> and cast to LiveData<Resource<*>> before observing, so the element type
     * is not checked at compile time.
     */
    var earningsLiveData: LiveData<*>? = null

    /**
     * Filled only by the success branch of the observer and indexed by showEarningsItem; it is
     * never cleared, so every success result adds to it.
     */
    val professionalEarnings = ArrayList<ProfessionalEarningsModel>()
    lateinit var linearLayoutManager: LinearLayoutManager

    var dataSource: MultiTypeDocumentAdapter? = null


    lateinit var binding: ChatBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection has to run before onViewCreated, because that method reads viewModelFactory
        // and setupRecyclerView reads sessionPref.
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = ChatBinding.inflate(layoutInflater)

        requireActivity().also {
            val window: Window = it.window
            isDarkMode(it)
            val color: Int =
                ContextCompat.getColor(
                    window.context,
                    R.color.white_color
                )
            // The status bar colour is set from white_color every time the view is created, so it
            // replaces whatever colour the activity had before.
            window.statusBarColor = color
            val insetsController =
                WindowInsetsControllerCompat(
                    window,
                    window.decorView
                )
            insetsController.isAppearanceLightStatusBars = false
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // 1️⃣ Get Activity Context
        mContext = requireActivity()

        // 2️⃣ Initialize ViewModel
        commonViewModel =
            ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]


        val dataShareViewModel =
            ViewModelProvider(requireActivity())[DataShareModel::class.java]

        // This try covers building the request and registering the observer; an exception thrown
        // later inside the observer callback is outside it and is not caught here.
        try {

            // 4️⃣ Call API
            val request = EarningsServerRequestModel(
                0,                 // starting point
                100

            )

            // The LiveData is observed with viewLifecycleOwner, so updates stop once the
            // fragment's view is destroyed.
            earningsLiveData = commonViewModel.fetchEarnings(request)

            (earningsLiveData as LiveData<Resource<*>>)
                .observe(viewLifecycleOwner, Observer { result ->
                    // Handle success, error, or loading states here

                    when (result?.status) {

                        // Each success hides the progress bar, adds the response to
                        // professionalEarnings without clearing it, and renders index 0, which
                        // stays the first record ever received.
                        Status.SUCCESS -> {
                            showProgress(false)

                            val response = result.data

                            val earningsList = response

                            professionalEarnings.addAll(earningsList as Collection<ProfessionalEarningsModel>)


                            showEarningsItem(0)

                        }

                        // The error, no-internet and invalid-token states only hide the progress
                        // bar; the screen keeps whatever it showed before.
                        Status.ERROR -> {
                            showProgress(false)

                        }

                        Status.NOINTERNET -> {
                            showProgress(false)

                        }

                        Status.INVALIDTOKEN -> {
                            showProgress(false)

                        }

                        Status.LOADING -> {
                            // Show loading spinner
                            showProgress(true)

                        }

                        else -> {}
                    }

                })

        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Displays earnings information at a given index.
     *
     * @param indexPosition Index of the earnings item to show.
     */
    fun showEarningsItem(indexPosition: Int) {
        // Nothing is rendered for an empty list; an index at or past the size throws inside the
        // try and is only logged.
        try {
            if (professionalEarnings.size > 0) {

                var currency: String? =
                    professionalEarnings[indexPosition].currencySymbol

                // Null fields become empty strings so the concatenations and DateUtils calls below
                // always get non-null text.
                if (currency == null) {
                    currency = ""
                }

                var fDate: String? =
                    professionalEarnings[indexPosition].fromDate
                var tDate: String? =
                    professionalEarnings[indexPosition].toDate
                if (fDate == null) {
                    fDate = ""
                }
                if (tDate == null) {
                    tDate = ""
                }

                val locale = DateUtils.locale
                val fMonth = DateUtils.formatMonthRange(fDate, tDate)
                val date = DateUtils.formatDayRange(fDate, tDate)
                var title = date
                // When fromDate equals toDate the title is just the day range; otherwise it is
                // fMonth, a space, then the day range.
                if (fDate != tDate) {
                    title = "$fMonth $date"
                }


                binding.dateRangeText.text = title


                // The text is the symbol, a space, then the formatted amount, so an empty symbol
                // leaves a leading space.
                val callBalance = currency + " " +
                        CurrencyFormatter.formatAmount(professionalEarnings[indexPosition].totalBalanceAmount)

                binding.balanceAmountText.text = callBalance


                var payDate: String? =
                    professionalEarnings[indexPosition].payoutDate
                if (payDate == null) {
                    payDate = ""
                }

                binding.payoutDateText.text = DateUtils.formatMonthDay(payDate)

                binding.bookingCountText.text =
                    professionalEarnings[indexPosition].totalBookingCounts

                val cashCollected = currency + " " +
                        CurrencyFormatter.formatAmount(professionalEarnings[indexPosition].totalCashEarnings)

                binding.cashEarningsText.text = cashCollected


                // This must be set before setupRecyclerView and setupChart below, since both read
                // daysEarnings instead of taking the record as a parameter.
                daysEarnings =
                    professionalEarnings[indexPosition].daysEarnings as ArrayList<DaysEarningsModel>

                val able = currency + " " +
                        CurrencyFormatter.formatAmount(professionalEarnings[indexPosition].totalBalanceAmount)

                binding.availableBalanceText.text = able


                // The list is built first and the chart second; both use the daysEarnings set
                // above.
                setupRecyclerView()

                setupChart(currency)

            }

        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }


    /**
     * Sets up and configures the RoundedBarChart for daily earnings.
     * Disables the y-axes and the description, and applies a
     * currency prefix and date labels.
     */
    fun setupChart(currency: String?) {

        try {
            // The two lists run in parallel: entry i has x = i and y = that day's earnings, and
            // labels[i] is that day's formatted date.
            val values = ArrayList<BarEntry>()
            val labels = ArrayList<String>()

            for (i in daysEarnings.indices) {
                val earningsValue = daysEarnings[i]
                    .professionalEarningsPerDay
                    .toFloat()

                values.add(
                    BarEntry(
                        i.toFloat(),
                        earningsValue
                    )
                )

                var date = daysEarnings[i].date
                if (date == null)
                    date = ""
                val locale = DateUtils.locale
                labels.add(
                    DateUtils.formatIsoDayMonth(date)
                )
            }

            val chart = binding.earningsChart
            chart.setDescription(null)
            chart.setGridBackgroundColor(android.R.color.transparent)

            // Custom currency formatter
            val prefixFormatter = PrefixValueFormatter(
                currency
            )

            // The colour list is reset to a single entry, so every bar is drawn in
            // bar_chart_color.
            val dataSet = BarDataSet(values, "")
            dataSet.valueFormatter = prefixFormatter
            val color = ContextCompat.getColor(mContext, R.color.bar_chart_color)
            if (dataSet.colors == null) {
                dataSet.colors = ArrayList()
            }
            dataSet.colors.clear()
            dataSet.colors.add(color)

            dataSet.valueTextSize = 14f


            dataSet.valueTypeface = ResourcesCompat.getFont(mContext, 2131296256)


            val yLeft = chart.axisLeft
            yLeft.isEnabled = false

            val yRight = chart.axisRight
            yRight.isEnabled = false

            val xAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.textSize = 13f

            // Label count between 2 and 25
            val labels_size = minOf(labels.size, 25)
            // Worked values: 3 days gives min(3, 25) = 3 and then max(2, 3) = 3 labels; 0 days
            // gives 2; 40 days gives 25.
            xAxis.labelCount = maxOf(2, labels_size)
            // The formatter receives the labels in the same order as the bar x positions.
            xAxis.valueFormatter = LabelAxisFormatter(1, labels)

            val data = BarData(dataSet)
            // Bars sit one x unit apart, so a width of 0.5 leaves a gap equal to the bar width.
            data.barWidth = 0.5f

            chart.setData(data)
            chart.notifyDataSetChanged()

        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Sets up the RecyclerView for the earnings list.
     * Initializes LayoutManager, adapter, and sets vertical scrolling.
     */
    fun setupRecyclerView() {
        try {

            // The list's currency symbol comes from the session preferences, not from the earnings
            // record, and is empty when nothing is stored.
            val currencyMap = sessionPref.getSessionValues()

            var indian_rupee =
                currencyMap.get(sessionPref.currencySymbolKey)
            if (indian_rupee == null)
                indian_rupee = ""


            // A new layout manager and a new adapter are created on every call, so showing another
            // record rebuilds the list.
            linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.earningsRecyclerView.layoutManager = linearLayoutManager


            // The adapter holds the same daysEarnings list object that this fragment stores.
            val adapter = EarningsAdapter(
                mContext,
                daysEarnings,
                CallbackAdapter(this),
                indian_rupee
            )
            binding.earningsRecyclerView.setAdapter(adapter)
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Shows or hides a smooth progress bar in the UI.
     *
     * @param status `true` to show the progress bar, `false` to hide it.
     */
    fun showProgress(status: Boolean) {
        try {

            // The contentView cast assumes a SmoothProgressBar; any other view type throws a
            // ClassCastException, which is caught and logged.
            if (status) {
                (binding.progressLayout.contentView as SmoothProgressBar).visibility =
                    View.VISIBLE
            } else {
                (binding.progressLayout.contentView as SmoothProgressBar).visibility =
                    View.GONE
            }

        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }


}
