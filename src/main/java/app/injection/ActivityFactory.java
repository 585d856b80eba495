/*
 * Builds the member injector for one screen type, picked by an integer fixed when the factory is
 * constructed. create first casts the given instance to the class tied to that integer, then
 * returns one of several injector classes. Each returned injector is bound to the shared
 * AppComponent and to a second selector value. A factory instance therefore serves exactly one
 * screen type, and the instances later passed to create must match the integer it was given.
 */
package app.injection;

import dagger.android.AndroidInjector;

import com.talrador.baseapp.View.activity.Register.VerifiedDocumentListShowActivity;
import com.talrador.baseapp.View.activity.Walkthrough.WalkthroughPageActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity;
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity;
import com.talrador.baseapp.View.activity.WebviewActivity;

import app.scanner.ActivityHost;

import mirevik.ui.WishListFragment;

public final class ActivityFactory implements AndroidInjector.Factory {
    /**
     * Chooses the branch in create: values 0 to 8 map to specific screen types, and any other
     * value falls to the default branch.
     */
    public final int $id;
    /**
     * Component handed to every injector this factory returns, so all of them draw from the same
     * graph.
     */
    public final AppComponent owner;

    public ActivityFactory(AppComponent owner, int id) {
        this.$id = id;
        this.owner = owner;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // Example: id 4 expects the scanner host activity and returns a FieldInjectorSetThree with
        // selector 20, while ids 9 and -1 both reach the default branch.
        switch (this.$id) {
            case 0:
                ((VerifiedDocumentListShowActivity) instance).getClass();
                return new ActivityMembersInjector(this.owner, 20);
            case 1:
                ((WalkthroughPageActivity) instance).getClass();
                return new FeatureMembersInjector(this.owner, 20);
            case 2:
                ((WalletAddMoneyActivity) instance).getClass();
                return new FieldInjectorSetOne(this.owner, 20);
            case 3:
                ((WalletPageActivity) instance).getClass();
                return new FieldInjectorSetTwo(this.owner, 20);
            case 4:
                ((ActivityHost) instance).getClass();
                return new FieldInjectorSetThree(this.owner, 20);
            case 5:
                ((WalletSendMoneyActivity) instance).getClass();
                return new ServiceMemberInjector(this.owner, 20);
            case 6:
                ((WalletTransactionPageActivity) instance).getClass();
                // From here on the same injector classes are reused with selector 21 instead of
                // 20, so the class alone does not tell which screen an injector serves.
                return new ActivityMembersInjector(this.owner, 21);
            case 7:
                ((WalletWithdrawMoneyActivity) instance).getClass();
                return new FeatureMembersInjector(this.owner, 21);
            case 8:
                ((WebviewActivity) instance).getClass();
                return new FieldInjectorSetOne(this.owner, 21);
            default:
                ((WishListFragment) instance).getClass();
                return new FieldInjectorSetTwo(this.owner, 21);
        }
    }
}
