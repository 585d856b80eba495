/*
 * Wires the application's dependency graph by hand, in the shape Dagger generates. The constructor
 * first creates one numbered injector factory for every injectable activity, fragment, service and
 * receiver. It then builds the shared singletons (preferences, database, HTTP client, APIs, error
 * parser) as DoubleCheck providers and combines them into view model factories and a view model
 * map keyed by class. buildActivityProviderMap later exposes the 140 injector factories keyed by
 * component class, and createDependencies assembles a RideRepository from the same singletons. All
 * state sits in final fields set once in the constructor, so everything built afterwards shares
 * one instance of each singleton.
 */
package app.injection;


import app.registration.binding.RegistrationViewModelFactory;

import app.registration.callbacks.ServiceLocationFragment;


import com.talrador.baseapp.BaseApp;
import com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService;
import com.talrador.baseapp.Repository.Services.PhoneCallService;
import com.talrador.baseapp.Repository.Socket.Services.SocketService;
import com.talrador.baseapp.Repository.database.AppDB;
import com.talrador.baseapp.Utils.BroadCastReceiver.ServiceRestartReceiver;
import com.talrador.baseapp.View.activity.ApplicationUpdate.ApplicationUpdateActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountAddPageActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountVerificationActivity;
import com.talrador.baseapp.View.activity.CameraAndSignature.CameraAndSignatureActivity;
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview;
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity;
import com.talrador.baseapp.View.activity.Chat.ChatActivity;
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity;
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity;
import com.talrador.baseapp.View.activity.CustomCamera.CustomCameraActivity;
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity;
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity;
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity;
import com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity;
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity;
import com.talrador.baseapp.View.activity.EmailVerification.EmailVerificationActivity;
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity;
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity;
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity;
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity;
import com.talrador.baseapp.View.activity.Profile.AccountDeletionActivity;
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity;
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity;
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity;
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity;
import com.talrador.baseapp.View.activity.Profile.ProfileActivity;
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity;
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity;
import com.talrador.baseapp.View.activity.ReceiptActivity;
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity;
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity;
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity;
import com.talrador.baseapp.View.activity.Register.HubSelectActivity;
import com.talrador.baseapp.View.activity.Register.KYCPictureChooseActivity;
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity;
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity;
import com.talrador.baseapp.View.activity.Register.MobileNumberLoginPageActivity;
import com.talrador.baseapp.View.activity.Register.MobileOTPActivity;
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity;
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity;
import com.talrador.baseapp.View.activity.Register.VerifiedDocumentListShowActivity;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment;
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity;
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity;
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity;
import com.talrador.baseapp.View.activity.Reward.RewardsMainActivity;
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity;
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity;
import com.talrador.baseapp.View.activity.SplashActivity;
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity;
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity;
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity;
import com.talrador.baseapp.View.activity.Walkthrough.WalkthroughPageActivity;
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity;
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity;
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity;
import com.talrador.baseapp.View.activity.Wallet.ScanAndPayActivity;
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity;
import com.talrador.baseapp.View.activity.Wallet.TransactionDetailActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity;
import com.talrador.baseapp.View.activity.WebviewActivity;
import com.talrador.baseapp.View.activity.call.SinchCallActivity;
import com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity;
import com.talrador.baseapp.View.activity.message.BlockedMessageShowActivity;
import com.talrador.baseapp.View.activity.message.INActivePageActivity;
import com.talrador.baseapp.View.activity.safety.SafetyActivity;
import com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity;
import com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity;
import com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity;
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity;
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity;
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity;

import app.api.typetokens.RideRepository;
import app.api.typetokens.ViewModelFactory;
import app.api.typetokens.ViewModelProviderFactory;
import app.api.ProfessionalApi;
import app.api.MapConfigService;
import app.chart.AppExecutors;
import app.chart.ConnectionDetector;
import app.chart.DataFactory;
import app.error.ErrorMessageParser;
import session.SessionPreferences;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;
import views.ViewFinder;
import app.modules.AppModule;
import app.modules.ModuleBindingFactory;
import app.di.AppProvider;
import app.di.NetworkProvider;
import app.factories.IndexedFactory;
import app.factories.ModuleFactory;
import app.factories.PairBindingFactory;
import app.factories.SessionManagerFactory;
import app.binding.PairedFactory;

import app.scanner.ActivityHost;
import app.booking.PhoneEntryFragment;
import app.booking.RideBookingFragment;
import app.booking.SavedLocationsFragment;
import app.callback.AcceptedRidesFragment;
import app.callback.PreorderRidesFragment;
import app.callback.SavedRidesFragment;
import app.camera.CameraCaptureFragment;
import app.camera.ImagePreviewFragment;
import app.common.viewmodel.AccountSetupViewModel;
import app.common.viewmodel.BasicRegisterViewModel;
import app.common.viewmodel.DocumentPageViewModel;
import app.common.viewmodel.HubViewModel;
import app.common.viewmodel.KycDocumentViewModel;
import app.common.viewmodel.MobileOtpViewModel;
import app.common.viewmodel.ProfessionalViewModel;
import app.destination.DestinationFragment;
import app.officer.HomeOnlineOfflineFragment;
import app.officer.MenuFragment;
import app.officer.OfficerAcceptFragment;
import app.officer.OfficerRatingFragment;
import app.officer.OfficerOrdersFragment;
import app.officer.OrderAlertFragment;
import app.officer.SendOptionsFragment;
import app.common.viewmodel.OfficerViewModel;
import app.common.viewmodel.VehicleDetailPageViewModel;
import app.config.AnalyticsConfig;
import app.professional.packages.BookingFragment;
import app.professional.packages.ProfessionalImageFragment;
import app.professional.packages.SignatureFragment;
import app.registration.callbacks.RegistrationFormFragment;
import app.registration.callbacks.LanguageFragment;
import app.registration.callbacks.ServiceListFragment;
import app.registration.upload.RegistrationViewModel;
import rewards.RedeemFragment;
import rewards.RewardsHomeFragment;
import app.ride.request.RideRequestFragment;
import app.ride.request.RideRequestFragment2;
import app.ride2.EarningsFragment;
import app.ride2.EarningsFragment2;
import app.ride2.EscortFragment;
import app.ride2.HomeFragment;
import app.ride2.InboxFragment;
import app.ride2.ProfileFragment;
import app.ride2.RatingFragment;
import app.ride2.RegistrationFragment;
import app.ride2.RideAlertFragment;
import app.ride2.RideMapFragment;
import app.ride2.RideHistoryFragment;
import app.ride2.RideRatingFragment;
import app.ride2.RideRewardsFragment;
import app.ride2.RideStopFragment;
import app.ride2.RideTrackingFragment;
import mirevik.ui.AssignedRidesFragment;
import mirevik.ui.RideListFragment;
import mirevik.ui.WishListFragment;
import app.socket.overlay.SocketOverlay;
import verification.EmailVerificationFragment;
import verification.OtpVerificationFragment;

