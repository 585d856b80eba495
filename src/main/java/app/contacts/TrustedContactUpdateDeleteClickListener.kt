package app.contacts

import android.view.View
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity

class TrustedContactUpdateDeleteClickListener(private val type:Int, private val b: TrustedContactUpdateDeleteActivity):View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0->{
                b.finish()
            }
            1->{
                // contactKey must hold "REMOVE" before updateContact runs. Type 0 only closes the
                // screen.
                b.contactKey = "REMOVE"
                b.updateContact()
            }
        }
    }
}
