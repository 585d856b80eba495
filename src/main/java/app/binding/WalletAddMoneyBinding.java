/*
 * Inflates or binds the add-money layout and keeps twenty-five of its views plus two nested row
 * bindings. bind checks every id in a fixed order and throws a NullPointerException naming the
 * first one that is absent, so a binding that exists has every field set. Included layouts are
 * found as plain views and handed to their own bind methods. The root is cast to LinearLayout only
 * at the end. inflate adds the optional parent step and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the add-money screen: wallet balance, amount presets, selected card, empty state and
 * the continue button row.
 */
public final class WalletAddMoneyBinding implements ViewBinding {
    /**
     * The whole inflated view, cast to LinearLayout in bind; a layout whose root is of another
     * class cannot be bound.
     */
    public final LinearLayout root;
    public final ImageView backImage;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView currencySymbolText;
    public final TextView walletBalanceText;
    public final EditText clWalletCoin;
    public final EditText clWalletName;
    public final LinearLayout minAmountLayout;
    public final TextView minAmountText;
    public final LinearLayout middleAmountLayout;
    public final TextView middleAmountText;
    public final LinearLayout maxAmountLayout;
    public final TextView maxAmountText;
    public final LinearLayout topupCardLayout;
    public final LinearLayout cardLayout;
    public final ImageView cardIconImage;
    public final TextView cardNameText;
    public final LinearLayout selectCardLayout;
    public final LinearLayout referenceLayout;
    public final TextView referenceTitle;
    public final EditText cardNumberEdit;
    public final EditText phoneInput;
    public final EditText emailInput;
    public final TextView paymentModeText;
    /**
     * Nested binding over the view under R.id.no_record_include, built by FooterRowBinding.bind.
     */
    public final FooterRowBinding noRecordInclude;
    /**
     * Nested binding over the view under R.id.footer, built by ProgressRowBinding.bind.
     */
    public final ProgressRowBinding footer;

    /**
     * Twenty-seven parameters go by position, and many share a type (TextView, EditText,
     * LinearLayout). bind passes them in field order; any other caller that swaps two views of the
     * same type still compiles and binds the wrong ones. No argument is checked here.
     */
    public WalletAddMoneyBinding(LinearLayout root, ImageView backImage, TextView titleText, TextView descriptionText, TextView currencySymbolText, TextView walletBalanceText, EditText clWalletCoin, EditText clWalletName, LinearLayout minAmountLayout, TextView minAmountText, LinearLayout middleAmountLayout, TextView middleAmountText, LinearLayout maxAmountLayout, TextView maxAmountText, LinearLayout topupCardLayout, LinearLayout cardLayout, ImageView cardIconImage, TextView cardNameText, LinearLayout selectCardLayout, LinearLayout referenceLayout, TextView referenceTitle, EditText cardNumberEdit, EditText phoneInput, EditText emailInput, TextView paymentModeText, FooterRowBinding noRecordInclude, ProgressRowBinding footer) {
        this.root = root;
        this.backImage = backImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.currencySymbolText = currencySymbolText;
        this.walletBalanceText = walletBalanceText;
        this.clWalletCoin = clWalletCoin;
        this.clWalletName = clWalletName;
        this.minAmountLayout = minAmountLayout;
        this.minAmountText = minAmountText;
        this.middleAmountLayout = middleAmountLayout;
        this.middleAmountText = middleAmountText;
        this.maxAmountLayout = maxAmountLayout;
        this.maxAmountText = maxAmountText;
        this.topupCardLayout = topupCardLayout;
        this.cardLayout = cardLayout;
        this.cardIconImage = cardIconImage;
        this.cardNameText = cardNameText;
        this.selectCardLayout = selectCardLayout;
        this.referenceLayout = referenceLayout;
        this.referenceTitle = referenceTitle;
        this.cardNumberEdit = cardNumberEdit;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.paymentModeText = paymentModeText;
        this.noRecordInclude = noRecordInclude;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        // Returns the root LinearLayout as a plain View, as the interface declares.
        return this.root;
    }

