/*
 * Fills the fields of one screen or fragment from providers held on an AppComponent, with the
 * target type chosen by the index fixed at construction. inject casts the instance, calls get() on
 * the providers that type needs, and stores each result after casting it to the field's type. Each
 * call reads the providers afresh, so whether two calls or two fields share an object depends on
 * the providers, not on this class. A few branches call get() without storing the result, and
 * indices 5 and 10 store nothing on the instance at all.
 */
package app.injection;

import com.talrador.baseapp.Repository.database.AppDB;
import app.chart.ConnectionDetector;
import com.google.firebase.firestore.FirebaseFirestore;
import app.chart.AppExecutors;
import app.error.ErrorMessageParser;
import app.player.ChatMessageStore;
import app.player.ChatNotifier;
import app.api.ProfessionalApi;
import app.api.MapConfigService;
import app.chart.SessionCleaner;
import session.SessionPreferences;
import app.location.contract.ViewModelFactory;


import dagger.android.AndroidInjector;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountAddPageActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity;
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity;
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity;
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity;
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity;
import com.talrador.baseapp.View.activity.Register.VerifiedDocumentListShowActivity;
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity;
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity;
import com.talrador.baseapp.View.activity.message.BlockedMessageShowActivity;
import com.talrador.baseapp.View.activity.message.INActivePageActivity;
import com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity;
import com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity;

import app.api.typetokens.RouteRequester;
import app.booking.PhoneEntryFragment;
import app.callback.AcceptedRidesFragment;
import app.callback.PreorderRidesFragment;
import app.professional.packages.SignatureFragment;
import app.registration.callbacks.ServiceLocationFragment;
import app.ride2.EarningsFragment2;
import app.ride2.RideAlertFragment;
import app.ride2.RideTrackingFragment;

import java.util.Objects;

// Injects the component's dependencies into the target chosen by index;
// some providers are resolved without keeping their value.
public final class ActivityMembersInjector implements AndroidInjector {

    /**
     * Values 0 through 20 select explicit cases. Anything else, such as 21 or -3, is treated as
     * the wallet transaction page.
     */
    public final int index;
    /**
     * Source of every injected value. inject only reads its provider fields and never writes back
     * to it.
     */
    public final AppComponent component;

