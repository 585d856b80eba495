/*
 * Routes LiveData emissions to screen-specific UI updates through one Observer class, whose
 * integer handlerType decides both how the incoming value is cast and what it is applied to. Each
 * emission enters through onChanged, which casts target and value to the types its branch expects.
 * It then calls into a fragment or activity, updates views directly, or forwards the value to a
 * function. The resource-driven branches for the document verification and card-add screens follow
 * a Status lifecycle: LOADING keeps the observer attached, while SUCCESS and ERROR detach
 * observers and hide the loader before showing data, a dialog or a toast. A handlerType that does
 * not match the real target or value type fails at the cast with a ClassCastException.
 */
package app.callback

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.chart.ObjectHolder
import app.chart.Resource
import app.chart.Status
import date.DateUtils
import logging.LoggerFactory
import logging.ErrorLogger
import app.observers.ResultHandler
import app.ride.request.RideRequestFragment
import app.ride2.RideRewardsFragment
import app.ride2.RideTrackingFragment
import logtree.LogTree
import app.util2.formatDistance
import app.view.PopupView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.custom_loader_layout
import com.talrador.baseapp.View.activity.Register.hub_location_name_tv
import com.talrador.baseapp.View.activity.Register.hub_name_tv
import com.talrador.baseapp.View.activity.Register.schedule_date_time_tv
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import org.json.JSONObject

/**
 * Each instance is bound to one target for its whole life, held as Any so that a fragment,
 * activity, view or function fits. handlerType values 0 to 15 are matched explicitly, and every
 * other value, negative ones included, falls to the ride-tracking branch at the end.
 */
