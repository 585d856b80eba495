/*
 * Declares the app's server endpoints as a Retrofit interface, so callers get a ready-made HTTP
 * request from one method call instead of building it by hand. Most methods send a POST to a fixed
 * path, taking a per-call header map and a body that the configured converter serializes. A few
 * methods use GET or take a caller-supplied URL. Results come back as raw `ResponseBody` (one case
 * uses `JsonObject`), so each caller parses the payload and closes the body itself. The interface
 * holds no state and imposes no call order; each returned `Call` runs at most once, and a retry
 * needs `clone()`.
 */
package app.api;

import com.google.gson.JsonObject;
import com.talrador.baseapp.Repository.RequestModel.BookingDetailByIdReqModel;
import com.talrador.baseapp.Repository.RequestModel.DriverEarningsRequestModel;
import com.talrador.baseapp.Repository.RequestModel.HubDetailsUpdateServerRequestModel;
import com.talrador.baseapp.Repository.RequestModel.HubServerRequestModel;
import com.talrador.baseapp.Repository.RequestModel.LiveLocationUpdateServerRequestModel;
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel;
import com.talrador.baseapp.Repository.RequestModel.OTPServerRequestModel;
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel;
import com.talrador.baseapp.Repository.RequestModel.VerificationDocumentRequestModel;
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigRequestModel;
import com.talrador.baseapp.Repository.database.Model.WalletModel.TransactionStatusRequestModel;
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel;
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerRequestModel;
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardAddressVerificationRequestModel;
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardPINverificationRequestModel;
import com.talrador.baseapp.View.model.Rewards.RewardListRequestModel;
import com.talrador.baseapp.View.model.Rewards.ScratchRewardRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.BankDetailsAddServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.BankDetailsSaveServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.BookingAcceptServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.BookingHistoryServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.CardDetailsAddServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.CategoryServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.CommonConfigRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.ContactAddServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.ContactCheckServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.DestinationLocationUpdateServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.DestinationStatusUpdateServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.DeviceDetailsServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsDaysServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.FeedbackSubmitRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.GetMireVikServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.GetWishListServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.InviteEarnHistoryServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideEndServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideLocationChangeServerRequest;
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideTripServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.PaymentGatewayLinkRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.PaymentResultWebHookModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RatingSubmittedServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.ReceiptServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsConfigRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RemoveCardRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RideCancelServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RideExpireDenyServerRequest;
import com.talrador.baseapp.View.model.ServerRequestModel.RideRequestDataServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.RideStopRequestType;
import com.talrador.baseapp.View.model.ServerRequestModel.SOSServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.SubcategoryStatusServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.ValidateCardRegistrationStatusReqModel;
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.WalletAddMoneyRequestToServer;
import com.talrador.baseapp.View.model.ServerRequestModel.WalletSendMoneyRequestToServer;
import com.talrador.baseapp.View.model.ServerRequestModel.WalletTransactionListServerRequestModel;
import com.talrador.baseapp.View.model.ServerRequestModel.WalletWithdrawMoneyRequestServer;
import com.talrador.baseapp.View.model.ServerRequestModel.WayDataUpdateServerRequest;
import com.talrador.baseapp.View.model.ServerRequestModel.WishlistAddRemoveServerRequestModel;
import com.talrador.baseapp.WDYOfficer.Model.CancelEscortBooking;
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusRequestModel;
import com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.EscortRatingRequestModel;
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel;
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptRequestModel;
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel;
import com.talrador.baseapp.WDYOfficer.Model.TrackEscortModel.TrackEscortDetailsResquestModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit resolves each path against the base URL of the instance that creates this interface. A
 * path with no leading slash is appended to the base URL's own path, while a leading slash starts
 * from the host root. With a base URL ending in /v1/, "api/professional/profile" becomes
 * /v1/api/professional/profile, but "/api/log/manageLog" becomes /api/log/manageLog. The two forms
 * coincide only when the base URL has no path. A null header map, or a null key or value inside
 * it, makes Retrofit throw while it builds the request.
 */
