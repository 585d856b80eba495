/*
 * Fills the dependency fields of one Android screen from providers held on an AppComponent, acting
 * as a Dagger AndroidInjector. The constructor binds a component and an index. Each inject call
 * switches on that index, casts the passed object to the one screen type tied to that case, and
 * assigns each of its fields from the matching provider's get(). Indexes 0 to 20 have their own
 * cases and every other value falls to the WebviewActivity branch, so whoever builds the injector
 * must pair the index with the type of object later handed to inject.
 */
package app.injection;

import dagger.android.AndroidInjector;

import session.SessionPreferences;

import app.chart.AppExecutors;
import app.chart.SessionCleaner;
import app.location.contract.ViewModelFactory;
import app.camera.ImagePreviewFragment;
import app.callback.RideAlertFragment;
import app.officer.HomeOnlineOfflineFragment;
import app.registration.callbacks.LanguageFragment;
import app.registration.callbacks.ServiceListFragment;
import app.professional.packages.ProfessionalImageFragment;
import app.scanner.ProfileFragment;
import app.player.ChatMessageStore;
import app.player.ChatNotifier;
import verification.EmailVerificationFragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.talrador.baseapp.Repository.database.AppDB;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity;
import com.talrador.baseapp.View.activity.Chat.ChatActivity;
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity;
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity;
import com.talrador.baseapp.View.activity.Register.MobileOTPActivity;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity;
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity;
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity;
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity;
import com.talrador.baseapp.View.activity.WebviewActivity;

/* Fills the injected fields of a screen chosen by index from the component's providers. */
public final class FieldInjectorSetOne implements AndroidInjector {
    /**
     * Source of every value that inject assigns; being final, one injector always reads from the
     * same component for its whole life.
     */
    public final AppComponent component;
    /**
     * Chooses the target type inside inject; final, so an injector built with index 3, for
     * example, treats every argument it is given as a ChatActivity.
     */
    public final int index;

