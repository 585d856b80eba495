/*
 * Routes one callback argument to the handler its kind selects, casting the argument and the held
 * target to the types that kind expects. The three Resource kinds share one order of steps: stop
 * observing the source once a final status arrives, turn loading off, and then update the views,
 * finish the screen or show the message. The other kinds are small adapters over a map entry, a
 * holder predicate, a locked state sink, a view model and a Bundle. defaultCase is a separate
 * entry point that hands the Intent of an ActivityResult to a SpringAnimationSpec.
 */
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
import com.bumptech.glide.JsonDialogUtils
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
        // Kinds 21, 5 and 2 read p1 as a Resource. A kind not listed here matches no branch and
        // returns Unit below.
        when (kind) {
            // Kind 21 of ResultHandler (earnings list for EarningsFragment2): no code in the tree constructs it; moved unchanged.
            21 -> {
                // This cast checks only the Resource class. The type of data is checked later,
                // where data is cast.
                val resource = p1 as Resource<Any>
                val fragment = target as EarningsFragment2
                // A status outside the five named ones reaches else and changes nothing, so the
                // observer stays attached.
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // When no LiveData is held, the null-safe call skips the removal and the
                        // rest of the branch still runs.
                        fragment.earningsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        // Progress is turned off before the list is rebuilt, so it is off even
                        // when the rebuild throws.
                        fragment.showProgress(false)
                        // Data that is not a List throws ClassCastException here, outside the try
                        // below. Null passes the cast and adds nothing.
                        val earnings = resource.data as List<ProfessionalEarningsModel>?
                        if (earnings != null) {
                            // Earnings are appended to what the fragment already holds. A null
                            // list adds nothing.
                            fragment.professionalEarnings.addAll(earnings)
                        }
                        try {
                            // The layout manager and adapter are rebuilt on every success.
                            // Failures are logged and leave the earlier views in place.
                            fragment.linearLayoutManager = LinearLayoutManager(RecyclerView.VERTICAL)
                            fragment.linearLayoutManager.k1(0)
                            (fragment.binding.recyclerView as RecyclerView).layoutManager = fragment.linearLayoutManager
                            // Each success builds a fresh adapter over professionalEarnings, with
                            // a new ItemClickListener bound to the fragment.
                            val adapter = MultiTypeDocumentAdapter(
                                fragment.mContext,
                                fragment.professionalEarnings,
                                ItemClickListener(fragment)
                            )
                            // dataSource refers to the same adapter that is attached to the
                            // RecyclerView on the next line.
                            fragment.dataSource = adapter
                            (fragment.binding.recyclerView as RecyclerView).adapter = adapter
                            // showEarningsItem(0) runs on every success, even when no earnings are
                            // held.
                            fragment.showEarningsItem(0)
                            // The content view becomes visible only when at least one earning is
                            // held. Otherwise the empty footer is shown.
                            if (fragment.professionalEarnings.size > 0) {
                                (fragment.binding.footerRowView as FooterRowBinding).footer.visibility = View.GONE
                                // The else branch below leaves the visibility of contentView as it
                                // was.
                                fragment.binding.contentView.visibility = View.VISIBLE
                            } else {
                                (fragment.binding.footerRowView as FooterRowBinding).footer.visibility = View.VISIBLE
                                (fragment.binding.footerRowView as FooterRowBinding).icon.setImageResource(2131231415)
                                (fragment.binding.footerRowView as FooterRowBinding).subtitle.text =
                                    fragment.mContext.resources.getString(
                                        2131952359
                                    )
                            }
                        } catch (exc: Exception) {
                            // The new earnings stay in professionalEarnings even when the rebuild
                            // fails, because addAll ran before the try.
                            ErrorLogger.log(fragment.TAG, exc)
                        }
                    }

                    // A message is shown as a long toast only when it is non-null and non-empty.
                    // Otherwise nothing is shown.
                    ResourceStatus.ERROR -> {
                        Timber.tag(fragment.TAG)
                        fragment.earningsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.showProgress(false)
                        val msg = resource.message
                        if (msg != null) {
                            val context = fragment.mContext
                            if (msg.length != 0) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    // In this branch SESSION_EXPIRED and UNKNOWN also show the message as a toast,
                    // like ERROR.
                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(fragment.TAG)
                        fragment.earningsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.showProgress(false)
                        val msg = resource.message
                        if (msg != null) {
                            val context = fragment.mContext
                            if (msg.length != 0) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(fragment.TAG)
                        fragment.earningsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.showProgress(false)
                        val msg = resource.message
                        if (msg != null) {
                            val context = fragment.mContext
                            if (msg.length != 0) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    // LOADING only shows progress and skips the earningsLiveData call.
                    ResourceStatus.LOADING -> {
                        fragment.showProgress(true)
                    }
                    else -> Unit
                }
            }
            // Kind 5 of ResultHandler (escort video send result): no code in the tree constructs it; moved unchanged.
            5 -> {
                // Kind 5 closes the escort video screen on both SUCCESS and ERROR, but only
                // SUCCESS returns a result.
                val resource = p1 as Resource<Any>
                val ref = target as SendEscortVideoActivity
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.tag)
                        ref.lifecycleComponent.removeObservers(ref)
                        ref.setLoadingVisible(false)
                        // The presenter is marked as sent only on SUCCESS. The other statuses
                        // leave its flag as it was.
                        ref.presenter.setVideoSent(true)
                        val resultIntent = Intent()
                        // The caller receives escortPageType under "RESULT_PAGE_TYPE". The result
                        // is set before finish so that it reaches the caller.
                        resultIntent.putExtra("RESULT_PAGE_TYPE", ref.escortPageType)
                        ref.setResult(Activity.RESULT_OK, resultIntent)
                        ref.finish()
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.tag)
                        ref.lifecycleComponent.removeObservers(ref)
                        ref.setLoadingVisible(false)
                        val errorMessage = resource.message
                        if (errorMessage != null) {
                            val context = ref.mContext
                            if (errorMessage.length != 0) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                            }
                        }
                        // On error this screen finishes whether or not a toast was shown, so the
                        // user is returned without a result being set. The audio and message
                        // screens stay open on error.
                        ref.finish()
                    }

                    // SESSION_EXPIRED only stops observing and hides loading. It shows no message
                    // and no sheet, and the screen stays open.
                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.tag)
                        ref.lifecycleComponent.removeObservers(ref)
                        ref.setLoadingVisible(false)
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.tag)
                        ref.lifecycleComponent.removeObservers(ref)
                        ref.setLoadingVisible(false)
                        val context = ref.mContext
                        // UNKNOWN shows the no-internet sheet with mContext instead of a toast,
                        // and it does not finish the screen.
                        JsonDialogUtils.showNoInternetSheet(context)
                    }

                    ResourceStatus.LOADING -> {
                        // LOADING here only logs the tag. Loading is not turned on, although the
                        // other statuses turn it off.
                        Timber.tag(ref.tag)
                    }
                    else -> Unit
                }
            }
            // Kind 2 of ResultHandler (officer profile reviews page): no code in the tree constructs it; moved unchanged.
            2 -> {
                // Kind 2 handles a page of reviews for the officer profile screen.
                val resource = p1 as Resource<Any>
                val ref = target as OfficerProfileActivity
                // This is always true, so LOADING here always sets loading on.
                val isEnabled = true

                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.tag)
                        // When officerLiveData is null nothing is removed, but the reviews are
                        // still appended and shown.
                        ref.officerLiveData?.removeObservers(ref)
                        // New reviews are appended to the existing list rather than replacing it.
                        // The empty footer therefore appears only when nothing has been collected
                        // so far, not when one page comes back empty.
                        val list = resource.data as List<Any>?
                        val reviewList = ref.reviewList
                        if (list != null) {
                            reviewList.addAll(list)
                        }
                        if (reviewList.isEmpty()) {
                            // Footer setup failures are logged and do not stop the adapter refresh
                            // and loading reset that follow.
                            try {
                                (ref.binding.icon as FooterRowBinding).footer.setVisibility(View.VISIBLE)
                                (ref.binding.icon as FooterRowBinding).subtitle.setText(
                                    ref.getResources().getString(2131951999)
                                )
                            } catch (exc: Exception) {
                                ErrorLogger.log(ref.tag, exc)
                            }
                        }

                        // The adapter is notified and loading is cleared on every success, whether
                        // or not the footer was shown.
                        ref.ratingAdapter.notifyDataSetChanged()
                        ref.setLoading(false)
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.tag)
                        ref.officerLiveData?.removeObservers(ref)
                        ref.setLoading(false)
                        val errorMessage = resource.message
                        if (errorMessage != null && errorMessage.length != 0) {
                            // This toast uses the activity itself as the Context.
                            Toast.makeText(ref, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.tag)
                        ref.officerLiveData?.removeObservers(ref)
                        ref.setLoading(false)
                    }

                    // UNKNOWN shows the no-internet sheet rather than a toast. SESSION_EXPIRED
                    // above shows neither.
                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.tag)
                        ref.officerLiveData?.removeObservers(ref)
                        ref.setLoading(false)
                        JsonDialogUtils.showNoInternetSheet(ref)
                    }

                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.tag)
                        LogTree.log()

                        ref.setLoading(isEnabled)
                    }
                    else -> Unit
                }
            }
            0 -> {
                // Kind 0 returns the text of one entry of the target map as key=value. append
                // writes null as "null", so an entry with key 1 and a null value prints "1=null".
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
                // p1 may be null and is passed to the predicate unchanged. With no predicate, a
                // null item is accepted as well.
                val obj = p1 as Any?
                val holder = target as Holder
                // A holder with no predicate accepts every item. When a predicate is set, its
                // result decides alone.
                return holder.predicate?.test(obj) ?: true
            }

            8 -> {
                // p1 goes to the sink as given, with no cast, and Unit is returned after the
                // update.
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
                // Kind 18 returns whatever StateRestorer gives for this Bundle and state. The
                // third argument is always false here.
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
        // Kinds 21, 5, 2 and 8, and any unlisted kind, end here. Kinds 0, 6, 17 and 18 return
        // their own values earlier.
        return Unit
    }

    // Default of ResultHandler (activity result handed to a Compose animation-spec callback): only the
    // library copy JsonDialogUtilsComposeInternals constructs it (kind 23); moved unchanged.
    fun defaultCase(p1: Any?): Any? {
        when (kind) {
            else -> {
                // This branch handles every kind outside 0 to 22. Results without intent data are
                // ignored.
                val s = p1 as ActivityResult
                // data is the Intent that the finished activity set with its result, or null when
                // it set none.
                val result = s.data
                // The target is cast to SpringAnimationSpec only when data is present, so a result
                // without data never touches the target.
                if (result != null) (target as SpringAnimationSpec).invoke(result)
            }
        }
        return Unit
    }
}
