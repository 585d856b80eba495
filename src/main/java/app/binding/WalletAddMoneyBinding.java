package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the add-money screen: selected card and wallet rows.
 */
public final class WalletAddMoneyBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView cardIconImage;
    public final TextView cardNameText;
    public final TextView clWalletCoin;
    public final TextView clWalletName;

    public WalletAddMoneyBinding(LinearLayout root, ImageView cardIconImage, TextView cardNameText, TextView clWalletCoin, TextView clWalletName) {
        this.root = root;
        this.cardIconImage = cardIconImage;
        this.cardNameText = cardNameText;
        this.clWalletCoin = clWalletCoin;
        this.clWalletName = clWalletName;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static WalletAddMoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WalletAddMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallet_add_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WalletAddMoneyBinding bind(View rootView) {
        int id;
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
        id = R.id.cl_wallet_coin;
        TextView clWalletCoin = (TextView) rootView.findViewById(id);
        if (clWalletCoin == null) {
            throw missing(rootView, id);
        }
        id = R.id.cl_wallet_name;
        TextView clWalletName = (TextView) rootView.findViewById(id);
        if (clWalletName == null) {
            throw missing(rootView, id);
        }
        return new WalletAddMoneyBinding((LinearLayout) rootView, cardIconImage, cardNameText, clWalletCoin, clWalletName);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
