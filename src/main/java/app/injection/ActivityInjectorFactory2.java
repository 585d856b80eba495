/*
 * Turns a fixed integer id into a new members injector for one Android screen type. The id and the
 * shared AppComponent are stored at construction. create casts the object it is handed to the type
 * that id expects, rejects null, and returns an injector built from the AppComponent and a second
 * number; the object is not handed on. Cases cycle through six injector classes in a fixed order,
 * and the second number, starting at 5, rises by one after each full cycle. Where that class is
 * ServiceMemberInjector, the number picks an inject case that casts to the same type checked here.
 */
package app.injection;

import java.util.Objects;

/** Creates the members injector for the screen selected by {@code id}. */
public final class ActivityInjectorFactory2 implements dagger.android.AndroidInjector.Factory {
  /**
   * Passed unchanged as the first constructor argument of every injector that create returns, so
   * all of them draw their dependencies from this one component.
   */
  public final AppComponent appComponent;

  /**
   * Set once, so a given factory answers for one screen type only. Values 0 to 28 select their own
   * case; any other value, negative ones included, falls to the default RideMapFragment case.
   */
  public final int id;

  /**
   * Stores both values as given with no checks; a null appComponent is not caught here but only
   * handed on to the injector that create builds.
   */
  public ActivityInjectorFactory2(AppComponent appComponent, int id) {
    this.id = id;

    this.appComponent = appComponent;
  }

