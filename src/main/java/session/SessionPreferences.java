/*
 * Keeps the session in two private SharedPreferences files. Almost every getter and setter works
 * on the user file through one shared Editor, while the language code, fcm_token and retain_key
 * sit in the general file with an Editor of its own. The public String fields are entry names, and
 * many share one string, so a value written through one name is read back through the others. The
 * map getters hand out copies of the user file, either typed, as text, or filtered to booleans or
 * strings. Structured values are stored as Gson JSON text and parsed on each read, and every write
 * ends with apply().
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel;
import com.talrador.baseapp.Repository.database.Model.appConfig.CallSettingsResponseModel;
import com.talrador.baseapp.Repository.database.Model.appConfig.VoiceAssistantModel;
import com.talrador.baseapp.Repository.database.OnRideModel.DeliverSignatureImgModel;
import com.talrador.baseapp.View.model.ChooseMapAppModel;
import com.talrador.baseapp.View.model.DriverSettingBooleanModel;
import com.talrador.baseapp.View.model.PaymentGateWayModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app's session store over the SharedPreferences files "sampleapp_user" (login, profile and
 * server config, wiped on logout) and "sampleapp_general" (language, kept across logins).
 * The *Key fields are the entry names; the map getters give the stored entries by those names.
 */
public class SessionPreferences {

    /**
     * Both files are opened in the constructor, so changing either name starts an empty store and
     * leaves the old file's entries unread.
     */
    private static final String USER_PREFS = "sampleapp_user";
    private static final String GENERAL_PREFS = "sampleapp_general";
    /**
     * The language code is read and written only in the general file under this name; the online
     * flag is a boolean in the user file.
     */
    private static final String KEY_LANGUAGE_CODE = "key_language_code";
    private static final String KEY_ONLINE_STATUS = "driver_online_status";

    public final Context context;
    /**
     * One Gson instance serves readJson, writeJson and the list and map parsers; a Gson instance
     * can be shared across threads.
     */
    public final Gson gson = new Gson();
    public final SharedPreferences prefs;
    /**
     * One Editor, created once, takes every write to the user file. A put made through it by any
     * method goes out with the next apply(), whichever method calls it. apply() changes the
     * in-memory values at once and writes to disk in the background.
     */
    public final SharedPreferences.Editor editor;
    /**
     * The general file and its editor hold only what lives outside the user file: the language
     * code, fcm_token and retain_key.
     */
    public final SharedPreferences generalPrefs;
    public final SharedPreferences.Editor generalEditor;
    // The same user store under the names its callers use.
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPrefs;
    public final SharedPreferences basePreferences;
    public final SharedPreferences appPreferences;
    public final SharedPreferences userSharedPreferences;
    public final SharedPreferences apiCountPreferences;
    public final SharedPreferences appConfigPrefs;
    public final SharedPreferences notifPrefs;
    /**
     * notifEditor and rideEditor are the same object as editor, so pending changes made through
     * any of the three are applied together.
     */
    public final SharedPreferences.Editor notifEditor;
    public final SharedPreferences.Editor rideEditor;

