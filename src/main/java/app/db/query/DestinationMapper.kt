/*
 * Converts network response models into the flat models that the database and screens use, with
 * one static function per kind: airports, city tolls, trusted contacts, registration hubs,
 * last-priority destinations, ride summaries and wallet transactions. Each function builds one
 * output model from its arguments and keeps no state, so calls can be made in any order. Nullable
 * strings mostly collapse to "". Polygon points arrive as [longitude, latitude] pairs and are
 * swapped into LatLng. Only the toll conversion catches exceptions; it logs them and returns null.
 */
package app.db.query

import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityResModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollApiResModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollCategorylistItemmodel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionItemModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportFareDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemModel
import com.talrador.baseapp.Repository.database.Model.register_model.HubListResModel
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationHubModel
import logging.ErrorLogger
import rides.RideSummary
import java.util.ArrayList

/**
 * Maps API response models to the models the app stores and shows. The library internals R8
 * merged into this holder (an abstract challenge host binding and Compose, CameraX, Graph-API, path and
 * serializer helpers) are in DestinationMapperInternals, out of the build.
 */
class DestinationMapper {
    companion object {
        @JvmStatic
        fun toAirportDbModel(
            airportListResItem: AirportListItemModel,
            airportCoordinates: String?
        ): AirportListItemDBModel {
            // Every ring of the polygon is flattened into this one list, so the boundaries between
            // rings are not kept.
            val coordinates = arrayListOf<LatLng>()

            // Latitude - y
            // Longitude - x
            for (coordinate in airportListResItem.locationCoordinates.coordinates) {
                for (g2 in coordinate) {
                    // Only two-value points are kept, and any other size is skipped silently.
                    // Index 1 is latitude and index 0 is longitude, so [77.5, 12.9] becomes
                    // LatLng(12.9, 77.5).
                    if (g2.size == 2) {
                        coordinates.add(LatLng(g2[1].toDouble(), g2[0].toDouble()))
                    }
                }
            }

            // fare category
            val fareCategories: ArrayList<AirportFareDBModel> =
                airportListResItem.fareCategories.map {
                    // A null categoryId becomes "", while amount is passed through unchanged.
                    AirportFareDBModel(
                        categoryId = it.categoryId ?: "",
                        amount = it.amount
                    )
                }.let {
                    // The declared type is java.util.ArrayList, which the List returned by map
                    // does not satisfy, so the items are copied into one.
                    ArrayList(it)
                }

            // The airportCoordinates argument is stored as timestamp, and null is stored as "".
            return AirportListItemDBModel(
                id = airportListResItem.airportId,
                status = airportListResItem.status ?: "",
                locationCoordinates = coordinates,
                fareCategoryList = fareCategories,
                timestamp = airportCoordinates ?: ""
            )
        }

        @JvmStatic
        fun toAllCityTollModel(tollApiResModel: TollApiResModel): AllCityTollModel? {
            // Any exception thrown while mapping is caught below, logged, and turned into a null
            // result instead of reaching the caller.
            try {
                val filterList = tollApiResModel.response.map {
                    val latLng = arrayListOf<LatLng>()
                    for (coordinate in it.locationCoordinatesResModel.coordinates) {
                        for (g2 in coordinate) {
                            if (g2.size == 2) {
                                latLng.add(LatLng(g2[1].toDouble(), g2[0].toDouble()))
                            }
                        }
                    }
                    // A toll whose polygon yields no two-value points maps to null and is dropped
                    // by filterNotNull, so it never reaches the stored list.
                    if (latLng.isNotEmpty()) {
                        val categoryList =
                            it.tollCategories.map { category ->
                                TollCategorylistItemmodel(
                                    category_id = category.categoryId ?: "",
                                    Amount = category.tollAmount
                                )
                            }
                        // Latitude and longitude are copied as they are, while every nullable text
                        // field of the toll and its address defaults to "".
                        TollListItemModel(
                            toll_id = it.id ?: "",
                            city_id = it.city ?: "",
                            toll_name = it.tollName ?: "",
                            toll_latitude = it.addressResModel.lat,
                            toll_longitude = it.addressResModel.lng,
                            toll_address_place_id = it.addressResModel.placeId ?: "",
                            toll_address_type = it.addressResModel.addressType ?: "",
                            toll_address_name = it.addressResModel.addressName ?: "",
                            toll_short_address = it.addressResModel.shortAddress ?: "",
                            toll_full_address = it.addressResModel.fullAddress ?: "",
                            polygon_list = latLng,
                            toll_category_list = ArrayList(categoryList)
                        )
                    } else {
                        null
                    }
                }.filterNotNull().let {
                    // An empty result, from an empty response or from every toll lacking a
                    // polygon, becomes null, so no model with an empty list is ever returned.
                    if (it.isNotEmpty()) ArrayList(it) else null
                }

                if (filterList != null) {
                    return AllCityTollModel(
                        time_stamp = tollApiResModel.timestamp,
                        all_toll_list = filterList
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.log("Error", e)
            }

            // This is reached when the filtered list was empty or after an exception, so callers
            // must treat null as nothing to store.
            return null
        }

        @JvmStatic
        fun toTrustedContactDbModel(contact: TrustedContactItemModel): TrustedContactDBModel {
            // Code and number are joined with no separator, so "+1" and "5550100" give
            // "+15550100". The joined value is passed as the first constructor argument.
            val phoneNumber = "${contact.phone.code}${contact.phone.number}"

            // The contact's own actionType wins. Only when it is null is the type of the reason's
            // action used, and that can still be null if the action model is null.
            var actionType =
                contact.actionType ?: contact.reason.trustedContactReasonActionModel
                    ?.type
            // The time window uses the same fallback: the contact's fields first, then the
            // reason's.
            var fromTime = contact.fromTime ?: contact.reason.fromTime
            var toTime = contact.toTime ?: contact.reason.toTime

            // The arguments are positional, so their order must match the TrustedContactDBModel
            // constructor exactly.
            return TrustedContactDBModel(
                phoneNumber,
                contact.professionalId,
                contact.contactName,
                contact.phone.code,
                contact.phone.number,
                actionType,
                contact.reason.reason,
                contact.reason.reasonId,
                fromTime,
                toTime
            )
        }

        @JvmStatic
        fun toRegistrationHubModel(hubListResModel: HubListResModel): RegistrationHubModel {
            // A missing holiday list becomes an empty one, so the hub model always receives a
            // list.
            val holidayDates: List<String> =
                hubListResModel.holidayDates ?: emptyList<String>()
            // The arguments are positional and every nullable string falls back to "". Coordinates
            // become text through toString, for example 12.97 becomes "12.97".
            return RegistrationHubModel(
                hubListResModel.hubId ?: "",
                hubListResModel.hubsName ?: "",
                hubListResModel.showAddress ?: "",
                hubListResModel.email ?: "",
                hubListResModel.phone.code ?: "",
                hubListResModel.phone.number ?: "",
                hubListResModel.startEndTimeModel.startTime ?: "",
                hubListResModel.startEndTimeModel.endTime ?: "",
                hubListResModel.addressResModel.lat.toString(),
                hubListResModel.addressResModel.lng.toString(),
                ArrayList(holidayDates)
            )
        }

        @JvmStatic
        fun toLastPriorityDestinationModel(lastPriorityResModel: LastPriorityResModel): LastPriorityDestinationModel {
            // The counts are narrowed with toInt() to fit the destination model. Each location
            // text field defaults to "", while lat and lng are copied unchanged.
            return LastPriorityDestinationModel(
                lastPriorityStatus = lastPriorityResModel.lastPriorityStatus,
                lastPriorityCount = lastPriorityResModel.lastPriorityCount.toInt(),
                lastPriorityTotalCount = lastPriorityResModel.lastPriorityTotalCount.toInt(),
                placeId = lastPriorityResModel.lastPriorityLocation.placeId ?: "",
                addressType = lastPriorityResModel.lastPriorityLocation.addressType ?: "",
                addressName = lastPriorityResModel.lastPriorityLocation.addressName ?: "",
                shortAddress = lastPriorityResModel.lastPriorityLocation.shortAddress ?: "",
                fullAddress = lastPriorityResModel.lastPriorityLocation.fullAddress ?: "",
                lat = lastPriorityResModel.lastPriorityLocation.lat,
                lng = lastPriorityResModel.lastPriorityLocation.lng
            )
        }

        @JvmStatic
        fun toRideData(commonRideDataModel: CommonRideDataModel): RideSummary {
            // This picks the last stop marked ORIGIN that has a non-empty full address. A later
            // ORIGIN with an empty address is passed over, so an earlier one can still supply the
            // text, and with no match the result is "".
            val pickupAddress =
                commonRideDataModel.activity.rideStops.lastOrNull { it.addressType == "ORIGIN" && !it.fullAddress.isNullOrEmpty() }?.fullAddress
                    ?: ""
            // This uses the same rule for the pickup address, but for stops marked DESTINATION.
            val dropAddress =
                commonRideDataModel.activity.rideStops.lastOrNull { it.addressType == "DESTINATION" && !it.fullAddress.isNullOrEmpty() }?.fullAddress
                    ?: ""

            // Every summary built here starts with isShow and isEnded set to false.
            return RideSummary(
                commonRideDataModel.rideId ?: "",
                pickupAddress, dropAddress,
                commonRideDataModel.bookingDate ?: "",
                isShow = false,
                isEnded = false
            )
        }

        @JvmStatic
        fun toWalletTransactionListModel(transaction: WalletTransactionItemModel): WalletTransactionListModel {
            // transactionAmount is turned into text with toString, and every nullable string falls
            // back to "". The To_ fields come from walletToUserModel and the from_ fields from
            // walletFromUserModel.
            return WalletTransactionListModel(
                _id = transaction.id ?: "",
                transactionType = transaction.transactionType ?: "",
                transaction_amount = transaction.transactionAmount.toString(),
                transaction_id = transaction.transactionId ?: "",
                transaction_date = transaction.transactionDate ?: "",
                payment_type = transaction.paymentType ?: "",
                To_user_name = transaction.walletToUserModel.name ?: "",
                To_user_image = transaction.walletToUserModel.avatar ?: "",
                To_user_phone_number = transaction.walletToUserModel.phoneNumber ?: "",
                To_user_type = transaction.walletToUserModel.userType ?: "",
                To_user_id = transaction.walletToUserModel.userId ?: "",
                from_user_name = transaction.walletFromUserModel.name ?: "",
                from_user_image = transaction.walletFromUserModel.avatar ?: "",
                from_user_phone_number = transaction.walletFromUserModel.phoneNumber ?: "",
                from_user_type = transaction.walletFromUserModel.userType ?: "",
                from_user_id = transaction.walletFromUserModel.userId ?: "",
                transaction_status = transaction.transactionStatus ?: "",
                paymentOption = transaction.paymentOption ?: ""
            )
        }
    }
}
