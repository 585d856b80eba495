/*
 * Shows the insurance layout under the locale base activity and closes on the close view; the !!
 * throws NullPointerException if the layout has no closeView.
 */
package app.officer

import android.os.Bundle
import android.view.View
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R

/**
 * The insurance information page opened from the escort requirements list (SendOptionsFragment);
 * it reports nothing back.
 */
class SendInsurancePageActivity : BaseLocaleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_insurance_page)
        findViewById<View>(R.id.closeView)!!.setOnClickListener { finish() }
    }
}
