/*
 * Fills the dependency fields of one Android screen from providers held on an AppComponent, acting
 * as a Dagger AndroidInjector. The index fixed at construction selects, on every inject call, the
 * type the argument is cast to and the providers whose get() results are written into its fields.
 * Indexes 0 to 20 have their own cases and any other value falls to the WishListFragment branch.
 * The camera case reads the same four providers, in the same order, as the BookingFragment case in
 * FieldInjectorSetThree.
 */
package app.injection;

import dagger.android.AndroidInjector;

import session.SessionPreferences;

import app.chart.AppExecutors;
import app.chart.SessionCleaner;
import app.config.AnalyticsConfig;
import app.location.contract.ViewModelFactory;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import app.booking.SavedLocationsFragment;
import app.camera.CameraCaptureFragment;
import app.officer.OfficerAcceptFragment;
import app.officer.OfficerRatingFragment;
import app.ride.request.RideRequestFragment;
import app.ride2.InboxFragment;
import app.ride2.RideRatingFragment;
import mirevik.ui.WishListFragment;
import rewards.RewardsHomeFragment;
import com.google.common.util.concurrent.ListenableFuture;

import com.talrador.baseapp.Repository.database.AppDB;
import com.talrador.baseapp.View.activity.ApplicationUpdate.ApplicationUpdateActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountVerificationActivity;
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity;
import com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity;
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity;
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity;
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity;
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity;
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity;
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity;
import com.talrador.baseapp.View.activity.safety.SafetyActivity;
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity;

import java.util.concurrent.Executor;

/* Fills the injected fields of a screen chosen by index from the component's providers. */
public final class FieldInjectorSetTwo implements AndroidInjector {
    /**
     * Source of every value that inject assigns; final, so one injector always reads from the same
     * component.
     */
    public final AppComponent component;
    /**
     * Chooses the target type inside inject; final, so an injector built with index 7, for
     * example, always treats its argument as a HomePageActivity.
     */
    public final int index;

