package app.observers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.animation.SpringAnimationSpec
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.callback.ScrollHandler
import app.callbacks.ItemClickListener
import app.chart.Resource
import app.chart.ResourceStatus
import logtree.LogTree
import app.filter.Holder
import logging.ErrorLogger
import app.officer.HomeOnlineOfflineFragment
import app.officer.MenuFragment
import app.officer.OfficerOrdersFragment
import app.officer.OfficerRatingFragment
import app.officer.OrderAlertFragment
import app.officer.SendOptionsFragment
import app.ride2.EarningsFragment
import app.ride2.EarningsFragment2
import app.ride2.ProfileFragment
import app.ride2.RideAlertFragment
import app.store.StateStore
import timber.log.Timber
import app.ui.document.MultiTypeDocumentAdapter
import app.viewmodel.Decision
import app.viewmodel.StateRestorer
import app.viewmodel.StateViewModel
import app.viewmodel.ViewModelRef
import com.aseem.versatileprogressbar.ProgBar
import com.airbnb.mvrx.MavericksState
import com.bumptech.glide.d_2
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingRequestModel
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.model.RideAlertUIModel
import com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity
import com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusResponseModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * Single-argument callback; [kind] selects the branch and [target] is the object that branch works on.
 */
// Library internals that R8 merged into ResultHandler: a map entry printer, a filter holder's
// predicate and the Mavericks state store, view-model and state-restore lambdas (Stripe's
// financial-connections screens). No app code builds ResultHandler for these kinds (the libraries
// use their own classes); moved here unchanged and kept out of the build (see README "Out of the
// build").
class ResultHandlerInternals(val target: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each kind expects its own target and argument types. A kind paired with the wrong target or
     * argument throws ClassCastException at the first cast. Branches that do not return a value
     * fall through to Unit at the end.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as Map.Entry<*, *>
                val map = target as ImageMetadata
                return buildString {
                    // The identity check keeps a map that holds itself as a key or value from
                    // recursing without end. Such an entry prints as "(this Map)" instead, e.g.
                    // "k=(this Map)".
                    append(if (it.key === map) "(this Map)" else it.key)
                    append('=')
                    append(if (it.value === map) "(this Map)" else it.value)
                }
            }

            6 -> {
                val obj = p1 as Any?
                val holder = target as Holder
                // A holder with no predicate accepts every item. When a predicate is set, its
                // result decides alone.
                return holder.predicate?.test(obj) ?: true
            }

            8 -> {
                val stateSink = target as StateStore
                // The update runs while holding the store's lock, so concurrent invocations reach
                // the sink one at a time.
                synchronized(stateSink.lock) {
                    // The sink must already be set. A null sink throws NullPointerException while
                    // the lock is held.
                    stateSink.sink!!.update(p1)
                }
            }

            17 -> {
                p1 as StateViewModel<*>
                (target as ViewModelRef).viewModel.javaClass
                // The answer is always No, whatever view model is passed. The class is read but
                // not used.
                return Decision.No
            }

            18 -> {
                val mavericksState = p1 as MavericksState
                val bundle = target as Bundle
                // The result of restoring the state from the bundle is returned to the caller.
                return StateRestorer.restore(
                    bundle,
                    mavericksState,
                    false
                )
            }

        }
        return Unit
    }
}
