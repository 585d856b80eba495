/*
 * Click handler for TrustedContactActivity: type 0 finishes the activity and type 1 calls
 * checkContacts.
 */
package app.contacts

import android.view.View
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity

class TrustedContactClickListener(private val type:Int,private val b: TrustedContactActivity):View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0->{
                b.finish()
            }
            1->{
                b.checkContacts()
            }
        }
    }
}
