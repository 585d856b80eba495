/*
 * Holds the profile rating summary's views, all passed in already resolved: a progress bar and a
 * value label for each star level, plus the average, the review count and the star bar.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding for the profile rating summary: a bar and a label per star level, the average, the review count and the stars.
 */
public final class RatingReviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearProgressIndicator fiveProgress;
    public final TextView fiveVal;
    public final LinearProgressIndicator fourProgress;
    public final TextView fourVal;
    public final LinearProgressIndicator threeProgress;
    public final TextView threeVal;
    /**
     * One-star comes before two-star here and in the constructor, breaking the five-to-one order
     * of the other levels.
     */
    public final LinearProgressIndicator oneProgress;
    public final TextView oneVal;
    public final LinearProgressIndicator twoProgress;
    public final TextView twoVal;
    public final TextView averageRatingTxt;
    public final TextView numberReviewTxt;
    public final RatingBar ratingStar;

    /**
     * The parameters run five, four, three, then one before two. All bars share one type and all
     * labels another, so passing them in visual order (…, two, one) compiles but swaps the
     * one-star and two-star views.
     */
    public RatingReviewBinding(LinearLayout root, LinearProgressIndicator fiveProgress, TextView fiveVal, LinearProgressIndicator fourProgress, TextView fourVal, LinearProgressIndicator threeProgress, TextView threeVal, LinearProgressIndicator oneProgress, TextView oneVal, LinearProgressIndicator twoProgress, TextView twoVal, TextView averageRatingTxt, TextView numberReviewTxt, RatingBar ratingStar) {
        this.root = root;
        this.fiveProgress = fiveProgress;
        this.fiveVal = fiveVal;
        this.fourProgress = fourProgress;
        this.fourVal = fourVal;
        this.threeProgress = threeProgress;
        this.threeVal = threeVal;
        this.oneProgress = oneProgress;
        this.oneVal = oneVal;
        this.twoProgress = twoProgress;
        this.twoVal = twoVal;
        this.averageRatingTxt = averageRatingTxt;
        this.numberReviewTxt = numberReviewTxt;
        this.ratingStar = ratingStar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
