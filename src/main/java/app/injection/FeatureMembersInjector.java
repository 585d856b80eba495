/*
 * Fills fields on screens, fragments, a service and a broadcast receiver from the providers of an
 * AppComponent, with the target type fixed by the index given at construction. inject casts the
 * instance to that type and assigns each needed field from a provider's get(), cast to the field's
 * type. The component is only read, so one injector can serve many instances of its type, each
 * getting its values resolved again. Index 13 resolves the executors without keeping them.
 */
package app.injection;

import com.talrador.baseapp.Repository.database.AppDB;
import app.chart.AppExecutors;
import app.chart.SessionCleaner;
import session.SessionPreferences;
import app.location.contract.ViewModelFactory;


import dagger.android.AndroidInjector;
import com.talrador.baseapp.Repository.Services.PhoneCallService;
import com.talrador.baseapp.Utils.BroadCastReceiver.ServiceRestartReceiver;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview;
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity;
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity;
import com.talrador.baseapp.View.activity.Register.KYCPictureChooseActivity;
import com.talrador.baseapp.View.activity.Register.MobileNumberLoginPageActivity;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity;
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity;
import com.talrador.baseapp.View.activity.Walkthrough.WalkthroughPageActivity;
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity;
import com.talrador.baseapp.View.activity.Wallet.TransactionDetailActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity;

import app.officer.MenuFragment;
import app.booking.RideBookingFragment;
import verification.OtpVerificationFragment;
import app.ride.request.RideRequestFragment2;
import app.ride2.ProfileFragment;
import app.ride2.RegistrationFragment;

// Injects the component's dependencies into the target chosen by index;
// some providers are resolved without keeping their value.
public final class FeatureMembersInjector implements AndroidInjector {

    /**
     * Values 0 through 20 are explicit. Any other value, such as 21 or -1, casts to
     * WalletWithdrawMoneyActivity.
     */
    public final int index;
    /**
     * Not null-checked in the constructor. A null component fails with NullPointerException at the
     * first provider read inside inject.
     */
    public final AppComponent component;

    public FeatureMembersInjector(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // A wrong instance type fails at the cast before any provider is touched. A null instance
        // passes the cast and fails at the first field store, once that store's provider has been
        // resolved.
        switch (index) {
            case 0:
                MenuFragment menuFragment = (MenuFragment) instance;
                // Most branches set the view model factory before the preferences. Indices 0, 8
                // and 11 reverse that, and indices 12, 19 and 20 take the preferences only.
                menuFragment.sessionpref = (SessionPreferences) component.sessionPreferencesProvider.get();
                menuFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 1:
                BankAccountDynamicInputFieldActivity bankAccountDynamicInputFieldActivity = (BankAccountDynamicInputFieldActivity) instance;
                bankAccountDynamicInputFieldActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                bankAccountDynamicInputFieldActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 2:
                RideBookingFragment rideBookingFragment = (RideBookingFragment) instance;
                rideBookingFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                rideBookingFragment.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 3:
                CardVerificationWebview cardVerificationWebview = (CardVerificationWebview) instance;
                // Only the executors from dataFactory are stored here. This target takes neither a
                // view model factory nor session preferences.
                cardVerificationWebview.appExecutors = (AppExecutors) component.dataFactory.get();
                break;
            case 4:
                DebitCreditCardAddActivity debitCreditCardAddActivity = (DebitCreditCardAddActivity) instance;
                debitCreditCardAddActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                debitCreditCardAddActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                // The only branch that stores the executors alongside both the factory and the
                // preferences.
                debitCreditCardAddActivity.appExecutors = (AppExecutors) component.dataFactory.get();
                break;
            case 5:
                DocumentVerificationPageActivity documentVerificationPageActivity = (DocumentVerificationPageActivity) instance;
                documentVerificationPageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                documentVerificationPageActivity.sessionpref = (SessionPreferences) component.sessionPreferencesProvider.get();
                // The session-manager provider's value is cast to SessionCleaner and stored in
                // adapter. The same provider fills dataStore at index 14.
                documentVerificationPageActivity.adapter = (SessionCleaner) component.sessionManagerProvider.get();
                break;
            case 6:
                OtpVerificationFragment otpVerificationFragment = (OtpVerificationFragment) instance;
                otpVerificationFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                otpVerificationFragment.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 7:
                FeedBackPageActivity feedBackPageActivity = (FeedBackPageActivity) instance;
                feedBackPageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                // As at index 9 in ActivityMembersInjector, the session preferences are resolved
                // and dropped, leaving only the view model factory set.
                component.sessionPreferencesProvider.get();
                break;
            case 8:
                ImageAndDocUploadActivity imageAndDocUploadActivity = (ImageAndDocUploadActivity) instance;
                imageAndDocUploadActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                imageAndDocUploadActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 9:
                KYCPictureChooseActivity kYCPictureChooseActivity = (KYCPictureChooseActivity) instance;
                kYCPictureChooseActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                kYCPictureChooseActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 10:
                MobileNumberLoginPageActivity mobileNumberLoginPageActivity = (MobileNumberLoginPageActivity) instance;
                mobileNumberLoginPageActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 11:
                RegistrationFragment registrationFragment = (RegistrationFragment) instance;
                registrationFragment.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                registrationFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 12:
                // Fully qualified because this file also imports app.ride2.ProfileFragment, used
                // at index 14. The two classes share a simple name, so a single-type import can
                // cover only one of them.
                app.callback.ProfileFragment profileFragment = (app.callback.ProfileFragment) instance;
                profileFragment.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 13:
                PhoneCallService phoneCallService = (PhoneCallService) instance;
                // The service keeps only its session preferences. The executors are resolved on
                // the next line but not kept.
                phoneCallService.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                component.dataFactory.get();
                break;
            case 14:
                ProfileFragment profileFragment2 = (ProfileFragment) instance;
                profileFragment2.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                profileFragment2.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                profileFragment2.dataStore = (SessionCleaner) component.sessionManagerProvider.get();
                break;
            case 15:
                RedeemRewardActivity redeemRewardActivity = (RedeemRewardActivity) instance;
                redeemRewardActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                redeemRewardActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 16:
                RideRequestFragment2 rideRequestFragment2 = (RideRequestFragment2) instance;
                rideRequestFragment2.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                rideRequestFragment2.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 17:
                SelectServiceAreaFragment selectServiceAreaFragment = (SelectServiceAreaFragment) instance;
                selectServiceAreaFragment.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                selectServiceAreaFragment.helper = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 18:
                ServiceRestartReceiver serviceRestartReceiver = (ServiceRestartReceiver) instance;
                // The receiver needs only the database. No view model factory or preferences are
                // resolved for it.
                serviceRestartReceiver.appDatabase = (AppDB) component.appDatabaseProvider.get();
                break;
            case 19:
                TransactionDetailActivity transactionDetailActivity = (TransactionDetailActivity) instance;
                transactionDetailActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            case 20:
                WalkthroughPageActivity walkthroughPageActivity = (WalkthroughPageActivity) instance;
                // The walkthrough page stores the session preferences in pageController and
                // receives nothing else.
                walkthroughPageActivity.pageController = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
            default:
                // Every index outside 0 to 20 lands here and receives the view model factory and
                // the session preferences.
                WalletWithdrawMoneyActivity walletWithdrawMoneyActivity = (WalletWithdrawMoneyActivity) instance;
                walletWithdrawMoneyActivity.viewModelFactory = (ViewModelFactory) component.viewModelFactoryProvider.get();
                walletWithdrawMoneyActivity.sessionPref = (SessionPreferences) component.sessionPreferencesProvider.get();
                break;
        }
    }
}
