/*
 * Fills the injectable fields of one screen, fragment or service, chosen by a fixed id, from
 * providers held on the shared AppComponent. inject casts the object it is given to the class that
 * id expects and assigns each field from a provider's get(), casting the result to the field's
 * type. ActivityInjectorFactory2, ComponentInjectorFactory and ScreenInjectorFactory create it
 * with ids 5 to 19 only, each time after checking the same class the matching case casts to. Most
 * cases set viewModelFactory and a session preferences field; case 0 fills seven fields.
 */
package app.injection;

import com.talrador.baseapp.Repository.database.AppDB;
import app.chart.ConnectionDetector;
import app.chart.AppExecutors;
import app.error.ErrorMessageParser;
import app.api.ProfessionalApi;
import app.chart.SessionCleaner;
import session.SessionPreferences;
import app.location.contract.ViewModelFactory;

/** Injects the dependencies of the screen or service selected by {@code id}. */
public final class ServiceMemberInjector implements dagger.android.AndroidInjector {
  /**
   * Source of every provider inject reads; the static AppComponent.createDependencies in case 0
   * also takes it.
   */
  public final AppComponent appComponent;

  /**
   * Picks the inject case: 0 to 19 select their own case and any other value, negatives included,
   * falls to the default WalletSendMoneyActivity case.
   */
  public final int id;

  /**
   * Stores both arguments without checking them; an id that does not match the instance's class is
   * only noticed when inject runs and its cast fails.
   */
  public ServiceMemberInjector(AppComponent appComponent, int id) {
    this.id = id;

    this.appComponent = appComponent;
  }

  /**
   * A null instance passes the cast and then throws NullPointerException on the first field
   * assignment; an object of another class throws ClassCastException at the cast, before any
   * provider is asked. Fields are set in the listed order, so a provider that throws leaves
   * earlier fields set and later ones untouched.
   */
  @Override
  public final void inject(Object instance) {
    // Each case ends in break, so only one target class is handled per call; an id whose cast type
    // differs from the instance's class fails at the cast.
    switch (id) {
      case 0: {
      // Case 0 is the only one that uses appDatabaseProvider, professionalApiProvider,
      // connectionDetectorProvider, errorMessageParserProvider or createDependencies, so it is the
      // one place to check if any of them changes.
      com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService typedInstance = (com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService) instance;
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      // Field names and provider names differ here. The field receives whatever
      // dataFactory yields, so changing either side means checking the declared field
      // type on the service.
      typedInstance.analyticsTracker = (AppExecutors) appComponent.dataFactory.get();
      typedInstance.networkLogger = (ProfessionalApi) appComponent.professionalApiProvider.get();
      typedInstance.appDb = (AppDB) appComponent.appDatabaseProvider.get();
      typedInstance.notificationRepository = (ConnectionDetector) appComponent.connectionDetectorProvider.get();
      typedInstance.pushSettings = (ErrorMessageParser) appComponent.errorMessageParserProvider.get();
      // Unlike the other fields, this value is built by a static call on AppComponent each time
      // inject runs rather than read from a provider.
      typedInstance.rideRepository = AppComponent.createDependencies(appComponent);
      break;
      }
      case 1: {
      com.talrador.baseapp.View.activity.Register.BasicRegisterActivity typedInstance = (com.talrador.baseapp.View.activity.Register.BasicRegisterActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      break;
      }
      case 2: {
      com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity typedInstance = (com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.session_pref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 3: {
      com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity typedInstance = (com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 4: {
      com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity typedInstance = (com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionpref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      // dataFactory's result is cast to AppExecutors here as in case 0, so both targets rely on
      // that provider yielding an AppExecutors; any other type throws ClassCastException at this
      // cast.
      typedInstance.appExecutors = (AppExecutors) appComponent.dataFactory.get();
      break;
      }
      case 5: {
      app.ride2.EarningsFragment typedInstance = (app.ride2.EarningsFragment) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 6: {
      app.officer.OrderAlertFragment typedInstance = (app.officer.OrderAlertFragment) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 7: {
      com.talrador.baseapp.View.activity.Register.HubSelectActivity typedInstance = (com.talrador.baseapp.View.activity.Register.HubSelectActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionpref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 8: {
      com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity typedInstance = (com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      // The session preferences go into a field named shareHelper; the cast to SessionPreferences
      // means that field's declared type must accept it.
      typedInstance.shareHelper = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 9: {
      app.ride2.RideMapFragment typedInstance = (app.ride2.RideMapFragment) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 10: {
      rewards.RedeemFragment typedInstance = (rewards.RedeemFragment) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 11: {
      app.officer.OfficerOrdersFragment typedInstance = (app.officer.OfficerOrdersFragment) instance;
      // OfficerOrdersFragment gets only viewModelFactory; no session preferences are resolved for
      // it.
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      break;
      }
      case 12: {
      app.ride2.RideHistoryFragment typedInstance = (app.ride2.RideHistoryFragment) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      // Resolved but not stored on this target.
      appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 13: {
      com.talrador.baseapp.View.activity.Profile.ProfileEditActivity typedInstance = (com.talrador.baseapp.View.activity.Profile.ProfileEditActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 14: {
      com.talrador.baseapp.View.activity.ReceiptActivity typedInstance = (com.talrador.baseapp.View.activity.ReceiptActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 15: {
      app.ride2.RideRewardsFragment typedInstance = (app.ride2.RideRewardsFragment) instance;
      // RideRewardsFragment gets only sessionPref; viewModelFactoryProvider is not called for it.
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      case 16: {
      mirevik.ui.RideListFragment typedInstance = (mirevik.ui.RideListFragment) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      break;
      }
      case 17: {
      com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity typedInstance = (com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      // The session preferences are stored in the field named presenter, cast to
      // SessionPreferences like the sessionPref fields elsewhere.
      typedInstance.presenter = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      // Resolved but not stored on this target.
      appComponent.dataFactory.get();
      break;
      }
      case 18: {
      com.talrador.baseapp.View.activity.SplashActivity typedInstance = (com.talrador.baseapp.View.activity.SplashActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      // sessionManagerProvider's result is cast to SessionCleaner and stored in appConfig; no
      // other case reads that provider.
      typedInstance.appConfig = (SessionCleaner) appComponent.sessionManagerProvider.get();
      break;
      }
      case 19: {
      com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity typedInstance = (com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
      // Reached by any id outside 0 to 19, negatives included; ActivityInjectorFactory2,
      // ComponentInjectorFactory and ScreenInjectorFactory pass only 5 to 19, so none of them
      // leads here.
      default: {
      com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity typedInstance = (com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity) instance;
      typedInstance.viewModelFactory = (ViewModelFactory) appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
      break;
      }
    }
  }
}
