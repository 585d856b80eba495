/*
 * Handles each emission of the instant-earnings request for EarningsFragment by driving its
 * progress indicator, list and balance banner. Loading shows progress. Success first detaches
 * every observer from walletResult so later emissions are not handled, then maps each API row into
 * an EarningsRVModel appended to the fragment's displayItems, shows the withdrawal balance if it
 * is positive, and refreshes the list once. Error, no-internet and invalid-token results also
 * detach observers and hide progress, then show the message in a toast. The resetList flag is
 * passed unchanged to every showWalletProgress call.
 */
package app.ride2

import android.view.View
import android.widget.Toast
import app.chart.Resource
import formatting.CurrencyFormatter
import logging.ErrorLogger
import logging.TagLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.EarningsModel.InstantEarningsResModel
import com.talrador.baseapp.View.model.EarningsRVModel

/**
 * Written as a function type so it can be used wherever a (Resource<InstantEarningsResModel>) ->
 * Unit callback is expected.
 */
class EarningsResponseHandler(private val fragment: EarningsFragment, private val resetList: Boolean) : Function1<Resource<InstantEarningsResModel>, Unit> {
    override fun invoke(resource: Resource<InstantEarningsResModel>) {
        when (resource.status) {
            app.chart.Status.LOADING -> {
                TagLogger.of(fragment.logTag)
                ErrorLogger.flush()
                fragment.showWalletProgress(true, resetList)
            }
            app.chart.Status.SUCCESS -> {
                // Removes all observers on walletResult for the view lifecycle owner, this handler
                // included, so a page is processed only once.
                fragment.walletResult.removeObservers(fragment.viewLifecycleOwner)
                fragment.showWalletProgress(false, resetList)
                resource.data?.let { earningsModel ->
                    // Set refreshable flag based on whether data is empty
                    fragment.refreshPending = earningsModel.data.isEmpty()

                    // Convert API models to UI models
                    earningsModel.data.forEach { apiModel ->
                        val displayModel = EarningsRVModel.InstantPaymentEarningsModel(
                            totalBookingCounts = apiModel.totalBookingCounts,
                            totalProfessionalEarnings = apiModel.totalProfessionalEarnings,
                            totalTipsAmount = apiModel.totalTipsAmount,
                            totalWorkedMins = apiModel.totalWorkedMins,
                            totalWorkedDistance = apiModel.totalWorkedDistance,
                            totalCashEarnings = apiModel.totalCashEarnings,
                            date = apiModel.date,
                            distanceUnit = apiModel.distanceUnit
                        )
                        // Rows are appended, so displayItems grows across pages unless the
                        // fragment clears it elsewhere.
                        fragment.displayItems.add(displayModel)
                    }

                    // Show balance if available
                    if (earningsModel.balanceAmount > 0) {
                        // Runs only for a balance above zero; zero or negative leaves the banner's
                        // visibility as it already was.
                        fragment.binding!!.apply {
                            rootLayout.visibility = View.VISIBLE
                            // Fills the withdrawal_balance template with the fragment's authToken
                            // value followed by a space and the formatted balance.
                            titleView.text = String.format(
                                fragment.resources.getString(R.string.withdrawal_balance),
                                "${fragment.authToken} ${CurrencyFormatter.format(earningsModel.balanceAmount)}"
                            )
                        }
                    }
                }

                // Update UI once with all data
                fragment.updateEarningsList()
            }
            // No-internet and invalid-token statuses are handled as errors, ending progress and
            // showing any non-empty message.
            app.chart.Status.ERROR, app.chart.Status.NOINTERNET, app.chart.Status.INVALIDTOKEN -> {
                TagLogger.of(fragment.logTag)
                ErrorLogger.flush()
                fragment.walletResult.removeObservers(fragment.viewLifecycleOwner)
                fragment.showWalletProgress(false, resetList)
                // A null or empty message ends progress without showing a toast.
                resource.message?.let { message ->
                    val context = fragment.requireContext()
                    if (message.isNotEmpty()) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> {}
        }
    }
}
