/*
 * Shows one card per day of earnings in a RecyclerView. onCreateViewHolder inflates card_text and
 * wraps its binding in an EarningsViewHolder that also holds this adapter. onBindViewHolder reads
 * the adapter back from the holder and fills in three values: the date as subtitle, the booking
 * count with a string resource as action text, and the currency symbol plus formatted amount as
 * title. Tapping the label view sends the adapter, the row position and the code 13 to a
 * PositionClickListener.
 */
package app.ui.adapter3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.callbacks.CallbackAdapter
import app.adapter.PositionClickListener
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.EarningsModel.DaysEarningsModel
import app.util2.CurrencySymbols
import date.DateUtils
import formatting.CurrencyFormatter
import logging.ErrorLogger

class EarningsAdapter(
    val mContext: FragmentActivity,
    val items: List<DaysEarningsModel>?,
    val clickListener: CallbackAdapter,
    private val currencyCode: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var binding: CardTextBinding

    override fun getItemCount(): Int {
        // A null list shows no rows, so onBindViewHolder is never called for it.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(mContext).inflate(R.layout.card_text, viewGroup, false)
        binding = CardTextBinding.bind(itemView)
        return EarningsViewHolder(this, binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {

        // A null entry is skipped, so a recycled holder keeps the text of the row it showed
        // before.
        items?.get(i)?.let { model ->
            val adapter = (viewHolder as EarningsViewHolder).adapter
            val binding = viewHolder.binding
            // Any exception while filling the row is logged, and the views not yet set keep their
            // earlier values, including the label's click listener, which is set last.
            try {
                val symbol = CurrencySymbols.getSymbol2(adapter.currencyCode)
                (binding.subtitleView as TextView).text =
                    DateUtils.formatIsoWithPattern(model.date ?: "", "dd MMM yyyy")
                val bookings =
                    model.bookingCount.toString() + " ${adapter.mContext.resources.getString(R.string.txt_49)}"
                (binding.actionView as TextView).text = bookings
                val amount =
                    CurrencyFormatter.formatAmount(model.professionalEarningsPerDay)
                (binding.titleView as TextView).text = "${symbol}${amount}"


                (binding.labelView as View).setOnClickListener(PositionClickListener(adapter, i, 13))
            } catch (e: Exception) {
                ErrorLogger.log("Error", e)
            }
        }


    }
}
