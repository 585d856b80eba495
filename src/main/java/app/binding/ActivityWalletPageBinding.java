/*
 * Holds direct references to every view of the wallet page layout so callers never look up ids
 * themselves. `inflate` builds the view tree from `R.layout.activity_wallet_page` and may attach
 * it to a parent; `bind` then finds each required child by id in a fixed order and hands all of
 * them to the constructor. The first id that is not found stops binding with a
 * `NullPointerException` that names that id. The included progress layout is wrapped in its own
 * `ProgressLayoutBinding` instead of a plain view. `bind` casts the root to `LinearLayout`, so the
 * layout's root must be one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the wallet home screen: balance, actions, summary, the recent transactions and the loading bar.
 */
public final class ActivityWalletPageBinding implements ViewBinding {
    /**
     * The outermost view, returned by `getRoot`; `bind` gets it by casting the view it was given,
     * not by an id lookup.
     */
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView walletBalanceText;
    public final TextView lowBalanceText;
    public final LinearLayout balanceLayout;
    public final TextView balanceTitleText;
    public final LinearLayout addMoneyLayout;
    public final TextView addMoneyText;
    public final LinearLayout transferLayout;
    public final LinearLayout replaceCurrencyLayout;
    public final TextView replaceCurrencyText;
    public final LinearLayout historyLayout;
    public final LinearLayout summaryLayout;
    public final TextView expenseTitleText;
    public final TextView expenseCountText;
    public final TextView transactionTitleText;
    public final TextView viewAllText;
    public final RecyclerView transactionList;
    /**
     * A nested binding rather than a view, so its children are reached through it, e.g.
     * `progressLayout.getRoot()`.
     */
    public final ProgressLayoutBinding progressLayout;

    /**
     * Stores references only and checks nothing; the null checks live in `bind`, so code that
     * calls this constructor directly must pass views that are already found.
     */
    public ActivityWalletPageBinding(LinearLayout root, ImageView backButton, TextView walletBalanceText, TextView lowBalanceText, LinearLayout balanceLayout, TextView balanceTitleText, LinearLayout addMoneyLayout, TextView addMoneyText, LinearLayout transferLayout, LinearLayout replaceCurrencyLayout, TextView replaceCurrencyText, LinearLayout historyLayout, LinearLayout summaryLayout, TextView expenseTitleText, TextView expenseCountText, TextView transactionTitleText, TextView viewAllText, RecyclerView transactionList, ProgressLayoutBinding progressLayout) {
        this.root = root;
        this.backButton = backButton;
        this.walletBalanceText = walletBalanceText;
        this.lowBalanceText = lowBalanceText;
        this.balanceLayout = balanceLayout;
        this.balanceTitleText = balanceTitleText;
        this.addMoneyLayout = addMoneyLayout;
        this.addMoneyText = addMoneyText;
        this.transferLayout = transferLayout;
        this.replaceCurrencyLayout = replaceCurrencyLayout;
        this.replaceCurrencyText = replaceCurrencyText;
        this.historyLayout = historyLayout;
        this.summaryLayout = summaryLayout;
        this.expenseTitleText = expenseTitleText;
        this.expenseCountText = expenseCountText;
        this.transactionTitleText = transactionTitleText;
        this.viewAllText = viewAllText;
        this.transactionList = transactionList;
        this.progressLayout = progressLayout;
    }

    @Override
    public View getRoot() {
        // Returns the same root view that `inflate` created or that was handed to `bind`.
        return this.root;
    }

