/*
 * Acts as an AndroidInjector.Factory for one of thirty screen or service classes, chosen by the
 * index fixed at construction. create first casts the instance to the class that index expects, so
 * a wrong type throws ClassCastException and a null one throws NullPointerException from getClass,
 * before any injector exists. It then returns a new injector from six classes that repeat in a
 * fixed cycle: ActivityMembersInjector, FeatureMembersInjector, FieldInjectorSetOne,
 * FieldInjectorSetTwo, FieldInjectorSetThree, ServiceMemberInjector. Index n gives class n mod 6
 * with sub-index n / 6, and each is built with the shared AppComponent.
 */
package app.injection;

import com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService;
import com.talrador.baseapp.View.activity.ApplicationUpdate.ApplicationUpdateActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountAddPageActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity;
import com.talrador.baseapp.View.activity.BankAccount.BankAccountVerificationActivity;
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity;
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview;
import com.talrador.baseapp.View.activity.Chat.ChatActivity;
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity;
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity;
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity;
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity;
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity;
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity;
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity;
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity;
import com.talrador.baseapp.View.activity.message.BlockedMessageShowActivity;

import dagger.android.AndroidInjector;

import app.callback.AcceptedRidesFragment;
import app.booking.RideBookingFragment;
import app.professional.packages.ProfessionalImageFragment;
import app.professional.packages.BookingFragment;
import app.camera.CameraCaptureFragment;
import mirevik.ui.AssignedRidesFragment;
import app.officer.MenuFragment;
import app.destination.DestinationFragment;
import app.registration.callbacks.RegistrationFormFragment;
import app.registration.callbacks.LanguageFragment;

/** Returns the members injector for an instance, selected by index. */
public final class ActivityInjector implements AndroidInjector.Factory {

    /**
     * Between them, the provider classes in this package ask for each value from 0 to 29 exactly
     * once; any other value falls to the default branch.
     */
    public final int index;
    /**
     * Handed unchanged to every injector that create returns; this class does nothing else with
     * it.
     */
    public final AppComponent module;

    public ActivityInjector(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * Builds a fresh injector on each call and caches nothing, so two calls for the same instance
     * return distinct objects.
     */
    @Override
    public AndroidInjector create(Object instance) {
        // An out-of-range index does not fail here by itself; it takes the default branch and
        // demands a DigitoDriverProfileActivity.
        switch(index) {
            case 0:
                ((AcceptedRidesFragment) instance).getClass();
                return new ActivityMembersInjector(module, 0);
            // Index 1 = 0 * 6 + 1, so it gets the second class in the cycle with sub-index 0.
            case 1:
                ((MenuFragment) instance).getClass();
                return new FeatureMembersInjector(module, 0);
            case 2:
                ((LanguageFragment) instance).getClass();
                return new FieldInjectorSetOne(module, 0);
            case 3:
                ((ApplicationUpdateActivity) instance).getClass();
                return new FieldInjectorSetTwo(module, 0);
            case 4:
                ((AssignedRidesFragment) instance).getClass();
                return new FieldInjectorSetThree(module, 0);
            // Index 5 ends the first cycle; index 6 starts the next one at ActivityMembersInjector
            // with sub-index 1.
            case 5:
                ((BYFirebaseMessagingService) instance).getClass();
                return new ServiceMemberInjector(module, 0);
            case 6:
                ((BankAccountAddPageActivity) instance).getClass();
                return new ActivityMembersInjector(module, 1);
            // Case 7 is the second class of the second cycle, so FeatureMembersInjector with
            // sub-index 1.
            case 7:
                ((BankAccountDynamicInputFieldActivity) instance).getClass();
                return new FeatureMembersInjector(module, 1);
            case 8:
                ((BankAccountListActivity) instance).getClass();
                return new FieldInjectorSetOne(module, 1);
            case 9:
                ((BankAccountVerificationActivity) instance).getClass();
                return new FieldInjectorSetTwo(module, 1);
            case 10:
                ((RegistrationFormFragment) instance).getClass();
                return new FieldInjectorSetThree(module, 1);
            // Trace: 11 mod 6 = 5 gives ServiceMemberInjector, and 11 / 6 = 1 gives its sub-index.
            case 11:
                ((BasicRegisterActivity) instance).getClass();
                return new ServiceMemberInjector(module, 1);
            case 12:
                ((BlockedMessageShowActivity) instance).getClass();
                return new ActivityMembersInjector(module, 2);
            case 13:
                ((RideBookingFragment) instance).getClass();
                return new FeatureMembersInjector(module, 2);
            case 14:
                ((ProfessionalImageFragment) instance).getClass();
                return new FieldInjectorSetOne(module, 2);
            case 15:
                ((CameraCaptureFragment) instance).getClass();
                return new FieldInjectorSetTwo(module, 2);
            case 16:
                ((CancellationActivity) instance).getClass();
                return new FieldInjectorSetThree(module, 2);
            // 17 mod 6 = 5 and 17 / 6 = 2, which matches ServiceMemberInjector(module, 2) below.
            case 17:
                ((CardVerificationOTPActivity) instance).getClass();
                return new ServiceMemberInjector(module, 2);
            case 18:
                ((CardVerificationPINActivity) instance).getClass();
                return new ActivityMembersInjector(module, 3);
            case 19:
                ((CardVerificationWebview) instance).getClass();
                return new FeatureMembersInjector(module, 3);
            case 20:
                ((ChatActivity) instance).getClass();
                return new FieldInjectorSetOne(module, 3);
            case 21:
                ((ContactListActivity) instance).getClass();
                return new FieldInjectorSetTwo(module, 3);
            case 22:
                ((BookingFragment) instance).getClass();
                return new FieldInjectorSetThree(module, 3);
            // Case 23 sits at 23 mod 6 = 5, hence ServiceMemberInjector with sub-index 3.
            case 23:
                ((CustomerServiceActivity) instance).getClass();
                return new ServiceMemberInjector(module, 3);
            // Index 24 opens the fifth and last cycle, whose sub-index is 4.
            case 24:
                ((DaysEarningListActivity) instance).getClass();
                return new ActivityMembersInjector(module, 4);
            case 25:
                ((DebitCreditCardAddActivity) instance).getClass();
                return new FeatureMembersInjector(module, 4);
            case 26:
                ((DebitCreditCardAddNewActivity) instance).getClass();
                return new FieldInjectorSetOne(module, 4);
            case 27:
                ((DeleteThisAccountActivity) instance).getClass();
                return new FieldInjectorSetTwo(module, 4);
            // Index 28 = 4 * 6 + 4, the fifth class with sub-index 4.
            case 28:
                ((DestinationFragment) instance).getClass();
                return new FieldInjectorSetThree(module, 4);
            // The default stands for index 29 (29 mod 6 = 5, 29 / 6 = 4) but also catches every
            // negative or larger index.
            default:
                ((DigitoDriverProfileActivity) instance).getClass();
                return new ServiceMemberInjector(module, 4);
        }
    }
}
