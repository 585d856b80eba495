/*
 * Turns a fixed integer id into a new members injector for one screen or service type, in the same
 * shape as the other factories here but with the second number starting at 10. create casts the
 * object it is handed to the type the id expects, rejects null, and returns an injector built from
 * the shared AppComponent and that number, without handing the object on. Cases cycle through six
 * injector classes in a fixed order and the number rises by one per cycle, so ids 0 to 29 map to
 * numbers 10 to 14.
 */
package app.injection;

import java.util.Objects;

/** Creates the members injector for the screen selected by {@code id}. */
public final class ScreenInjectorFactory implements dagger.android.AndroidInjector.Factory {
  /**
   * Handed unchanged to each injector create returns.
   */
  public final AppComponent appComponent;

  /**
   * Set once; 0 to 28 select their own case and any other value, negatives included, falls to the
   * default ReceiptActivity case.
   */
  public final int id;

  /**
   * Stores both arguments without checking them.
   */
  public ScreenInjectorFactory(AppComponent appComponent, int id) {
    this.id = id;

    this.appComponent = appComponent;
  }

  /**
   * The cast comes before the null check, so null fails in requireNonNull with a
   * NullPointerException and a non-null object of another class fails the cast with a
   * ClassCastException. The checked object is not given to the new injector each call builds.
   */
  @Override
  public final dagger.android.AndroidInjector create(Object activity) {
    // Class follows id mod 6 (ActivityMembersInjector, FeatureMembersInjector,
    // FieldInjectorSetOne, FieldInjectorSetTwo, FieldInjectorSetThree, ServiceMemberInjector); the
    // number is 10 + id / 6. For id 13: 13 mod 6 is 1, giving FeatureMembersInjector, and 10 + 2
    // is 12.
    switch (id) {
      case 0:
      app.booking.PhoneEntryFragment typedActivity0 = (app.booking.PhoneEntryFragment) activity;
      Objects.requireNonNull(typedActivity0);
      return new ActivityMembersInjector(appComponent, 10);
      case 1:
      com.talrador.baseapp.View.activity.Register.MobileNumberLoginPageActivity typedActivity1 = (com.talrador.baseapp.View.activity.Register.MobileNumberLoginPageActivity) activity;
      Objects.requireNonNull(typedActivity1);
      return new FeatureMembersInjector(appComponent, 10);
      case 2:
      com.talrador.baseapp.View.activity.Register.MobileOTPActivity typedActivity2 = (com.talrador.baseapp.View.activity.Register.MobileOTPActivity) activity;
      Objects.requireNonNull(typedActivity2);
      return new FieldInjectorSetOne(appComponent, 10);
      case 3:
      app.ride.request.RideRequestFragment typedActivity3 = (app.ride.request.RideRequestFragment) activity;
      Objects.requireNonNull(typedActivity3);
      return new FieldInjectorSetTwo(appComponent, 10);
      case 4:
      app.ride2.RideStopFragment typedActivity4 = (app.ride2.RideStopFragment) activity;
      Objects.requireNonNull(typedActivity4);
      return new FieldInjectorSetThree(appComponent, 10);
      case 5:
      rewards.RedeemFragment typedActivity5 = (rewards.RedeemFragment) activity;
      Objects.requireNonNull(typedActivity5);
      // ServiceMemberInjector case 10 casts to RedeemFragment, the type checked here, and sets
      // viewModelFactory and sessionPref.
      return new ServiceMemberInjector(appComponent, 10);
      case 6:
      app.callback.PreorderRidesFragment typedActivity6 = (app.callback.PreorderRidesFragment) activity;
      Objects.requireNonNull(typedActivity6);
      // Second cycle: the class order restarts at ActivityMembersInjector and the number becomes
      // 11 (10 + 6/6).
      return new ActivityMembersInjector(appComponent, 11);
      case 7:
      app.ride2.RegistrationFragment typedActivity7 = (app.ride2.RegistrationFragment) activity;
      Objects.requireNonNull(typedActivity7);
      return new FeatureMembersInjector(appComponent, 11);
      case 8:
      com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment typedActivity8 = (com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment) activity;
      Objects.requireNonNull(typedActivity8);
      return new FieldInjectorSetOne(appComponent, 11);
      case 9:
      app.officer.OfficerAcceptFragment typedActivity9 = (app.officer.OfficerAcceptFragment) activity;
      Objects.requireNonNull(typedActivity9);
      return new FieldInjectorSetTwo(appComponent, 11);
      case 10:
      com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity typedActivity10 = (com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity) activity;
      Objects.requireNonNull(typedActivity10);
      return new FieldInjectorSetThree(appComponent, 11);
      case 11:
      app.officer.OfficerOrdersFragment typedActivity11 = (app.officer.OfficerOrdersFragment) activity;
      Objects.requireNonNull(typedActivity11);
      // OfficerOrdersFragment matches ServiceMemberInjector case 11, which sets only viewModelFactory.
      return new ServiceMemberInjector(appComponent, 11);
      case 12:
      com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity typedActivity12 = (com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity) activity;
      Objects.requireNonNull(typedActivity12);
      return new ActivityMembersInjector(appComponent, 12);
      case 13:
      app.callback.ProfileFragment typedActivity13 = (app.callback.ProfileFragment) activity;
      Objects.requireNonNull(typedActivity13);
      return new FeatureMembersInjector(appComponent, 12);
      case 14:
      app.callback.RideAlertFragment typedActivity14 = (app.callback.RideAlertFragment) activity;
      // app.callback.RideAlertFragment is a different class from app.ride2.RideAlertFragment,
      // which ActivityInjectorFactory2 checks under its own id; the fully qualified cast accepts
      // only this one.
      Objects.requireNonNull(typedActivity14);
      return new FieldInjectorSetOne(appComponent, 12);
      case 15:
      com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity typedActivity15 = (com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity) activity;
      Objects.requireNonNull(typedActivity15);
      return new FieldInjectorSetTwo(appComponent, 12);
      case 16:
      com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity typedActivity16 = (com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity) activity;
      Objects.requireNonNull(typedActivity16);
      return new FieldInjectorSetThree(appComponent, 12);
      case 17:
      app.ride2.RideHistoryFragment typedActivity17 = (app.ride2.RideHistoryFragment) activity;
      Objects.requireNonNull(typedActivity17);
      // RideHistoryFragment matches ServiceMemberInjector case 12, which resolves sessionPref without
      // storing it.
      return new ServiceMemberInjector(appComponent, 12);
      case 18:
      com.talrador.baseapp.View.activity.Wallet.PaymentListActivity typedActivity18 = (com.talrador.baseapp.View.activity.Wallet.PaymentListActivity) activity;
      Objects.requireNonNull(typedActivity18);
      return new ActivityMembersInjector(appComponent, 13);
      case 19:
      com.talrador.baseapp.Repository.Services.PhoneCallService typedActivity19 = (com.talrador.baseapp.Repository.Services.PhoneCallService) activity;
      Objects.requireNonNull(typedActivity19);
      return new FeatureMembersInjector(appComponent, 13);
      case 20:
      com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment typedActivity20 = (com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment) activity;
      Objects.requireNonNull(typedActivity20);
      return new FieldInjectorSetOne(appComponent, 13);
      case 21:
      app.booking.SavedLocationsFragment typedActivity21 = (app.booking.SavedLocationsFragment) activity;
      Objects.requireNonNull(typedActivity21);
      return new FieldInjectorSetTwo(appComponent, 13);
      case 22:
      com.talrador.baseapp.View.activity.Profile.ProfileActivity typedActivity22 = (com.talrador.baseapp.View.activity.Profile.ProfileActivity) activity;
      Objects.requireNonNull(typedActivity22);
      return new FieldInjectorSetThree(appComponent, 13);
      case 23:
      com.talrador.baseapp.View.activity.Profile.ProfileEditActivity typedActivity23 = (com.talrador.baseapp.View.activity.Profile.ProfileEditActivity) activity;
      Objects.requireNonNull(typedActivity23);
      // ServiceMemberInjector case 13 casts to ProfileEditActivity and sets viewModelFactory and
      // sessionPref; ProfileEditNewActivity in the next case is a separate class handled by
      // ActivityMembersInjector.
      return new ServiceMemberInjector(appComponent, 13);
      case 24:
      com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity typedActivity24 = (com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity) activity;
      Objects.requireNonNull(typedActivity24);
      // Last cycle: 24 mod 6 is 0 and 10 + 24/6 is 14, the highest number this factory passes.
      return new ActivityMembersInjector(appComponent, 14);
      case 25:
      app.ride2.ProfileFragment typedActivity25 = (app.ride2.ProfileFragment) activity;
      Objects.requireNonNull(typedActivity25);
      return new FeatureMembersInjector(appComponent, 14);
      case 26:
      // Three ProfileFragment classes from different packages appear in this switch (app.callback
      // at id 13, app.ride2 at id 25, app.scanner here); each cast names its package, so an
      // instance of one is rejected under another's id.
      app.scanner.ProfileFragment typedActivity26 = (app.scanner.ProfileFragment) activity;
      Objects.requireNonNull(typedActivity26);
      return new FieldInjectorSetOne(appComponent, 14);
      case 27:
      app.ride2.RideRatingFragment typedActivity27 = (app.ride2.RideRatingFragment) activity;
      Objects.requireNonNull(typedActivity27);
      return new FieldInjectorSetTwo(appComponent, 14);
      case 28:
      app.ride2.RatingFragment typedActivity28 = (app.ride2.RatingFragment) activity;
      Objects.requireNonNull(typedActivity28);
      return new FieldInjectorSetThree(appComponent, 14);
      // Taken by id 29 and by any id outside 0 to 28. For 29 the pattern holds (29 mod 6 is 5, 10
      // + 29/6 is 14), and ServiceMemberInjector case 14 casts to ReceiptActivity, the type
      // checked here.
      default:
      com.talrador.baseapp.View.activity.ReceiptActivity typedActivity29 = (com.talrador.baseapp.View.activity.ReceiptActivity) activity;
      Objects.requireNonNull(typedActivity29);
      return new ServiceMemberInjector(appComponent, 14);
    }
  }
}
