package app.injection;

/** Injects the dependencies of the screen or service selected by {@code id}. */
public final class ServiceMemberInjector implements Qf.b_2 {
  public final AppComponent appComponent;

  public final int id;

  public ServiceMemberInjector(AppComponent appComponent, int id) {
    this.id = id;

    this.appComponent = appComponent;
  }

  @Override
  public final void f(Object instance) {
    // The cast in each case is the only type check. Passing an instance of a different class than
    // the one id names fails at the cast, before any field is written.
    switch (id) {
      case 0: {
      com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService typedInstance = (com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService) instance;
      // Every field assignment reads the provider afresh. Whether two targets share one object
      // depends on how AppComponent scopes that provider.
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      // Field names and provider names differ here. The field receives whatever
      // appExecutorsProvider yields, so changing either side means checking the declared field
      // type on the service.
      typedInstance.analyticsTracker = appComponent.appExecutorsProvider.get();
      typedInstance.networkLogger = appComponent.professionalApiProvider.get();
      typedInstance.appDb = appComponent.appDbProvider.get();
      typedInstance.notificationRepository = appComponent.connectionDetectorProvider.get();
      typedInstance.pushSettings = appComponent.errorMessageParserProvider.get();
      // This value comes from a static method on AppComponent that takes the component, not from a
      // provider field.
      typedInstance.remoteConfig = AppComponent.fbRemoteConfig(appComponent);
      break;
      }
      case 1: {
      com.talrador.baseapp.View.activity.Register.BasicRegisterActivity typedInstance = (com.talrador.baseapp.View.activity.Register.BasicRegisterActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      break;
      }
      case 2: {
      com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity typedInstance = (com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 3: {
      com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity typedInstance = (com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 4: {
      com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity typedInstance = (com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      typedInstance.appExecutors = appComponent.appExecutorsProvider.get();
      break;
      }
      case 5: {
      app.ride2.EarningsFragment typedInstance = (app.ride2.EarningsFragment) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 6: {
      app.officer.OrderAlertFragment typedInstance = (app.officer.OrderAlertFragment) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 7: {
      com.talrador.baseapp.View.activity.Register.HubSelectActivity typedInstance = (com.talrador.baseapp.View.activity.Register.HubSelectActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 8: {
      com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity typedInstance = (com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      // shareHelper takes the same value sessionPref gets elsewhere. Only the field name differs.
      typedInstance.shareHelper = appComponent.sessionPrefProvider.get();
      break;
      }
      case 9: {
      app.ride2.RideMapFragment typedInstance = (app.ride2.RideMapFragment) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 10: {
      rewards.RedeemFragment typedInstance = (rewards.RedeemFragment) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 11: {
      app.officer.OfficerFragment typedInstance = (app.officer.OfficerFragment) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      break;
      }
      case 12: {
      app.ride2.AnalysisConfig typedInstance = (app.ride2.AnalysisConfig) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      // Resolved but not stored on this target.
      appComponent.sessionPrefProvider.get();
      break;
      }
      case 13: {
      com.talrador.baseapp.View.activity.Profile.ProfileEditActivity typedInstance = (com.talrador.baseapp.View.activity.Profile.ProfileEditActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 14: {
      com.talrador.baseapp.View.activity.ReceiptActivity typedInstance = (com.talrador.baseapp.View.activity.ReceiptActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      case 15: {
      app.ride2.RideRewardsFragment typedInstance = (app.ride2.RideRewardsFragment) instance;
      typedInstance.sessionPreferences = appComponent.sessionPrefProvider.get();
      break;
      }
      case 16: {
      mirevik.ui.RideListFragment typedInstance = (mirevik.ui.RideListFragment) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      break;
      }
      case 17: {
      com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity typedInstance = (com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      // Resolved but not stored on this target.
      appComponent.appExecutorsProvider.get();
      break;
      }
      case 18: {
      com.talrador.baseapp.View.activity.SplashActivity typedInstance = (com.talrador.baseapp.View.activity.SplashActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      typedInstance.appConfig = appComponent.appConfigProvider.get();
      break;
      }
      case 19: {
      com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity typedInstance = (com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
      // Reached for every id outside 0 to 19, including negatives. All of them inject
      // WalletSendMoneyActivity.
      default: {
      com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity typedInstance = (com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity) instance;
      typedInstance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      typedInstance.sessionPref = appComponent.sessionPrefProvider.get();
      break;
      }
    }
  }
}
