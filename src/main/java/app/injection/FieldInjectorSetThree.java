/*
 * Fills the dependency fields of one Android screen or service from providers held on an
 * AppComponent, acting as a Dagger AndroidInjector. A fixed index chosen at construction decides,
 * on each inject call, which type the argument is cast to and which providers are read for its
 * fields. Indexes 0 to 19 have their own cases and any other value falls to the ActivityHost
 * branch. The SocketService case differs from the rest: besides provider values, it receives a
 * dependencies object built by a static factory on the component.
 */
package app.injection;

import dagger.android.AndroidInjector;

import session.SessionPreferences;

import app.api.ProfessionalApi;
import app.chart.AppExecutors;
import app.chart.ConnectionDetector;
import app.chart.SessionCleaner;
import app.error.ErrorMessageParser;
import app.location.contract.ViewModelFactory;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import app.callback.SavedRidesFragment;
import app.destination.DestinationFragment;
import app.officer.SendOptionsFragment;
import app.professional.packages.BookingFragment;
import app.registration.callbacks.RegistrationFormFragment;
import app.ride2.HomeFragment;
import app.ride2.RideStopFragment;
import app.ride2.RatingFragment;
import mirevik.ui.AssignedRidesFragment;
import push.PushRegistrationManager;
import app.scanner.ActivityHost;
import com.google.common.util.concurrent.ListenableFuture;

import com.talrador.baseapp.Repository.Socket.Services.SocketService;
import com.talrador.baseapp.Repository.database.AppDB;
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity;
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity;
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity;
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity;
import com.talrador.baseapp.View.activity.Profile.ProfileActivity;
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity;
import com.talrador.baseapp.View.activity.Reward.RewardsMainActivity;
import com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity;
import com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity;
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity;

import java.util.concurrent.Executor;

/* Fills the injected fields of a screen or service chosen by index from the component's providers. */
public final class FieldInjectorSetThree implements AndroidInjector {
    /**
     * Source of every value that inject assigns; final, so one injector always reads from the same
     * component.
     */
    public final AppComponent component;
    /**
     * Chooses the target type inside inject; final, so an injector built with index 18, for
     * example, always treats its argument as a SocketService.
     */
    public final int index;