    /**
     * The KEY_* names share strings with the camel-case fields below. KEY_AVAILABLE_BALANCE and
     * walletAmountKey both name wallet_amount, and KEY_PHONE_CODE and dialCodeKey both name
     * dial_code, so a write through one is read through the other.
     */
    public final String KEY_AVAILABLE_BALANCE = "wallet_amount";
    public final String KEY_BALANCE_LIMIT = "balance_limit";
    public final String KEY_CARD_BRAND = "card_brand";
    public final String KEY_CARD_NUMBER = "card_number";
    public final String KEY_CHAT_OPEN = "chat_open";
    public final String KEY_COUNTRY = "country";
    public final String KEY_CURRENCY_CODE = "currency_code";
    public final String KEY_DEBIT_AMOUNT = "debit_amount";
    public final String KEY_PENDING_RIDE_1 = "pending_ride_1";
    public final String KEY_PENDING_RIDE_2 = "pending_ride_2";
    public final String KEY_PENDING_RIDE_3 = "pending_ride_3";
    public final String KEY_PENDING_RIDE_4 = "pending_ride_4";
    public final String KEY_PHONE_CODE = "dial_code";
    public final String KEY_PHONE_NUMBER = "mobile_number";
    public final String KEY_RIDE_STATE = "ride_state";
    public final String aboutUrlKey = "about_url";
    public final String addressChangeKey = "address_change";
    public final String afterRideWaitingChargeKey = "after_ride_waiting_charge";
    public final String airportUpdateTimeKey = "airport_update_time";
    public final String appFirstTimeKey = "app_first_time";
    /**
     * appUpdateStatusKey, appVersionTypeKey and updateTypeKey all name app_update_status, one
     * entry under three names.
     */
    public final String appUpdateStatusKey = "app_update_status";
    public final String appVersionTypeKey = "app_update_status";
    public final String arrivalThresholdKey = "arrival_threshold";
    /**
     * authTokenKey, keyAuthToken and userToken all name access_token. accessToken reads this
     * entry, setToken writes it, and getHeaders sends it as the Authorization value.
     */
    public final String authTokenKey = "access_token";
    public final String avatarKey = "profile_image";
    public final String awesomeInputKey = "referral";
    public final String blockUserOptionKey = "user_block_list";
    /**
     * booleanKey, hubEnabledKey, hubKey, hubNeededKey and hubRegistrationKey all address the
     * single hub_needed entry.
     */
    public final String booleanKey = "hub_needed";
    public final String callCenterPhoneKey = "call_center_phone";
    public final String callSettingsKey = "call_settings";
    public final String categoryKey = "service_category_id";
    public final String companyAddressKey = "company_address";
    public final String corporateCommissionKey = "corporate_commission";
    public final String countryCodeKey = "country_code";
    public final String countryKey = "country";
    public final String couponUpdateTimeKey = "coupon_update_time";
    /**
     * currency_code (currencyCodeKey, userCurrencyKey, keyCurrencyCode, Currency) and
     * currency_symbol (currencyKey, currencySymbolKey, getCurrencyKey) are separate entries;
     * saveProfile writes only currency_code.
     */
    public final String currencyCodeKey = "currency_code";
    public final String currencyKey = "currency_symbol";
    public final String currencySymbolKey = "currency_symbol";
    public final String customerIdKey = "customer_id";
    /**
     * first_name is named by customerNameKey, firstNameKey, keyDisplayName, keyDriverName, nameKey
     * and userNameKey; saveProfile and saveRegistrationDetails both write it.
     */
    public final String customerNameKey = "first_name";
    public final String dialCodeKey = "dial_code";
    public final String distanceCalculateTypeKey = "distance_calculate_type";
    /** Route distance and duration of the booking being entered (RideBookingFragment): shown text and raw value. */
    public final String distanceKey = "booking_distance";
    /**
     * distance_value and duration_value are separate entries from the shown text under distanceKey
     * and durationKey, so the two must be written together to stay in step.
     */
    public final String distanceValueKey = "booking_distance_value";
    public final String durationKey = "booking_duration";
    public final String durationValueKey = "booking_duration_value";
    public final String driverRerouteKey = "driver_reroute";
    public final String driverServerKeyKey = "driver_server_key";
    /**
     * Holds JSON that getWalletConfig parses into DriverSettingBooleanModel.
     */
    public final String driverSettingsKey = "driver_settings";
    public final String driverVersionKey = "driver_version";
    public final String emailAddressKey = "website_email";
    public final String emailIdKey = "email";
    public final String environmentKey = "mode";
    public final String faqUrlKey = "faq_url";
    public final String firstNameKey = "first_name";
    public final String fixedChangeRideKey = "fixed_change_ride";
    /**
     * forcePollingKey, pollingKey and socketPollingKey all name socket_polling.
     */
    public final String forcePollingKey = "socket_polling";
    public final String getCurrencyKey = "currency_symbol";
    /**
     * getPublicKey names the incentive entry, the same one as incentiveKey.
     */
    public final String getPublicKey = "incentive";
    public final String hasUserIdKey = "user_block_list";
    public final String heatmapKey = "heatmap";
    public final String hubDataKey = "service_area";
    public final String hubEnabledKey = "hub_needed";
    public final String hubKey = "hub_needed";
    public final String hubNeededKey = "hub_needed";
    public final String hubRegistrationKey = "hub_needed";
    /**
     * imageBaseUrlKey and imageUrlPathKey name the same image_url_path entry; avatarKey, imageKey,
     * keyDriverImage and profileImageKey all name profile_image.
     */
    public final String imageBaseUrlKey = "image_url_path";
    public final String imageKey = "profile_image";
    public final String imageUrlPathKey = "image_url_path";
    public final String incentiveKey = "incentive";
    public final String keyCountryCode = "country_code";
    public final String keyCurrencyCode = "currency_code";
    public final String keyDisplayName = "first_name";
    /**
     * professional_id is named here and by professionalIdKey, userIdKey, idKey, keyProfessionalId,
     * PROFESIONAL_ID and PROFESSIONAL_ID. userId and getDefaultSessionId read it, and saveProfile
     * writes it.
     */
    public final String keyDriverId = "professional_id";
    public final String keyDriverImage = "profile_image";
    public final String keyDriverName = "first_name";
    public final String keyFirst = "first";
    /**
     * wallet_min_threshold and min_wallet_amount (keyMinimumWalletAmount, minWalletAmountKey) are
     * two distinct entries.
     */
    public final String keyMinimumBalance = "wallet_min_threshold";
    public final String keyMinimumWalletAmount = "min_wallet_amount";
    public final String keyPaymentOption = "payment_mode";
    public final String keyPhoneNumber = "mobile_number";
    /**
     * keyProfileCardEnabled names last_priority, the same entry as lastPriorityKey;
     * keyProfileCardStatus and lastPriorityStatusKey both name last_priority_status.
     */
    public final String keyProfileCardEnabled = "last_priority";
    public final String keySecond = "second";
    public final String keyShareRideEnabled = "share_ride";
    /**
     * setShareRideStatus writes this entry as a boolean, and subCategoryOnlineStatusKey names it
     * too. It must be read with getBoolean, because getString on a stored boolean throws
     * ClassCastException.
     */
    public final String keyShareRideStatus = "share_ride_status";
    /**
     * reward_points (keyTotalPoints, pointsKey, rewardPointsKey) is written as a String by
     * saveWallet and saveWalletDetails.
     */
    public final String keyTotalPoints = "reward_points";
    public final String pointsKey = "reward_points";
    public final String keyWalletAmount = "wallet_amount";
    public final String keyWalletBalance = "wallet_amount";
    public final String keyWalletCount = "wallet_count";
    /**
     * keyWalletPaymentEnabled names manual_meter, the same entry as manualMeterKey.
     */
    public final String keyWalletPaymentEnabled = "manual_meter";
    /**
     * Carries the same name as KEY_LANGUAGE_CODE; getLanguageCode and setLanguageCode use that
     * name in the general file, not the user file.
     */
    public final String languageKey = "key_language_code";
    public final String languageSelectKey = "multi_lang_dropdown";
    /**
     * setSelectedLanguage sets this flag to true in the user file while the code itself goes to
     * the general file.
     */
    public final String languageSelectedKey = "language_selected";
    public final String lastNameKey = "last_name";
    public final String lastPriorityKey = "last_priority";
    public final String lastPriorityStatusKey = "last_priority_status";
    public final String licenceNeededKey = "licence_needed";
    public final String liveMeterKey = "live_meter";
    public final String manualMeterKey = "manual_meter";
    public final String mapApiKey = "map_api";
    public final String maxRedeemKey = "max_redeem";
    public final String maximumAmountKey = "wallet_recharge_max";
    /**
     * setMessage writes this entry; underMaintenanceMessageKey and expiryMonth name it too.
     */
    public final String messageKey = "under_maintenance_message";
    public final String minWalletAmountKey = "min_wallet_amount";
    public final String minimumAmountKey = "wallet_recharge_min";
    public final String mobileNumberKey = "mobile_number";
    public final String modeKey = "mode";
    public final String multiLangDropdownKey = "multi_lang_dropdown";
    public final String multiRidePopupKey = "multi_ride_popup";
    public final String nameKey = "first_name";
    public final String oneSignalSettingsKey = "one_signal_settings";
    public final String otpNeededKey = "otp_needed";
    /**
     * otpProviderKey and smsTypeKey both name sms_type.
     */
    public final String otpProviderKey = "sms_type";
    public final String pageKey = "registration_next_step";
    public final String paymentBrandLogoKey = "payment_brand_logo";
    public final String paymentModeKey = "payment_mode";
    public final String paymentSectionKey = "payment_section";
    public final String phoneCodeKey = "dial_code";
    public final String phoneNumberKey = "mobile_number";
    public final String placeUpdateTimeKey = "place_update_time";
    public final String pollingKey = "socket_polling";
    public final String privacyUrlKey = "privacy_url";
    public final String productionKey = "production";
    public final String professionalIdKey = "professional_id";
    public final String professionalPenaltyKey = "professional_penalty";
    public final String profileImageKey = "profile_image";
    /**
     * Holds the text that setCallPushPayload stores as given and getCallPushPayload parses as a
     * JSON string map.
     */
    public final String pushDataKey = "push_data";
    public final String ratingPageKey = "rating_page";
    public final String receiptHeaderKey = "receipt_header";
    /**
     * Holds JSON that getPaymentInfo parses into RedeemAppSettingsModel.
     */
    public final String redeemSettingsKey = "redeem_settings";
    public final String referenceIdKey = "reference_id";
    public final String referralKey = "referral";
    public final String rewardPointsKey = "reward_points";
    public final String rideNowEnabledKey = "ride_now_enabled";
    public final String rideOtpKey = "otp_needed";
    public final String roleKey = "role";
    /**
     * route_info is named by routeInfoKey, routePreviewKey and showRouteKey.
     */
    public final String routeInfoKey = "route_info";
    public final String routePreviewKey = "route_info";
    public final String securityImageRideIdKey = "security_image_ride_id";
    public final String serviceAreaKey = "service_area";
    public final String shareRideKey = "share_ride";
    public final String showAmountOnlyKey = "show_amount_only";
    public final String showRouteKey = "route_info";
    public final String siteUrlKey = "site_url";
    public final String smsTypeKey = "sms_type";
    public final String socketPollingKey = "socket_polling";
    public final String sosNumberKey = "sos_number";
    /**
     * user_status is named here and by userStatusKey and APPROVAL_STATUS; saveProfile stores
     * profileStatus in it.
     */
    public final String statusKey = "user_status";
    public final String stopLimitKey = "stop_limit";
    public final String termsUrlKey = "terms_url";
    public final String tipMaxAmountKey = "tip_max_amount";
    public final String tipMinAmountKey = "tip_min_amount";
    public final String tipStatusKey = "tip_status";
    public final String tollManualKey = "toll_manual";
    public final String tollNeededKey = "toll_needed";
    public final String tollUpdateTimeKey = "toll_update_time";
    public final String underMaintenanceKey = "under_maintenance";
    public final String underMaintenanceMessageKey = "under_maintenance_message";
    public final String userCurrencyKey = "currency_code";
    /**
     * Holds the DriverProfileDataModel as JSON, read by getDriverProfile and written by
     * saveDriverProfile.
     */
    public final String userDataKey = "user_data";
    public final String userIdKey = "professional_id";
    public final String userNameKey = "first_name";
    public final String userStatusKey = "user_status";
    public final String vehicleFlowKey = "vehicle_flow";
    /**
     * driver_version is named here and by driverVersionKey, appVersionKey, permissionVersionKey,
     * proffVersion and VERSION_CODE_KEY. getUserVersionCode2 reads it with getInt, so it must be
     * stored as an int.
     */
    public final String versionKey = "driver_version";
    public final String vinNeededKey = "vin_needed";
    public final String walletAmountKey = "wallet_amount";
    public final String walletBalanceKey = "wallet_amount";
    public final String walletMinThresholdKey = "wallet_min_threshold";
    public final String walletRechargeMaxKey = "wallet_recharge_max";
    public final String walletRechargeMinKey = "wallet_recharge_min";
    public final String walletSendMaxKey = "wallet_send_max";
    public final String walletSendMinKey = "wallet_send_min";
    /**
     * site_url is named by siteUrlKey, webUrlKey and supportUrlKey; privacy_url by privacyUrlKey,
     * policyUrlKey, privacyKey and privacyPolicyKey.
     */
    public final String webUrlKey = "site_url";
    public final String withdrawMaxKey = "withdraw_max";
    public final String withdrawMinKey = "withdraw_min";
    public final String appVersionKey = "driver_version";
    public final String cachedValueKey = "cached_value";
    /**
     * contactKey and phoneKey name mobile_number, as do KEY_PHONE_NUMBER, keyPhoneNumber,
     * mobileNumberKey and phoneNumberKey.
     */
    public final String contactKey = "mobile_number";
    public final String googleMapKey = "map_api";
    public final String helpUrlKey = "faq_url";
    public final String idKey = "professional_id";
    public final String inviteCodeKey = "invite_code";
    public final String keyProfessionalId = "professional_id";
    public final String maintenanceKey = "under_maintenance";
    public final String maxStopsKey = "stop_limit";
    public final String mediaSentKey = "media_sent";
    public final String permissionVersionKey = "driver_version";
    public final String phoneKey = "mobile_number";
    public final String policyUrlKey = "privacy_url";
    public final String privacyKey = "privacy_url";
    /** Officer home: set while an accepted escort booking is in progress (boolean). */
    public final String latestBookingKey = "latest_booking";
    public final String privacyPolicyKey = "privacy_url";
    public final String rideDataKey = "ride_data";
    /**
     * rideIdKey is ongoing_booking, the same entry as ongoingBookingKey. setOngoingRideId and
     * saveOngoingBooking therefore overwrite each other, and getRideId and getPrimarySessionKey
     * return the same value.
     */
    public final String rideIdKey = "ongoing_booking";
    public final String rideReferenceKey = "ride_reference";
    public final String serviceCategoryIdKey = "service_category_id";
    public final String serviceCategoryKey = "service_category_id";
    public final String storedFlagKey = "stored_flag";
    public final String subCategoryOnlineStatusKey = "share_ride_status";
    public final String supportUrlKey = "site_url";
    public final String termsKey = "terms_url";
    public final String termsOfUserKey = "terms_url";
    public final String updateTypeKey = "app_update_status";
    public final String updatedValueKey = "updated_value";
    public final String vinNumberEnabledKey = "vin_needed";
    public final String walkthroughDoneKey = "walkthrough_done";
    public final String Currency = "currency_code";
    public final String PROFESIONAL_ID = "professional_id";
    public final String VERSION_CODE_KEY = "driver_version";
    // INActivePageActivity: the maintenance flag and message the splash/config store, and the
    // call center phone and e-mail its inactive-account notice names.
    public final String cardHolderName = underMaintenanceKey;
    public final String cardNumber = callCenterPhoneKey;
    public final String expiryMonth = underMaintenanceMessageKey;
    public final String expiryYear = emailAddressKey;
    // The saved card's fields (WalletAddMoneyActivity).
    public final String cardNumberKey = "card_number";
    public final String cardHolderNameKey = "card_holder_name";
    public final String cardExpiryMonthKey = "expiry_month";
    public final String cvvEditText = "cvv_edit_text";
    /**
     * gateWay names the heatmap entry, the same one as heatmapKey. payment_gateway, which
     * getPaymentGateWay reads as JSON, is named by keyPaymentGateway.
     */
    public final String gateWay = "heatmap";
    public final String sessionRideCallUrl = "session_ride_call_url";
    public final String proffVersion = "driver_version";
    // Driver profile fetch (ProfileFetchTask) and home screen (HomeFragment).
    public final String keyPaymentGateway = "payment_gateway";
    public final String keyAuthToken = "access_token";
    public final String keyRegistrationNextStep = "registration_next_step";
    /**
     * saveLastScheduledRideFetchDateTime writes last_scheduled_ride_fetch under this name.
     */
    public final String keyLastScheduledRideFetch = "last_scheduled_ride_fetch";
    public final String keyProfileSaved = "profile_saved";
    public final String keySubCategoryIds = "sub_category_ids";
    public final String keyUserBlockList = "user_block_list";
    /**
     * getVehicleCategoryId reads vehicle_category_id and getVehicleId reads vehicle_id.
     */
    public final String keyVehicleCategoryId = "vehicle_category_id";
    public final String keyVehicleId = "vehicle_id";
    public final String keyForceAppliedStatus = "force_applied_status";
    public final String keyProfileCardStatus = "last_priority_status";
    public final String userToken = "access_token";