    public ActivityMembersInjector(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // A null instance passes every cast. In branches that store a field, it fails with
        // NullPointerException at the first store, after that store's provider has already been
        // resolved, because Java evaluates the right-hand side before checking the target for
        // null.
        switch (index) {
            case 0:
                AcceptedRidesFragment acceptedRidesFragment = (AcceptedRidesFragment) instance;
                // The provider's result is cast explicitly, so a provider yielding another class
                // fails here with ClassCastException.
                acceptedRidesFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 1:
                BankAccountAddPageActivity bankAccountAddPageActivity = (BankAccountAddPageActivity) instance;
                bankAccountAddPageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 2:
                BlockedMessageShowActivity blockedMessageShowActivity = (BlockedMessageShowActivity) instance;
                blockedMessageShowActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                // If this cast fails, the view model factory stored just above stays set and the
                // remaining steps are skipped.
                blockedMessageShowActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                // The session manager is resolved, but its result is dropped and no field receives
                // it. In index 8, the same provider's value is stored.
                component.sessionManagerProvider.get();
                break;
            case 3:
                CardVerificationPINActivity cardVerificationPINActivity = (CardVerificationPINActivity) instance;
                cardVerificationPINActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                cardVerificationPINActivity.session_pref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 4:
                DaysEarningListActivity daysEarningListActivity = (DaysEarningListActivity) instance;
                daysEarningListActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                daysEarningListActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 5:
                RideAlertFragment rideAlertFragment = (RideAlertFragment) instance;
                // Nothing is stored on this fragment. The provider is resolved first, so
                // requireNonNull turns a null instance into NullPointerException only after that
                // resolution has run.
                component.sessionPreferencesProvider.get();
                Objects.requireNonNull(rideAlertFragment);
                break;
            case 6:
                EarningsFragment2 earningsFragment2 = (EarningsFragment2) instance;
                earningsFragment2.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                earningsFragment2.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 7:
                EscortSendImageActivity escortSendImageActivity = (EscortSendImageActivity) instance;
                escortSendImageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                escortSendImageActivity.eventListener = (SessionPreferences) component.sessionPreferencesProvider.get();
                // The database and the executors from dataFactory are resolved and discarded. Only
                // the two fields above are set on this activity.
                component.appDatabaseProvider.get();
                component.dataFactory.get();
                break;
            case 8:
                INActivePageActivity iNactivePageActivity = (INActivePageActivity) instance;
                iNactivePageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                iNactivePageActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                // The sessionManagerProvider result is cast to SessionCleaner before it is stored,
                // the same cast FeatureMembersInjector applies at its indices 5 and 14.
                iNactivePageActivity.connectivityMonitor = (SessionCleaner) component.sessionManagerProvider.get();
                break;
            case 9:
                InviteEarnHistoryActivity inviteEarnHistoryActivity = (InviteEarnHistoryActivity) instance;
                inviteEarnHistoryActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                // Only the view model factory is kept. The session preferences resolved here are
                // not stored.
                component.sessionPreferencesProvider.get();
                break;
            case 10:
                PhoneEntryFragment phoneEntryFragment = (PhoneEntryFragment) instance;
                component.sessionPreferencesProvider.get();
                // Same shape as index 5: resolve the session preferences, store nothing, and check
                // the fragment for null only afterwards.
                Objects.requireNonNull(phoneEntryFragment);
                break;
            case 11:
                PreorderRidesFragment preorderRidesFragment = (PreorderRidesFragment) instance;
                preorderRidesFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 12:
                OfficerProfileActivity officerProfileActivity = (OfficerProfileActivity) instance;
                officerProfileActivity.sessionpref = (SessionPreferences) component.sessionPreferencesProvider.get();
                officerProfileActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 13:
                PaymentListActivity paymentListActivity = (PaymentListActivity) instance;
                paymentListActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                paymentListActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 14:
                ProfileEditNewActivity profileEditNewActivity = (ProfileEditNewActivity) instance;
                profileEditNewActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                profileEditNewActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 15:
                SignatureFragment signatureFragment = (SignatureFragment) instance;
                signatureFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                signatureFragment.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 16:
                RideTrackingFragment rideTrackingFragment = (RideTrackingFragment) instance;
                rideTrackingFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                rideTrackingFragment.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                // A new RouteRequester is built on each inject from seven provider values plus the
                // component's application, passed in the constructor's argument order.
                rideTrackingFragment.mapRepository =
                        new RouteRequester(
                                (ProfessionalApi) component.professionalApiProvider.get(),
                                (MapConfigService) component.rideApiServiceProvider.get(),
                                (SessionPreferences) component.sessionPreferencesProvider.get(),
                                component.application,
                                (AppDB) component.appDatabaseProvider.get(),
                                (AppExecutors) component.dataFactory.get(),
                                (ConnectionDetector) component.connectionDetectorProvider.get(),
                                (ErrorMessageParser) component.errorMessageParserProvider.get());
                // These fields take fresh get() calls. They hold the same executors and database
                // as the RouteRequester above only when those providers hand back one shared
                // instance.
                rideTrackingFragment.appExecutors = (AppExecutors) component.dataFactory.get();
                rideTrackingFragment.appDB = (AppDB) component.appDatabaseProvider.get();
                break;
            case 17:
                SelectPaymentActivity selectPaymentActivity = (SelectPaymentActivity) instance;
                selectPaymentActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                selectPaymentActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 18:
                ServiceLocationFragment serviceLocationFragment = (ServiceLocationFragment) instance;
                serviceLocationFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                serviceLocationFragment.navigator = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 19:
                SupportChatActivity supportChatActivity = (SupportChatActivity) instance;
                supportChatActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                // The Firestore instance comes from connectionProvider, and the two chat fields
                // come from networkProvider and preferencesProvider. Each result is cast to its
                // field's type, so a change in what those providers return surfaces here as
                // ClassCastException.
                supportChatActivity.firebaseFirestore = (FirebaseFirestore) component.connectionProvider.get();
                supportChatActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                supportChatActivity.audioMediaRecorder = (ChatMessageStore) component.networkProvider.get();
                supportChatActivity.audioMediaPlayer = (ChatNotifier) component.preferencesProvider.get();
                break;
            case 20:
                VerifiedDocumentListShowActivity verifiedDocumentListShowActivity = (VerifiedDocumentListShowActivity) instance;
                verifiedDocumentListShowActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            default:
                // Fallback for every index outside 0 to 20. A WalletTransactionPageActivity
                // receives the view model factory and the session preferences.
                WalletTransactionPageActivity walletTransactionPageActivity = (WalletTransactionPageActivity) instance;
                walletTransactionPageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                walletTransactionPageActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
        }
    }
}