    /**
     * Stores both arguments without checking the index, so an out-of-range value is not rejected
     * here and is instead routed to the default branch when inject runs.
     */
    public FieldInjectorSetOne(AppComponent appComponent, int i) {
        this.index = i;
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // Each case casts, assigns and returns at once, so no case falls through into the next.
        // The cast throws ClassCastException when obj is not the type tied to this index; a null
        // obj passes the cast but fails with NullPointerException on the first field write.
        switch (this.index) {
            // LanguageFragment, like most targets here, takes the same pair of values, a
            // SessionPreferences and a ViewModelFactory; the cases differ mainly in which further
            // providers they also read.
            case 0:
                LanguageFragment registrationCallbacks = (LanguageFragment) obj;
                registrationCallbacks.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                registrationCallbacks.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 1:
                BankAccountListActivity bankAccountListActivity = (BankAccountListActivity) obj;
                bankAccountListActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                bankAccountListActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 2:
                ProfessionalImageFragment professionalImageFragment = (ProfessionalImageFragment) obj;
                professionalImageFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                professionalImageFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The value comes from the dataFactory provider, and the cast to AppExecutors is
                // what fixes its type: a provider yielding any other type would fail right here
                // with ClassCastException rather than later in the fragment.
                professionalImageFragment.appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            case 3:
                // ChatActivity and SetupAccountFragment at index 18 each receive five values, the
                // most of any case in this class.
                ChatActivity chatActivity = (ChatActivity) obj;
                chatActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                chatActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The Firestore instance and the two chat helpers come from connectionProvider,
                // networkProvider and preferencesProvider; the provider names do not decide the
                // types, the three casts do.
                chatActivity.firebaseFirestore = (FirebaseFirestore) this.component.connectionProvider.get();
                chatActivity.audioMediaRecorder = (ChatMessageStore) this.component.networkProvider.get();
                chatActivity.audioMediaPlayer = (ChatNotifier) this.component.preferencesProvider.get();
                return;
            case 4:
                DebitCreditCardAddNewActivity debitCreditCardAddNewActivity = (DebitCreditCardAddNewActivity) obj;
                debitCreditCardAddNewActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                debitCreditCardAddNewActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                debitCreditCardAddNewActivity.appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            case 5:
                DriverDocumentPageActivity driverDocumentPageActivity = (DriverDocumentPageActivity) obj;
                driverDocumentPageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                driverDocumentPageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 6:
                EmailVerificationFragment emailVerificationFragment = (EmailVerificationFragment) obj;
                emailVerificationFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                emailVerificationFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 7:
                HomeOnlineOfflineFragment homeOnlineOfflineFragment = (HomeOnlineOfflineFragment) obj;
                homeOnlineOfflineFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                homeOnlineOfflineFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 8:
                ImagePreviewFragment imagePreviewFragment = (ImagePreviewFragment) obj;
                // The cameraHelper field receives the ViewModelFactory, the same value other cases
                // store in a field named viewModelFactory.
                imagePreviewFragment.cameraHelper = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                imagePreviewFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                imagePreviewFragment.appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            // Indexes 9, 10 and 14 each set a single field, so they cast and assign in one
            // statement without a local variable.
            case 9:
                ((LanguageChooseActivity) obj).sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 10:
                ((MobileOTPActivity) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 11:
                OTPEnterFragment oTPEnterFragment = (OTPEnterFragment) obj;
                oTPEnterFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The otpHelper field receives the ViewModelFactory from viewModelFactoryProvider,
                // as cameraHelper does at index 8.
                oTPEnterFragment.otpHelper = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 12:
                RideAlertFragment rideAlertFragment = (RideAlertFragment) obj;
                rideAlertFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                rideAlertFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 13:
                PhoneNumberFragment phoneNumberFragment = (PhoneNumberFragment) obj;
                phoneNumberFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                phoneNumberFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            // ProfileFragment receives only an AppExecutors, with neither a ViewModelFactory nor a
            // SessionPreferences from this injector.
            case 14:
                ((ProfileFragment) obj).appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            case 15:
                RegistrationNewActivity registrationNewActivity = (RegistrationNewActivity) obj;
                registrationNewActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                registrationNewActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 16:
                SOSSecurityActivity sOSSecurityActivity = (SOSSecurityActivity) obj;
                sOSSecurityActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                sOSSecurityActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 17:
                ServiceListFragment serviceListFragment = (ServiceListFragment) obj;
                serviceListFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                serviceListFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The navigationHelper field receives a SessionCleaner from
                // sessionManagerProvider; index 18 reads the same provider into a field named
                // appPreferences.
                serviceListFragment.navigationHelper = (SessionCleaner) this.component.sessionManagerProvider.get();
                return;
            case 18:
                SetupAccountFragment setupAccountFragment = (SetupAccountFragment) obj;
                setupAccountFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                setupAccountFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                setupAccountFragment.appPreferences = (SessionCleaner) this.component.sessionManagerProvider.get();
                // This is the only case in the class that reads appDatabaseProvider, giving
                // SetupAccountFragment its AppDB alongside its executors and session values.
                setupAccountFragment.database = (AppDB) this.component.appDatabaseProvider.get();
                setupAccountFragment.appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            case 19:
                TrustedContactActivity trustedContactActivity = (TrustedContactActivity) obj;
                trustedContactActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                SessionPreferences sessionPreferences = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 20:
                WalletAddMoneyActivity walletAddMoneyActivity = (WalletAddMoneyActivity) obj;
                walletAddMoneyActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                walletAddMoneyActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                walletAddMoneyActivity.appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            // Any index outside 0 to 20, for example 21 or -1, lands here, so the object passed in
            // must then be a WebviewActivity or the cast throws ClassCastException.
            default:
                WebviewActivity webviewActivity = (WebviewActivity) obj;
                webviewActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                webviewActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
        }
    }
}
