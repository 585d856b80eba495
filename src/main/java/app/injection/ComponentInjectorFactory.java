/*
 * Turns a fixed integer id into a new members injector for one Android component type, covering
 * screens and fragments plus a socket service and a broadcast receiver. create casts the object it
 * is handed to the type the id expects, rejects null, and returns an injector built from the
 * shared AppComponent and a second number; the object is not handed on. Cases cycle through six
 * injector classes in a fixed order, with the second number starting at 15 and rising by one after
 * each full cycle. Where the class is ServiceMemberInjector, that number picks an inject case
 * casting to the same type as here.
 */
package app.injection;

import java.util.Objects;

/** Creates the members injector for the screen, service or receiver selected by {@code id}. */
public final class ComponentInjectorFactory implements dagger.android.AndroidInjector.Factory {
  /**
   * Handed unchanged to each injector create returns, which draws its dependencies from it.
   */
  public final AppComponent appComponent;

  /**
   * Set once; 0 to 28 select their own case and any other value, negatives included, falls to the
   * default VehicleDocumentPageActivity case.
   */
  public final int id;

  /**
   * Stores both arguments without checking them.
   */
  public ComponentInjectorFactory(AppComponent appComponent, int id) {
    this.id = id;

    this.appComponent = appComponent;
  }