    /**
     * Both files are opened, both editors created and every alias field pointed at the user file
     * here; nothing is read until a getter runs.
     */
    public SessionPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        editor = prefs.edit();
        generalPrefs = context.getSharedPreferences(GENERAL_PREFS, Context.MODE_PRIVATE);
        generalEditor = generalPrefs.edit();
        sharedPreferences = prefs;
        preferences = prefs;
        sharedPrefs = prefs;
        basePreferences = prefs;
        appPreferences = prefs;
        userSharedPreferences = prefs;
        apiCountPreferences = prefs;
        appConfigPrefs = prefs;
        notifPrefs = prefs;
        notifEditor = editor;
        rideEditor = editor;
    }

    // ---- stored entries as maps ----

    /** Every user entry with its stored type (Boolean, Integer, Float, String ...). */
    public HashMap<String, Object> allValues() {
        // A copy is needed because the map returned by getAll() must not be modified. Callers may
        // change the result freely, and every value keeps its stored type.
        return new HashMap<>(prefs.getAll());
    }

    /** Every user entry as text (booleans and numbers in their string form). */
    public HashMap<String, String> getAll() {
        // Each value is turned into text with String.valueOf: a stored true becomes "true" and an
        // int 3 becomes "3". A null value stays null rather than becoming the text "null".
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return map;
    }

    /**
     * Keeps only entries stored as Boolean; a flag written as the String "true" is left out.
     */
    public HashMap<String, Boolean> booleans() {
        HashMap<String, Boolean> map = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getValue() instanceof Boolean) map.put(e.getKey(), (Boolean) e.getValue());
        }
        return map;
    }

    /**
     * Each name below returns a new text copy of the whole user file, not a subset that matches
     * its name.
     */
    public HashMap<String, String> getUserDetails() { return getAll(); }
    public HashMap<String, String> getSessionDetails() { return getAll(); }
    public HashMap<String, String> getConfigMap() { return getAll(); }
    public HashMap<String, String> getCountryMap() { return getAll(); }
    public HashMap<String, String> getTokenMap() { return getAll(); }
    public HashMap<String, String> getUserData() { return getAll(); }
    public HashMap<String, String> getUserDataMap() { return getAll(); }
    public HashMap<String, String> getSessionData() { return getAll(); }
    public HashMap<String, String> preferences() { return getAll(); }
    public HashMap<String, String> getStrings() { return getAll(); }
    public HashMap<String, String> getStringMap() { return getAll(); }
    public HashMap<String, String> getCountryDetails() { return getAll(); }
    public HashMap<String, String> getCardDetailsMap() { return getAll(); }
    public HashMap<String, String> getBalanceMap() { return getAll(); }
    public HashMap<String, String> stringValues() { return getAll(); }
    public HashMap<String, String> getSessionMap() { return getAll(); }
    public HashMap<String, String> getContactMap() { return getAll(); }
    public HashMap<String, String> getApiKeys() { return getAll(); }
    public HashMap<String, String> getUserMap() { return getAll(); }
    public HashMap<String, String> getSessionValues() { return getAll(); }
    public HashMap<String, String> getUserDetailsMap() { return getAll(); }
    public HashMap<String, String> getRedeemMap() { return getAll(); }
    public HashMap<String, String> getMobileDetails() { return getAll(); }
    public HashMap<String, String> userDetails() { return getAll(); }

    /**
     * Each of these returns the full typed copy from allValues, whatever its name suggests.
     */
    public HashMap<String, Object> getAppSettings() { return allValues(); }
    public HashMap<String, Object> getPreferenceMap() { return allValues(); }
    public HashMap<String, Object> preferenceMap() { return allValues(); }
    public HashMap<String, Object> getPreferences() { return allValues(); }
    public HashMap<String, Object> getBooleanMap() { return allValues(); }
    public HashMap<String, Object> booleanSettings() { return allValues(); }
    public HashMap<String, Object> getConfigDetails() { return allValues(); }
    public HashMap<String, Object> walletLimits() { return allValues(); }
    public HashMap<String, Object> getSettings() { return allValues(); }
    public HashMap<String, Object> getSettingsMap() { return allValues(); }
    public HashMap<String, Object> sessionMap() { return allValues(); }
    public HashMap<String, Object> stringSettings() { return allValues(); }
    public HashMap<String, Object> walletDetails() { return allValues(); }
    public HashMap<String, Object> getWalletDetails() { return allValues(); }
    public HashMap<String, Object> getProfileDetails() { return allValues(); }
    public HashMap<String, Object> profileDetails() { return allValues(); }
    public HashMap<String, Object> getValues() { return allValues(); }
    public HashMap<String, Object> getConfigValues() { return allValues(); }
    public HashMap<String, Object> getFlagMap() { return allValues(); }
    public HashMap<String, Object> getProfileValues() { return allValues(); }
    public HashMap<String, Object> getUserValues() { return allValues(); }
    public HashMap<String, Object> getUrlMap() { return allValues(); }
    public HashMap<String, Object> getLinkMap() { return allValues(); }
    public HashMap<String, Object> getCurrencyMap() { return allValues(); }
    public HashMap<String, Object> getStringPreferences() { return allValues(); }

    /**
     * These four return only the entries stored as booleans, through booleans().
     */
    public HashMap<String, Boolean> boolValues() { return booleans(); }
    public HashMap<String, Boolean> getFlags() { return booleans(); }
    public HashMap<String, Boolean> getBooleanPreferences() { return booleans(); }
    public HashMap<String, Boolean> getUserInfoLocalData() { return booleans(); }

    /** The language entry of the general store. */
    public HashMap<String, Object> getLanguageMap() {
        // Copies every entry of the general file, so fcm_token and retain_key come back along with
        // the language code.
        return new HashMap<>(generalPrefs.getAll());
    }

    /**
     * Reads through getAll, so any stored type works here. A boolean comes back as "true" or
     * "false", and a missing key comes back as "".
     */
    public String getValue(String key) {
        Object value = prefs.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Always writes a String, so a key that held another type now holds text. A null value removes
     * the entry.
     */
    public void put(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    // ---- request headers ----

    public HashMap<String, String> getHeaders() {
        // Each value defaults to "" when absent, so a missing token, device id or language is sent
        // as an empty header. The token is sent exactly as stored. lang comes from the general
        // file.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", accessToken());
        headers.put("deviceId", deviceId());
        headers.put("lang", getLanguageCode());
        return headers;
    }

    /**
     * All four return a fresh map from getHeaders, requestParams included.
     */
    public HashMap<String, String> getHeaderMap() { return getHeaders(); }
    public HashMap<String, String> authHeaders() { return getHeaders(); }
    public HashMap<String, String> requestHeaders() { return getHeaders(); }
    public HashMap<String, String> requestParams() { return getHeaders(); }

    // ---- login state and tokens ----

    public boolean isLoggedIn() {
        // False until setLoggedIn(true) has run.
        return prefs.getBoolean("is_logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("is_logged_in", loggedIn).apply();
    }

    /** The ride session, cleared once the ended ride is rated (RideRatingFragment's background tasks). */
    public void clearSession() {
        // Only the ride entry is removed; login, token and profile entries stay.
        clearRide();
    }

    public String accessToken() {
        return prefs.getString(authTokenKey, "");
    }

    public String getAccessToken() { return accessToken(); }
    public String getAuthToken() { return accessToken(); }
    public String getSessionToken() { return accessToken(); }

    public String getToken() { return accessToken(); }

    /**
     * The next getHeaders call picks up the new value.
     */
    public void setToken(String token) {
        editor.putString(authTokenKey, token).apply();
    }

    public String deviceId() {
        return prefs.getString("device_id", "");
    }

    public String getDeviceId() { return deviceId(); }

    public void setDeviceId(String id) {
        editor.putString("device_id", id).apply();
    }

    /**
     * Kept in the general file beside the language code, unlike the device id and access token,
     * which live in the user file.
     */
    public String getFcmToken() {
        return generalPrefs.getString("fcm_token", "");
    }

    public String getPushToken() { return getFcmToken(); }

    public void saveFcmToken(String token) {
        generalEditor.putString("fcm_token", token).apply();
    }

    public String getRetainKey() {
        return generalPrefs.getString("retain_key", "");
    }

    public String getSessionId() {
        return prefs.getString("session_id", "");
    }

    /**
     * Returns the professional id, the same value as userId().
     */
    public String getDefaultSessionId() {
        return prefs.getString(professionalIdKey, "");
    }

    /** Officer home: the escort in progress (saveOngoingBooking) and the escort awaiting the officer's review. */
    public String getPrimarySessionKey() { return prefs.getString(ongoingBookingKey, ""); }

    /**
     * pending_review is written by savePendingReview.
     */
    public String getSecondarySessionKey() { return prefs.getString("pending_review", ""); }

    /**
     * Both entries go out in one apply(), so readers see the new dial code and number together.
     */
    public void saveLoginDetails(String countryCode, String phoneNumber) {
        editor.putString(dialCodeKey, countryCode).putString(mobileNumberKey, phoneNumber).apply();
    }

    public void saveMobileNumber(String dialCode, String phoneNumber) {
        saveLoginDetails(dialCode, phoneNumber);
    }

    public String getUserMobileNumber() {
        return prefs.getString(mobileNumberKey, "");
    }

    // ---- ids ----

    public String userId() { return prefs.getString(professionalIdKey, ""); }
    public String getUserId() { return userId(); }
    /**
     * Reads customer_id, the entry saveGatewayCustomerId writes; getPassengerId returns the same
     * value.
     */
    public String getCustomerId() { return prefs.getString(customerIdKey, ""); }
    public String getPassengerId() { return getCustomerId(); }
    public String getClientId() { return prefs.getString("clientId", ""); }
    public String getVehicleId() { return prefs.getString(keyVehicleId, ""); }
    public String getProfessionalId() { return userId(); }

    // ---- the stored profile fields as one map, keyed as saveProfile stores them ----
    public final String PROFESSIONAL_ID = professionalIdKey;
    /**
     * Several of these reuse key fields above (professional id, user status, names, email,
     * country), so saveProfile, saveRegistrationDetails and readers by these names address the
     * same entries.
     */
    public final String SERVICE_TYPE = "service_type";
    public final String SERVICE_TYPE_ID = "service_type_id";
    public final String APPROVAL_STATUS = userStatusKey;
    public final String FIRST_NAME = firstNameKey;
    public final String LAST_NAME = lastNameKey;
    public final String EMAIL = emailIdKey;
    public final String GENDER = "gender";
    public final String DOB = "dob";
    /**
     * saveRegistrationDetails stores its address argument here, the entry saveProfile fills from
     * addressLine.
     */
    public final String ADDRESS = "address_line";
    public final String CITY = "city";
    public final String STATE = "state";
    public final String COUNTRY = countryKey;
    public final String ZIP_CODE = "zipcode";
    public final String REFERRED_BY = "referred_by";
    public final String LICENSE_NO = "licence_no";

    /**
     * Keeps every String-typed entry of the whole user file, not only profile fields. Booleans
     * such as is_logged_in and ints such as driver_version are dropped, while tokens and ids stay.
     */
    public HashMap<String, String> getProfileMap() {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getValue() instanceof String) map.put(e.getKey(), (String) e.getValue());
        }
        return map;
    }

    public HashMap<String, String> getBasicRegisterMap() { return getProfileMap(); }
    public String getVehicleCategoryId() { return prefs.getString("vehicle_category_id", ""); }
    public String getAccountNumber() { return prefs.getString("account_number", ""); }

    public void saveGatewayCustomerId(String id) {
        editor.putString(customerIdKey, id).apply();
    }

    public void setPaymentGateWayCustomerId(String id) { saveGatewayCustomerId(id); }

    public void setSecurityId(String id) {
        editor.putString("security_id", id).apply();
    }

    // ---- rides ----

    public String getRideId() { return prefs.getString(rideIdKey, ""); }
    /**
     * Every one of these names reads ongoing_booking through getRideId.
     */
    public String getCurrentRideId() { return getRideId(); }
    public String currentRideId() { return getRideId(); }
    public String getActiveRideId() { return getRideId(); }
    public String getOngoingRideId() { return getRideId(); }
    public String getRideID() { return getRideId(); }
    /** The driver's session is active while logged in (the home map waits for its location). */
    public boolean isActive() { return isLoggedIn(); }

    /**
     * Writes the same entry as saveOngoingBooking, replacing whatever booking text was there.
     */
    public void setOngoingRideId(String rideId) {
        editor.putString(rideIdKey, rideId).apply();
    }

    public String getPendingRideId() {
        return prefs.getString("pending_ride_id", "");
    }

    /**
     * saveNextBooking and setOngoingBooking also land here, so each replaces the current ride id
     * as well.
     */
    public void saveOngoingBooking(String booking) {
        editor.putString("ongoing_booking", booking).apply();
    }

    public void setOngoingBooking(String booking) { saveOngoingBooking(booking); }
    public void saveNextBooking(String booking) { saveOngoingBooking(booking); }

    public void clearRide() {
        // After this apply, getRideId and getPrimarySessionKey both return "".
        editor.remove(rideIdKey).remove("ongoing_booking").apply();
    }

    public void setRideFilter(String filter) {
        editor.putString("ride_filter", filter).apply();
    }

    public void setRideSelection(String selection) {
        editor.putString("ride_selection", selection).apply();
    }

    public void saveLastScheduledRideFetchDateTime(String dateTime) {
        editor.putString("last_scheduled_ride_fetch", dateTime).apply();
    }

    public void saveHubSchedule(String hubId, String scheduleDate) {
        // The hub id and its schedule date are applied together.
        editor.putString("hub_id", hubId).putString("hub_schedule_date", scheduleDate).apply();
    }

    public boolean isOnline() {
        // False until saveOnlineStatus(true) has run.
        return prefs.getBoolean(KEY_ONLINE_STATUS, false);
    }

    /** The stored sub-category option, sent with the share-ride switch (StatusToggleListener kind 1). */
    public Boolean getOnlineStatus() { return applySubCategoryStatus(); }
    public boolean isOfficerOnline() { return isOnline(); }

    // Escort reports sent (set by the sender screens, read by SendOptionsFragment; the image one is
    // mediaSentKey), cleared with the ongoing booking when an escort ends (OfficerTaskRunnable kind 1).
    public final String audioSentKey = "audio_sent";
    public final String videoSentKey = "video_sent";
    /**
     * messageSentKey names escort_sent, the entry setEscortSent writes and isMessageEnabled reads.
     */
    public final String messageSentKey = "escort_sent";
    /**
     * getPrimarySessionKey, further up, reads this field; instance fields are set before any
     * method can run, so where it is declared makes no difference.
     */
    public final String ongoingBookingKey = "ongoing_booking";

    public void saveOnlineStatus(boolean online) {
        editor.putBoolean(KEY_ONLINE_STATUS, online).apply();
    }

    /**
     * False until markRideAlertShown(true); passing false resets it.
     */
    public boolean isRideAlertShown() {
        return prefs.getBoolean("ride_alert_shown", false);
    }

    public void markRideAlertShown(boolean shown) {
        editor.putBoolean("ride_alert_shown", shown).apply();
    }

    public void setChatScreenVisible(boolean visible) {
        // Writes the chat_open entry that KEY_CHAT_OPEN names.
        editor.putBoolean(KEY_CHAT_OPEN, visible).apply();
    }

    /** The driver's stored sub-category choice, null when none is stored yet. */
    public Boolean applySubCategoryStatus() {
        // contains() tells never-stored (null) apart from a stored false; a caller that unboxes
        // the result must handle null first.
        return prefs.contains("apply_sub_category") ? prefs.getBoolean("apply_sub_category", false) : null;
    }

    public void setApplySubCategory(boolean apply) {
        editor.putBoolean("apply_sub_category", apply).apply();
    }

    public void setShareRideStatus(boolean enabled) {
        editor.putBoolean(keyShareRideStatus, enabled).apply();
    }

    // ---- language ----

    public String getLanguageCode() {
        // Empty until setLanguageCode or setSelectedLanguage runs; getHeaders sends it as lang.
        return generalPrefs.getString(KEY_LANGUAGE_CODE, "");
    }

    public void setLanguageCode(String code) {
        generalEditor.putString(KEY_LANGUAGE_CODE, code).apply();
    }

    public String language() { return getLanguageCode(); }
    public String getLangCode() { return getLanguageCode(); }
    public String getUserChoosenLanguageCode() { return getLanguageCode(); }
    public String getTranslationLanguage() { return getLanguageCode(); }
    public String getSelectedLanguage() { return getLanguageCode(); }

    /**
     * Two separate writes to two files: the code goes to the general file, and the
     * language_selected flag to the user file.
     */
    public void setSelectedLanguage(String code) {
        setLanguageCode(code);
        editor.putBoolean(languageSelectedKey, true).apply();
    }

    public boolean isSwitchLanguageDisplay() {
        // Reads multi_lang_dropdown as a boolean, false when absent.
        return prefs.getBoolean(multiLangDropdownKey, false);
    }

    public String getTimeZone() {
        // When time_zone is absent, falls back to the device's current zone id, such as
        // "Europe/London".
        return prefs.getString("time_zone", TimeZone.getDefault().getID());
    }

    public int getUserVersionCode2() {
        // driver_version must be stored as an int, and 0 is returned when it is absent.
        return prefs.getInt(driverVersionKey, 0);
    }

    public void markStoreRedirect() {
        editor.putBoolean("store_redirect", true).apply();
    }

    // ---- stored objects (JSON) ----

    private <T> T readJson(String key, Class<T> type) {
        // Missing or empty text gives null. Gson parse failures, which are RuntimeExceptions such
        // as JsonSyntaxException, also give null, so callers only need a null check.
        String json = prefs.getString(key, null);
        if (json == null || json.isEmpty()) return null;
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void writeJson(String key, Object value) {
        // A null value removes the entry, so a later readJson on that key returns null.
        editor.putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public DriverProfileDataModel getDriverProfile() {
        // Null when nothing is stored or the JSON cannot be parsed.
        return readJson(userDataKey, DriverProfileDataModel.class);
    }

    public DriverProfileDataModel driverProfile() { return getDriverProfile(); }
    public DriverProfileDataModel getProfileData() { return getDriverProfile(); }

    public void saveDriverProfile(DriverProfileDataModel profile) {
        writeJson(userDataKey, profile);
    }

    /** The profile fields of the driver, each under the key its readers use. */
    public void saveProfile(String firstName, String lastName, String email, String gender, String dialCode,
            String mobileNumber, String avatar, String country, String zipcode, String state, String city,
            String addressLine, String profileStatus, String vehicleCategoryName, String dob, String professionalId,
            String licenceNo, String serviceTypeId, String serviceCategoryId, String serviceType, String serviceAreaId,
            String currencyCode, String nationalIdNo) {
        // All 23 fields go out in one apply(). A null argument removes its entry instead of
        // storing text. The service area id lands in service_area, the entry that hubDataKey and
        // serviceAreaKey name.
        editor.putString(firstNameKey, firstName).putString(lastNameKey, lastName).putString(emailIdKey, email)
                .putString("gender", gender).putString(dialCodeKey, dialCode).putString(mobileNumberKey, mobileNumber)
                .putString(avatarKey, avatar).putString(countryKey, country).putString("zipcode", zipcode)
                .putString("state", state).putString("city", city).putString("address_line", addressLine)
                .putString(userStatusKey, profileStatus).putString("vehicle_category_name", vehicleCategoryName)
                .putString("dob", dob).putString(professionalIdKey, professionalId).putString("licence_no", licenceNo)
                .putString("service_type_id", serviceTypeId).putString(serviceCategoryIdKey, serviceCategoryId)
                .putString("service_type", serviceType).putString(serviceAreaKey, serviceAreaId)
                .putString(currencyCodeKey, currencyCode).putString("national_id_no", nationalIdNo).apply();
    }

    /** The wallet figures of the driver profile. */
    public void saveWallet(String availableAmount, String freezedAmount, String dueAmount, String rewardPoints) {
        // The amounts are stored as text, so they must be read with getString; getFloat or getInt
        // on them throws ClassCastException.
        editor.putString(walletAmountKey, availableAmount).putString("freezed_amount", freezedAmount)
                .putString("due_amount", dueAmount).putString(rewardPointsKey, rewardPoints).apply();
    }

    public CallSettingsResponseModel getCallSettings() {
        CallSettingsResponseModel model = readJson(callSettingsKey, CallSettingsResponseModel.class);
        // Never null: a missing or unreadable entry gives a new default model.
        return model != null ? model : new CallSettingsResponseModel();
    }

    public CallSettingsResponseModel getAppConfig() { return getCallSettings(); }

    public VoiceAssistantModel getVoiceAssistantData() {
        // Null when nothing is stored under voiceAssist or the JSON cannot be parsed.
        return readJson("voiceAssist", VoiceAssistantModel.class);
    }

    public PaymentGateWayModel getPaymentGateWay() {
        PaymentGateWayModel model = readJson("payment_gateway", PaymentGateWayModel.class);
        // Never null: a missing or unreadable entry gives a new default model.
        return model != null ? model : new PaymentGateWayModel();
    }

    /** The redeem settings stored from the app config (payment gateway of the recharge flow). */
    public com.talrador.baseapp.View.model.RedeemAppSettingsModel getPaymentInfo() {
        com.talrador.baseapp.View.model.RedeemAppSettingsModel model = readJson(redeemSettingsKey, com.talrador.baseapp.View.model.RedeemAppSettingsModel.class);
        // Never null: a missing or unreadable entry gives RedeemAppSettingsModel(false, "").
        return model != null ? model : new com.talrador.baseapp.View.model.RedeemAppSettingsModel(false, "");
    }

    public PaymentGateWayModel getGateWayPayment() { return getPaymentGateWay(); }
    public PaymentGateWayModel getPaymentGateway() { return getPaymentGateWay(); }
    public PaymentGateWayModel getGatewayConfig() { return getPaymentGateWay(); }

    public DriverSettingBooleanModel getWalletConfig() {
        // Never null: a missing or unreadable entry gives a new default model, so callers such as
        // isCashWalletEnabled need no null check.
        DriverSettingBooleanModel model = readJson(driverSettingsKey, DriverSettingBooleanModel.class);
        return model != null ? model : new DriverSettingBooleanModel();
    }

    public DriverSettingBooleanModel getWithdrawConfig() { return getWalletConfig(); }
    public DriverSettingBooleanModel driverSettings() { return getWalletConfig(); }

    public ChooseMapAppModel getSelectedMapApp() {
        // Null when no navigation app has been saved with saveNavigationApp.
        return readJson("navigation_app", ChooseMapAppModel.class);
    }

    public ChooseMapAppModel selectedMapApp() { return getSelectedMapApp(); }

    public void saveNavigationApp(ChooseMapAppModel model) {
        writeJson("navigation_app", model);
    }

    public List<String> getPaymentModes() {
        // Parses a JSON array of strings, so ["a","b"] gives a two-item list. Null is returned
        // when the entry is absent. Unlike readJson, a parse failure here reaches the caller.
        String json = prefs.getString("paymentMode", null);
        if (json == null) return null;
        return gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public List<String> paymentModes() { return getPaymentModes(); }

    /** The payment modes the config stored (the profile's payment-types row shows with them). */
    public List<String> getSavedCards() { return getPaymentModes(); }

    /** The Sinch push data the messaging service saved as JSON under pushDataKey. */
    public HashMap<String, String> getCallPushPayload() {
        // Parses a JSON object into a string map, so {"k":"v"} gives one entry. Null is returned
        // when the entry is absent. A parse failure reaches the caller.
        String json = prefs.getString(pushDataKey, null);
        if (json == null) return null;
        return gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public void setCallPushPayload(String payload) {
        // Stores the text as given, without checking it; getCallPushPayload later expects it to be
        // a JSON object.
        editor.putString(pushDataKey, payload).apply();
    }

    public DeliverSignatureImgModel getDeliverSignatureImage() {
        // Null when nothing is stored or the JSON cannot be parsed.
        return readJson("deliver_signature", DeliverSignatureImgModel.class);
    }

    public void saveDeliverSignature(DeliverSignatureImgModel model) {
        writeJson("deliver_signature", model);
    }

    public void saveDeliverSignatureImage(DeliverSignatureImgModel model) { saveDeliverSignature(model); }

    public void saveSecurityImage(String image) {
        editor.putString("security_image", image).apply();
    }

    public void saveOngoingTailBooking(String booking) {
        editor.putString("ongoing_tail_booking", booking).apply();
    }

    public void savePendingReview(String review) {
        editor.putString("pending_review", review).apply();
    }

    public void saveWalletDetails(String availableAmount, String freezedAmount, String dueAmount, String rewardPoints) {
        // Writes the same four entries as saveWallet, in one apply().
        editor.putString(walletAmountKey, availableAmount)
                .putString("freezed_amount", freezedAmount)
                .putString("due_amount", dueAmount)
                .putString(rewardPointsKey, rewardPoints)
                .apply();
    }

    /**
     * Stores the registration form under the keys BasicRegisterViewModel sends: first name, last name, email, gender,
     * address, dial code, phone number, then id type, country, birth date, zipcode, state, city, address line,
     * referral code, password and licence number.
     */
    public void saveRegistrationDetails(String firstName, String lastName, String email, String gender, String address,
                                        String dialCode, String phoneNumber, String... rest) {
        // From rest, index 1 becomes country, 2 dob, 3 zipcode, 4 state, 5 city, 7 referred_by and
        // 9 licence_no, so rest must hold at least ten values. If it holds fewer, the out-of-range
        // read throws ArrayIndexOutOfBoundsException before apply(). The puts already made in the
        // chain then stay in the shared editor and go out with the next apply() of any method.
        editor.putString(firstNameKey, firstName).putString(lastNameKey, lastName).putString(emailIdKey, email)
                .putString(GENDER, gender).putString(ADDRESS, address)
                .putString(dialCodeKey, dialCode).putString(mobileNumberKey, phoneNumber)
                .putString(COUNTRY, rest[1]).putString(DOB, rest[2]).putString(ZIP_CODE, rest[3]).putString(STATE, rest[4])
                .putString(CITY, rest[5]).putString(REFERRED_BY, rest[7]).putString(LICENSE_NO, rest[9])
                .apply();
    }

    /** Stores the edited profile fields in the order the profile form passes them. */
    public void updateProfile(String... fields) {
        // The fields are kept as one JSON array under profile_update, so ("a", "b") is stored as
        // ["a","b"]; no individual profile entry changes.
        editor.putString("profile_update", gson.toJson(fields)).apply();
    }

    // ---- officer (escort) media flags ----

    public Boolean isAudioEnabled() { return prefs.getBoolean(audioSentKey, false); }
    /**
     * Each getter returns a boxed Boolean, but never null, since getBoolean falls back to false
     * when the flag is absent.
     */
    public Boolean isVideoEnabled() { return prefs.getBoolean(videoSentKey, false); }
    public Boolean isImageEnabled() { return prefs.getBoolean(mediaSentKey, false); }
    public Boolean isMessageEnabled() { return prefs.getBoolean(messageSentKey, false); }

    /**
     * audio_sent and video_sent here are the same names as audioSentKey and videoSentKey, so these
     * setters and the is*Enabled getters meet on one entry each.
     */
    public void setAudioSent(boolean sent) { editor.putBoolean("audio_sent", sent).apply(); }
    public void setVideoSent(boolean sent) { editor.putBoolean("video_sent", sent).apply(); }
    public void setEscortSent(boolean sent) { editor.putBoolean("escort_sent", sent).apply(); }

    public void setMessage(String message) {
        // Writes under_maintenance_message, the entry messageKey names.
        editor.putString(messageKey, message).apply();
    }

    public boolean isLicenceRequired() {
        // Reads licence_needed as a boolean, false when absent.
        return prefs.getBoolean(licenceNeededKey, false);
    }

    public boolean isCashWalletEnabled() {
        // getWalletConfig never returns null, so when no settings are stored this reads the
        // default model's top-up flag.
        return getWalletConfig().isEnableTopupCard();
    }
}