    /**
     * Stores both arguments without a range check, so an index past 19 or below 0 is only resolved
     * at inject time, where it reaches the default branch.
     */
    public FieldInjectorSetThree(AppComponent appComponent, int i) {
        this.index = i;
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // Every case casts, assigns and returns, so none falls through. A mismatched argument
        // throws ClassCastException at the cast, and a null argument throws NullPointerException
        // at the first field write.
        switch (this.index) {
            // Indexes 0, 5, 8, 15 and 16 set one field each and so assign straight through the
            // cast without a local variable.
            case 0:
                ((AssignedRidesFragment) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 1:
                RegistrationFormFragment registrationFormFragment = (RegistrationFormFragment) obj;
                registrationFormFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                registrationFormFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 2:
                CancellationActivity cancellationActivity = (CancellationActivity) obj;
                cancellationActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                cancellationActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 3:
                BookingFragment bookingFragment = (BookingFragment) obj;
                // BookingFragment's four camera-related fields come from dispatcherProvider,
                // assetProvider, stringProvider and dataProvider; the casts to Preview,
                // ImageCapture, ListenableFuture and Executor fix the types, so a provider
                // yielding anything else fails here with ClassCastException.
                bookingFragment.preview = (Preview) this.component.dispatcherProvider.get();
                bookingFragment.imageCapture = (ImageCapture) this.component.assetProvider.get();
                bookingFragment.cameraProviderFuture = (ListenableFuture) this.component.stringProvider.get();
                bookingFragment.executor = (Executor) this.component.dataProvider.get();
                bookingFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                bookingFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 4:
                DestinationFragment destinationFragment = (DestinationFragment) obj;
                destinationFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                SessionPreferences sessionPreferences = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 5:
                ((DynamicAddressFieldActivity) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 6:
                SendOptionsFragment sendOptionsFragment = (SendOptionsFragment) obj;
                // This target's field is spelled sessionpref in lower case, as is
                // SendEscortMessageActivity's at index 17; other targets use sessionPref.
                sendOptionsFragment.sessionpref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                sendOptionsFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 7:
                HomeFragment homeFragment = (HomeFragment) obj;
                homeFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                homeFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                AppExecutors appExecutors = (AppExecutors) this.component.dataFactory.get();
                return;
            case 8:
                ((IncentiveDetailActivity) obj).sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 9:
                ManageVehicleActivity manageVehicleActivity = (ManageVehicleActivity) obj;
                manageVehicleActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                manageVehicleActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 10:
                RideStopFragment rideStopFragment = (RideStopFragment) obj;
                rideStopFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                rideStopFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 11:
                OfficerHomePageActivity officerHomePageActivity = (OfficerHomePageActivity) obj;
                officerHomePageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                officerHomePageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 12:
                PackageDetailPageActivity packageDetailPageActivity = (PackageDetailPageActivity) obj;
                packageDetailPageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                packageDetailPageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 13:
                ProfileActivity profileActivity = (ProfileActivity) obj;
                profileActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                profileActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                // The commonLogout field receives a SessionCleaner from sessionManagerProvider,
                // the only extra value ProfileActivity gets beyond the common pair.
                profileActivity.commonLogout = (SessionCleaner) this.component.sessionManagerProvider.get();
                return;
            case 14:
                RatingFragment ratingFragment = (RatingFragment) obj;
                ratingFragment.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                ratingFragment.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                ratingFragment.appExecutors = (AppExecutors) this.component.dataFactory.get();
                // RatingFragment takes both the executors and the AppDB, so it can reach the
                // database and the thread pools from the same injection.
                ratingFragment.database = (AppDB) this.component.appDatabaseProvider.get();
                return;
            case 15:
                ((RewardsMainActivity) obj).sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            case 16:
                ((SavedRidesFragment) obj).viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 17:
                SendEscortMessageActivity sendEscortMessageActivity = (SendEscortMessageActivity) obj;
                sendEscortMessageActivity.sessionpref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                sendEscortMessageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
            case 18:
                SocketService socketService = (SocketService) obj;
                // The component is read into a local once and reused for all eight provider reads
                // that follow.
                AppComponent appComponent = this.component;
                socketService.appExecutors = (AppExecutors) appComponent.dataFactory.get();
                socketService.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
                socketService.database = (AppDB) appComponent.appDatabaseProvider.get();
                // Unlike the other fields, dependencies is not taken from a provider but built by
                // the static AppComponent.createDependencies from this component.
                socketService.dependencies = AppComponent.createDependencies(appComponent);
                // The API client, connection detector and error parser come from providers that no
                // other case in this class reads.
                socketService.professionalApi = (ProfessionalApi) appComponent.professionalApiProvider.get();
                socketService.connectionDetector = (ConnectionDetector) appComponent.connectionDetectorProvider.get();
                socketService.errorMessageParser = (ErrorMessageParser) appComponent.errorMessageParserProvider.get();
                PushRegistrationManager pushRegistrationManager = (PushRegistrationManager) appComponent.sessionScopedProvider.get();
                return;
            case 19:
                VehicleDetailsPageActivity vehicleDetailsPageActivity = (VehicleDetailsPageActivity) obj;
                vehicleDetailsPageActivity.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                vehicleDetailsPageActivity.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                return;
            // Any index outside 0 to 19, for example 20 or -1, lands here, so the argument must
            // then be an ActivityHost or the cast throws ClassCastException.
            default:
                ActivityHost activityHost = (ActivityHost) obj;
                activityHost.sessionPref = (SessionPreferences) this.component.sessionPreferencesProvider.get();
                activityHost.viewModelFactory = (ViewModelFactory) this.component.viewModelFactoryProvider.get();
                return;
        }
    }
}