  /**
   * A null argument passes the cast and then throws NullPointerException from requireNonNull; a
   * non-null object of the wrong class throws ClassCastException at the cast. Either way no
   * injector is built, and on success a new injector is built per call.
   */
  @Override
  public final dagger.android.AndroidInjector create(Object activity) {
    // Class follows id mod 6 (ActivityMembersInjector, FeatureMembersInjector,
    // FieldInjectorSetOne, FieldInjectorSetTwo, FieldInjectorSetThree, ServiceMemberInjector) and
    // the number is 15 + id / 6 with integer division. For id 22: 22 mod 6 is 4, giving
    // FieldInjectorSetThree, and 15 + 3 is 18, matching the SocketService case below.
    switch (id) {
      case 0:
      app.professional.packages.SignatureFragment typedActivity0 = (app.professional.packages.SignatureFragment) activity;
      Objects.requireNonNull(typedActivity0);
      return new ActivityMembersInjector(appComponent, 15);
      case 1:
      com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity typedActivity1 = (com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity) activity;
      Objects.requireNonNull(typedActivity1);
      return new FeatureMembersInjector(appComponent, 15);
      case 2:
      com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity typedActivity2 = (com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity) activity;
      Objects.requireNonNull(typedActivity2);
      return new FieldInjectorSetOne(appComponent, 15);
      case 3:
      rewards.RewardsHomeFragment typedActivity3 = (rewards.RewardsHomeFragment) activity;
      Objects.requireNonNull(typedActivity3);
      return new FieldInjectorSetTwo(appComponent, 15);
      case 4:
      com.talrador.baseapp.View.activity.Reward.RewardsMainActivity typedActivity4 = (com.talrador.baseapp.View.activity.Reward.RewardsMainActivity) activity;
      Objects.requireNonNull(typedActivity4);
      return new FieldInjectorSetThree(appComponent, 15);
      case 5:
      app.ride2.RideRewardsFragment typedActivity5 = (app.ride2.RideRewardsFragment) activity;
      Objects.requireNonNull(typedActivity5);
      // ServiceMemberInjector case 15 casts to RideRewardsFragment and sets only sessionPref, with
      // no viewModelFactory.
      return new ServiceMemberInjector(appComponent, 15);
      case 6:
      app.ride2.RideTrackingFragment typedActivity6 = (app.ride2.RideTrackingFragment) activity;
      Objects.requireNonNull(typedActivity6);
      return new ActivityMembersInjector(appComponent, 16);
      case 7:
      app.ride.request.RideRequestFragment2 typedActivity7 = (app.ride.request.RideRequestFragment2) activity;
      Objects.requireNonNull(typedActivity7);
      return new FeatureMembersInjector(appComponent, 16);
      case 8:
      com.talrador.baseapp.View.activity.Security.SOSSecurityActivity typedActivity8 = (com.talrador.baseapp.View.activity.Security.SOSSecurityActivity) activity;
      Objects.requireNonNull(typedActivity8);
      return new FieldInjectorSetOne(appComponent, 16);
      case 9:
      com.talrador.baseapp.View.activity.safety.SafetyActivity typedActivity9 = (com.talrador.baseapp.View.activity.safety.SafetyActivity) activity;
      Objects.requireNonNull(typedActivity9);
      return new FieldInjectorSetTwo(appComponent, 16);
      case 10:
      app.callback.SavedRidesFragment typedActivity10 = (app.callback.SavedRidesFragment) activity;
      Objects.requireNonNull(typedActivity10);
      return new FieldInjectorSetThree(appComponent, 16);
      case 11:
      mirevik.ui.RideListFragment typedActivity11 = (mirevik.ui.RideListFragment) activity;
      Objects.requireNonNull(typedActivity11);
      // ServiceMemberInjector case 16 casts to RideListFragment and sets only viewModelFactory.
      return new ServiceMemberInjector(appComponent, 16);
      case 12:
      com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity typedActivity12 = (com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity) activity;
      Objects.requireNonNull(typedActivity12);
      return new ActivityMembersInjector(appComponent, 17);
      case 13:
      com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment typedActivity13 = (com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment) activity;
      Objects.requireNonNull(typedActivity13);
      return new FeatureMembersInjector(appComponent, 17);
      case 14:
      app.registration.callbacks.ServiceListFragment typedActivity14 = (app.registration.callbacks.ServiceListFragment) activity;
      Objects.requireNonNull(typedActivity14);
      return new FieldInjectorSetOne(appComponent, 17);
      case 15:
      com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity typedActivity15 = (com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity) activity;
      Objects.requireNonNull(typedActivity15);
      return new FieldInjectorSetTwo(appComponent, 17);
      case 16:
      com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity typedActivity16 = (com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity) activity;
      Objects.requireNonNull(typedActivity16);
      return new FieldInjectorSetThree(appComponent, 17);
      case 17:
      com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity typedActivity17 = (com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity) activity;
      Objects.requireNonNull(typedActivity17);
      // ServiceMemberInjector case 17 casts to SendEscortVideoActivity; besides viewModelFactory
      // it stores the session preferences in the activity's presenter field.
      return new ServiceMemberInjector(appComponent, 17);
      case 18:
      app.registration.callbacks.ServiceLocationFragment typedActivity18 = (app.registration.callbacks.ServiceLocationFragment) activity;
      Objects.requireNonNull(typedActivity18);
      return new ActivityMembersInjector(appComponent, 18);
      case 19:
      // This case accepts a broadcast receiver rather than a screen; the cast and null check work
      // the same, so passing any other receiver class with id 19 throws ClassCastException.
      com.talrador.baseapp.Utils.BroadCastReceiver.ServiceRestartReceiver typedActivity19 = (com.talrador.baseapp.Utils.BroadCastReceiver.ServiceRestartReceiver) activity;
      Objects.requireNonNull(typedActivity19);
      return new FeatureMembersInjector(appComponent, 18);
      case 20:
      com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment typedActivity20 = (com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment) activity;
      Objects.requireNonNull(typedActivity20);
      return new FieldInjectorSetOne(appComponent, 18);
      case 21:
      com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity typedActivity21 = (com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity) activity;
      Objects.requireNonNull(typedActivity21);
      return new FieldInjectorSetTwo(appComponent, 18);
      case 22:
      // Services go through the same path as screens: only the class named in the cast is accepted
      // for id 22.
      com.talrador.baseapp.Repository.Socket.Services.SocketService typedActivity22 = (com.talrador.baseapp.Repository.Socket.Services.SocketService) activity;
      Objects.requireNonNull(typedActivity22);
      return new FieldInjectorSetThree(appComponent, 18);
      case 23:
      com.talrador.baseapp.View.activity.SplashActivity typedActivity23 = (com.talrador.baseapp.View.activity.SplashActivity) activity;
      Objects.requireNonNull(typedActivity23);
      // ServiceMemberInjector case 18 casts to SplashActivity and sets three fields, adding one
      // from sessionManagerProvider to viewModelFactory and sessionPref.
      return new ServiceMemberInjector(appComponent, 18);
      case 24:
      com.talrador.baseapp.View.activity.Chat.SupportChatActivity typedActivity24 = (com.talrador.baseapp.View.activity.Chat.SupportChatActivity) activity;
      Objects.requireNonNull(typedActivity24);
      // Last cycle: 24 mod 6 is 0, so ActivityMembersInjector, and 15 + 24/6 is 19, the highest
      // number this factory passes.
      return new ActivityMembersInjector(appComponent, 19);
      case 25:
      com.talrador.baseapp.View.activity.Wallet.TransactionDetailActivity typedActivity25 = (com.talrador.baseapp.View.activity.Wallet.TransactionDetailActivity) activity;
      Objects.requireNonNull(typedActivity25);
      return new FeatureMembersInjector(appComponent, 19);
      case 26:
      com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity typedActivity26 = (com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity) activity;
      Objects.requireNonNull(typedActivity26);
      return new FieldInjectorSetOne(appComponent, 19);
      case 27:
      com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity typedActivity27 = (com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity) activity;
      Objects.requireNonNull(typedActivity27);
      return new FieldInjectorSetTwo(appComponent, 19);
      case 28:
      com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity typedActivity28 = (com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity) activity;
      Objects.requireNonNull(typedActivity28);
      return new FieldInjectorSetThree(appComponent, 19);
      // Taken by id 29 and by any id outside 0 to 28. For 29 the pattern holds (29 mod 6 is 5, 15
      // + 29/6 is 19), and ServiceMemberInjector case 19 casts to VehicleDocumentPageActivity, the
      // type checked here.
      default:
      com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity typedActivity29 = (com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity) activity;
      Objects.requireNonNull(typedActivity29);
      return new ServiceMemberInjector(appComponent, 19);
    }
  }
}
