package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_service_location, bound by ServiceLocationFragment. */
public final class FragmentServiceLocationBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final ImageView backArrow;
	public final CardView searchCard;
	public final MultiLayoutBinding cardTwoTitle;
	public final AppCompatImageView ivClear;
	public final FooterRowBinding layoutContent;
	public final ProgressBinding progressBarLayout;
	public final EditText searchEditText;
	public final LinearLayout selectionCard;
	public final RecyclerView servicesRecyclerView;
	public final TextView tvLocationTitle;

	public FragmentServiceLocationBinding(ConstraintLayout root, ImageView backArrow, CardView searchCard,
			MultiLayoutBinding cardTwoTitle, AppCompatImageView ivClear, FooterRowBinding layoutContent,
			ProgressBinding progressBarLayout, EditText searchEditText, LinearLayout selectionCard,
			RecyclerView servicesRecyclerView, TextView tvLocationTitle) {
		this.root = root;
		this.backArrow = backArrow;
		this.searchCard = searchCard;
		this.cardTwoTitle = cardTwoTitle;
		this.ivClear = ivClear;
		this.layoutContent = layoutContent;
		this.progressBarLayout = progressBarLayout;
		this.searchEditText = searchEditText;
		this.selectionCard = selectionCard;
		this.servicesRecyclerView = servicesRecyclerView;
		this.tvLocationTitle = tvLocationTitle;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
