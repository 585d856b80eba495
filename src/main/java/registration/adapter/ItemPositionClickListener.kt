package registration.adapter

import android.view.View
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * A tap on a row part bound at a fixed position (kind 0 the terms checkbox, 1 the verify-email
 * button) is passed to the adapter's item callback.
 */
class ItemPositionClickListener(
    val adapter: RegistrationAdapter,
    val item: RegistrationAdapterUIModel,
    val position: Int,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onItemClick(item, position)
    }
}