    /**
     * Inflates with no parent and no attaching, so layout attributes on the layout's root have no
     * parent to be resolved against.
     */
    public static WalletAddMoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WalletAddMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so bind always runs before any attach; the parent only supplies
        // layout parameters, and addView needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.wallet_add_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WalletAddMoneyBinding bind(View rootView) {
        // Holds the id being checked, so every throw reports the exact view that was absent.
        int id;
        id = R.id.back_image;
        // The cast comes before the null check. An absent view casts to null and reaches missing,
        // while a view of another class throws ClassCastException here instead.
        ImageView backImage = (ImageView) rootView.findViewById(id);
        if (backImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.title_text;
        TextView titleText = (TextView) rootView.findViewById(id);
        if (titleText == null) {
            throw missing(rootView, id);
        }
        id = R.id.description_text;
        TextView descriptionText = (TextView) rootView.findViewById(id);
        if (descriptionText == null) {
            throw missing(rootView, id);
        }
        id = R.id.currency_symbol_text;
        TextView currencySymbolText = (TextView) rootView.findViewById(id);
        if (currencySymbolText == null) {
            throw missing(rootView, id);
        }
        id = R.id.wallet_balance_text;
        TextView walletBalanceText = (TextView) rootView.findViewById(id);
        if (walletBalanceText == null) {
            throw missing(rootView, id);
        }
        // The two cl_wallet fields are looked up as EditText, so those ids must name EditText
        // views in the layout.
        id = R.id.cl_wallet_coin;
        EditText clWalletCoin = (EditText) rootView.findViewById(id);
        if (clWalletCoin == null) {
            throw missing(rootView, id);
        }
        id = R.id.cl_wallet_name;
        EditText clWalletName = (EditText) rootView.findViewById(id);
        if (clWalletName == null) {
            throw missing(rootView, id);
        }
        // The min, middle and max presets are each a layout plus its text, looked up as pairs, and
        // all six views are required.
        id = R.id.min_amount_layout;
        LinearLayout minAmountLayout = (LinearLayout) rootView.findViewById(id);
        if (minAmountLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.min_amount_text;
        TextView minAmountText = (TextView) rootView.findViewById(id);
        if (minAmountText == null) {
            throw missing(rootView, id);
        }
        id = R.id.middle_amount_layout;
        LinearLayout middleAmountLayout = (LinearLayout) rootView.findViewById(id);
        if (middleAmountLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.middle_amount_text;
        TextView middleAmountText = (TextView) rootView.findViewById(id);
        if (middleAmountText == null) {
            throw missing(rootView, id);
        }
        id = R.id.max_amount_layout;
        LinearLayout maxAmountLayout = (LinearLayout) rootView.findViewById(id);
        if (maxAmountLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.max_amount_text;
        TextView maxAmountText = (TextView) rootView.findViewById(id);
        if (maxAmountText == null) {
            throw missing(rootView, id);
        }
        // The card views are required like all the others; bind treats no section as optional.
        id = R.id.topup_card_layout;
        LinearLayout topupCardLayout = (LinearLayout) rootView.findViewById(id);
        if (topupCardLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.card_layout;
        LinearLayout cardLayout = (LinearLayout) rootView.findViewById(id);
        if (cardLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.card_icon_image;
        ImageView cardIconImage = (ImageView) rootView.findViewById(id);
        if (cardIconImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.card_name_text;
        TextView cardNameText = (TextView) rootView.findViewById(id);
        if (cardNameText == null) {
            throw missing(rootView, id);
        }
        id = R.id.select_card_layout;
        LinearLayout selectCardLayout = (LinearLayout) rootView.findViewById(id);
        if (selectCardLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.reference_layout;
        LinearLayout referenceLayout = (LinearLayout) rootView.findViewById(id);
        if (referenceLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.reference_title;
        TextView referenceTitle = (TextView) rootView.findViewById(id);
        if (referenceTitle == null) {
            throw missing(rootView, id);
        }
        // Three more EditText inputs follow, each with the same cast-then-check order as above.
        id = R.id.card_number_edit;
        EditText cardNumberEdit = (EditText) rootView.findViewById(id);
        if (cardNumberEdit == null) {
            throw missing(rootView, id);
        }
        id = R.id.phone_input;
        EditText phoneInput = (EditText) rootView.findViewById(id);
        if (phoneInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.email_input;
        EditText emailInput = (EditText) rootView.findViewById(id);
        if (emailInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.payment_mode_text;
        TextView paymentModeText = (TextView) rootView.findViewById(id);
        if (paymentModeText == null) {
            throw missing(rootView, id);
        }
        // Included layouts are looked up as plain View, since only their own bindings know their
        // root class.
        id = R.id.no_record_include;
        View noRecordIncludeView = rootView.findViewById(id);
        if (noRecordIncludeView == null) {
            throw missing(rootView, id);
        }
        // Runs only after the include was found, so any check it makes covers the inside of that
        // layout, not whether the layout is there.
        FooterRowBinding noRecordInclude = FooterRowBinding.bind(noRecordIncludeView);
        id = R.id.footer;
        View footerView = rootView.findViewById(id);
        if (footerView == null) {
            throw missing(rootView, id);
        }
        // Last lookup; reaching this line means every earlier id was present.
        ProgressRowBinding footer = ProgressRowBinding.bind(footerView);
        // The root is cast last, so a wrong root class throws ClassCastException only after every
        // child lookup succeeded.
        return new WalletAddMoneyBinding((LinearLayout) rootView, backImage, titleText, descriptionText, currencySymbolText, walletBalanceText, clWalletCoin, clWalletName, minAmountLayout, minAmountText, middleAmountLayout, middleAmountText, maxAmountLayout, maxAmountText, topupCardLayout, cardLayout, cardIconImage, cardNameText, selectCardLayout, referenceLayout, referenceTitle, cardNumberEdit, phoneInput, emailInput, paymentModeText, noRecordInclude, footer);
    }

    /**
     * Builds the exception without throwing it, so each call site reads throw missing(...) and the
     * compiler sees that the branch ends.
     */
    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the int id into its full resource name, so a missing phone_input
        // reports a name ending in id/phone_input instead of a bare number.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