public interface ProfessionalApi {
    /**
     * Gson writes the `JsonObject` tree field by field, so the caller decides every key the server
     * sees. A null body makes Retrofit throw before anything is sent.
     */
    @POST("api/professional/activateAndInactivateAccount")
    Call<ResponseBody> activateAccount(@HeaderMap HashMap<String, String> map,@Body JsonObject eventModel);
    /**
     * Each `Call` can be executed or enqueued only once, so a periodic location push needs a fresh
     * call (or a `clone()`) on every tick.
     */
    @POST("api/professional/updateLiveLocation")
    Call<ResponseBody> updateLiveLocation(@HeaderMap HashMap<String, String> map,@Body LiveLocationUpdateServerRequestModel eventModel);
    /**
     * This call and `getInstantPaymentEarnings` take the same request type and differ only in the
     * server path they hit.
     */
    @POST("api/booking/getDriversBillingEarnings")
    Call<ResponseBody> getBillingEarnings(@HeaderMap HashMap<String, String> map,@Body EarningsServerRequestModel eventModel);
    /**
     * The leading slash makes this path start at the host root rather than under the base URL's
     * path.
     */
    @POST("/api/booking/getProfessionalInstantPaymentEarnings")
    Call<ResponseBody> getInstantPaymentEarnings(@HeaderMap HashMap<String, String> map,@Body EarningsServerRequestModel eventModel);
    /**
     * Pairs with `updateLastPriorityAddress`, which sends a different request type to a sibling
     * path; `getLastPriorityDetails` reads the stored values back.
     */
    @POST("api/professional/updateLastPriorityStatus")
    Call<ResponseBody> updateLastPriorityStatus(@HeaderMap HashMap<String, String> map,@Body DestinationStatusUpdateServerRequestModel eventModel);
    /**
     * The typed model fixes the JSON field names through Gson's field mapping, unlike the
     * `JsonObject` methods.
     */
    @POST("api/professional/updatePermissionData")
    Call<ResponseBody> updatePermissionData(@HeaderMap HashMap<String, String> map,@Body DeviceDetailsServerRequestModel eventModel);
    @POST("api/professional/updateOnlineStatus")
    Call<ResponseBody> updateOnlineStatus(@HeaderMap HashMap<String, String> map,@Body OnlineOfflineServerRequestModel eventModel);
    /**
     * A raw `RequestBody` is sent as is with no converter, so the caller supplies its media type.
     * For a form with files, that means a complete `MultipartBody`.
     */
    @POST("api/professional/updateProfile")
    Call<ResponseBody> updateProfile(@HeaderMap HashMap<String, String> map,@Body RequestBody eventModel);
    @POST("api/professional/updateSubCategoryOption")
    Call<ResponseBody> updateSubCategoryOption(@HeaderMap HashMap<String, String> map,@Body SubcategoryStatusServerRequestModel eventModel);
    /**
     * Free-form JSON body; the accepted keys are defined only by the caller and the server.
     */
    @POST("api/professional/updatePaymentMode")
    Call<ResponseBody> updatePaymentMode(@HeaderMap HashMap<String, String> map,@Body JsonObject eventModel);
    @POST("api/professional/profile")
    Call<ResponseBody> getProfile(@HeaderMap HashMap<String, String> map);
    /**
     * Empty POST; the response fields are read by the caller.
     */
    @POST("api/transaction/getbankinputdata")
    Call<ResponseBody> getBankInputData(@HeaderMap HashMap<String, String> map);
    /**
     * `saveBankDetails` posts to this same path with a different body type. The server tells the
     * two apart only by the JSON fields each model serializes.
     */
    @POST("api/professional/addBankDetails")
    Call<ResponseBody> addBankDetails(@HeaderMap HashMap<String, String> map,@Body BankDetailsAddServerRequestModel eventModel);
    /**
     * Shares its path with `addBankDetails`; only the serialized fields differ.
     */
    @POST("api/professional/addBankDetails")
    Call<ResponseBody> saveBankDetails(@HeaderMap HashMap<String, String> map,@Body BankDetailsSaveServerRequestModel eventModel);
    @POST("api/professional/getBankDetails")
    Call<ResponseBody> getBankDetails(@HeaderMap HashMap<String, String> map);
    /**
     * The request model decides which configuration the server returns; the raw response is parsed
     * by the caller.
     */
    @POST("api/booking/common/config")
    Call<ResponseBody> getCommonConfig(@HeaderMap HashMap<String, String> map,@Body CommonConfigRequestModel eventModel);
    /**
     * Free-form JSON request; the response is raw and may carry whatever encoding the server uses
     * for the code.
     */
    @POST("api/professional/getQrcode")
    Call<ResponseBody> getQrCode(@HeaderMap HashMap<String, String> map,@Body JsonObject data);
    /**
     * Empty POST; `officerLogout` below uses a separate path under the officer route.
     */
    @POST("api/professional/logout")
    Call<ResponseBody> logout(@HeaderMap HashMap<String, String> map);
    @POST("api/officer/logout")
    Call<ResponseBody> officerLogout(@HeaderMap HashMap<String, String> map);
    /**
     * This officer variant takes its own request model, separate from `updateOnlineStatus` above.
     */
    @POST("api/officer/updateOnlineStatus")
    Call<ResponseBody> updateOfficerOnlineStatus(@HeaderMap HashMap<String, String> map,@Body OnlineStatusRequestModel eventModel);
    /**
     * Only the server's response tells whether the code was accepted; an HTTP error status still
     * reaches the callback as a response rather than a failure.
     */
    @POST("api/professional/verifyOtp")
    Call<ResponseBody> verifyOtp(@HeaderMap HashMap<String, String> map,@Body OTPServerRequestModel eventModel);


