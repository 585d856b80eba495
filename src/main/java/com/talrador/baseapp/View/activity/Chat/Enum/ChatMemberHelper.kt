/*
 * Builds push-notification request bodies and reads or writes driver member documents in the
 * Firestore ChatMembers collection. createFCMPayloadV1 assembles its JSON synchronously and
 * returns it, while the two Firestore methods are asynchronous and report only through a callback
 * or the error logger. The helper keeps no state between calls apart from its log tag, so the
 * methods need no particular call order.
 */
package com.talrador.baseapp.View.activity.Chat.Enum

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.View.activity.Chat.Model.RegisterMemberModel
import app.util2.toBase
import logging.ErrorLogger
import logging.LoggerFactory

class ChatMemberHelper {
    private val tag = javaClass.simpleName

    fun createFCMPayloadV1(
        message: String,
        action: String,
        userFcmKey: String,
        orderId: String,
        driverMobileNumber: String,
        driverMobileCode: String,
        driverName: String,
        driverId: String,
        accessToken: String?,
        isIOSUser: Boolean,
    ): JsonObject? {
        // The deviceType field below always gets the Android value; only platform switches on
        // isIOSUser.
        val androidDeviceType = "A0S"
        val iosDeviceType = "I0S"
        try {
            // The result has the shape {accessToken, notificationObject: {data: {type, userType,
            // action, timestamp, message, details}, registrationTokens: [{token, id, deviceType,
            // platform, socketId}]}}.
            val mainJsonObject = JsonObject()
            mainJsonObject.addProperty("accessToken", accessToken)


            val notificationObject = JsonObject()
            var dataObject = JsonObject()
            var detailObject = JsonObject()

            dataObject.addProperty("type", "NOTIFICATION")
            dataObject.addProperty("userType", "PROFESSIONAL")
            dataObject.addProperty("action", action)
            dataObject.addProperty("timestamp", System.currentTimeMillis().toString())
            dataObject.addProperty("message", message)


            detailObject.addProperty("title", "Metrocab Driver")
            detailObject.addProperty("message", message)
            detailObject.addProperty("order_id", orderId)
            detailObject.addProperty("sender_mobile_number", driverMobileNumber)
            detailObject.addProperty("sender_mobile_code", driverMobileCode)
            detailObject.addProperty("sender_name", driverName)
            detailObject.addProperty("sender_id", driverId)
            // The details object is turned into a string and passed through toBase, so receivers
            // get one string field instead of a nested object.
            dataObject.addProperty("details", detailObject.toString().toBase())

            var registrationTokens = JsonArray()
            var registrationObject = JsonObject()

            registrationObject.addProperty("token", userFcmKey)
            registrationObject.addProperty("id", driverId)
            registrationObject.addProperty("deviceType", androidDeviceType)
            registrationObject.addProperty("platform", if (isIOSUser) iosDeviceType else androidDeviceType)
            registrationObject.addProperty("socketId", "")
            // The token array always holds exactly this one entry.
            registrationTokens.add(registrationObject)

            notificationObject.add("data", dataObject)
            notificationObject.add("registrationTokens", registrationTokens)
            mainJsonObject.add("notificationObject", notificationObject)

            return mainJsonObject
        } catch (e: Exception) {
            // The payload could not be built; the caller gets null
        }

        return null
    }

    /**
     * Passes the token stored in a member document to the callback; the Boolean is true when the
     * token came from the iOS key.
     */
    fun getFCMKeyAndIosUser(documentPath: String, resultCallBack: (String, Boolean) -> Unit) {
        try {
            var db: FirebaseFirestore = FirebaseFirestore.getInstance()
            db.collection(ChatParentCollectionType.ChatMembers.toString())
                .document(documentPath).get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val document = task.result
                        if (document != null) {
                            val fieldData = document.data
                            if (fieldData != null) {
                                // Both keys are checked separately, so a document holding both
                                // fires the callback twice, first with false and then with true; a
                                // failed read, a missing document or neither key means it never
                                // fires.
                                if (fieldData.containsKey(userFcmId)) {
                                    // The cast throws if the field is not a String, and it runs
                                    // inside the listener after this method has returned, so the
                                    // outer catch does not see it.
                                    resultCallBack(fieldData[userFcmId] as String, false)
                                }
                                if (fieldData.containsKey(iosUserFcmId)) {
                                    resultCallBack(fieldData[iosUserFcmId] as String, true)
                                }
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            // This catch covers only building and starting the request, not the later listener.
            ErrorLogger.report(tag, e)
        }
    }

    fun memberRegister(
        userName: String,
        userMobileNumber: String,
        userFcmId: String,
        userMobileCode: Int,
        driverListener: Int
    ) {
        try {
            val db: FirebaseFirestore = FirebaseFirestore.getInstance()
            val registerMember = RegisterMemberModel(
                userFcmId,
                "Driver",
                userName,
                userMobileNumber,
                userMobileCode,
                driverListener
            )

            // The document id is the mobile number plus "_driver", so 12345 gives 12345_driver;
            // merge keeps fields already in the document that the model does not set.
            db.collection(ChatParentCollectionType.ChatMembers.toString())
                .document("${userMobileNumber}_driver").set(registerMember, SetOptions.merge())
                .addOnSuccessListener {
                    LoggerFactory.forTag("${tag}")
                    ErrorLogger.printLog()
                }
                .addOnFailureListener { e ->
                    ErrorLogger.report(tag, e)
                }
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    companion object {
        /**
         * The two field names differ only in the case of their first letter, and Firestore keys
         * are case-sensitive, so they name separate fields.
         */
        private const val userFcmId = "userFcmId"
        private const val iosUserFcmId = "UserFcmId"
    }
}
