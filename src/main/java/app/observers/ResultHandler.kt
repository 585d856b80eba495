/*
 * Reacts to one callback argument in a way chosen by the integer kind fixed at construction, with
 * the target as the object the reaction acts on. Most kinds cast the argument to a Resource and
 * branch on its status: LOADING turns a progress indicator on, and the other statuses usually stop
 * observing, turn the indicator off, then show a toast, the no-internet sheet or the next screen.
 * The other kinds show or hide a bitmap, read one JSON entry, post repository data, handle
 * ride-alert buttons or open the earnings list. The caller must pair each kind with a target of
 * the matching type, or the first cast throws ClassCastException.
 */
package app.observers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.callback.ScrollHandler
import app.chart.Resource
import app.chart.ResourceStatus
import logtree.LogTree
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
import timber.log.Timber
import app.ui.document.MultiTypeDocumentAdapter
import com.aseem.versatileprogressbar.ProgBar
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
import java.lang.ref.WeakReference

/**
 * Single-argument callback; [kind] selects the branch and [target] is the object that branch works on.
 */
class ResultHandler(val target: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Shared by every ResultHandler instance, so the stored scroll listener survives across the
     * handler objects created for each orders load.
     */
    private companion object {
        /**
         * The last ScrollHandler that kind 15 attached. Being weak, get() returns null once
         * nothing else holds that listener, and then the removal step simply skips it.
         */
        var orderScrollListener: WeakReference<RecyclerView.OnScrollListener>? = null
    }
    /**
     * Casts p1 and target unchecked for the chosen kind: generic type arguments are not checked at
     * runtime, so a wrong Resource payload fails only where its data is used. Any kind with no
     * branch does nothing and returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Result of an officer accept request on the home page activity. The session keys
            // decide which escort screen is shown.
            1 -> {
                // Only the status, data and message of the Resource are read, so its payload type
                // is left open here.
                val resource = p1 as Resource<Any>
                val ref = target as OfficerHomePageActivity
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        // Removing this activity's observers first means later emissions from the
                        // same LiveData no longer reach this handler, so one request gets one
                        // terminal reaction.
                        ref.responseLiveData?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        // Screen choice: a non-empty primary key with isPreferenceSet true shows
                        // the ongoing escort, and a non-empty primary key without it shows the
                        // admin assignment. An empty primary key with a non-empty secondary key
                        // shows the completed escort. Example: primary "" and secondary "x" gives
                        // showCompletedEscort. When both keys are empty, SUCCESS only clears the
                        // loader.
                        if (ref.primarySessionKey.length > 0) {
                            if (ref.isPreferenceSet) {
                                // A nullable cast: null data passes as null and nothing is shown,
                                // while data of another type throws.
                                val data = resource.data as ResponseOfficerAcceptResponseModel?
                                if (data != null) {
                                    ref.showOngoingEscort(data)
                                }
                            } else {
                                val acceptResponse = resource.data as ResponseOfficerAcceptResponseModel?
                                if (acceptResponse != null) {
                                    ref.showAdminAssign(acceptResponse)
                                }
                            }
                        } else if (ref.primarySessionKey.length == 0 && ref.secondarySessionKey.length > 0) {
                            val dataModel = resource.data as ResponseOfficerAcceptResponseModel?
                            if (dataModel != null) {
                                ref.showCompletedEscort(dataModel)
                            }
                        }
                    }

                    // On ERROR the activity stays on its current screen, and only a non-empty
                    // message is surfaced.
                    ResourceStatus.ERROR -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.responseLiveData?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        val msg = resource.message
                        // A null or empty message shows no toast, so an error without text is
                        // silent apart from clearing the loader.
                        if (msg != null && msg.length != 0) {
                            Toast.makeText(ref, msg, Toast.LENGTH_LONG).show()
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.responseLiveData?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.responseLiveData?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        // UNKNOWN is the only status in this branch that calls JsonDialogUtils.showNoInternetSheet.
                        // SESSION_EXPIRED only clears the loader.
                        JsonDialogUtils.showNoInternetSheet(ref)
                    }

                    // LOADING keeps the observers attached, so the terminal status that follows
                    // still reaches this handler.
                    ResourceStatus.LOADING -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.data_share_model.setloaderstatus(true)
                    }
                    else -> Unit
                }
            }


            // Result of sending escort audio from SendEscortAudioActivity. The branches follow the
            // kind 1 pattern, but setLoadingState drives the indicator.
            3 -> {
                val resource = p1 as Resource<Any>
                val ref = target as SendEscortAudioActivity
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                        // The audio-sent flag is written to session preferences before the
                        // activity returns, so anything reading it after the result arrives sees
                        // true.
                        ref.sessionPref.setAudioSent(true)
                        val resultIntent = Intent()
                        // RESULT_PAGE_TYPE carries ESCORT_PAGE_TYPE back to the launching screen
                        // in the result intent.
                        resultIntent.putExtra("RESULT_PAGE_TYPE", ref.ESCORT_PAGE_TYPE)
                        ref.setResult(Activity.RESULT_OK, resultIntent)
                        // setResult must come before finish for Android to deliver RESULT_OK and
                        // the intent to the launcher.
                        ref.finish()
                    }

                    // On ERROR the activity stays open, so the user can retry the send.
                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                        val errorMessage = resource.message
                        if (errorMessage != null && errorMessage.length != 0) {
                            Toast.makeText(ref, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                        JsonDialogUtils.showNoInternetSheet(ref)
                    }

                    // LOADING does not remove observers, so the SUCCESS or failure that follows is
                    // still handled.
                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.TAG)
                        LogTree.log()
                        ref.setLoadingState(true)
                    }
                    else -> Unit
                }
            }

            // Result of sending an escort message. It matches kind 3, except that success also
            // stores the message text.
            4 -> {
                val resource = p1 as Resource<Any>
                val ref = target as SendEscortMessageActivity
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                        // Both the sent flag and messageStr are saved before finishing, so the
                        // stored message is the text that was just sent.
                        ref.sessionpref.setEscortSent(true)
                        ref.sessionpref.setMessage(ref.messageStr)
                        val resultIntent = Intent()
                        resultIntent.putExtra("RESULT_PAGE_TYPE", ref.ESCORT_PAGE_TYPE)
                        ref.setResult(Activity.RESULT_OK, resultIntent)
                        // Finishes only after setResult, so the launcher receives RESULT_OK with
                        // the page type.
                        ref.finish()
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                        val errorMessage = resource.message
                        if (errorMessage != null && errorMessage.length != 0) {
                            Toast.makeText(ref, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                    }

                    // UNKNOWN is treated as a connectivity failure and opens the no-internet sheet
                    // after clearing the loader.
                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.TAG)
                        ref.sendMediaResult?.removeObservers(ref)
                        ref.setLoadingState(false)
                        JsonDialogUtils.showNoInternetSheet(ref)
                    }

                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.TAG)
                        LogTree.log()
                        ref.setLoadingState(true)
                    }
                    else -> Unit
                }
            }


            // The argument is a nullable Bitmap. A non-null bitmap is shown, while null hides the
            // ImageView with GONE so it takes no layout space.
            7 -> {
                val bitmap = p1 as Bitmap?
                val imageView = target as ImageView
                if (bitmap != null) {
                    // Visibility is set before the bitmap so a previously hidden view reappears
                    // with the new image.
                    imageView.setVisibility(View.VISIBLE)
                    imageView.setImageBitmap(bitmap)
                } else {
                    imageView.setVisibility(View.GONE)
                }
            }

            // Maps a key of the target JSONObject to a key and string value pair. JSONObject.get
            // throws JSONException for an absent key. Example: target {"a":1} and key "a" give
            // Pair("a", "1").
            9 -> {
                val key = p1 as String
                val value = (target as JSONObject).get(key).toString()
                // This is the only branch whose result is not Unit.
                return Pair(key, value)
            }

            // Result of a request started from MenuFragment, with ref.request as the object
            // dismissed on success.
            10 -> {
                val resource = p1 as Resource<Any>
                val ref = target as MenuFragment
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.logTag)
                        ref.liveData?.removeObservers(ref)
                        // Only SUCCESS dismisses ref.request and clears the reference, so the
                        // other statuses leave it as it is.
                        ref.request?.dismiss()
                        ref.request = null
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.logTag)
                        ref.liveData?.removeObservers(ref)
                        val errorMessage = resource.message
                        if (errorMessage != null) {
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the error arrives.
                            val context = ref.requireContext()
                            if (errorMessage.length != 0) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.logTag)
                        ref.liveData?.removeObservers(ref)
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.logTag)
                        ref.liveData?.removeObservers(ref)
                        // The no-internet sheet is built with the fragment's context, so the
                        // fragment must still be attached.
                        JsonDialogUtils.showNoInternetSheet(ref.requireContext())
                    }

                    // LOADING only sets a log tag and changes no UI here.
                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.logTag)
                    }
                    else -> Unit
                }
            }

            // Result of submitting an officer rating. The payload is a RatingRequestModel whose
            // message is shown on success.
            11 -> {
                val resource = p1 as Resource<RatingRequestModel>
                val ref = target as OfficerRatingFragment
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.logTag)
                        ref.liveData?.removeObservers(ref)
                        // The !! throws NullPointerException if SUCCESS arrives without data. The
                        // server message, not resource.message, is the toast text on success.
                        val length = resource.data!!.message
                        val context = ref.requireContext()

                        if (length != null && length.length != 0) {
                            Toast.makeText(context, length, Toast.LENGTH_LONG).show()
                        }
                        // Loading is cleared only after the toast, and then dataModel moves to the
                        // bottom home fragment with the argument "1000".
                        ref.setLoading(false)
                        ref.dataModel.moveToBottomHomeFragment("1000")
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.logTag)
                        ref.liveData?.removeObservers(ref)
                        val length = resource.message
                        if (length != null) {
                            val context = ref.requireContext()
                            if (length.length != 0) {
                                Toast.makeText(
                                    context,
                                    length,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        // After an error the fragment stays on the rating screen with loading
                        // cleared.
                        ref.setLoading(false)
                    }

                    // SESSION_EXPIRED and UNKNOWN here only log and clear loading. They do not
                    // touch liveData.
                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.logTag)
                        LogTree.log()
                        ref.setLoading(false)
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.logTag)
                        LogTree.log()
                        ref.setLoading(false)
                    }

                    // LOADING sets loading to true, and every terminal status in this kind sets it
                    // back to false.
                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.logTag)
                        LogTree.log()
                        ref.setLoading(true)
                    }
                    else -> Unit
                }
            }

            // Result of an officer action in SendOptionsFragment. On success it leads to the
            // escort rating page.
            12 -> {
                val resource = p1 as Resource<Any>
                val ref = target as SendOptionsFragment
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.TAG)
                        // officerLiveData is read without a safe call, so it must already be
                        // initialized when any status arrives.
                        ref.officerLiveData.removeObservers(ref)
                        // A non-null cast: SUCCESS without data throws here before any navigation.
                        val model = resource.data as ResponseOfficerAcceptResponseModel
                        ref.dataShareModel.moveToEscortRatingPage(model)
                        // The status indicator is hidden after navigation is requested, so it is
                        // cleared on every terminal status of this kind.
                        ref.updateStatusVisibility(false)
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.TAG)
                        ref.officerLiveData.removeObservers(ref)
                        val length = resource.message
                        if (length != null) {
                            val context = ref.requireContext()
                            if (length.length != 0) {
                                Toast.makeText(
                                    context,
                                    length,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        ref.updateStatusVisibility(false)
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.TAG)
                        ref.officerLiveData.removeObservers(ref)
                        ref.updateStatusVisibility(false)
                    }

                    // UNKNOWN hides the indicator before opening the no-internet sheet, so the
                    // spinner does not stay behind the sheet.
                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.TAG)
                        ref.officerLiveData.removeObservers(ref)
                        ref.updateStatusVisibility(false)
                        val context = ref.requireContext()
                        JsonDialogUtils.showNoInternetSheet(context)
                    }

                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.TAG)
                        LogTree.log()
                        ref.updateStatusVisibility(true)
                    }
                    else -> Unit
                }
            }

            // Result of an order-alert accept in OrderAlertFragment. The returned escort status
            // and officer phone decide whether the flow continues.
            13 -> {
                val resource = p1 as Resource<Any>
                val ref = target as OrderAlertFragment
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.TAG)
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.setProgressVisible(false)
                        val data = resource.data as ResponseOfficerAcceptResponseModel?
                        val escortStatus = data?.security?.escortStatus
                        // Kotlin's String?.equals tolerates a null receiver and with ignoreCase
                        // false is case-sensitive, so "accepted" or a missing status is not a
                        // match. Example: "ACCEPTED" with an officer number equal to sessionValue
                        // goes to the swipe-to-arrive page, while any other number cancels and
                        // goes home.
                        if (escortStatus.equals("ACCEPTED", false)) {
                            val phoneNumber = data?.officer?.phone?.number
                            // A null officer number equals only a null sessionValue. A mismatch
                            // means the accept went to another officer, and this fragment then
                            // cancels and goes home.
                            if (phoneNumber.equals(ref.sessionValue, false)) {
                                if (data != null) {
                                    ref.data_share_model.moveToSwipeToArrivePage(data)
                                }
                            } else {
                                ref.cancelAndGoHome()
                            }
                        } else if (escortStatus.equals("EXPIRED", false)) {
                            ref.cancelAndGoHome()
                        }
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.TAG)
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.setProgressVisible(false)
                        val length = resource.message
                        if (length != null) {
                            val context = ref.requireContext()
                            if (length.length != 0) {
                                Toast.makeText(context, length, Toast.LENGTH_LONG).show()
                            }
                        }
                        // Unlike SESSION_EXPIRED and UNKNOWN, ERROR also leaves the alert through
                        // cancelAndGoHome after the toast.
                        ref.cancelAndGoHome()
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.TAG)
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.setProgressVisible(false)
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.TAG)
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.setProgressVisible(false)
                        JsonDialogUtils.showNoInternetSheet(ref.requireContext())
                    }

                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.TAG)
                        LogTree.log()
                        ref.setProgressVisible(true)
                    }
                    else -> Unit
                }
            }

            // Online/offline status result for HomeOnlineOfflineFragment. Both the shared loader
            // and the fragment's own progress view are driven from it.
            14 -> {
                val resource = p1 as Resource<OnlineStatusResponseModel>
                val ref = target as HomeOnlineOfflineFragment
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        ref.hideProgress()
                        // The !! requires data on SUCCESS, and its onlineStatus becomes the
                        // fragment's shown state.
                        ref.setOnlineState(resource.data!!.onlineStatus)
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        ref.hideProgress()
                        val msg = resource.message
                        if (msg != null) {
                            val context = ref.requireContext()
                            if (msg.length != 0) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        ref.hideProgress()
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.viewModelOwner?.removeObservers(ref)
                        ref.data_share_model.setloaderstatus(false)
                        ref.hideProgress()
                        JsonDialogUtils.showNoInternetSheet(ref.requireContext())
                    }

                    // LOADING shows the ProgBar subtitle view and hides the root layout. The
                    // terminal statuses call hideProgress instead of reversing these two views
                    // here.
                    ResourceStatus.LOADING -> {
                        Timber.tag("HomeOnlineOfflineFrg")
                        ref.data_share_model.setloaderstatus(true)
                        (ref.binding.subtitleView as ProgBar).visibility = View.VISIBLE
                        (ref.binding.root as LinearLayout).visibility = View.GONE
                    }
                    else -> Unit
                }
            }

            // One page of officer orders for OfficerOrdersFragment. The refreshing flag decides
            // between the first-load path and the pull-to-refresh path.
            15 -> {
                val resource = p1 as Resource<ArrayList<OfficerOrderResponseModel>>
                val ref = target as OfficerOrdersFragment
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        Timber.tag(ref.TAG)
                        ref.liveData?.removeObservers(ref)
                        ref.hideProgress()
                        // Observers are removed for both the fragment and its view lifecycle
                        // owner, so observation stops whichever owner registered it.
                        ref.liveData?.removeObservers(ref.viewLifecycleOwner)
                        val list = resource.data as ArrayList<OfficerOrderResponseModel>
                        // pendingOrders holds only this page, while orders keeps accumulating.
                        // Example: 10 orders already loaded plus a page of 5 leaves orders at 15
                        // and pendingOrders at 5.
                        ref.pendingOrders = list
                        ref.orders.addAll(list)
                        // When not refreshing, the scroll listener is reinstalled and the empty
                        // footer is updated. The refresh path instead notifies the adapter and
                        // resets the flag.
                        if (!ref.refreshing) {
                            val recyclerView = ref.binding.headerView as RecyclerView
                            // Removing the previously stored listener before adding a new one
                            // keeps each load from stacking another ScrollHandler on the
                            // RecyclerView.
                            orderScrollListener?.get()?.let { recyclerView.removeOnScrollListener(it) }
                            val scrollListener = ScrollHandler(ref, 14)
                            recyclerView.addOnScrollListener(scrollListener)
                            // The new listener is stored so the next successful load can remove
                            // it.
                            orderScrollListener = WeakReference<RecyclerView.OnScrollListener>(scrollListener)
                            try {
                                // The empty state depends on the accumulated orders list, not on
                                // this page. It shows only when no order has been loaded at all.
                                if (ref.orders.size == 0) {
                                    (ref.binding.titleView as FooterRowBinding).footer.visibility = View.VISIBLE
                                    (ref.binding.titleView as FooterRowBinding).icon.setImageResource(2131231420)
                                    (ref.binding.titleView as FooterRowBinding).subtitle.text =
                                        ref.resources.getText(2131952372)
                                } else {
                                    (ref.binding.titleView as FooterRowBinding).footer.visibility = View.GONE
                                }
                            } catch (exc: Exception) {
                                // Failures while updating the footer are logged and not rethrown,
                                // so the order list still shows.
                                ErrorLogger.log(ref.TAG, exc)
                            }
                        } else {
                            // In the refresh path the adapter is told the data changed, refreshing
                            // goes back to false and the content container is hidden.
                            ref.officerOrderAdapter.notifyDataSetChanged()
                            ref.refreshing = false
                            (ref.binding.iconView as ContainerBinding).content.visibility = View.GONE
                        }
                    }

                    ResourceStatus.ERROR -> {
                        Timber.tag(ref.TAG)
                        ref.liveData?.removeObservers(ref)
                        // Resetting refreshing on failure makes the next successful load take the
                        // first-load path.
                        ref.refreshing = false
                        ref.hideProgress()
                        val msg = resource.message
                        if (msg != null) {
                            val context = ref.requireContext()
                            if (msg.length != 0) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        Timber.tag(ref.TAG)
                        ref.liveData?.removeObservers(ref)
                        ref.hideProgress()
                        ref.refreshing = false
                    }

                    ResourceStatus.UNKNOWN -> {
                        Timber.tag(ref.TAG)
                        ref.liveData?.removeObservers(ref)
                        ref.hideProgress()
                        ref.refreshing = false
                        JsonDialogUtils.showNoInternetSheet(ref.requireContext())
                    }

                    ResourceStatus.LOADING -> {
                        Timber.tag(ref.TAG)
                        // The swipe spinner is turned on only for the first page and only when the
                        // user has not already pulled to refresh, since that gesture shows its own
                        // spinner.
                        if (ref.page == 0 && !ref.refreshing) {
                            (ref.binding.actionView as SwipeRefreshLayout).isRefreshing = true
                        }
                    }
                    else -> Unit
                }
            }

            // Posts profile data from OfficerRepository as a SUCCESS Resource on profileResult.
            16 -> {
                val data = p1 as List<*>?
                val repository = target as officer.OfficerRepository
                // postValue can be called from any thread and is delivered on the main thread.
                // When several posts land before delivery, observers receive only the latest.
                repository.profileResult.postValue(
                    Resource(
                        ResourceStatus.SUCCESS,
                        data,
                        null
                    )
                )
                // A null list is followed by a second SUCCESS carrying an empty list, so observers
                // that get the later value see an empty list instead of null.
                if (data == null) {
                    repository.profileResult.postValue(
                        Resource(
                            ResourceStatus.SUCCESS,
                            emptyList<Any>(),
                            null
                        )
                    )
                }
            }

            // Button events from RideAlertFragment. The sealed UI model type decides between
            // accepting and cancelling the ride.
            19 -> {
                val type = p1 as RideAlertUIModel
                val ref = target as RideAlertFragment
                when (type) {
                    is RideAlertUIModel.RideAlertButtonUIModel -> {
                        // Accept hands newRideModel to dataShareModel as a single event. A null
                        // model is ignored, and exceptions are logged instead of propagating.
                        try {
                            val newRideModel = ref.newRideModel
                            if (newRideModel != null) {
                                ref.dataShareModel.setAcceptNewRideModelSingleEvent(newRideModel)
                            }
                        } catch (ex: Exception) {
                            ErrorLogger.log(ref.javaClass.simpleName, ex)
                        }
                    }

                    is RideAlertUIModel.RideCancelButtonUIModel -> {
                        // The ringtone is stopped before the cancellation screen opens, so it does
                        // not keep playing under it.
                        ref.stopRingtone()
                        val cancelIntent = Intent(ref.requireContext(), CancellationActivity::class.java)
                        cancelIntent.putExtra("ride_id", ref.newRideModel?.ride_id)
                        // Cancellation status comes from the first invoice, and becomes null if
                        // the model, the list or its first item is missing.
                        val status = ref.newRideModel?.invoicelist?.firstOrNull()?.professionalCancellationStatus
                        cancelIntent.putExtra("cancellation_status", status)
                        // Each ride field is read through a safe call, so a null newRideModel puts
                        // null extras without throwing.
                        cancelIntent.putExtra("bookingStatus", ref.newRideModel?.bookingstatus)
                        cancelIntent.putExtra("bookingType", ref.newRideModel?.booking_type)
                        cancelIntent.putExtra("bookingDate", ref.newRideModel?.booking_date)
                        cancelIntent.putExtra(
                            "scheduleAcceptInterval",
                            ref.newRideModel?.scheduleacceptinterval_time
                        )
                        // Launching through resultLauncher sends the cancellation result back to
                        // the callback the fragment registered.
                        ref.resultLauncher.launch(cancelIntent, null)
                    }
                    else -> Unit
                }
            }

            // Opens the day's earnings list for the date string given as the argument.
            20 -> {
                val selectedDate = p1 as String
                val fragment = target as EarningsFragment
                try {
                    val intent = Intent(fragment.requireActivity(), DaysEarningListActivity::class.java)
                    // pageType "ALL" and billedDate carry the selection to
                    // DaysEarningListActivity.
                    intent.putExtra("pageType", "ALL")
                    intent.putExtra("billedDate", selectedDate)
                    fragment.startActivity(intent)
                } catch (ex: Exception) {
                    // requireActivity throws when the fragment is detached. That failure and any
                    // start failure are logged and no screen opens.
                    ErrorLogger.log(fragment.logTag, ex)
                }
            }


            // Logout result for ProfileFragment. Every status except LOADING stops observation on
            // the view lifecycle owner.
            22 -> {
                val resource = p1 as Resource<Boolean>
                val fragment = target as ProfileFragment
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        val tag = fragment.TAG
                        Timber.tag(tag)
                    }

                    // Success removes the observer, dismisses and clears logoutDialog, and only
                    // then calls dataStore.logout().
                    ResourceStatus.SUCCESS -> {
                        fragment.lifecycleOwner?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.logoutDialog?.dismiss()
                        fragment.logoutDialog = null
                        fragment.dataStore.logout()
                    }

                    // ERROR, UNKNOWN and SESSION_EXPIRED all act the same way here: they stop
                    // observing and show a non-empty message as a toast, leaving logoutDialog
                    // untouched and opening no no-internet sheet.
                    ResourceStatus.ERROR -> {
                        val tag = fragment.TAG
                        Timber.tag(tag)
                        fragment.lifecycleOwner?.removeObservers(fragment.viewLifecycleOwner)
                        val message = resource.message
                        if (message != null) {
                            val context = fragment.requireContext()
                            if (message.isNotEmpty()) {
                                Toast.makeText(
                                    context,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    ResourceStatus.UNKNOWN -> {
                        val tag = fragment.TAG
                        Timber.tag(tag)
                        fragment.lifecycleOwner?.removeObservers(fragment.viewLifecycleOwner)
                        val message = resource.message
                        if (message != null) {
                            val context = fragment.requireContext()
                            if (message.length != 0) {
                                Toast.makeText(
                                    context,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    ResourceStatus.SESSION_EXPIRED -> {
                        val tag = fragment.TAG
                        Timber.tag(tag)
                        fragment.lifecycleOwner?.removeObservers(fragment.viewLifecycleOwner)
                        val message = resource.message
                        if (message != null) {
                            val context = fragment.requireContext()
                            if (message.length != 0) {
                                Toast.makeText(
                                    context,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    else -> Unit
                }
            }

        }
        // Every branch except kind 9 ends here, so callers get Unit for all other kinds.
        return Unit
    }
}
