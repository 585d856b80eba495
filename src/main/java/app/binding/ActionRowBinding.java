/*
 * Keeps an item view and sixteen child references for one row holder: four icons, four cards and
 * eight labels. Nothing here looks them up, so the caller of the long constructor supplies them.
 * The one-argument form leaves all sixteen null, so any read of them needs a null check.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the safety options row: four option cards, each with an icon, a placeholder label
 * and a title. Its holder reads the views below; the one-argument form keeps only the item view.
 */
public final class ActionRowBinding implements ViewBinding {
    public final View root;
    /**
     * The fields are final, so a binding's references cannot change after construction. Describing
     * another view needs a new binding.
     */
    public final AppCompatImageView imgProfile;
    public final CardView rlShareLocation;
    public final TextView tvName;
    public final TextView tvImgName;
    public final TextView imgViewTxt;
    public final TextView shareTitle;
    public final TextView llBottomSheet;
    public final AppCompatImageView imgShare;
    public final CardView bottomLocation;
    public final TextView getCurrentAddressTxt;
    public final AppCompatImageView myShareLocationImg;
    public final CardView cvShareLocation;
    public final TextView shareTxt;
    public final AppCompatImageView ivIcon;
    public final CardView myLocationParent;
    public final TextView txtViewContents;

    public ActionRowBinding(View root) {
        // Passes sixteen nulls in field order, so only root is non-null afterwards.
        this(root, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments are assigned in declared order, and neighbouring ones share types. Swapping two
     * labels, such as tvName and tvImgName, still compiles but shows text in the wrong place.
     */
    public ActionRowBinding(View root, AppCompatImageView imgProfile, CardView rlShareLocation, TextView tvName,
                            TextView tvImgName, TextView imgViewTxt, TextView shareTitle, TextView llBottomSheet,
                            AppCompatImageView imgShare, CardView bottomLocation, TextView getCurrentAddressTxt,
                            AppCompatImageView myShareLocationImg, CardView cvShareLocation, TextView shareTxt,
                            AppCompatImageView ivIcon, CardView myLocationParent, TextView txtViewContents) {
        this.root = root;
        this.imgProfile = imgProfile;
        this.rlShareLocation = rlShareLocation;
        this.tvName = tvName;
        this.tvImgName = tvImgName;
        this.imgViewTxt = imgViewTxt;
        this.shareTitle = shareTitle;
        this.llBottomSheet = llBottomSheet;
        this.imgShare = imgShare;
        this.bottomLocation = bottomLocation;
        this.getCurrentAddressTxt = getCurrentAddressTxt;
        this.myShareLocationImg = myShareLocationImg;
        this.cvShareLocation = cvShareLocation;
        this.shareTxt = shareTxt;
        this.ivIcon = ivIcon;
        this.myLocationParent = myLocationParent;
        this.txtViewContents = txtViewContents;
    }

    @Override
    public View getRoot() {
        // Returns the item view exactly as given, in the one-argument form as well.
        return this.root;
    }
}
