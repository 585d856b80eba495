/*
 * Handles the result of a one-argument callback in one of two ways, chosen by getrepo. When
 * getrepo is 0 it applies an autocomplete lookup to SavedLocationsFragment, either as the drop or
 * as the pickup. Any other getrepo value makes it build a chat message, show it in ChatActivity
 * and send it. The constructor values are untyped and are cast inside invoke to match getrepo. For
 * 0, getBaseDelegate is the fragment and get_apiService is the LiveData being observed; otherwise
 * they are the activity and the message text. The flag ob picks drop or pickup in the first case
 * and, in the second, whether the input box is cleared.
 */
package app.booking

import app.chat.RideChatMapper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import logging.ErrorLogger
import kotlin.jvm.internal.Lambda
import logging.LoggerFactory

/**
 * Every constructor value is typed Any? and cast only when invoke runs, so a getrepo that does not
 * match the passed objects fails there with a ClassCastException and not at construction.
 */
class ChatResultHandler(val getrepo: Int, val getBaseDelegate: Any?, val get_apiService: Any?,val ob: Boolean) :
    Lambda<Any?>(1), Function1<Any?, Any?> {




    /**
     * What p1 holds depends on getrepo: a Resource wrapping an autocomplete answer for 0,
     * otherwise the message's language code as a String. The call always returns Unit.
     */
    override fun invoke(p1: Any?): Any? {


        when(getrepo){

            0 -> {

                // Only the Resource type itself is checked at runtime, because the type argument
                // is erased; a wrong payload type shows up later, when the data fields are read.
                val it = p1 as Resource<AutoCompleteResponseModel>
                val getview = getBaseDelegate as SavedLocationsFragment
                val parent = get_apiService  as MutableLiveData<Any>


                // Status ordinal 1 is success, 2 to 4 are failures
                when (it.status.ordinal) {

                    1 -> {

                        // The observer is removed before the answer is applied, so a later
                        // emission on the same LiveData does not run this handler again for this
                        // lifecycle owner.
                        parent.removeObservers(getview.viewLifecycleOwner)

                        val data = it.data
                        // A success whose data is null removes the observer and changes nothing
                        // else.
                        data?.let {

                            // When ob is set the answer is the drop's and goes into the search
                            // field; otherwise it is the pickup's and is written to the subtitle
                            // view, and nothing is shown if the binding is already gone. A missing
                            // coordinate falls back to 0.0, so a null latitude or longitude is
                            // stored the same as a point at zero.
                            if (ob) {
                                getview.dropLatitude = it.autoLat ?: 0.0
                                getview.dropLongitude = it.autoLng ?: 0.0
                                getview.dropLocation = it.fullAddress
                                getview.dropShortAddress = it.shortAddress
                                getview.dropAddressName = it.fullAddress
                                getview.setSearchText(getview.dropLocation)
                            } else {
                                getview.pickupLatitude = it.autoLat ?: 0.0
                                getview.pickupLongitude = it.autoLng ?: 0.0

                                getview.pickupLocation = it.fullAddress
                                getview.pickupShortAddress = it.shortAddress
                                getview.pickupAddressName = it.fullAddress
                                val address = getview.pickupLocation
                                val binding = getview.binding
                                if (binding != null) {
                                    val addressView = (binding.iconView as app.binding.DetailBinding).subtitleView as android.widget.TextView
                                    addressView.setTag(getview.logTag);
                                    addressView.setText(address)
                                    addressView.setTag(null);
                                }
                            }
                        }


                    }

                    2, 3, 4 -> {

                        LoggerFactory.getLogger(getview.logTag)
                        // Both success and failure pass getview.viewLifecycleOwner to parent.k, so the same call
                        // runs whichever way the request ends.
                        parent.removeObservers(getview.viewLifecycleOwner)

                        // A null or empty message shows no toast, and in either case the observer
                        // has already been removed.
                        it.message?.let { message ->
                            val context = getview.mContext
                            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }


                    }
                }
            }


            else -> {
                // In this branch the text to send arrives through get_apiService, and the language
                // code arrives as the callback argument.
                val textLanguageCode = p1  as String
                val parentSession =get_apiService  as String

                val activity =  getBaseDelegate  as ChatActivity
                try {
                    // The model sent out keeps the view status None, while the copy added to the
                    // local list is marked Initiated.
                    val msg = RideChatNewModel(
                        senderCountryCode = activity.phoneCode,
                        senderId = activity.phoneNumber,
                        senderName = activity.firstName.lowercase(),
                        contentType = "Text",
                        value = parentSession,
                        recipientViewStatus = "None",
                        messageLanguageCode = textLanguageCode
                    )

                    // The mapper also takes the current user id from the session preferences to
                    // build the displayed model.
                    val uiMessage = RideChatMapper.toUiModel(msg, activity.sessionPref.getUserId())
                        .copy(recipientViewStatus = "Initiated")

                    // The message is added to the list and shown before either send call, so it
                    // stays in the list if one of those calls throws, because the catch below only
                    // logs.
                    activity.messages.add(uiMessage)
                    activity.refreshMessageList()
                    activity.sendMessageToFirestore(msg)
                    activity.sendFcmNotification(parentSession)

                    // The input field is cleared only when ob is true and no earlier step in the
                    // try block has thrown.
                    if (ob) activity.binding.edittextNewMsg.setText("")

                } catch (e: Exception) {
                    ErrorLogger.logError(activity.logTag, e)
                }

            }
        }

        return Unit
    }
}