    /**
     * The request model carries the caller's query for this history list.
     */
    @POST("api/professional/getInviteAndEarnHistory")
    Call<ResponseBody> getInviteAndEarnHistory(@HeaderMap HashMap<String, String> map,@Body InviteEarnHistoryServerRequestModel eventModel);

    /**
     * Empty POST; the card list is returned as raw JSON.
     */
    @POST("api/professional/getCardsList")
    Call<ResponseBody> getCardsList(@HeaderMap HashMap<String, String> map);
    /**
     * The "add" segment of the path pairs with `removeCard`, which posts to remove/manageCard.
     */
    @POST("api/professional/add/manageCard")
    Call<ResponseBody> addCard(@HeaderMap HashMap<String, String> map, @Body CardDetailsAddServerRequestModel removeCardRequestModel);
    /**
     * The parameter name says "removeCard", but the body is serialized from the
     * `PaymentGatewayLinkRequestModel` type.
     */
    @POST("api/transaction/getHostedCheckoutLink")
    Call<ResponseBody> getHostedCheckoutLink(@HeaderMap HashMap<String, String> map, @Body PaymentGatewayLinkRequestModel removeCardRequestModel);
    /**
     * Recharge and withdrawal use separate transaction paths and separate request types.
     */
    @POST("api/transaction/newRechargeWalletTransaction")
    Call<ResponseBody> addWalletMoney(@HeaderMap HashMap<String, String> map, @Body WalletAddMoneyRequestToServer walletAddMoneyRequestToServer);

   /**
    * The parameter name is reused from `addWalletMoney`, but the serialized type is
    * `WalletWithdrawMoneyRequestServer`.
    */
   @POST("api/transaction/newWithdrawalWalletTransaction")
    Call<ResponseBody> withdrawWalletMoney(@HeaderMap HashMap<String, String> map, @Body WalletWithdrawMoneyRequestServer walletAddMoneyRequestToServer);

    /**
     * Empty POST that reads back what `updateLastPriorityStatus` and `updateLastPriorityAddress`
     * store.
     */
    @POST("api/professional/getLastPriorityDetails")
    Call<ResponseBody> getLastPriorityDetails(@HeaderMap HashMap<String, String> map);

    /**
     * Empty POST; `getInviteAndEarnHistory` fetches the matching history list.
     */
    @POST("api/professional/getInviteAndEarnDetail")
    Call<ResponseBody> getInviteAndEarnDetail(@HeaderMap HashMap<String, String> map);

    /**
     * Typed bank verification request sent under the transaction route.
     */
    @POST("api/transaction/verifyBankAccount")
    Call<ResponseBody> verifyBankAccount(@HeaderMap HashMap<String, String> map,@Body BankVerifyServerRequestModel eventModel);
    @POST
    Call<ResponseBody> updateRideTrip(@Url String url,@HeaderMap HashMap<String, String> map,@Body OnRideTripServerRequestModel eventModel);
    /**
     * Same run-time URL pattern as `updateRideTrip`, with the end-of-ride body type.
     */
    @POST
    Call<ResponseBody> endRide(@Url String url,@HeaderMap HashMap<String, String> map,@Body OnRideEndServerRequestModel eventModel);
    /**
     * Empty POST under the admin route; airport and toll data are fetched by separate calls.
     */
    @POST("api/admin/getAllAirportData")
    Call<ResponseBody> getAllAirportData(@HeaderMap HashMap<String, String> map);
    @POST("api/admin/getAllTollData")
    Call<ResponseBody> getAllTollData(@HeaderMap HashMap<String, String> map);
    /**
     * The request model decides what happens to the block list; the same path serves every such
     * change.
     */
    @POST("api/professional/manageBlockedUserList")
    Call<ResponseBody> manageBlockedUsers(@HeaderMap HashMap<String, String> map,@Body BlockUserRequestModel eventModel);
    /**
     * Location and filters travel as free-form JSON.
     */
    @POST("api/heatmap/getHeatmapDataByLocation")
    Call<ResponseBody> getHeatmapByLocation(@HeaderMap HashMap<String, String> map,@Body  JsonObject json);

    /**
     * This call and `getOfficerHistory` share the same `OfficerSkipLimitModel` body type.
     */
    @POST("api/officer/getRatings")
    Call<ResponseBody> getOfficerRatings(@HeaderMap HashMap<String, String> map, @Body OfficerSkipLimitModel model);

