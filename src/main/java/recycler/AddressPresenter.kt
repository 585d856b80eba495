package recycler

import androidx.recyclerview.widget.RecyclerView

/** The list adapter whose rows are the app's BaseViewHolder holders (address, bank, upload rows). */
typealias AddressPresenter = RecyclerView.Adapter<BaseViewHolder>