import java.util.Map;

/**
 * Every field is final and assigned only in the constructor, and the two methods only read these
 * fields and call get on them, so the graph is fixed once construction returns.
 */
public final class AppComponent {
    /**
     * The BaseApp passed to the constructor; InstanceFactory wraps this same object into
     * applicationHolder, and createDependencies and the analytics lambda read this field directly.
     */
    public final BaseApp application;
    /**
     * Six injector factory classes (ActivityProviderFactory, PresenterFactory, RepositoryFactory,
     * ServiceFactory, MainProviderFactory, IntFactory) are each constructed with this component
     * and a number. Within one class the numbers form an unbroken run from 0 with no repeats, 0 to
     * 29 for the thirty ActivityProviderFactory fields, while the same number recurs across
     * classes, so a binding is told apart by class and number together.
     */
    public final ActivityProviderFactory splashProvider;
    /**
     * PresenterFactory numbers also cover 0 to 29 exactly once over its thirty fields, for example
     * 0 here, 11 for mobileOtpProvider and 29 for registrationNewProvider.
     */
    public final PresenterFactory mobileNumberLoginProvider;
    public final PresenterFactory mobileOtpProvider;
    public final PresenterFactory basicRegisterProvider;
    public final PresenterFactory driverDocumentProvider;
    /**
     * RepositoryFactory uses 0 to 29 once each. Number 28 appears here on hubSelectProvider and
     * also on PresenterFactory driverDocumentProvider and ActivityProviderFactory profileProvider,
     * which shows a number is unique only within its own class.
     */
    public final RepositoryFactory vehicleDetailsProvider;
    public final RepositoryFactory vehicleDocumentProvider;
    public final RepositoryFactory hubSelectProvider;
    /**
     * ServiceFactory has only ten fields, numbered 0 to 9. This one takes 9, and the nine fragment
     * providers further down take 0 to 8.
     */
    public final ServiceFactory documentVerificationProvider;
    /**
     * MainProviderFactory numbers run 0 to 29 once each. homePageProvider and cancellationProvider
     * take 10 and 21, the two gaps left in the fragment block further down.
     */
    public final MainProviderFactory homePageProvider;
    public final MainProviderFactory cancellationProvider;
    /**
     * IntFactory has ten fields numbered 0 to 9, spread over activities, EscortFragment and
     * SocketOverlay. Counting all six classes gives 30 + 30 + 30 + 10 + 30 + 10 = 140, the size
     * handed to MapBuilder in buildActivityProviderMap.
     */
    public final IntFactory mireVikProvider;
    public final ActivityProviderFactory kycPictureChooseProvider;
    public final ActivityProviderFactory verifiedDocumentListProvider;
    public final ActivityProviderFactory trustedContactProvider;
    public final ActivityProviderFactory contactListProvider;
    public final ActivityProviderFactory trustedContactUpdateDeleteProvider;
    public final ActivityProviderFactory walletPageProvider;
    public final ActivityProviderFactory walletAddMoneyProvider;
    public final ActivityProviderFactory walletWithdrawMoneyProvider;
    public final ActivityProviderFactory walletTransactionPageProvider;
    public final ActivityProviderFactory paymentListProvider;
    public final ActivityProviderFactory debitCreditCardAddProvider;
    public final ActivityProviderFactory bankAccountAddPageProvider;
    public final ActivityProviderFactory bankAccountListProvider;
    public final ActivityProviderFactory manageVehicleProvider;
    public final ActivityProviderFactory chatProvider;
    public final ActivityProviderFactory profileProvider;
    public final ActivityProviderFactory daysEarningListProvider;
    public final PresenterFactory languageChooseProvider;
    public final PresenterFactory walkthroughPageProvider;
    public final PresenterFactory profileEditProvider;
    public final PresenterFactory sosSecurityProvider;
    public final PresenterFactory applicationUpdateProvider;
    public final PresenterFactory feedBackPageProvider;
    public final PresenterFactory loginMainPageProvider;
    public final PresenterFactory inActivePageProvider;
    public final PresenterFactory receiptProvider;
    public final PresenterFactory inviteEarnProvider;
    public final PresenterFactory inviteEarnHistoryProvider;
    public final PresenterFactory driverProfileIdProvider;
    public final PresenterFactory walletSendMoneyProvider;
    public final IntFactory scanAndPayProvider;
    public final PresenterFactory cardVerificationPinProvider;
    public final PresenterFactory cardVerificationOtpProvider;
    public final PresenterFactory bankAccountDynamicInputProvider;
    public final PresenterFactory bankAccountVerificationProvider;
    public final PresenterFactory dynamicAddressFieldProvider;
    public final PresenterFactory cardVerificationWebviewProvider;
    public final IntFactory customCameraProvider;
    public final PresenterFactory rewardsMainProvider;
    public final PresenterFactory redeemRewardProvider;
    public final IntFactory sinchCallProvider;
    public final PresenterFactory digitoDriverProfileProvider;
    public final PresenterFactory orderHistoryDetailsProvider;
    public final PresenterFactory signaturePadProvider;
    public final PresenterFactory packageDetailPageProvider;
    public final IntFactory accountDeletionProvider;
    public final IntFactory cameraAndSignatureProvider;
    public final PresenterFactory registrationNewProvider;
    public final RepositoryFactory imageAndDocUploadProvider;
    public final RepositoryFactory profileEditNewProvider;
    public final RepositoryFactory customerServiceProvider;
    public final RepositoryFactory debitCreditCardAddNewProvider;
    public final RepositoryFactory deleteThisAccountProvider;
    public final RepositoryFactory officerHomePageProvider;
    public final RepositoryFactory officerProfileProvider;
    public final RepositoryFactory sendEscortMessageProvider;
    public final RepositoryFactory sendEscortAudioProvider;
    public final RepositoryFactory sendEscortVideoProvider;
    public final RepositoryFactory escortSendImageProvider;
    public final IntFactory assistedMeterProvider;
    public final RepositoryFactory incentiveDetailProvider;
    public final RepositoryFactory blockedMessageShowProvider;
    public final RepositoryFactory selectPaymentProvider;
    public final RepositoryFactory transactionDetailProvider;
    public final RepositoryFactory webviewProvider;
    public final RepositoryFactory supportChatProvider;
    public final IntFactory emailVerificationProvider;
    public final RepositoryFactory safetyProvider;
    /**
     * The same RepositoryFactory class that serves the activities above also backs these
     * fragments; only the map key in buildActivityProviderMap decides which component class a
     * provider serves.
     */
    public final RepositoryFactory homeFragmentProvider;
    public final RepositoryFactory rideRequestFragment2Provider;
    public final RepositoryFactory rideTrackingFragmentProvider;
    public final RepositoryFactory rideRatingFragmentProvider;
    public final RepositoryFactory rideMapFragmentProvider;
    public final RepositoryFactory rideListFragmentProvider;
    public final RepositoryFactory wishListFragmentProvider;
    /**
     * Keyed by app.ride2.ProfileFragment. The two other classes named ProfileFragment, in
     * app.scanner and app.callback, get their own providers: accountProfileFragmentProvider and
     * callbackProfileFragmentProvider.
     */
    public final RepositoryFactory profileFragmentProvider;
    public final IntFactory escortFragmentProvider;
    /**
     * buildActivityProviderMap registers this provider for RideHistoryFragment.
     */
    public final RepositoryFactory ridePanelFragmentProvider;
    public final ServiceFactory earningsFragment2Provider;
    public final ServiceFactory earningsFragmentProvider;
    public final ServiceFactory phoneEntryFragmentProvider;
    public final ServiceFactory savedLocationsFragmentProvider;
    public final ServiceFactory rideBookingFragmentProvider;
    public final ServiceFactory selectServiceAreaProvider;
    public final ServiceFactory serviceListFragmentProvider;
    public final ServiceFactory homeOnlineOfflineProvider;
    /**
     * Registered for OfficerOrdersFragment in buildActivityProviderMap.
     */
    public final ServiceFactory officerTaskFragmentProvider;
    public final MainProviderFactory menuFragmentProvider;
    public final MainProviderFactory orderAlertFragmentProvider;
    public final MainProviderFactory officerAcceptFragmentProvider;
    public final MainProviderFactory sendOptionsFragmentProvider;
    public final MainProviderFactory officerRatingFragmentProvider;
    public final MainProviderFactory destinationFragmentProvider;
    public final MainProviderFactory cameraCaptureFragmentProvider;
    public final MainProviderFactory rewardsHomeFragmentProvider;
    public final MainProviderFactory redeemFragmentProvider;
    /**
     * Registered for RideRewardsFragment; the RewardsHomeFragment and RedeemFragment keys use the
     * two fields just above.
     */
    public final MainProviderFactory rewardsFragmentProvider;
    public final MainProviderFactory registrationFragmentProvider;
    public final MainProviderFactory bookingFragmentProvider;
    public final MainProviderFactory professionalImageFragmentProvider;
    public final MainProviderFactory signatureFragmentProvider;
    public final MainProviderFactory phoneNumberFragmentProvider;
    public final MainProviderFactory otpEnterFragmentProvider;
    public final MainProviderFactory registrationFormFragmentProvider;
    public final MainProviderFactory serviceLocationFragmentProvider;
    public final MainProviderFactory setupAccountFragmentProvider;
    /**
     * Registered for LanguageFragment from app.registration.callbacks.
     */
    public final MainProviderFactory registrationStepFragmentProvider;
    public final MainProviderFactory imagePreviewFragmentProvider;
    public final MainProviderFactory assignedRidesFragmentProvider;
    public final MainProviderFactory inboxFragmentProvider;
    public final MainProviderFactory rideRequestFragmentProvider;
    /**
     * Registered for ActivityHost from app.scanner, which is keyed through the same
     * MainProviderFactory class as the fragments around it.
     */
    public final MainProviderFactory activityHostProvider;
    /**
     * Registered for app.scanner.ProfileFragment, written with its full name in the map because
     * the bare name ProfileFragment resolves to the imported app.ride2 class.
     */
    public final MainProviderFactory accountProfileFragmentProvider;
    public final MainProviderFactory emailVerificationFragmentProvider;
    public final MainProviderFactory otpVerificationFragmentProvider;
    /**
     * Registered for app.ride2.RatingFragment. In ActivityProviderFactory, numbers 0 to 7 go to
     * fragments, 8 to 10 to the three services and 12 to the receiver.
     */
    public final ActivityProviderFactory ratingFragmentProvider;
    /**
     * This is app.ride2.RideAlertFragment; app.callback.RideAlertFragment is served separately by
     * callbackRideAlertFragmentProvider.
     */
    public final ActivityProviderFactory rideAlertFragmentProvider;
    public final ActivityProviderFactory rideStopFragmentProvider;
    public final ActivityProviderFactory preorderRidesFragmentProvider;
    public final ActivityProviderFactory savedRidesFragmentProvider;
    public final ActivityProviderFactory callbackRideAlertFragmentProvider;
    public final ActivityProviderFactory acceptedRidesFragmentProvider;
    public final ActivityProviderFactory callbackProfileFragmentProvider;
    /**
     * Services and the broadcast receiver go through the same factory classes and the same
     * class-keyed map as screens and fragments.
     */
    public final ActivityProviderFactory firebaseMessagingServiceProvider;
    public final ActivityProviderFactory socketServiceProvider;
    public final ActivityProviderFactory phoneCallServiceProvider;
    public final IntFactory socketOverlayProvider;
    public final ActivityProviderFactory serviceRestartReceiverProvider;
    /**
     * Its get returns the one application object each time. The singletons below take this
     * provider rather than the bare field, so it must be assigned before the first AppProvider is
     * created.
     */
    public final Provider applicationHolder;
    /**
     * Every Provider field is raw, so callers must cast what get returns; createDependencies casts
     * this one to SessionPreferences. It is built once, by AppProvider number 12 from the
     * application, and then cached by DoubleCheck.
     */
    public final Provider sessionPreferencesProvider;
    /**
     * Built from both the session preferences and the application, so it can only be assigned
     * after sessionPreferencesProvider.
     */
    public final Provider sessionScopedProvider;
    /**
     * Caches the value of the shared DataFactory.INSTANCE; createDependencies casts that value to
     * AppExecutors.
     */
    public final Provider dataFactory;
    /**
     * Used as AppDB in createDependencies. DoubleCheck makes every consumer, including each view
     * model factory, share that one database object.
     */
    public final Provider appDatabaseProvider;
    /**
     * Created by ModuleFactory number 5 from the module alone. professionalApiProvider,
     * rideApiServiceProvider and the constructor's local hubApiProvider all take this provider, so
     * they share its single cached value.
     */
    public final Provider retrofitProvider;
    public final Provider professionalApiProvider;
    public final Provider connectionDetectorProvider;
    /**
     * Needs the application, session preferences, data factory and session-scoped providers, which
     * is why it is assigned only after all four.
     */
    public final Provider sessionManagerProvider;
    /**
     * Derived from sessionManagerProvider rather than from retrofitProvider, and read as
     * ErrorMessageParser in createDependencies.
     */
    public final Provider errorMessageParserProvider;
    /**
     * Number 3 of the ViewModelProviderFactory instances, which all take the same six providers
     * and differ only in the final number. Unlike the Provider fields it is not wrapped in
     * DoubleCheck, and in this file only mobileOtpViewModelProvider uses it.
     */
    public final ViewModelProviderFactory viewModelProviderFactory;
    /**
     * Read as MapConfigService in createDependencies; NetworkProvider number 7 derives it from
     * retrofitProvider, and DoubleCheck caches it.
     */
    public final Provider rideApiServiceProvider;
    /**
     * Number 0 of the ViewModelFactory instances, shared by mobileOtpViewModelProvider,
     * professionalViewModelProvider and vehicleDetailPageViewModelProvider.
     */
    public final ViewModelFactory viewModelFactory;
    /**
     * PairedFactory joins viewModelProviderFactory and viewModelFactory under number 5;
     * professionalViewModelProvider is the only other PairedFactory, with number 4.
     */
    public final PairedFactory mobileOtpViewModelProvider;
    /**
     * Each IndexedFactory view model provider wraps a factory built only for it in the
     * constructor. Their IndexedFactory numbers are 9 here, then 10, 11, 13, 12, 16 and 17; number
     * 3 goes to viewModelFactoryProvider, which wraps the view model map instead.
     */
    public final IndexedFactory basicRegisterViewModelProvider;
    public final IndexedFactory documentPageViewModelProvider;
    public final IndexedFactory hubViewModelProvider;
    public final IndexedFactory accountSetupViewModelProvider;
    public final IndexedFactory kycDocumentViewModelProvider;
    public final PairedFactory professionalViewModelProvider;
    /**
     * The other per-view-model ViewModelProviderFactory instances stay local to the constructor,
     * but this one, number 5, is kept as a field.
     */
    public final ViewModelProviderFactory officerViewModelFactory;
    public final IndexedFactory officerViewModelProvider;
    /**
     * Takes only the application, data factory and database providers, with number 1, unlike the
     * six-provider and eight-provider factories.
     */
    public final RegistrationViewModelFactory registrationViewModelProvider;
    /**
     * DoubleCheck around IndexedFactory number 3 over the ten-entry view model map, so every get
     * returns one cached value.
     */
    public final Provider viewModelFactoryProvider;
    /**
     * The module-level singletons from here to dataProvider are each created on first get and at
     * most once. dispatcherProvider, connectionProvider and assetProvider take only the module;
     * the others also take the application.
     */
    public final Provider sessionUtilsProvider;
    public final Provider dispatcherProvider;
    public final Provider networkProvider;
    public final Provider preferencesProvider;
    public final Provider connectionProvider;
    public final Provider assetProvider;
    public final Provider stringProvider;
    public final Provider dataProvider;
    public final IndexedFactory vehicleDetailPageViewModelProvider;
    /**
     * Holds one AnalyticsConfig, built on the first get. It reads the session preferences
     * singleton at that moment, not during construction.
     */
    public final Provider analyticsConfig;