    public static ActivityWalletPageBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout params are not checked against any parent, and the
        // view stays unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static ActivityWalletPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the inflater returns the
        // layout's own root rather than the parent, and `bind` receives the view it expects.
        View root = inflater.inflate(R.layout.activity_wallet_page, parent, false);
        if (attachToParent) {
            // When `attachToParent` is true, `parent` must not be null, or `addView` throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWalletPageBinding bind(View rootView) {
        // The one variable is reassigned before each lookup, so `missing` reports exactly the id
        // whose search came back empty.
        int id;
        id = R.id.back_button;
        // `findViewById` searches the root and all its descendants; if the view with this id is of
        // another class, the cast throws `ClassCastException` instead of the missing-view error.
        ImageView backButton = (ImageView) rootView.findViewById(id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.wallet_balance_text;
        TextView walletBalanceText = (TextView) rootView.findViewById(id);
        if (walletBalanceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.low_balance_text;
        TextView lowBalanceText = (TextView) rootView.findViewById(id);
        if (lowBalanceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.balance_layout;
        LinearLayout balanceLayout = (LinearLayout) rootView.findViewById(id);
        if (balanceLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.balance_title_text;
        TextView balanceTitleText = (TextView) rootView.findViewById(id);
        if (balanceTitleText == null) {
            throw missing(rootView, id);
        }
        id = R.id.add_money_layout;
        LinearLayout addMoneyLayout = (LinearLayout) rootView.findViewById(id);
        if (addMoneyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.add_money_text;
        TextView addMoneyText = (TextView) rootView.findViewById(id);
        if (addMoneyText == null) {
            throw missing(rootView, id);
        }
        id = R.id.transfer_layout;
        LinearLayout transferLayout = (LinearLayout) rootView.findViewById(id);
        if (transferLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.replace_currency_layout;
        LinearLayout replaceCurrencyLayout = (LinearLayout) rootView.findViewById(id);
        if (replaceCurrencyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.replace_currency_text;
        TextView replaceCurrencyText = (TextView) rootView.findViewById(id);
        if (replaceCurrencyText == null) {
            throw missing(rootView, id);
        }
        id = R.id.history_layout;
        LinearLayout historyLayout = (LinearLayout) rootView.findViewById(id);
        if (historyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.summary_layout;
        LinearLayout summaryLayout = (LinearLayout) rootView.findViewById(id);
        if (summaryLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.expense_title_text;
        TextView expenseTitleText = (TextView) rootView.findViewById(id);
        if (expenseTitleText == null) {
            throw missing(rootView, id);
        }
        id = R.id.expense_count_text;
        TextView expenseCountText = (TextView) rootView.findViewById(id);
        if (expenseCountText == null) {
            throw missing(rootView, id);
        }
        id = R.id.transaction_title_text;
        TextView transactionTitleText = (TextView) rootView.findViewById(id);
        if (transactionTitleText == null) {
            throw missing(rootView, id);
        }
        id = R.id.view_all_text;
        TextView viewAllText = (TextView) rootView.findViewById(id);
        if (viewAllText == null) {
            throw missing(rootView, id);
        }
        id = R.id.transaction_list;
        RecyclerView transactionList = (RecyclerView) rootView.findViewById(id);
        if (transactionList == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_layout;
        // Kept as a plain `View` because the included layout's own root type is handled by
        // `ProgressLayoutBinding.bind`.
        View progressLayoutView = rootView.findViewById(id);
        if (progressLayoutView == null) {
            throw missing(rootView, id);
        }
        // The nested binding checks its own child ids, so a broken progress layout fails here
        // after all the outer views were found.
        ProgressLayoutBinding progressLayout = ProgressLayoutBinding.bind(progressLayoutView);
        // The cast of `rootView` throws `ClassCastException` if `bind` is given a root that is not
        // a `LinearLayout`, for example a parent into which the layout was inflated.
        return new ActivityWalletPageBinding((LinearLayout) rootView, backButton, walletBalanceText, lowBalanceText, balanceLayout, balanceTitleText, addMoneyLayout, addMoneyText, transferLayout, replaceCurrencyLayout, replaceCurrencyText, historyLayout, summaryLayout, expenseTitleText, expenseCountText, transactionTitleText, viewAllText, transactionList, progressLayout);
    }

    /**
     * Returns the exception instead of throwing it, so each check can read `throw missing(...)`
     * and the compiler sees that branch end. `getResourceName` turns the numeric id into its full
     * resource name for the message, such as the package, type and entry name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