class ResponseHandler(
    @JvmField val target: Any,
    @JvmField val handlerType: Int
    ) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (handlerType) {
            // Types 0 to 2 hand off to the private helpers below, each of which refreshes one list
            // fragment.
            0 -> handleAcceptedRidesRefresh(value, target as AcceptedRidesFragment)

            1 -> handlePreorderRidesRefresh(value, target as PreorderRidesFragment)

            2 -> handleSavedRidesRefresh(value, target as SavedRidesFragment)

            3 -> {
                val fragment = target as RideRequestFragment
                val model = value as NewRideModel
                // The call runs inside with(fragment), so it resolves with the fragment as an
                // implicit receiver alongside the model.
                with(fragment) { model.RequestsAddRideRequest() }
            }

            4 -> {
                // Because of erasure, this cast only checks Resource at runtime; the payload type
                // is checked later, where data is read.
                val response = value as Resource<DriverProfileDataModel>
                val activity = target as DocumentVerificationPageActivity
                val TAG = activity.logTag

                when (response.status) {
                    Status.SUCCESS -> {
                        LoggerFactory.tag(TAG)
                        // Detaching observers of secondaryLiveData on a final status stops repeat
                        // deliveries to this activity; the LOADING case skips this so the real
                        // result still arrives.
                        activity.removeLiveDataObservers(activity.secondaryLiveData)

                        activity.custom_loader_layout.visibility = View.GONE
                        // selectedItems gets a fresh list before filling, so items from an earlier
                        // success do not pile up. If data or vehicleInfoList is null, the list
                        // stays empty and the labels below are not touched.
                        activity.selectedItems = ArrayList()

                        val data: DriverProfileDataModel? = response.data
                        if (data != null) {
                            val vehicleInfoList = data.vehicleInfoList
                            if (vehicleInfoList != null) {
                                activity.selectedItems.addAll(vehicleInfoList)
                            }
                        }

                        // Only the first vehicle entry feeds the hub labels. A failed cast or date
                        // format is logged here, and the loader is already hidden at that point.
                        try {
                            if (activity.selectedItems.size > 0) {
                                activity.hub_name_tv.text = (activity.selectedItems[0] as VehicleInfoModel).vehicleHubName
                                activity.hub_location_name_tv.text = (activity.selectedItems[0] as VehicleInfoModel).hubAddress
                                val scheduleDate = (activity.selectedItems[0] as VehicleInfoModel).scheduleDate
                                // A null scheduleDate sets the label text to null, which a
                                // TextView shows as empty.
                                val formattedDate = if (scheduleDate != null) {
                                    DateUtils.formatIsoDateTime(14, scheduleDate, null)
                                } else null

                                activity.schedule_date_time_tv.text = formattedDate
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(TAG, e)
                        }
                    }

                    Status.ERROR -> {
                        LoggerFactory.tag(TAG)
                        activity.removeLiveDataObservers(activity.secondaryLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                        val message = response.message
                        // Without a message, the loader is hidden and nothing else is shown.
                        if (message != null) {
                            val holder = ObjectHolder(activity.mContext)
                            holder.showErrorDialog(activity.supportFragmentManager, message)
                        }
                    }

                    Status.NOINTERNET -> {
                        LoggerFactory.tag(TAG)
                        activity.removeLiveDataObservers(activity.secondaryLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                        JsonDialogUtils.showNoInternetSheet(activity.mContext)
                    }

                    // LOADING leaves both the observers and the loader as they are.
                    Status.LOADING -> {
                        LoggerFactory.tag(TAG)
                    }
                    else -> {
                        // Any other status only detaches and hides the loader.
                        LoggerFactory.tag(TAG)
                        activity.removeLiveDataObservers(activity.secondaryLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                    }
                }
            }

            5 -> {
                val response = value as Resource<CardAddResModel>
                val activity = target as DebitCreditCardAddActivity

                when (response.status) {
                    // Here LOADING drives the loader itself, unlike the verification branch above.
                    Status.LOADING -> {
                        LoggerFactory.forTag(activity.TAG)
                        LogTree.log()
                        activity.showLoading(true)
                    }

                    Status.SUCCESS -> {
                        LoggerFactory.tag(activity.TAG)
                        // removeObservers(activity) drops every observer this activity registered
                        // on resultLiveData, so later emissions are not delivered here.
                        activity.resultLiveData?.removeObservers(activity)
                        activity.showLoading(false)
                        val data: CardAddResModel? = response.data
                        try {
                            // data!! throws a NullPointerException when a success carries no data,
                            // and the catch below logs it. authType is compared with each enum's
                            // toString; for example, a value equal to
                            // PaymentAuthType.PIN.toString() goes to navigateToPin just as CVV
                            // does. A value matching none leaves the activity open with the loader
                            // hidden.
                            val authType = data!!.authType
                            if (authType == PaymentAuthType.OTP.toString()) {
                                activity.navigateToOtp(data)
                            } else if (authType == PaymentAuthType.REDIRECT.toString()) {
                                activity.navigateToWebview(data)
                            } else if (authType == PaymentAuthType.CVV.toString()) {
                                activity.navigateToPin(data)
                            } else if (authType == PaymentAuthType.PIN.toString()) {
                                activity.navigateToPin(data)
                            } else if (authType == PaymentAuthType.NOAUTH.toString()) {
                                // NOAUTH and None both finish the activity with the same "200"
                                // result.
                                activity.finishWithResult("200", "Success")
                            } else if (authType == PaymentAuthType.ADDRESS.toString()) {
                                activity.navigateToAddressVerification(data)
                            } else if (authType == PaymentAuthType.None.toString()) {
                                activity.finishWithResult("200", "Success")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(activity.TAG, e)
                        }
                    }

                    Status.ERROR -> {
                        LoggerFactory.tag(activity.TAG)
                        activity.resultLiveData?.removeObservers(activity)
                        activity.showLoading(false)
                        val errorMessage = response.message
                        // A null or empty message shows no toast.
                        if (errorMessage != null) {
                            val context = activity.mContext
                            if (errorMessage.isNotEmpty()) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    else -> {
                        // Other statuses hide the loader but leave the observer attached.
                        activity.showLoading(false)
                        LoggerFactory.forTag(activity.TAG)
                        LogTree.log()
                    }
                }
            }


            6 -> {
                // The raw value goes to PopupView.update unchanged.
                val jsonArray = value

                (target as PopupView).update(jsonArray)
            }

            7 -> {
                // Types 7 to 13 all treat target as a one-argument function of the raw value. Only
                // the Function1 shape is checked at runtime, so a wrong parameter type fails only
                // when the function runs.
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            8 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            9 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            10 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            11 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            12 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            13 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            14 -> {
                // Type 14 passes the value through ResultHandler.invoke instead.
                val callback = target as ResultHandler
                callback.invoke(value)
            }

            15 -> {
                // A null emission does nothing, since all work is inside the null check.
                val ratingSubmitResModel = value as RatingSubmitResModel?

                val fragment = target as RideRewardsFragment

                if (ratingSubmitResModel != null) {
                    run {
                        val points = ratingSubmitResModel.points
                        // For example, points of 20 produce "20 " followed by the txt_points
                        // string.
                        val pointsText = "$points " + fragment.requireContext().getString(R.string.txt_points)
                        val binding = fragment.binding!!
                        val isPoints = ratingSubmitResModel.rewardType == "POINTS"
                        // These casts assume the reward layout binds listLayout and iconView as
                        // TextView and actionLayout as LottieAnimationView.
                        val messageView = binding.listLayout as TextView
                        val titleView = binding.titleView
                        val pointRewardsView = binding.iconView as TextView
                        val animationView = binding.actionLayout as LottieAnimationView

                        // A rewardType of POINTS or empty shows the coin animation with the points
                        // text, PARTNERDEALS shows the coupon animation, and any other value
                        // leaves the views as they were.
                        if (isPoints || ratingSubmitResModel.rewardType == "") {
                            animationView.setAnimation(R.raw.coin)
                            pointRewardsView.text = pointsText
                            titleView.text = fragment.requireContext().getString(R.string.str_you_received)
                            messageView.text = fragment.requireContext().getString(R.string.str_point_reward)
                        } else if (ratingSubmitResModel.rewardType == "PARTNERDEALS") {
                            animationView.setAnimation(R.raw.coupon)
                            pointRewardsView.text = fragment.requireContext().getString(R.string.coupons_txt)
                            titleView.text = fragment.requireContext().getString(R.string.youCongratsTxt)
                            messageView.text = fragment.requireContext().getString(R.string.txt_congratulations)
                        }
                    }
                }
            }
            else -> {
                // The fallback branch expects a JSONObject carrying distance, duration and
                // distance_value.
                val polylineOptions = value as JSONObject?
                val fragment = target as RideTrackingFragment

                if (polylineOptions != null) {
                    try {
                        // A null binding skips the update, so an emission arriving without a view
                        // changes nothing.
                        if (fragment.binding != null) {
                            // All three keys are read before any label is set, so a missing key
                            // throws a JSONException that the catch logs, leaving both labels
                            // unchanged.
                            val directionLinearLayout = polylineOptions.getString("distance")
                            val estimationLinearLayout = polylineOptions.getString("duration")
                            val distanceValue = polylineOptions.getLong("distance_value")

                            fragment.binding!!.sideLabel.text = directionLinearLayout
                            fragment.binding!!.footerLabel.text = estimationLinearLayout

                            val currentRide = fragment.rideModel
                            if (currentRide != null) {

                                val distanceUnit = currentRide.distanceunit
                                if (distanceUnit != null) {

                                    // When the ride has a distanceunit, the formatted
                                    // distance_value replaces the raw distance text just set.
                                    // Without a ride or unit, the JSON distance string stays.
                                    val distanceUnitText = formatDistance(distanceUnit, distanceValue.toDouble())

                                    fragment.binding!!.sideLabel.text = distanceUnitText
                                }
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(fragment.TAG, e)
                    }
                }
            }
        }
    }

    /**
     * Each refresh handler treats a non-null refresh event (true) as a signal and ignores null emissions.
     */
    private fun handleAcceptedRidesRefresh(value: Any?, fragment: AcceptedRidesFragment) {
        // Only null is filtered out, so a false emission triggers a refresh just as true does.
        val signal = value as Boolean?
        if (signal != null) {
            fragment.refreshAccepted()
        }
    }

    private fun handlePreorderRidesRefresh(value: Any?, fragment: PreorderRidesFragment) {
        val signal = value as Boolean?
        if (signal != null) {
            fragment.refreshPreorders()
        }
    }

    private fun handleSavedRidesRefresh(value: Any?, fragment: SavedRidesFragment) {
        val signal = value as Boolean?
        if (signal != null) {
            fragment.reloadSavedRides()
        }
    }
}
