/*
 * Shows the officer's stored online state as a label and hands clicks on the action view to
 * OptionClickListener2. Injection in onCreateView must happen before onViewCreated, which reads
 * the injected viewModelFactory and sessionPref. setOnlineState saves the state first and then
 * changes the label. hideProgress hides subtitleView and shows the root.
 */
package app.officer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.binding.CardTextBinding
import app.booking.LayoutChangeListener
import app.common.viewmodel.OfficerViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import dagger.android.support.AndroidSupportInjection
import session.SessionPreferences

/**
 * Officer home: shows whether the officer is online and toggles it (OptionClickListener2 kind 1,
 * result in ResultHandler kind 14).
 */
class HomeOnlineOfflineFragment : Fragment(), ViewContract {
    lateinit var binding: CardTextBinding
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    lateinit var data_share_model: DataShareModel
    lateinit var officerViewModel: OfficerViewModel
    var viewModelOwner: LiveData<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call, the lateinit viewModelFactory and sessionPref would throw
        // UninitializedPropertyAccessException when onViewCreated reads them.
        AndroidSupportInjection.inject(this)
        val view = inflater.inflate(R.layout.fragment_home_online_offline, container, false)
        binding = CardTextBinding(
            view as RelativeLayout,
            view.findViewById<ProgBar>(R.id.progressView),
            view.findViewById<LinearLayout>(R.id.contentLayout),
            view.findViewById<TextView>(R.id.statusText),
            view.findViewById<LinearLayout>(R.id.onlineButton)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This model is scoped to the activity, so the height set below is held in the one model
        // that every fragment of that activity gets.
        data_share_model = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
        officerViewModel = ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)
        // The label starts from the stored state. Calling setOnlineState here also writes that
        // same value back.
        setOnlineState(sessionPref.isOfficerOnline())
        (binding.actionView as LinearLayout).setOnClickListener(OptionClickListener2(1, this))
        // The map above is sized from this panel's height, reported once it is laid out.
        if (view.isLaidOut && !view.isLayoutRequested) {
            // Before the first layout the height would read 0, so it is reported at once only when
            // layout is already done.
            data_share_model.setbottomview(view.height)
        } else {
            // Otherwise a LayoutChangeListener is registered on the view to wait for a later
            // layout.
            view.addOnLayoutChangeListener(LayoutChangeListener(this, 9))
        }
    }

    fun setOnlineState(online: Boolean) {
        // For example, true is saved and the label then shows officer_online. False shows
        // officer_offline.
        sessionPref.saveOnlineStatus(online)
        (binding.titleView as TextView).text =
            getString(if (online) R.string.officer_online else R.string.officer_offline)
    }

    fun hideProgress() {
        (binding.subtitleView as View).visibility = View.GONE
        binding.root.visibility = View.VISIBLE
    }
}
