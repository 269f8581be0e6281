/*
 * Shows the rate-us prompt as a non-cancelable dialog sized to the screen width less a margin on
 * each side. onViewCreated reads the screen name argument, lays out the five stars and wires them
 * to one StarClickListener backed by a RatingSubmitter. It also wires the cancel button to
 * CancelClickListener and sends a popup view event. Those helpers call back into this fragment for
 * its lazily built shared preferences, for trackEvent and for dismiss. Views are looked up through
 * a per-fragment cache that is emptied when the view is destroyed.
 */
package app.coloring.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;

import app.ViewIds;
import app.analytics.AnalyticsSender;
import app.coloring.analytics.PopupActionEvent;
import app.coloring.analytics.PopupViewEvent;
import app.coloring.analytics.SynchronizedLazy;
import app.coloring.analytics.CommonUtils;
import com.renlenex.coloring.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RateUsDialogFragment extends DialogFragment {
	/**
	 * Lazily built default shared preferences, also read by CancelClickListener and
	 * RatingSubmitter. LazyThreadSafetyMode.NONE means no locking, so it should be read from one
	 * thread only.
	 */
	public final Lazy sharedPreferences$delegate;
	public final Lazy isTablet$delegate;
	/**
	 * Set in onViewCreated; trackEvent throws an uninitialized-property exception if it runs
	 * before that.
	 */
	public String screenName;
	/**
	 * Maps a view id to the view found for it. A null result is stored too, but it is looked up
	 * again on the next call.
	 */
	public HashMap viewCache;
	/**
	 * Property metadata for the two lazy delegates, in the order sharedPreferences, then isTablet.
	 */
	public static final KProperty[] delegatedProperties;

	static {
		KProperty[] properties = new KProperty[2];
		PropertyReference1Impl sharedPreferencesProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RateUsDialogFragment.class), "sharedPreferences", "getSharedPreferences()Landroid/content/SharedPreferences;");
		Reflection.property1(sharedPreferencesProperty);
		properties[0] = sharedPreferencesProperty;
		PropertyReference1Impl isTabletProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RateUsDialogFragment.class), "isTablet", "isTablet()Z");
		Reflection.property1(isTabletProperty);
		properties[1] = isTabletProperty;
		delegatedProperties = properties;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rate_us_dialog, container, false);
	}

	public void onViewCreated(final View view, Bundle savedInstanceState) {
		Bundle arguments = this.getArguments();
		String name;
		// A missing arguments bundle and a missing "screen_name" both fall back to "library".
		if (arguments == null || (name = arguments.getString("screen_name")) == null) {
			name = "library";
		}

		this.screenName = name;
		// Back presses and outside touches cannot close the dialog, so only the star and cancel
		// buttons lead to dismiss.
		this.setCancelable(false);
		Context context;
		// Without a context nothing is sized or wired, and no view event is sent.
		if ((context = this.getContext()) != null) {
			float screenWidth = CommonUtils.Helpers.getScreenWidth(context);
			ViewGroup rootView = (ConstraintLayout)this.findViewCached(ViewIds.root_view);
			if (rootView != null) {
				ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
				if (layoutParams != null) {
					// Example: on a 1080-pixel-wide screen with a 24-pixel margin the dialog is
					// 1080 - 48 = 1032 pixels wide. The float width is truncated by the int cast.
					layoutParams.width = (int)screenWidth - getResources().getDimensionPixelSize(R.dimen.rate_us_dialog_margin) * 2;
				}
			}

			LinearLayout starGroup = (LinearLayout)this.findViewCached(ViewIds.star_group);
			Intrinsics.checkExpressionValueIsNotNull(starGroup, "star_group");
			// 17 is Gravity.CENTER.
			starGroup.setGravity(17);
			// Tablets keep the star group's constraints as inflated from the layout.
			if (!(Boolean)this.isTablet$delegate.getValue()) {
				// On phones the star group is pinned to both sides (END = 7, START = 6) of the root view.
				ConstraintSet constraintSet = new ConstraintSet();
				constraintSet.clone((ConstraintLayout)this.findViewCached(ViewIds.root_view));
				constraintSet.connect(R.id.star_group, 7, R.id.root_view, 7, 0);
				constraintSet.connect(R.id.star_group, 6, R.id.root_view, 6, 0);
				ConstraintLayout root = (ConstraintLayout)this.findViewCached(ViewIds.root_view);
				constraintSet.applyTo(root);
			}

			// Order matters: RatingSubmitter fills stars from index 0 up to the rating, so star_1
			// must come first.
			ImageView[] stars = new ImageView[]{(ImageView)this.findViewCached(ViewIds.star_1), (ImageView)this.findViewCached(ViewIds.star_2), (ImageView)this.findViewCached(ViewIds.star_3), (ImageView)this.findViewCached(ViewIds.star_4), (ImageView)this.findViewCached(ViewIds.star_5)};
			Intrinsics.checkParameterIsNotNull(stars, "elements");
			ArrayList starList = stars.length == 0?new ArrayList():new ArrayList(Arrays.asList(stars));
			RatingSubmitter ratingSubmitter = new RatingSubmitter(starList, context, this);
			// One listener instance serves all five stars and tells them apart by view id.
			StarClickListener starClickListener = new StarClickListener(ratingSubmitter);
			Iterator iterator = starList.iterator();

			while(iterator.hasNext()) {
				ImageView star = (ImageView)iterator.next();
				star.setOnClickListener(starClickListener);
			}

			TextView cancelButton = (TextView)this.findViewCached(ViewIds.btn_cancel);
			cancelButton.setOnClickListener(new CancelClickListener(context, this));
			SynchronizedLazy senderHolder = AnalyticsSender.Companion;
			Intrinsics.checkExpressionValueIsNotNull(context, "it");
			AnalyticsSender sender = (AnalyticsSender)senderHolder.getValue(context);
			String currentScreenName = this.screenName;
			// screenName was assigned a non-null value just above, so this check does not throw
			// here.
			if (currentScreenName == null) {
				Intrinsics.throwUninitializedPropertyAccessException("screenName");
			}

			PopupViewEvent event = new PopupViewEvent(currentScreenName, "rate_us", (String)null);
			LifecycleOwner owner = this.getViewLifecycleOwner();
			Intrinsics.checkExpressionValueIsNotNull(owner, "viewLifecycleOwner");
			sender.sendNonCancelableAnalyticsEvent(event, LifecycleOwnerKt.getLifecycleScope(owner));
		}

	}

	/**
	 * Sends a popup action event for the given action with optional integer params.
	 * CancelClickListener passes null, and RatingSubmitter passes the chosen rating.
	 */
	public final void trackEvent(Context context, String action, Map<String, Integer> params) {
		AnalyticsSender sender = (AnalyticsSender)AnalyticsSender.Companion.getValue(context);
		String currentScreenName = this.screenName;
		if (currentScreenName == null) {
			Intrinsics.throwUninitializedPropertyAccessException("screenName");
		}

		PopupActionEvent event = new PopupActionEvent(currentScreenName, "rate_us", (String)null, action, params);
		// getViewLifecycleOwner throws when the fragment has no view, so trackEvent must run while
		// the dialog's view exists. Both callers call it before they dismiss.
		LifecycleOwner owner = this.getViewLifecycleOwner();
		Intrinsics.checkExpressionValueIsNotNull(owner, "viewLifecycleOwner");
		sender.sendNonCancelableAnalyticsEvent(event, LifecycleOwnerKt.getLifecycleScope(owner));
	}

	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	/**
	 * Returns null without caching anything when the fragment has no view. Otherwise the first
	 * lookup of each id is cached.
	 */
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view;
		if ((view = (View)this.viewCache.get(id)) == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Emptying the cache once the view is destroyed keeps it from handing out views of the old
		// hierarchy after the view is recreated.
		this.clearViewCache();
	}

	public RateUsDialogFragment() {
		final class SharedPreferencesInitializer extends Lambda implements Function0 {
			public Object invoke() {
				Context context = RateUsDialogFragment.this.getContext();
				return PreferenceManager.getDefaultSharedPreferences(context != null ? context.getApplicationContext() : null);
			}

			public SharedPreferencesInitializer() {
				super(0);
			}
		}
		this.sharedPreferences$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SharedPreferencesInitializer());
		final class IsTabletInitializer extends Lambda implements Function0 {
			public Object invoke() {
				// Reads the isTablet boolean resource. getResources needs the fragment to be
				// attached when this is first read.
				return RateUsDialogFragment.this.getResources().getBoolean(R.bool.isTablet);
			}

			public IsTabletInitializer() {
				super(0);
			}
		}
		this.isTablet$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new IsTabletInitializer());
	}
}