    /**
     * Stores both arguments without a range check; an index outside the explicit cases is only
     * resolved in inject, where it reaches the default branch.
     */
    public FieldInjectorSetTwo(AppComponent appComponent, int i) {
        this.index = i;
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // Each case casts, assigns and returns, so no case falls through. A mismatched argument
        // throws ClassCastException at the cast, and a null argument throws NullPointerException
        // at the first field write.
        switch (this.index) {
            // Indexes 0, 1, 6, 15, 19 and the default set one field each, so they assign straight
            // through the cast without a local variable.
            case 0:
                ((ApplicationUpdateActivity) obj).sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 1:
                ((BankAccountVerificationActivity) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 2:
                CameraCaptureFragment cameraCaptureFragment = (CameraCaptureFragment) obj;
                // CameraCaptureFragment's preview, imageCapture, cameraProviderFuture and executor
                // come from dispatcherProvider, assetProvider, stringProvider and dataProvider;
                // the casts fix each type, and unlike BookingFragment this target receives no
                // ViewModelFactory.
                cameraCaptureFragment.preview = (Preview) this.component.dispatcherProvider.get();
                cameraCaptureFragment.imageCapture = (ImageCapture) this.component.assetProvider.get();
                cameraCaptureFragment.cameraProviderFuture = (ListenableFuture) this.component.stringProvider.get();
                cameraCaptureFragment.executor = (Executor) this.component.dataProvider.get();
                cameraCaptureFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 3:
                ContactListActivity contactListActivity = (ContactListActivity) obj;
                contactListActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                // The appExecutors field is filled from the executors provider.
                contactListActivity.appExecutors = (AppExecutors) this.component.dataFactory.get();
                SessionPreferences sessionPreferences = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The appDB field receives the AppDB from appDatabaseProvider, the same provider
                // that LoginMainPageActivity and RideRatingFragment read.
                contactListActivity.appDB = (AppDB) this.component.appDatabaseProvider.get();
                return;
            case 4:
                DeleteThisAccountActivity deleteThisAccountActivity = (DeleteThisAccountActivity) obj;
                deleteThisAccountActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                deleteThisAccountActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                // The sessionCleaner field receives a SessionCleaner from sessionManagerProvider;
                // it is the only case in this class that reads that provider.
                deleteThisAccountActivity.sessionCleaner = (SessionCleaner) this.component.sessionManagerProvider.get();
                return;
            case 5:
                DriverProfileIDActivity driverProfileIDActivity = (DriverProfileIDActivity) obj;
                driverProfileIDActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                driverProfileIDActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The pickerDialog field receives an AppExecutors from the dataFactory provider,
                // the value other cases store in a field named appExecutors.
                driverProfileIDActivity.pickerDialog = (AppExecutors) this.component.dataFactory.get();
                return;
            case 6:
                ((OfficerRatingFragment) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 7:
                HomePageActivity homePageActivity = (HomePageActivity) obj;
                homePageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                homePageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                AppExecutors appExecutors = (AppExecutors) this.component.dataFactory.get();
                AppDB appDB = (AppDB) this.component.appDatabaseProvider.get();
                // The facebookSdk field receives an AnalyticsConfig from the analyticsConfig
                // provider, which no other case in this class reads.
                homePageActivity.facebookSdk = (AnalyticsConfig) this.component.analyticsConfig.get();
                return;
            case 8:
                InboxFragment inboxFragment = (InboxFragment) obj;
                inboxFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                inboxFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 9:
                LoginMainPageActivity loginMainPageActivity = (LoginMainPageActivity) obj;
                loginMainPageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // LoginMainPageActivity receives no ViewModelFactory, only session preferences,
                // executors and the database, with the last stored under the name appDatabase.
                loginMainPageActivity.appExecutors = (AppExecutors) this.component.dataFactory.get();
                loginMainPageActivity.appDatabase = (AppDB) this.component.appDatabaseProvider.get();
                return;
            case 10:
                RideRequestFragment rideRequestFragment = (RideRequestFragment) obj;
                rideRequestFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                rideRequestFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 11:
                OfficerAcceptFragment officerAcceptFragment = (OfficerAcceptFragment) obj;
                officerAcceptFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                officerAcceptFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 12:
                OrderHistoryDetailsActivity orderHistoryDetailsActivity = (OrderHistoryDetailsActivity) obj;
                orderHistoryDetailsActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                orderHistoryDetailsActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 13:
                SavedLocationsFragment savedLocationsFragment = (SavedLocationsFragment) obj;
                savedLocationsFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                savedLocationsFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 14:
                RideRatingFragment rideRatingFragment = (RideRatingFragment) obj;
                rideRatingFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                // This target's preferences field is spelled sessionpref in lower case, while the
                // neighbouring cases write to sessionPref.
                rideRatingFragment.sessionpref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                rideRatingFragment.appExecutors = (AppExecutors) this.component.dataFactory.get();
                rideRatingFragment.appDB = (AppDB) this.component.appDatabaseProvider.get();
                AppComponent.createDependencies(this.component);
                return;
            case 15:
                ((RewardsHomeFragment) obj).sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 16:
                SafetyActivity safetyActivity = (SafetyActivity) obj;
                safetyActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                safetyActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 17:
                SendEscortAudioActivity sendEscortAudioActivity = (SendEscortAudioActivity) obj;
                sendEscortAudioActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                sendEscortAudioActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 18:
                SignaturePadActivity signaturePadActivity = (SignaturePadActivity) obj;
                signaturePadActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                signaturePadActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 19:
                ((TrustedContactUpdateDeleteActivity) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 20:
                WalletPageActivity walletPageActivity = (WalletPageActivity) obj;
                walletPageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                walletPageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            // Any index outside 0 to 20, for example 21 or -1, lands here, so the argument must
            // then be a WishListFragment or the cast throws ClassCastException.
            default:
                ((WishListFragment) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
        }
    }
}
