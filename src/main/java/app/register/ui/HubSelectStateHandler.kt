/*
 * Reacts to state updates from three LiveData sources of the hub selection screen, with kind
 * choosing which: 0 handles the hub list, 1 the list kept in items, and any other value the hub
 * data submission. In each branch the ordinal of the status enum picks the action. Ordinal 0 only
 * shows a loader and leaves the observer attached, while every other ordinal calls detachObserver
 * for the matching LiveData and hides the loader. The lists stored on success are the ones
 * HubSelectClickListener later puts into its dialogs.
 */
package app.register.ui

import timber.log.Timber
import android.content.Intent
import android.widget.Toast
import app.chart.Resource
import app.db.query.DestinationMapper
import app.logger.TaggedLogger
import logging.LoggerFactory
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.Repository.database.Model.register_model.HubListResModel
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity

/**
 * Implements Function1 so an instance can be passed where a one-argument callback is expected; the
 * argument arrives as Any? and is cast in each branch.
 */
class HubSelectStateHandler(
    private val activity: HubSelectActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when the argument is not a Resource, null
                // included; the list's element type is erased at runtime and is not checked here.
                val it = p1 as Resource<List<HubListResModel>>
                when (it.status.ordinal) {
                    0 -> {
                        activity.setProgressVisible(true)
                    }

                    1 -> {
                        activity.detachObserver(activity.liveData)
                        activity.setProgressVisible(false)
                        // The list is replaced rather than appended to, so a repeated success does
                        // not duplicate hubs, and it stays empty when data is null; each
                        // HubListResModel is converted by DestinationMapper before it is stored.
                        activity.otherItems = ArrayList()
                        it.data?.let { hubModelList ->
                            val hubList = hubModelList.map { hubModel ->
                                DestinationMapper.toRegistrationHubModel(hubModel)
                            }
                            activity.otherItems.addAll(hubList)
                        }
                    }

                    2 -> {
                        Timber.tag(activity.TAG)
                        activity.detachObserver(activity.liveData)
                        activity.setProgressVisible(false)
                    }

                    // Ordinal 4 also shows the no-internet sheet on top of the usual cleanup.
                    4 -> {
                        activity.detachObserver(activity.liveData)
                        activity.setProgressVisible(false)
                        JsonDialogUtils.showNoInternetSheet(activity)
                    }

                    else -> {
                        activity.detachObserver(activity.liveData)
                        activity.setProgressVisible(false)
                    }
                }
            }

            1 -> {
                val it = p1 as Resource<List<Nothing>>
                when (it.status.ordinal) {
                    0 -> {
                        activity.setProgressVisible(true)
                    }

                    1 -> {
                        activity.detachObserver(activity.hubStatusLiveData)
                        activity.setProgressVisible(false)
                        // Same replace-then-fill rule as the hub list: items stays empty when data
                        // is null.
                        activity.items = ArrayList()
                        it.data?.let { it1 ->
                            activity.items.addAll(it1)
                        }
                    }

                    2 -> {
                        Timber.tag(activity.TAG)
                        activity.detachObserver(activity.hubStatusLiveData)
                        activity.setProgressVisible(false)
                    }

                    4 -> {
                        activity.detachObserver(activity.hubStatusLiveData)
                        activity.setProgressVisible(false)
                    }

                    else -> {
                        activity.detachObserver(activity.hubStatusLiveData)
                        activity.setProgressVisible(false)
                    }
                }
            }

            else -> {
                val it = p1 as Resource<*>
                when (it.status.ordinal) {
                    0 -> {
                        // The submission branch uses the activity's custom_loader dialog instead
                        // of setProgressVisible, so it must be dismissed in every later state.
                        activity.custom_loader.getLoaderDialog().show()
                    }

                    1 -> {
                        activity.detachObserver(activity.hubDataLiveData)
                        activity.custom_loader.getLoaderDialog().dismiss()
                        // On success the user moves to DocumentVerificationPageActivity with the
                        // page extra set to HUB and request code 400, and this screen is finished.
                        val intent =
                            Intent(activity, DocumentVerificationPageActivity::class.java)
                        intent.putExtra("page", "HUB")
                        activity.startActivityForResult(intent, 400)
                        activity.finish()
                    }

                    2 -> {
                        LoggerFactory.forTag(activity.TAG)
                        TaggedLogger.logApiError()
                        activity.detachObserver(activity.hubDataLiveData)
                        activity.custom_loader.getLoaderDialog().dismiss()
                        // The server message is shown only when it is non-null and non-empty.
                        if (it.message != null && it.message!!.isNotEmpty()) {
                            Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                        }
                    }

                    4 -> {
                        activity.detachObserver(activity.hubDataLiveData)
                        activity.custom_loader.getLoaderDialog().dismiss()
                        JsonDialogUtils.showNoInternetSheet(activity)
                    }

                    else -> {
                        activity.detachObserver(activity.hubDataLiveData)
                        activity.custom_loader.getLoaderDialog().dismiss()
                    }
                }
            }
        }
    }
}
