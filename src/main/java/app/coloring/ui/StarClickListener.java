/*
 * Turns a tap on one of the five rate-us stars into a rating chosen by view id and hands it to the
 * shared RatingSubmitter.
 */
package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.R;
import kotlin.jvm.internal.Intrinsics;

public final class StarClickListener implements View.OnClickListener {
    public final RatingSubmitter submitter;
    public final void onClick(View it) {

        RatingSubmitter ratingSubmitter;
        int rating;
        Intrinsics.checkExpressionValueIsNotNull(it, "starView");
        // Example: a tap on star_4 gives rating 4, which lights four stars and later opens the
        // store page. An id outside the five stars returns without submitting anything.
        switch(it.getId()) {
            case R.id.star_1:
                ratingSubmitter = this.submitter;
                rating = 1;
                break;
            case R.id.star_2:
                ratingSubmitter = this.submitter;
                rating = 2;
                break;
            case R.id.star_3:
                ratingSubmitter = this.submitter;
                rating = 3;
                break;
            case R.id.star_4:
                ratingSubmitter = this.submitter;
                rating = 4;
                break;
            case R.id.star_5:
                ratingSubmitter = this.submitter;
                rating = 5;
                break;
            default:
                return;
        }

        ratingSubmitter.submitRating(rating);
    }

    public StarClickListener(RatingSubmitter submitter) {
        this.submitter = submitter;
    }
}