    /**
     * Leading slash, so this path starts at the host root.
     */
    @POST("/api/log/manageLog")
    Call<ResponseBody> manageLog(@HeaderMap HashMap<String, String> map,@Body  JsonObject json);
    /**
     * Heatmap writes go here, while reads go through `getHeatmapByLocation`.
     */
    @POST("api/heatmap/manageHeatmap")
    Call<ResponseBody> manageHeatmap(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * The JSON body carries whatever selects the setup on the server side.
     */
    @POST("api/admin/getRegistrationSetupByServiceAreaId")
    Call<ResponseBody> getRegistrationSetup(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    @POST("api/admin/getProfessionalIncentiveDashboard")
    Call<ResponseBody> getProfessionalIncentiveDashboard(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    @POST("api/admin/config/getCommonCategoryDropDownList")
    Call<ResponseBody> getCommonCategoryDropDownList(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * The client only posts JSON to this server path; any delivery happens on the server.
     */
    @POST("api/admin/sendMessageToFCM")
    Call<ResponseBody> sendMessageToFcm(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Free-form JSON body; the response holds the IDs the server finds.
     */
    @POST("api/admin/getRegistrationDocumentIdUsingServiceAreaIdAndServiceType")
    Call<ResponseBody> getRegistrationDocumentId(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    @POST("api/booking/sendPromotion")
    Call<ResponseBody> sendPromotion(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Retrofit puts the string into `{paymentgateway}` and URL-encodes it, so a value like
     * gatewayA produces api/transaction/gatewayA/webhook. A null value throws while the request is
     * built.
     */
    @POST("api/transaction/{paymentgateway}/webhook")
    Call<ResponseBody> paymentWebhook(@HeaderMap HashMap<String, String> map, @Body PaymentResultWebHookModel json,@Path("paymentgateway") String payment_gateway);
    /**
     * `validateChargeAddress` posts to this same path with an address model instead of a PIN
     * model.
     */
    @POST("api/transaction/validateCharge")
    Call<ResponseBody> validateCharge(@HeaderMap HashMap<String, String> map, @Body CardPINverificationRequestModel model);
    /**
     * Shares the `validateCharge` path; the server distinguishes the two only by the fields in the
     * body.
     */
    @POST("api/transaction/validateCharge")
    Call<ResponseBody> validateChargeAddress(@HeaderMap HashMap<String, String> map, @Body CardAddressVerificationRequestModel model);
    /**
     * Typed body; the registration status comes back in the raw response.
     */
    @POST("api/transaction/validateCardRegistrationStatus")
    Call<ResponseBody> validateCardRegistrationStatus(@HeaderMap HashMap<String, String> map, @Body ValidateCardRegistrationStatusReqModel model);
    /**
     * Card-funded recharge under a different path from `addWalletMoney`.
     */
    @POST("api/transaction/newRechargeWalletCardPayment")
    Call<ResponseBody> rechargeWalletByCard(@HeaderMap HashMap<String, String> map, @Body RechargeWalletCardPaymentModel model);
    /**
     * Reads the configuration from an admin path, while `redeemRewardsPoint` performs the
     * redemption on a professional path.
     */
    @POST("api/admin/redeemRewardsPointConfig")
    Call<ResponseBody> redeemRewardsConfig(@HeaderMap HashMap<String, String> map, @Body RedeemRewardsConfigRequestModel model);
    @POST("api/professional/redeemRewardsPoint")
    Call<ResponseBody> redeemRewardsPoint(@HeaderMap HashMap<String, String> map, @Body RedeemRewardsRequestModel model);
    /**
     * The feedback model is sent to an admin reports path.
     */
    @POST("api/admin/reports/professional/addReports")
    Call<ResponseBody> addReport(@HeaderMap HashMap<String, String> map, @Body FeedbackSubmitRequestModel feedbackSubmitRequestModel);

    //Escort apis
    @POST("api/securityEscort/acceptEscortBooking")
    Call<ResponseBody> acceptEscortBooking(@HeaderMap HashMap<String, String> map, @Body ResponseOfficerAcceptRequestModel responseOfficerAcceptRequestModel);
    /**
     * Status changes after `acceptEscortBooking` go through this separate path.
     */
    @POST("api/securityEscort/escortStatusChange")
    Call<ResponseBody> changeEscortStatus(@HeaderMap HashMap<String, String> map, @Body ResponseOfficerStatusChangeRequestModel responseOfficerStatusChangeRequestModel);
    @POST("api/securityEscort/getOfficerHistory")
    Call<ResponseBody> getOfficerHistory(@HeaderMap HashMap<String, String> map, @Body OfficerSkipLimitModel officerSkipLimitModel);
    /**
     * Escort rating uses its own model and path, separate from `submitRating`.
     */
    @POST("api/securityEscort/officer/submitEscortRating")
    Call<ResponseBody> submitEscortRating(@HeaderMap HashMap<String, String> map, @Body EscortRatingRequestModel escortRatingRequestModel);
    /**
     * The request model identifies the escort to track.
     */
    @POST("api/securityEscort/trackEscortDetails")
    Call<ResponseBody> trackEscortDetails(@HeaderMap HashMap<String, String> map, @Body TrackEscortDetailsResquestModel trackEscortDetailsResquestModel);
    /**
     * Raw `RequestBody`, sent with no converter, so the caller builds the full payload and its
     * media type.
     */
    @POST("api/securityEscort/escortBookingMediaReport")
    Call<ResponseBody> uploadEscortMediaReport(@HeaderMap HashMap<String, String> map, @Body RequestBody trackEscortDetailsResquestModel);
    /**
     * Same raw-body upload pattern as `uploadEscortMediaReport`, under an image-specific path.
     */
    @POST("api/securityEscort/escortBookingMediaReportImage")
    Call<ResponseBody> uploadEscortMediaImage(@HeaderMap HashMap<String, String> map, @Body RequestBody trackEscortDetailsResquestModel);
    /**
     * Officer-side cancellation, kept apart from `cancelBooking` on the booking route.
     */
    @POST("api/securityEscort/officer/escortBookingCancel")
    Call<ResponseBody> cancelEscortBooking(@HeaderMap HashMap<String, String> map, @Body CancelEscortBooking cancelEscortBooking);

    /**
     * Adding takes `ContactAddServerRequestModel`, while remove and update share
     * `ContactServerRequestModel`.
     */
    @POST("api/booking/professional/add/TrustedContacts")
    Call<ResponseBody> addTrustedContact(@HeaderMap HashMap<String, String> map, @Body ContactAddServerRequestModel contactAddServerRequestModel);

    /**
     * The `ContactServerRequestModel` type is reused by `updateTrustedContacts`.
     */
    @POST("api/booking/professional/remove/TrustedContacts")
    Call<ResponseBody> removeTrustedContact(@HeaderMap HashMap<String, String> map, @Body ContactServerRequestModel removeContactAddServerRequestModel);
    /**
     * Same body type as removal; only the path selects the operation.
     */
    @POST("api/booking/professional/update/TrustedContacts")
    Call<ResponseBody> updateTrustedContacts(@HeaderMap HashMap<String, String> map, @Body ContactServerRequestModel updateContact);
    /**
     * Empty POST that returns the stored contact list.
     */
    @POST("api/booking/professional/getTrustedContactsList")
    Call<ResponseBody> getTrustedContacts(@HeaderMap HashMap<String, String> map);
    /**
     * `getTrackLink` obtains a link and `shareTrackLink` sends one; both take free-form JSON.
     */
    @POST("api/booking/professional/getTrackLink")
    Call<ResponseBody> getTrackLink(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    @POST("api/booking/professional/shareTrackLink")
    Call<ResponseBody> shareTrackLink(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Free-form JSON body; reasons come back raw.
     */
    @POST("api/booking/getTrustedContactsReasons")
    Call<ResponseBody> getTrustedContactReasons(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Raw body, so the caller supplies the multipart form and its boundary media type.
     */
    @POST("api/booking/uploadSingleImage")
    Call<ResponseBody> uploadBookingImage(@HeaderMap HashMap<String, String> map,@Body RequestBody eventModel);
    /**
     * Same raw upload pattern as `uploadBookingImage`, on a separate path.
     */
    @POST("api/booking/uploadSecurityImage")
    Call<ResponseBody> uploadSecurityImage(@HeaderMap HashMap<String, String> map,@Body RequestBody eventModel);
    /**
     * Document uploads take raw bodies, while the detail updates below take JSON.
     */
    @POST("api/professional/profileVerification/updateDocument")
    Call<ResponseBody> updateProfileDocument(@HeaderMap HashMap<String, String> map, @Body RequestBody eventModel);

    /**
     * Vehicle documents use a raw multipart-style body, like the profile documents.
     */
    @POST("api/professional/vehicleVerification/updateDocuments")
    Call<ResponseBody> updateVehicleDocuments(@HeaderMap HashMap<String, String> map, @Body RequestBody eventModel);

    /**
     * Leading slash, so the path starts at the host root; the body is raw.
     */
    @POST("/api/professional/updateProfileCommonDetails")
    Call<ResponseBody> updateProfileCommonDetails(@HeaderMap HashMap<String, String> map, @Body RequestBody eventModel);

    /**
     * JSON-only vehicle details; files go through `updateVehicleDocuments`.
     */
    @POST("api/professional/vehicleVerification/updateDetails")
    Call<ResponseBody> updateVehicleDetails(@HeaderMap HashMap<String, String> map, @Body JsonObject jsonObject);
    /**
     * Leading slash; combined profile and vehicle data travel as one JSON object.
     */
    @POST("/api/professional/updateProfileAndVehicleDetails")
    Call<ResponseBody> updateProfileAndVehicle(@HeaderMap HashMap<String, String> map, @Body JsonObject jsonObject);
    /**
     * Profile and vehicle document lists come from parallel paths with the same JSON body type.
     */
    @POST("api/professional/profileVerification/getRequiredDocumentList")
    Call<ResponseBody> getProfileRequiredDocuments(@HeaderMap HashMap<String, String> map, @Body JsonObject jsonObject);
    @POST("api/professional/vehicleVerification/getRequiredDocumentList")
    Call<ResponseBody> getVehicleRequiredDocuments(@HeaderMap HashMap<String, String> map, @Body JsonObject jsonObject);
    /**
     * Typed request, unlike the two required-document lookups above.
     */
    @POST("api/professional/vehicleVerification/getDocumentListForHub")
    Call<ResponseBody> getDocumentListForHub(@HeaderMap HashMap<String, String> map, @Body VerificationDocumentRequestModel verificationDocumentRequestModel);
    @POST("api/professional/getProfessionalViewDetails")
    Call<ResponseBody> getProfessionalViewDetails(@HeaderMap HashMap<String, String> map, @Body JsonObject jsonObject);
    /**
     * `getHubList` supplies the choices, and this call stores the selection.
     */
    @POST("api/professional/vehicleVerification/updateHubDetails")
    Call<ResponseBody> updateHubDetails(@HeaderMap HashMap<String, String> map, @Body HubDetailsUpdateServerRequestModel jsonObject);
    @POST("api/professional/vehicleVerification/getHubList")
    Call<ResponseBody> getHubList(@HeaderMap HashMap<String, String> map, @Body HubServerRequestModel jsonObject);
    /**
     * Empty POST returning the location list.
     */
    @POST("api/professional/vehicleVerification/getServiceLocationList")
    Call<ResponseBody> getServiceLocationList(@HeaderMap HashMap<String, String> map);
    /**
     * Stores the address, while `updateLastPriorityStatus` stores the status with a different
     * model.
     */
    @POST("api/professional/updateLastPriorityAddress")
    Call<ResponseBody> updateLastPriorityAddress(@HeaderMap HashMap<String, String> map,@Body DestinationLocationUpdateServerRequestModel eventModel);
    /**
     * Booking-side rating; `submitEscortRating` covers escorts.
     */
    @POST("api/booking/professional/submitRating")
    Call<ResponseBody> submitRating(@HeaderMap HashMap<String, String> map, @Body RatingSubmittedServerRequestModel submitRatingRequestModel);
    /**
     * The JSON body carries the filter; this is a read under the log route.
     */
    @POST("api/log/getNotificationBasedOnUserType")
    Call<ResponseBody> getNotificationByUserType(@HeaderMap HashMap<String, String> map, @Body  JsonObject json);

    /**
     * Typed status query for a card transaction; the result is in the raw response.
     */
    @POST("api/transaction/checkCardTransactionStatus")
    Call<ResponseBody> checkCardTransactionStatus(@HeaderMap HashMap<String, String> map,@Body TransactionStatusRequestModel eventModel);

    /**
     * Takes `DriverEarningsRequestModel`, which is unrelated to `EarningsServerRequestModel`.
     */
    @POST("api/booking/getProfessionalDashboard")
    Call<ResponseBody> getProfessionalDashboard(@HeaderMap HashMap<String, String> map, @Body DriverEarningsRequestModel jsonObject);
    /**
     * Sends the location change for an active ride.
     */
    @POST("api/booking/changeRideLocation")
    Call<ResponseBody>changeRideLocation(@HeaderMap HashMap<String, String> map, @Body OnRideLocationChangeServerRequest jsonObject);

    /**
     * Empty POST returning the reasons list.
     */
    @POST("api/booking/professional/getCancellationReason")
    Call<ResponseBody> getCancellationReasons(@HeaderMap HashMap<String, String> map);

    /**
     * The caller supplies the URL, which may be relative to the base URL or absolute. Reads use
     * the fixed path in `getWishlist`.
     */
    @POST
    Call<ResponseBody> updateWishlist(@Url String url,@HeaderMap HashMap<String, String> map, @Body  WishlistAddRemoveServerRequestModel json);

    @POST("api/booking/professional/ride/getWishlist")
    Call<ResponseBody> getWishlist(@HeaderMap HashMap<String, String> map, @Body GetWishListServerRequestModel json);
    /**
     * Typed route data for a trip.
     */
    @POST("api/booking/updateTripWayData")
    Call<ResponseBody> updateTripWayData(@HeaderMap HashMap<String, String> map, @Body WayDataUpdateServerRequest json);

    /**
     * GET with no headers and no body. An absolute URL also replaces the base host, so any
     * required headers must come through `fetchByUrlWithHeaders`.
     */
    @GET
    Call<ResponseBody> fetchByUrl(@Url String url);

    /** Directions between the points of a ready-made directions URL; the flag asks for alternative routes. */
    @GET
    Call<JsonObject> directionFromTwoLatLng(@Url String url, @Query("alternatives") boolean alternatives);

    /**
     * The model type name has no bearing on the path; the schedule list comes back raw.
     */
    @POST("api/booking/professionalGetScheduleList")
    Call<ResponseBody> getScheduleList(@HeaderMap HashMap<String, String> map , @Body GetMireVikServerRequestModel bookingSubmitRequestModel);

    /**
     * Same as `fetchByUrl`, but the map's entries are added as request headers.
     */
    @GET
    Call<ResponseBody> fetchByUrlWithHeaders(@Url String url, @HeaderMap HashMap<String, String> headereMap);
    /**
     * `getBookingDetailById` reuses this same `BookingAcceptServerRequestModel` body type.
     */
    @POST("api/booking/professional/ride/accept")
    Call<ResponseBody> acceptRide(@HeaderMap HashMap<String, String> map, @Body BookingAcceptServerRequestModel json);

    /**
     * Expiry and cancellation share one path and one body type; the body's fields decide which
     * applies.
     */
    @POST("api/booking/professional/bookingExpiryOrCancel")
    Call<ResponseBody> expireOrCancelBooking(@HeaderMap HashMap<String, String> map, @Body RideExpireDenyServerRequest json);

    /**
     * This call and `loginWithPhoneNo` take the same `MobileNumberRequestModel` under different
     * paths.
     */
    @POST("api/professional/validateLoginProfessional")
    Call<ResponseBody> validateLoginProfessional(@HeaderMap HashMap<String, String> map, @Body MobileNumberRequestModel json);

    /**
     * `getBookingDetailForAccept` targets the same server path with a leading slash and a
     * different model. Against a base URL that has a path, the two resolve to different URLs.
     */
    @POST("api/booking/getBookingDetailById")
    Call<ResponseBody> getBookingDetailById(@HeaderMap HashMap<String, String> map, @Body BookingAcceptServerRequestModel json);

    /**
     * Professional-side cancellation, separate from `cancelEscortBooking`.
     */
    @POST("api/booking/professional/cancelBooking")
    Call<ResponseBody> cancelBooking(@HeaderMap HashMap<String, String> map, @Body RideCancelServerRequestModel json);

    /**
     * Leading slash; the reward list is filtered by the request model.
     */
    @POST("/api/rewards/getRewardsListByUserType")
    Call<ResponseBody> getRewardsList(@HeaderMap HashMap<String, String> map, @Body RewardListRequestModel json);

    /**
     * Leading slash, like `getRewardsList`.
     */
    @POST("/api/rewards/scratchRewardsById")
    Call<ResponseBody> scratchRewardById(@HeaderMap HashMap<String, String> map, @Body ScratchRewardRequestModel json);
    /**
     * Arrival and end of a stop share `RideStopRequestType` and differ only in the final path
     * segment.
     */
    @POST("api/booking/professional/ride/stop/arrived")
    Call<ResponseBody> markRideStopArrived(@HeaderMap HashMap<String, String> map, @Body RideStopRequestType json);
    @POST("api/booking/professional/ride/stop/ended")
    Call<ResponseBody> endRideStop(@HeaderMap HashMap<String, String> map, @Body RideStopRequestType json);

    /**
     * Leading slash; each poll of the meter needs a new `Call`.
     */
    @POST("/api/booking/rideLiveMeter")
    Call<ResponseBody> getRideLiveMeter(@HeaderMap HashMap<String, String> map, @Body LiveMeterRequestModel json);

    /**
     * Leading slash, so it resolves from the host root, unlike `getBookingDetailById`.
     */
    @POST("/api/booking/getBookingDetailById")
    Call<ResponseBody> getBookingDetailForAccept(@HeaderMap HashMap<String, String> map, @Body BookingDetailByIdReqModel json);
    /**
     * This call and `getServiceAreaConfig` both take `PackageConfigRequestModel` but hit separate
     * config paths.
     */
    @POST("/api/admin/config/getGenerelConfig")
    Call<ResponseBody> getGeneralConfig(@HeaderMap HashMap<String, String> map, @Body PackageConfigRequestModel json);
    @POST("/api/admin/config/getServiceAreaConfig")
    Call<ResponseBody> getServiceAreaConfig(@HeaderMap HashMap<String, String> map, @Body PackageConfigRequestModel json);

    /**
     * Card verification takes a typed model, while CVV verification below takes free-form JSON.
     */
    @POST("api/transaction/verifyCardByPaymentGatway")
    Call<ResponseBody> verifyCardByGateway(@HeaderMap HashMap<String, String> map, @Body VerifyCardPaymentGateWayRequestModel json);
    @POST("api/transaction/verifyCVVByPaymentGatway")
    Call<ResponseBody> verifyCvvByGateway(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Typed request for the transaction list; paging or filtering depends on the model's fields.
     */
    @POST("api/transaction/getTransactionDetails")
    Call<ResponseBody> getTransactionDetails(@HeaderMap HashMap<String, String> map,@Body WalletTransactionListServerRequestModel req);

    /**
     * Wallet transfer with its own typed body.
     */
    @POST("api/transaction/sendMoneyToFriends")
    Call<ResponseBody> sendMoneyToFriends(@HeaderMap HashMap<String, String> map, @Body WalletSendMoneyRequestToServer json);
    /**
     * Takes the same `RideRequestDataServerRequestModel` type used for a ride request.
     */
    @POST("api/booking/manualMeterBooking")
    Call<ResponseBody> createManualMeterBooking(@HeaderMap HashMap<String, String> map, @Body RideRequestDataServerRequestModel json);
    /**
     * Assigning and removing share one path; the JSON body decides which happens.
     */
    @POST("api/booking/assignAndRemoveBookingByProfessional")
    Call<ResponseBody> assignAndRemoveBooking(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Typed history request; both orders and bookings come back in one raw response.
     */
    @POST("api/booking/professional/getOrderAndBookingHistory")
    Call<ResponseBody> getOrderAndBookingHistory(@HeaderMap HashMap<String, String> map, @Body BookingHistoryServerRequestModel json);
    /**
     * Day-level earnings, separate from the billing and instant-payment earnings calls.
     */
    @POST("api/booking/getDayEarnings")
    Call<ResponseBody> getDayEarnings(@HeaderMap HashMap<String, String> map, @Body EarningsDaysServerRequestModel json);
    /**
     * The receipt for the booking identified in the request model.
     */
    @POST("api/booking/professional/viewRecipt")
    Call<ResponseBody> viewReceipt(@HeaderMap HashMap<String, String> map, @Body ReceiptServerRequestModel json);
    /**
     * Counterpart of `addCard`, selected by the "remove" path segment.
     */
    @POST("api/professional/remove/manageCard")
    Call<ResponseBody> removeCard(@HeaderMap HashMap<String, String> map, @Body RemoveCardRequestModel json);

    /**
     * No header map here. The key goes into the URL query, e.g. `key=k` is appended, URL-encoded,
     * as ?key=k, and the path resolves against whichever base URL this interface was created with.
     */
    @POST("language/translate/v2")
    Call<ResponseBody> translateText(@Query("key") String key, @Body JsonObject json);

    /**
     * Free-form JSON body; the outcome is in the raw response.
     */
    @POST("api/professional/verifyEmail")
    Call<ResponseBody> verifyEmail(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * Typed contact-check request.
     */
    @POST("api/professional/checkContacts")
    Call<ResponseBody> checkContacts(@HeaderMap HashMap<String, String> map, @Body ContactCheckServerRequestModel json);
    /**
     * Professional-side request under the escort route.
     */
    @POST("api/securityEscort/professional/getSosHelp")
    Call<ResponseBody>getSosHelp(@HeaderMap HashMap<String, String> map, @Body SOSServerRequestModel json);
    /**
     * The JSON body holds the phone data to look up.
     */
    @POST("api/professional/checkUserAndProfessionalAvailableUsingPhoneNo")
    Call<ResponseBody>checkUserAvailable(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
    /**
     * `{professionalId}` is filled from the string and URL-encoded, so an ID of "p1" yields
     * .../setDefaultVehicle/p1. The JSON body is sent alongside it.
     */
    @POST("api/professional/vehicleVerification/setDefaultVehicle/{professionalId}")
    Call<ResponseBody> setDefaultVehicle(@HeaderMap HashMap<String, String> map,@Body JsonObject json ,@Path("professionalId") String professionalId);
    /**
     * Leading slash; uses the same request model as `validateLoginProfessional`.
     */
    @POST("/api/professional/loginWithPhoneNo")
    Call<ResponseBody> loginWithPhoneNo(@HeaderMap HashMap<String, String> map,@Body  MobileNumberRequestModel json);
    /**
     * The category list comes back raw for the location in the model.
     */
    @POST("api/category/user/ride/getLocationBasedCategory")
    Call<ResponseBody> getLocationBasedCategory(@HeaderMap HashMap<String, String> map,@Body CategoryServerRequestModel json);

    /** The professional's service details (DocumentPageViewModel.fetchServiceDetails: professionalId, serviceType, serviceTypeId). */
    @POST("api/professional/updateServiceDetails")
    Call<ResponseBody> updateServiceDetails(@HeaderMap HashMap<String, String> map, @Body JsonObject json);

    /** A booking the driver enters for a rider on the spot (RideBookingFragment, street hail). */
    @POST("api/booking/professional/manualBooking")
    Call<ResponseBody> createManualBooking(@HeaderMap HashMap<String, String> map, @Body JsonObject json);

    /** MERCADOPAGO card check before a wallet payment (DispatchHandler kind 16: userType, professionalId, cardId). */
    @POST("api/transaction/validateCard")
    Call<ResponseBody> validateCard(@HeaderMap HashMap<String, String> map, @Body JsonObject json);

    /** Deletes a vehicle of the professional (body: id). */
    @POST("api/professional/vehicleVerification/deleteVehicle")
    Call<ResponseBody> deleteVehicle(@HeaderMap HashMap<String, String> map, @Body JsonObject json);
}