    /**
     * Assignment order matters. Each provider reads earlier fields by simple name, and Java's
     * definite-assignment check rejects reading a blank final field that way before it is set, so
     * moving a line above its inputs stops compilation instead of passing null. The module is used
     * only during construction and is not stored.
     */
    public AppComponent(AppModule module, BaseApp mobileApp) {
        this.application = mobileApp;
        // The 140 injector factories are created first. They receive this component before any
        // Provider field below is assigned, so those fields are still null at this point.
        this.splashProvider = new ActivityProviderFactory(this, 19);
        this.mobileNumberLoginProvider = new PresenterFactory(this, 0);
        this.mobileOtpProvider = new PresenterFactory(this, 11);
        this.basicRegisterProvider = new PresenterFactory(this, 21);
        this.driverDocumentProvider = new PresenterFactory(this, 28);
        this.vehicleDetailsProvider = new RepositoryFactory(this, 9);
        this.vehicleDocumentProvider = new RepositoryFactory(this, 18);
        this.hubSelectProvider = new RepositoryFactory(this, 28);
        this.documentVerificationProvider = new ServiceFactory(this, 9);
        this.homePageProvider = new MainProviderFactory(this, 10);
        this.cancellationProvider = new MainProviderFactory(this, 21);
        this.mireVikProvider = new IntFactory(this, 0);
        this.kycPictureChooseProvider = new ActivityProviderFactory(this, 11);
        this.verifiedDocumentListProvider = new ActivityProviderFactory(this, 13);
        this.trustedContactProvider = new ActivityProviderFactory(this, 14);
        this.contactListProvider = new ActivityProviderFactory(this, 15);
        this.trustedContactUpdateDeleteProvider = new ActivityProviderFactory(this, 16);
        this.walletPageProvider = new ActivityProviderFactory(this, 17);
        this.walletAddMoneyProvider = new ActivityProviderFactory(this, 18);
        this.walletWithdrawMoneyProvider = new ActivityProviderFactory(this, 20);
        this.walletTransactionPageProvider = new ActivityProviderFactory(this, 21);
        this.paymentListProvider = new ActivityProviderFactory(this, 22);
        this.debitCreditCardAddProvider = new ActivityProviderFactory(this, 23);
        this.bankAccountAddPageProvider = new ActivityProviderFactory(this, 24);
        this.bankAccountListProvider = new ActivityProviderFactory(this, 25);
        this.manageVehicleProvider = new ActivityProviderFactory(this, 26);
        this.chatProvider = new ActivityProviderFactory(this, 27);
        this.profileProvider = new ActivityProviderFactory(this, 28);
        this.daysEarningListProvider = new ActivityProviderFactory(this, 29);
        this.languageChooseProvider = new PresenterFactory(this, 1);
        this.walkthroughPageProvider = new PresenterFactory(this, 2);
        this.profileEditProvider = new PresenterFactory(this, 3);
        this.sosSecurityProvider = new PresenterFactory(this, 4);
        this.applicationUpdateProvider = new PresenterFactory(this, 5);
        this.feedBackPageProvider = new PresenterFactory(this, 6);
        this.loginMainPageProvider = new PresenterFactory(this, 7);
        this.inActivePageProvider = new PresenterFactory(this, 8);
        this.receiptProvider = new PresenterFactory(this, 9);
        this.inviteEarnProvider = new PresenterFactory(this, 10);
        this.inviteEarnHistoryProvider = new PresenterFactory(this, 12);
        this.driverProfileIdProvider = new PresenterFactory(this, 13);
        this.walletSendMoneyProvider = new PresenterFactory(this, 14);
        this.scanAndPayProvider = new IntFactory(this, 2);
        this.cardVerificationPinProvider = new PresenterFactory(this, 15);
        this.cardVerificationOtpProvider = new PresenterFactory(this, 16);
        this.bankAccountDynamicInputProvider = new PresenterFactory(this, 17);
        this.bankAccountVerificationProvider = new PresenterFactory(this, 18);
        this.dynamicAddressFieldProvider = new PresenterFactory(this, 19);
        this.cardVerificationWebviewProvider = new PresenterFactory(this, 20);
        this.customCameraProvider = new IntFactory(this, 3);
        this.rewardsMainProvider = new PresenterFactory(this, 22);
        this.redeemRewardProvider = new PresenterFactory(this, 23);
        this.sinchCallProvider = new IntFactory(this, 4);
        this.digitoDriverProfileProvider = new PresenterFactory(this, 24);
        this.orderHistoryDetailsProvider = new PresenterFactory(this, 25);
        this.signaturePadProvider = new PresenterFactory(this, 26);
        this.packageDetailPageProvider = new PresenterFactory(this, 27);
        this.accountDeletionProvider = new IntFactory(this, 5);
        this.cameraAndSignatureProvider = new IntFactory(this, 6);
        this.registrationNewProvider = new PresenterFactory(this, 29);
        this.imageAndDocUploadProvider = new RepositoryFactory(this, 0);
        this.profileEditNewProvider = new RepositoryFactory(this, 1);
        this.customerServiceProvider = new RepositoryFactory(this, 2);
        this.debitCreditCardAddNewProvider = new RepositoryFactory(this, 3);
        this.deleteThisAccountProvider = new RepositoryFactory(this, 4);
        this.officerHomePageProvider = new RepositoryFactory(this, 5);
        this.officerProfileProvider = new RepositoryFactory(this, 6);
        this.sendEscortMessageProvider = new RepositoryFactory(this, 7);
        this.sendEscortAudioProvider = new RepositoryFactory(this, 8);
        this.sendEscortVideoProvider = new RepositoryFactory(this, 10);
        this.escortSendImageProvider = new RepositoryFactory(this, 11);
        this.assistedMeterProvider = new IntFactory(this, 7);
        this.incentiveDetailProvider = new RepositoryFactory(this, 12);
        this.blockedMessageShowProvider = new RepositoryFactory(this, 13);
        this.selectPaymentProvider = new RepositoryFactory(this, 14);
        this.transactionDetailProvider = new RepositoryFactory(this, 15);
        this.webviewProvider = new RepositoryFactory(this, 16);
        this.supportChatProvider = new RepositoryFactory(this, 17);
        this.emailVerificationProvider = new IntFactory(this, 8);
        this.safetyProvider = new RepositoryFactory(this, 19);
        this.homeFragmentProvider = new RepositoryFactory(this, 20);
        this.rideRequestFragment2Provider = new RepositoryFactory(this, 21);
        this.rideTrackingFragmentProvider = new RepositoryFactory(this, 22);
        this.rideRatingFragmentProvider = new RepositoryFactory(this, 23);
        this.rideMapFragmentProvider = new RepositoryFactory(this, 24);
        this.rideListFragmentProvider = new RepositoryFactory(this, 25);
        this.wishListFragmentProvider = new RepositoryFactory(this, 26);
        this.profileFragmentProvider = new RepositoryFactory(this, 27);
        this.escortFragmentProvider = new IntFactory(this, 9);
        this.ridePanelFragmentProvider = new RepositoryFactory(this, 29);
        this.earningsFragment2Provider = new ServiceFactory(this, 0);
        this.earningsFragmentProvider = new ServiceFactory(this, 1);
        this.phoneEntryFragmentProvider = new ServiceFactory(this, 2);
        this.savedLocationsFragmentProvider = new ServiceFactory(this, 3);
        this.rideBookingFragmentProvider = new ServiceFactory(this, 4);
        this.selectServiceAreaProvider = new ServiceFactory(this, 5);
        this.serviceListFragmentProvider = new ServiceFactory(this, 6);
        this.homeOnlineOfflineProvider = new ServiceFactory(this, 7);
        this.officerTaskFragmentProvider = new ServiceFactory(this, 8);
        this.menuFragmentProvider = new MainProviderFactory(this, 0);
        this.orderAlertFragmentProvider = new MainProviderFactory(this, 1);
        this.officerAcceptFragmentProvider = new MainProviderFactory(this, 2);
        this.sendOptionsFragmentProvider = new MainProviderFactory(this, 3);
        this.officerRatingFragmentProvider = new MainProviderFactory(this, 4);
        this.destinationFragmentProvider = new MainProviderFactory(this, 5);
        this.cameraCaptureFragmentProvider = new MainProviderFactory(this, 6);
        this.rewardsHomeFragmentProvider = new MainProviderFactory(this, 7);
        this.redeemFragmentProvider = new MainProviderFactory(this, 8);
        this.rewardsFragmentProvider = new MainProviderFactory(this, 9);
        this.registrationFragmentProvider = new MainProviderFactory(this, 11);
        this.bookingFragmentProvider = new MainProviderFactory(this, 12);
        this.professionalImageFragmentProvider = new MainProviderFactory(this, 13);
        this.signatureFragmentProvider = new MainProviderFactory(this, 14);
        this.phoneNumberFragmentProvider = new MainProviderFactory(this, 15);
        this.otpEnterFragmentProvider = new MainProviderFactory(this, 16);
        this.registrationFormFragmentProvider = new MainProviderFactory(this, 17);
        this.serviceLocationFragmentProvider = new MainProviderFactory(this, 18);
        this.setupAccountFragmentProvider = new MainProviderFactory(this, 19);
        this.registrationStepFragmentProvider = new MainProviderFactory(this, 20);
        this.imagePreviewFragmentProvider = new MainProviderFactory(this, 22);
        this.assignedRidesFragmentProvider = new MainProviderFactory(this, 23);
        this.inboxFragmentProvider = new MainProviderFactory(this, 24);
        this.rideRequestFragmentProvider = new MainProviderFactory(this, 25);
        this.activityHostProvider = new MainProviderFactory(this, 26);
        this.accountProfileFragmentProvider = new MainProviderFactory(this, 27);
        this.emailVerificationFragmentProvider = new MainProviderFactory(this, 28);
        this.otpVerificationFragmentProvider = new MainProviderFactory(this, 29);
        this.ratingFragmentProvider = new ActivityProviderFactory(this, 0);
        this.rideAlertFragmentProvider = new ActivityProviderFactory(this, 1);
        this.rideStopFragmentProvider = new ActivityProviderFactory(this, 2);
        this.preorderRidesFragmentProvider = new ActivityProviderFactory(this, 3);
        this.savedRidesFragmentProvider = new ActivityProviderFactory(this, 4);
        this.callbackRideAlertFragmentProvider = new ActivityProviderFactory(this, 5);
        this.acceptedRidesFragmentProvider = new ActivityProviderFactory(this, 6);
        this.callbackProfileFragmentProvider = new ActivityProviderFactory(this, 7);
        this.firebaseMessagingServiceProvider = new ActivityProviderFactory(this, 8);
        this.socketServiceProvider = new ActivityProviderFactory(this, 9);
        this.phoneCallServiceProvider = new ActivityProviderFactory(this, 10);
        this.socketOverlayProvider = new IntFactory(this, 1);
        this.serviceRestartReceiverProvider = new ActivityProviderFactory(this, 12);
        // Assigned before the first AppProvider below reads it.
        this.applicationHolder = InstanceFactory.create(mobileApp);
        // DoubleCheck.provider delays the AppProvider call until the first get and returns that
        // same cached object from every later get, including across threads.
        this.sessionPreferencesProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 12));
        // PairBindingFactory number 1 here and number 2 for sessionUtilsProvider further down both
        // take the session preferences and the application.
        this.sessionScopedProvider = DoubleCheck.provider(new PairBindingFactory(module, sessionPreferencesProvider, applicationHolder, 1));
        // DataFactory.INSTANCE is one shared object, and wrapping it caches whatever its first get
        // returns.
        this.dataFactory = DoubleCheck.provider(DataFactory.INSTANCE);
        // The AppProvider-built fields differ only in their number: 12 session preferences, 9
        // database, 7 connection detector, and 5, 6, 10 and 11 further down.
        this.appDatabaseProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 9));
        this.retrofitProvider = DoubleCheck.provider(new ModuleFactory(module, 5));
        // NetworkProvider number 5 over the cached client provider gives the ProfessionalApi
        // singleton. Numbers 4 and 7 later give the hub API and the MapConfigService from the same
        // client provider.
        this.professionalApiProvider = DoubleCheck.provider(new NetworkProvider(module, retrofitProvider, 5));
        this.connectionDetectorProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 7));
        // All four inputs are cached providers, so the session manager sees the same preferences
        // object that createDependencies and the view model factories receive.
        this.sessionManagerProvider = DoubleCheck.provider(new SessionManagerFactory(module, applicationHolder, sessionPreferencesProvider, dataFactory, sessionScopedProvider));
        // NetworkProvider number 6 is the only NetworkProvider use that takes
        // sessionManagerProvider instead of retrofitProvider.
        this.errorMessageParserProvider = DoubleCheck.provider(new NetworkProvider(module, sessionManagerProvider, 6));
        // Takes executors, database, preferences, professional API, connection detector and error
        // parser, in that order, then the number 3.
        this.viewModelProviderFactory = new ViewModelProviderFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, 3);
        this.rideApiServiceProvider = DoubleCheck.provider(new NetworkProvider(module, retrofitProvider, 7));
        // Same inputs as the ViewModelProviderFactory above, plus the MapConfigService provider
        // and the application. With raw Provider fields the compiler cannot catch two swapped
        // providers, so the argument order must be checked against the constructor being called.
        this.viewModelFactory = new ViewModelFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, rideApiServiceProvider, errorMessageParserProvider, applicationHolder, 0);
        this.mobileOtpViewModelProvider = new PairedFactory(viewModelProviderFactory, viewModelFactory, 5);
        // The per-view-model factories are locals: each is referenced only by the IndexedFactory
        // built on the next line, and no field keeps it.
        ViewModelProviderFactory basicRegisterFactory = new ViewModelProviderFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, 0);
        this.basicRegisterViewModelProvider = new IndexedFactory(basicRegisterFactory, 9);
        ViewModelProviderFactory documentPageFactory = new ViewModelProviderFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, 1);
        this.documentPageViewModelProvider = new IndexedFactory(documentPageFactory, 10);
        // A third API built from the same client provider. It is local because only hubFactory
        // uses it, and DoubleCheck still limits it to one instance.
        Provider hubApiProvider = DoubleCheck.provider(new NetworkProvider(module, retrofitProvider, 4));
        // Here errorMessageParserProvider comes before hubApiProvider, while viewModelFactory puts
        // rideApiServiceProvider before the parser. Only the called constructor's declared order
        // decides which is correct.
        ViewModelFactory hubFactory = new ViewModelFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, hubApiProvider, applicationHolder, 1);
        this.hubViewModelProvider = new IndexedFactory(hubFactory, 11);
        ViewModelProviderFactory accountSetupFactory = new ViewModelProviderFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, 4);
        this.accountSetupViewModelProvider = new IndexedFactory(accountSetupFactory, 13);
        ViewModelProviderFactory kycDocumentFactory = new ViewModelProviderFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, 2);
        this.kycDocumentViewModelProvider = new IndexedFactory(kycDocumentFactory, 12);
        // Passes no trailing number and orders its eight providers differently (executors,
        // preferences, MapConfigService, connection detector, database, professional API,
        // application, error parser), so it calls a different ViewModelFactory constructor than
        // the nine-argument calls above.
        ViewModelFactory professionalFactory = new ViewModelFactory(dataFactory, sessionPreferencesProvider, rideApiServiceProvider, connectionDetectorProvider, appDatabaseProvider, professionalApiProvider, applicationHolder, errorMessageParserProvider);
        // Pairs the shared number 0 factory with professionalFactory under number 4.
        this.professionalViewModelProvider = new PairedFactory(viewModelFactory, professionalFactory, 4);
        // Kept as a field, then wrapped by IndexedFactory number 16 on the next line.
        this.officerViewModelFactory = new ViewModelProviderFactory(dataFactory, appDatabaseProvider, sessionPreferencesProvider, professionalApiProvider, connectionDetectorProvider, errorMessageParserProvider, 5);
        this.officerViewModelProvider = new IndexedFactory(officerViewModelFactory, 16);
        // Not put into any IndexedFactory or PairedFactory; it goes straight into the map as the
        // RegistrationViewModel binding.
        this.registrationViewModelProvider = new RegistrationViewModelFactory(applicationHolder, dataFactory, appDatabaseProvider, 1);
        // view model class -> provider bindings
        // The vehicle details screen's view model, over the RideRepository that viewModelFactory
        // (kind 0) builds.
        this.vehicleDetailPageViewModelProvider = new IndexedFactory(viewModelFactory, 17);
        // The expected size, 10, matches the ten view model entries put below.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(10);
        // Keys are view model classes; putting the same class twice would replace the first
        // provider with the second.
        mapBuilder.put(MobileOtpViewModel.class, mobileOtpViewModelProvider);
        mapBuilder.put(BasicRegisterViewModel.class, basicRegisterViewModelProvider);
        mapBuilder.put(DocumentPageViewModel.class, documentPageViewModelProvider);
        mapBuilder.put(HubViewModel.class, hubViewModelProvider);
        mapBuilder.put(AccountSetupViewModel.class, accountSetupViewModelProvider);
        mapBuilder.put(KycDocumentViewModel.class, kycDocumentViewModelProvider);
        mapBuilder.put(ProfessionalViewModel.class, professionalViewModelProvider);
        mapBuilder.put(OfficerViewModel.class, officerViewModelProvider);
        mapBuilder.put(RegistrationViewModel.class, registrationViewModelProvider);
        mapBuilder.put(VehicleDetailPageViewModel.class, vehicleDetailPageViewModelProvider);
        // The built map keeps the order the entries were put above.
        MapProviderFactory viewModelMap = mapBuilder.build();
        // Cached, so every consumer of viewModelFactoryProvider gets the same object built over
        // the map.
        this.viewModelFactoryProvider = DoubleCheck.provider(new IndexedFactory(viewModelMap, 3));
        // Number 2 of PairBindingFactory, over the same inputs as sessionScopedProvider.
        this.sessionUtilsProvider = DoubleCheck.provider(new PairBindingFactory(module, sessionPreferencesProvider, applicationHolder, 2));
        // ModuleBindingFactory numbers 0 and 1 take only the module, like ModuleFactory numbers 5
        // and 6.
        this.dispatcherProvider = DoubleCheck.provider(new ModuleBindingFactory(module, 0));
        // AppProvider numbers 6, 5, 11 and 10 here and below each yield one cached singleton from
        // the application.
        this.networkProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 6));
        this.preferencesProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 5));
        this.connectionProvider = DoubleCheck.provider(new ModuleFactory(module, 6));
        this.assetProvider = DoubleCheck.provider(new ModuleBindingFactory(module, 1));
        this.stringProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 11));
        this.dataProvider = DoubleCheck.provider(new AppProvider(module, applicationHolder, 10));
        DoubleCheck.provider(new AppProvider(module, applicationHolder, 8));
        // HomePageActivity's facebookSdk field (FieldInjectorSetTwo case 7): the analytics config
        // over the session preferences and the application.
        this.analyticsConfig = DoubleCheck.provider((Provider<AnalyticsConfig>) () -> new AnalyticsConfig((SessionPreferences) this.sessionPreferencesProvider.get(), this.application));
    }

    /**
     * Builds a new RideRepository on every call, but each argument comes from a cached provider,
     * so repositories built this way share the same database, preferences, APIs, executors and
     * parser. Call it only after the component has been constructed; a null argument throws
     * NullPointerException on the first field read.
     */
    public static RideRepository createDependencies(AppComponent appComponent) {
        // The raw providers make these casts necessary. If a provider's value is not of the cast
        // type, ClassCastException is thrown here, before any repository is built.
        AppExecutors appExecutors = (AppExecutors) appComponent.dataFactory.get();
        AppDB appDB = (AppDB) appComponent.appDatabaseProvider.get();
        SessionPreferences sharedPrefSession = (SessionPreferences) appComponent.sessionPreferencesProvider.get();
        ProfessionalApi professionalApi = (ProfessionalApi) appComponent.professionalApiProvider.get();
        ConnectionDetector connectionDetector = (ConnectionDetector) appComponent.connectionDetectorProvider.get();
        // Comes from rideApiServiceProvider, the NetworkProvider number 7 binding over
        // retrofitProvider.
        MapConfigService profClient = (MapConfigService) appComponent.rideApiServiceProvider.get();
        ErrorMessageParser errorMessageParser = (ErrorMessageParser) appComponent.errorMessageParserProvider.get();
        // Uses the bare application field; applicationHolder.get would return the same object.
        BaseApp context = appComponent.application;
        // The constructor's parameter order differs from the order the values were fetched in: the
        // two APIs first, then preferences, context, database, executors, connection detector and
        // parser.
        return new RideRepository(professionalApi, profClient, sharedPrefSession, context, appDB, appExecutors, connectionDetector, errorMessageParser);
    }

    // maps each injectable activity, fragment, service and receiver to its provider
    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> buildActivityProviderMap() {
        // 140 must equal the number of put calls below, which is exactly 140 now.
        // Built on each call, so every caller gets a fresh map over the same shared providers.
        MapBuilder builder = MapBuilder.newMapBuilder(140);
        // Each put pairs a component class with one of the factory fields. The fields are read
        // here, after construction, so none are null.
        builder.put(SplashActivity.class, splashProvider);
        builder.put(MobileNumberLoginPageActivity.class, mobileNumberLoginProvider);
        builder.put(MobileOTPActivity.class, mobileOtpProvider);
        builder.put(BasicRegisterActivity.class, basicRegisterProvider);
        builder.put(DriverDocumentPageActivity.class, driverDocumentProvider);
        builder.put(VehicleDetailsPageActivity.class, vehicleDetailsProvider);
        builder.put(VehicleDocumentPageActivity.class, vehicleDocumentProvider);
        builder.put(HubSelectActivity.class, hubSelectProvider);
        builder.put(DocumentVerificationPageActivity.class, documentVerificationProvider);
        builder.put(HomePageActivity.class, homePageProvider);
        builder.put(CancellationActivity.class, cancellationProvider);
        builder.put(MireVikActivity.class, mireVikProvider);
        builder.put(KYCPictureChooseActivity.class, kycPictureChooseProvider);
        builder.put(VerifiedDocumentListShowActivity.class, verifiedDocumentListProvider);
        builder.put(TrustedContactActivity.class, trustedContactProvider);
        builder.put(ContactListActivity.class, contactListProvider);
        builder.put(TrustedContactUpdateDeleteActivity.class, trustedContactUpdateDeleteProvider);
        builder.put(WalletPageActivity.class, walletPageProvider);
        builder.put(WalletAddMoneyActivity.class, walletAddMoneyProvider);
        builder.put(WalletWithdrawMoneyActivity.class, walletWithdrawMoneyProvider);
        builder.put(WalletTransactionPageActivity.class, walletTransactionPageProvider);
        builder.put(PaymentListActivity.class, paymentListProvider);
        builder.put(DebitCreditCardAddActivity.class, debitCreditCardAddProvider);
        builder.put(BankAccountAddPageActivity.class, bankAccountAddPageProvider);
        builder.put(BankAccountListActivity.class, bankAccountListProvider);
        builder.put(ManageVehicleActivity.class, manageVehicleProvider);
        builder.put(ChatActivity.class, chatProvider);
        builder.put(ProfileActivity.class, profileProvider);
        builder.put(DaysEarningListActivity.class, daysEarningListProvider);
        builder.put(LanguageChooseActivity.class, languageChooseProvider);
        builder.put(WalkthroughPageActivity.class, walkthroughPageProvider);
        builder.put(ProfileEditActivity.class, profileEditProvider);
        builder.put(SOSSecurityActivity.class, sosSecurityProvider);
        builder.put(ApplicationUpdateActivity.class, applicationUpdateProvider);
        builder.put(FeedBackPageActivity.class, feedBackPageProvider);
        builder.put(LoginMainPageActivity.class, loginMainPageProvider);
        builder.put(INActivePageActivity.class, inActivePageProvider);
        builder.put(ReceiptActivity.class, receiptProvider);
        builder.put(InviteEarnActivity.class, inviteEarnProvider);
        builder.put(InviteEarnHistoryActivity.class, inviteEarnHistoryProvider);
        builder.put(DriverProfileIDActivity.class, driverProfileIdProvider);
        builder.put(WalletSendMoneyActivity.class, walletSendMoneyProvider);
        builder.put(ScanAndPayActivity.class, scanAndPayProvider);
        builder.put(CardVerificationPINActivity.class, cardVerificationPinProvider);
        builder.put(CardVerificationOTPActivity.class, cardVerificationOtpProvider);
        builder.put(BankAccountDynamicInputFieldActivity.class, bankAccountDynamicInputProvider);
        builder.put(BankAccountVerificationActivity.class, bankAccountVerificationProvider);
        builder.put(DynamicAddressFieldActivity.class, dynamicAddressFieldProvider);
        builder.put(CardVerificationWebview.class, cardVerificationWebviewProvider);
        builder.put(CustomCameraActivity.class, customCameraProvider);
        builder.put(RewardsMainActivity.class, rewardsMainProvider);
        builder.put(RedeemRewardActivity.class, redeemRewardProvider);
        builder.put(SinchCallActivity.class, sinchCallProvider);
        builder.put(DigitoDriverProfileActivity.class, digitoDriverProfileProvider);
        builder.put(OrderHistoryDetailsActivity.class, orderHistoryDetailsProvider);
        builder.put(SignaturePadActivity.class, signaturePadProvider);
        builder.put(PackageDetailPageActivity.class, packageDetailPageProvider);
        builder.put(AccountDeletionActivity.class, accountDeletionProvider);
        builder.put(CameraAndSignatureActivity.class, cameraAndSignatureProvider);
        builder.put(RegistrationNewActivity.class, registrationNewProvider);
        builder.put(ImageAndDocUploadActivity.class, imageAndDocUploadProvider);
        builder.put(ProfileEditNewActivity.class, profileEditNewProvider);
        builder.put(CustomerServiceActivity.class, customerServiceProvider);
        builder.put(DebitCreditCardAddNewActivity.class, debitCreditCardAddNewProvider);
        builder.put(DeleteThisAccountActivity.class, deleteThisAccountProvider);
        builder.put(OfficerHomePageActivity.class, officerHomePageProvider);
        builder.put(OfficerProfileActivity.class, officerProfileProvider);
        builder.put(SendEscortMessageActivity.class, sendEscortMessageProvider);
        builder.put(SendEscortAudioActivity.class, sendEscortAudioProvider);
        builder.put(SendEscortVideoActivity.class, sendEscortVideoProvider);
        builder.put(EscortSendImageActivity.class, escortSendImageProvider);
        builder.put(AssistedMeterActivity.class, assistedMeterProvider);
        builder.put(IncentiveDetailActivity.class, incentiveDetailProvider);
        builder.put(BlockedMessageShowActivity.class, blockedMessageShowProvider);
        builder.put(SelectPaymentActivity.class, selectPaymentProvider);
        builder.put(TransactionDetailActivity.class, transactionDetailProvider);
        builder.put(WebviewActivity.class, webviewProvider);
        builder.put(SupportChatActivity.class, supportChatProvider);
        builder.put(EmailVerificationActivity.class, emailVerificationProvider);
        builder.put(SafetyActivity.class, safetyProvider);
        // Fragment keys start here. Which factory class a fragment gets varies from entry to
        // entry, so the field, not the kind of component, decides the factory.
        builder.put(HomeFragment.class, homeFragmentProvider);
        builder.put(RideRequestFragment2.class, rideRequestFragment2Provider);
        builder.put(RideTrackingFragment.class, rideTrackingFragmentProvider);
        builder.put(RideRatingFragment.class, rideRatingFragmentProvider);
        builder.put(RideMapFragment.class, rideMapFragmentProvider);
        builder.put(RideListFragment.class, rideListFragmentProvider);
        builder.put(WishListFragment.class, wishListFragmentProvider);
        builder.put(ProfileFragment.class, profileFragmentProvider);
        builder.put(EscortFragment.class, escortFragmentProvider);
        // RideHistoryFragment is paired with ridePanelFragmentProvider.
        builder.put(RideHistoryFragment.class, ridePanelFragmentProvider);
        builder.put(EarningsFragment2.class, earningsFragment2Provider);
        builder.put(EarningsFragment.class, earningsFragmentProvider);
        builder.put(PhoneEntryFragment.class, phoneEntryFragmentProvider);
        builder.put(SavedLocationsFragment.class, savedLocationsFragmentProvider);
        builder.put(RideBookingFragment.class, rideBookingFragmentProvider);
        builder.put(SelectServiceAreaFragment.class, selectServiceAreaProvider);
        builder.put(ServiceListFragment.class, serviceListFragmentProvider);
        builder.put(HomeOnlineOfflineFragment.class, homeOnlineOfflineProvider);
        // OfficerOrdersFragment is paired with officerTaskFragmentProvider.
        builder.put(OfficerOrdersFragment.class, officerTaskFragmentProvider);
        builder.put(MenuFragment.class, menuFragmentProvider);
        builder.put(OrderAlertFragment.class, orderAlertFragmentProvider);
        builder.put(OfficerAcceptFragment.class, officerAcceptFragmentProvider);
        builder.put(SendOptionsFragment.class, sendOptionsFragmentProvider);
        builder.put(OfficerRatingFragment.class, officerRatingFragmentProvider);
        builder.put(DestinationFragment.class, destinationFragmentProvider);
        builder.put(CameraCaptureFragment.class, cameraCaptureFragmentProvider);
        builder.put(RewardsHomeFragment.class, rewardsHomeFragmentProvider);
        builder.put(RedeemFragment.class, redeemFragmentProvider);
        // RideRewardsFragment is paired with rewardsFragmentProvider.
        builder.put(RideRewardsFragment.class, rewardsFragmentProvider);
        builder.put(RegistrationFragment.class, registrationFragmentProvider);
        builder.put(BookingFragment.class, bookingFragmentProvider);
        builder.put(ProfessionalImageFragment.class, professionalImageFragmentProvider);
        builder.put(SignatureFragment.class, signatureFragmentProvider);
        builder.put(PhoneNumberFragment.class, phoneNumberFragmentProvider);
        builder.put(OTPEnterFragment.class, otpEnterFragmentProvider);
        builder.put(RegistrationFormFragment.class, registrationFormFragmentProvider);
        builder.put(ServiceLocationFragment.class, serviceLocationFragmentProvider);
        builder.put(SetupAccountFragment.class, setupAccountFragmentProvider);
        // LanguageFragment is paired with registrationStepFragmentProvider.
        builder.put(LanguageFragment.class, registrationStepFragmentProvider);
        builder.put(ImagePreviewFragment.class, imagePreviewFragmentProvider);
        builder.put(AssignedRidesFragment.class, assignedRidesFragmentProvider);
        builder.put(InboxFragment.class, inboxFragmentProvider);
        builder.put(RideRequestFragment.class, rideRequestFragmentProvider);
        builder.put(ActivityHost.class, activityHostProvider);
        // Needs the full name because the bare ProfileFragment above is the imported app.ride2
        // class; a bare name here would put the same key twice and replace the first entry.
        builder.put(app.scanner.ProfileFragment.class, accountProfileFragmentProvider);
        builder.put(EmailVerificationFragment.class, emailVerificationFragmentProvider);
        builder.put(OtpVerificationFragment.class, otpVerificationFragmentProvider);
        builder.put(RatingFragment.class, ratingFragmentProvider);
        builder.put(RideAlertFragment.class, rideAlertFragmentProvider);
        builder.put(RideStopFragment.class, rideStopFragmentProvider);
        builder.put(PreorderRidesFragment.class, preorderRidesFragmentProvider);
        builder.put(SavedRidesFragment.class, savedRidesFragmentProvider);
        // Fully qualified for the same reason: the imported RideAlertFragment is the app.ride2
        // class.
        builder.put(app.callback.RideAlertFragment.class, callbackRideAlertFragmentProvider);
        builder.put(AcceptedRidesFragment.class, acceptedRidesFragmentProvider);
        builder.put(app.callback.ProfileFragment.class, callbackProfileFragmentProvider);
        // The three services and the receiver close the map, each with its own
        // ActivityProviderFactory number except SocketOverlay, which uses IntFactory number 1.
        builder.put(BYFirebaseMessagingService.class, firebaseMessagingServiceProvider);
        builder.put(SocketService.class, socketServiceProvider);
        builder.put(PhoneCallService.class, phoneCallServiceProvider);
        builder.put(SocketOverlay.class, socketOverlayProvider);
        builder.put(ServiceRestartReceiver.class, serviceRestartReceiverProvider);
        // MapBuilder is used raw here, so the built map is returned as the declared generic type
        // without any element checks.
        return builder.build();
    }
}
