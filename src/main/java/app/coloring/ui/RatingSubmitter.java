/*
 * Holds the dialog's star views, context and fragment so that one star tap becomes visible, stored
 * and reported state. StarClickListener calls submitRating directly. invoke offers the same action
 * through Kotlin's one-argument function type by unboxing a Number.
 */
package app.coloring.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.store.AppInstallChecker;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * Applies a star rating. It fills the stars, marks the dialog as shown, logs "success", and
 * dismisses after 700 ms. For ratings of 4 or 5 it also opens this app's store page.
 */
public final class RatingSubmitter extends Lambda implements Function1 {
    public final ArrayList starList;
    public final Context context;
    public final RateUsDialogFragment fragment;
    public Object invoke(Object rating) {
        submitRating(((Number)rating).intValue());
        return Unit.INSTANCE;
    }

    public final void submitRating(final int rating) {
        // Example: rating 3 activates indices 0, 1 and 2, so stars 1 to 3 light up. Stars
        // activated earlier are not reset.
        for(int i = 0; i < rating; ++i) {
            Object star = this.starList.get(i);
            Intrinsics.checkExpressionValueIsNotNull(star, "starViewArray[i]");
            ((ImageView)star).setActivated(true);
        }

        (new Handler()).postDelayed((Runnable)(new Runnable() {
            public final void run() {
                RatingSubmitter.this.fragment.dismiss();
                // rating is captured as a final value at submit time, so the delayed run checks
                // the tapped value. The store page opens only for 4 and 5, after the dismiss.
                if (rating >= 4) {
                    FragmentActivity activity = RatingSubmitter.this.fragment.getActivity();
                    if (activity != null) {
                        AppInstallChecker.openStorePage(activity, activity.getPackageName(), 26);
                    }
                }

            }
        }), 700L);
        // These writes run immediately, well before the 700 ms delay ends.
        SharedPreferences preferences = (SharedPreferences)this.fragment.sharedPreferences$delegate.getValue();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putBoolean("rateUsAlreadyShown", true);
            editor.putInt("showRateUsDialogCounter", 4);
            editor.commit();
        }
        RateUsDialogFragment dialog = this.fragment;
        Context itContext = this.context;
        Intrinsics.checkExpressionValueIsNotNull(itContext, "it");
        Integer ratingValue = rating;
        // Example: a 5-star tap sends action "success" with params {rate_us=5}.
        dialog.trackEvent(itContext, "success", kotlin.collections.MapsKt.mapOf(new Pair("rate_us", ratingValue)));
    }

    public RatingSubmitter(ArrayList starList, Context context, RateUsDialogFragment fragment) {
        super(1);
        this.starList = starList;
        this.context = context;
        this.fragment = fragment;
    }
}