  /**
   * Each call builds a new injector. The cast runs before the null check: a null argument passes
   * the cast and then fails in requireNonNull with a NullPointerException, while a non-null object
   * of any other class fails the cast with a ClassCastException. The typed local is used only for
   * that check and is not passed to the returned injector.
   */
  @Override
  public final dagger.android.AndroidInjector create(Object activity) {
    // The class follows id mod 6 in the order ActivityMembersInjector, FeatureMembersInjector,
    // FieldInjectorSetOne, FieldInjectorSetTwo, FieldInjectorSetThree, ServiceMemberInjector, and
    // the number is 5 plus id / 6 in integer division. For id 17: 17 mod 6 is 5, giving
    // ServiceMemberInjector, and 5 + 2 is 7. When the class is ServiceMemberInjector, the number
    // must name an inject case that casts to the same type, or inject fails with a
    // ClassCastException.
    switch (id) {
      case 0:
      app.ride2.RideAlertFragment typedActivity0 = (app.ride2.RideAlertFragment) activity;
      Objects.requireNonNull(typedActivity0);
      return new ActivityMembersInjector(appComponent, 5);
      case 1:
      com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity typedActivity1 = (com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity) activity;
      Objects.requireNonNull(typedActivity1);
      return new FeatureMembersInjector(appComponent, 5);
      case 2:
      com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity typedActivity2 = (com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity) activity;
      Objects.requireNonNull(typedActivity2);
      return new FieldInjectorSetOne(appComponent, 5);
      case 3:
      com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity typedActivity3 = (com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity) activity;
      Objects.requireNonNull(typedActivity3);
      return new FieldInjectorSetTwo(appComponent, 5);
      case 4:
      com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity typedActivity4 = (com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity) activity;
      Objects.requireNonNull(typedActivity4);
      return new FieldInjectorSetThree(appComponent, 5);
      case 5:
      app.ride2.EarningsFragment typedActivity5 = (app.ride2.EarningsFragment) activity;
      Objects.requireNonNull(typedActivity5);
      // ServiceMemberInjector case 5 casts to EarningsFragment and sets viewModelFactory and
      // sessionPref, so this pairing holds; the later ServiceMemberInjector lines in this switch
      // pair the same way, 6 with OrderAlertFragment, 7 with HubSelectActivity and 8 with
      // InviteEarnActivity.
      return new ServiceMemberInjector(appComponent, 5);
      case 6:
      app.ride2.EarningsFragment2 typedActivity6 = (app.ride2.EarningsFragment2) activity;
      Objects.requireNonNull(typedActivity6);
      // Second cycle: the class order restarts at ActivityMembersInjector and the number moves
      // from 5 to 6 (5 + 6/6).
      return new ActivityMembersInjector(appComponent, 6);
      case 7:
      verification.OtpVerificationFragment typedActivity7 = (verification.OtpVerificationFragment) activity;
      Objects.requireNonNull(typedActivity7);
      return new FeatureMembersInjector(appComponent, 6);
      case 8:
      verification.EmailVerificationFragment typedActivity8 = (verification.EmailVerificationFragment) activity;
      Objects.requireNonNull(typedActivity8);
      return new FieldInjectorSetOne(appComponent, 6);
      case 9:
      app.officer.OfficerRatingFragment typedActivity9 = (app.officer.OfficerRatingFragment) activity;
      Objects.requireNonNull(typedActivity9);
      return new FieldInjectorSetTwo(appComponent, 6);
      case 10:
      app.officer.SendOptionsFragment typedActivity10 = (app.officer.SendOptionsFragment) activity;
      Objects.requireNonNull(typedActivity10);
      return new FieldInjectorSetThree(appComponent, 6);
      case 11:
      app.officer.OrderAlertFragment typedActivity11 = (app.officer.OrderAlertFragment) activity;
      Objects.requireNonNull(typedActivity11);
      return new ServiceMemberInjector(appComponent, 6);
      case 12:
      com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity typedActivity12 = (com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity) activity;
      Objects.requireNonNull(typedActivity12);
      return new ActivityMembersInjector(appComponent, 7);
      case 13:
      com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity typedActivity13 = (com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity) activity;
      Objects.requireNonNull(typedActivity13);
      return new FeatureMembersInjector(appComponent, 7);
      case 14:
      app.officer.HomeOnlineOfflineFragment typedActivity14 = (app.officer.HomeOnlineOfflineFragment) activity;
      Objects.requireNonNull(typedActivity14);
      return new FieldInjectorSetOne(appComponent, 7);
      case 15:
      com.talrador.baseapp.View.activity.Dashboard.HomePageActivity typedActivity15 = (com.talrador.baseapp.View.activity.Dashboard.HomePageActivity) activity;
      Objects.requireNonNull(typedActivity15);
      return new FieldInjectorSetTwo(appComponent, 7);
      case 16:
      app.ride2.HomeFragment typedActivity16 = (app.ride2.HomeFragment) activity;
      Objects.requireNonNull(typedActivity16);
      return new FieldInjectorSetThree(appComponent, 7);
      case 17:
      com.talrador.baseapp.View.activity.Register.HubSelectActivity typedActivity17 = (com.talrador.baseapp.View.activity.Register.HubSelectActivity) activity;
      Objects.requireNonNull(typedActivity17);
      return new ServiceMemberInjector(appComponent, 7);
      case 18:
      com.talrador.baseapp.View.activity.message.INActivePageActivity typedActivity18 = (com.talrador.baseapp.View.activity.message.INActivePageActivity) activity;
      Objects.requireNonNull(typedActivity18);
      return new ActivityMembersInjector(appComponent, 8);
      case 19:
      com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity typedActivity19 = (com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity) activity;
      Objects.requireNonNull(typedActivity19);
      return new FeatureMembersInjector(appComponent, 8);
      case 20:
      app.camera.ImagePreviewFragment typedActivity20 = (app.camera.ImagePreviewFragment) activity;
      Objects.requireNonNull(typedActivity20);
      return new FieldInjectorSetOne(appComponent, 8);
      case 21:
      app.ride2.InboxFragment typedActivity21 = (app.ride2.InboxFragment) activity;
      Objects.requireNonNull(typedActivity21);
      return new FieldInjectorSetTwo(appComponent, 8);
      case 22:
      com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity typedActivity22 = (com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity) activity;
      Objects.requireNonNull(typedActivity22);
      return new FieldInjectorSetThree(appComponent, 8);
      case 23:
      com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity typedActivity23 = (com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity) activity;
      Objects.requireNonNull(typedActivity23);
      return new ServiceMemberInjector(appComponent, 8);
      case 24:
      com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity typedActivity24 = (com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity) activity;
      Objects.requireNonNull(typedActivity24);
      // Id 24 opens the last cycle: 24 mod 6 is 0, so ActivityMembersInjector, and 5 + 24/6 is 9,
      // the highest number this factory passes.
      return new ActivityMembersInjector(appComponent, 9);
      case 25:
      com.talrador.baseapp.View.activity.Register.KYCPictureChooseActivity typedActivity25 = (com.talrador.baseapp.View.activity.Register.KYCPictureChooseActivity) activity;
      Objects.requireNonNull(typedActivity25);
      return new FeatureMembersInjector(appComponent, 9);
      case 26:
      com.talrador.baseapp.View.activity.Register.LanguageChooseActivity typedActivity26 = (com.talrador.baseapp.View.activity.Register.LanguageChooseActivity) activity;
      Objects.requireNonNull(typedActivity26);
      return new FieldInjectorSetOne(appComponent, 9);
      case 27:
      com.talrador.baseapp.View.activity.Register.LoginMainPageActivity typedActivity27 = (com.talrador.baseapp.View.activity.Register.LoginMainPageActivity) activity;
      Objects.requireNonNull(typedActivity27);
      return new FieldInjectorSetTwo(appComponent, 9);
      case 28:
      com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity typedActivity28 = (com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity) activity;
      Objects.requireNonNull(typedActivity28);
      return new FieldInjectorSetThree(appComponent, 9);
      // Reached by id 29 and by any id outside 0 to 28, so an unexpected id still yields an
      // injector as long as the object is a RideMapFragment. For 29 the pattern holds: 29 mod 6 is
      // 5 and 5 + 29/6 is 9, and ServiceMemberInjector case 9 casts to RideMapFragment.
      default:
      app.ride2.RideMapFragment typedActivity29 = (app.ride2.RideMapFragment) activity;
      Objects.requireNonNull(typedActivity29);
      return new ServiceMemberInjector(appComponent, 9);
    }
  }
}
