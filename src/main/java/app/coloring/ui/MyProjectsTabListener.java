/*
 * Reacts to tab changes on the projects screen. Selecting the tab whose text is "created" may send
 * a user with no premium, coloring access or active subscription to the subscription screen. Every
 * selection then may log an analytics click, drops the "projectType" argument and stores the
 * selected tab index in the view model. The fragment's firstLaunch flag and a boolean array shared
 * with the caller decide whether the click is logged.
 */
package app.coloring.ui;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import com.google.android.material.tabs.TabLayout;
import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.MyProjectsFragment;

import app.coloring.viewmodel.MyProjectsViewModel;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MyProjectsTabListener implements TabLayout.OnTabSelectedListener {
    public final MyProjectsFragment fragment;
    public final boolean[] tabSelectedFlags;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String str = null;
        boolean createdTab = Intrinsics.areEqual("created", tab != null ? tab.getText() : null);
        int defaultPosition = 1;
        if (createdTab) {
            fragment.getViewModel().setDestination("any");
            // The returned value becomes the subscription screen's "subscription_type" argument.
            // The value "no_destination" means no redirect happens.
            String tabTitle = fragment.getViewModel().findDefaultDestination("user_created");
            if (!fragment.getViewModel().isPremium() && !fragment.getViewModel().isColoringEnabled()
                    && !fragment.getViewModel().isSubscriptionActive()
                    && !Intrinsics.areEqual((Object) tabTitle, (Object) "no_destination")) {
                NavController controller = fragment.getNavController();
                if (controller != null) {
                    controller.navigate(R.id.action_global_subscriptionFragment,
                            BundleKt.bundleOf(new Pair[]{new Pair("subscription_type", tabTitle)}), null, null);
                }
            }
        }
        MyProjectsFragment myProjectsFragment = fragment;
        // Logging needs two things: firstLaunch cleared by onTabUnselected, and the second flag
        // set, which this method does after every selection. A logged click then clears the first
        // flag.
        if (!myProjectsFragment.firstLaunch && this.tabSelectedFlags[1]) {
            MyProjectsViewModel viewModel = myProjectsFragment.getViewModel();
            if (tab != null) {
                CharSequence text = tab.getText();
                if (text != null) {
                    str = text.toString();
                }
            }
            viewModel.logMyProjectsEvent(str, "click");
            this.tabSelectedFlags[0] = false;
        }
        this.tabSelectedFlags[1] = true;
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.remove("projectType");
        }
        // With a null tab the index defaults to 1.
        fragment.getViewModel().setTabIndex(tab != null ? tab.getPosition() : defaultPosition);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fragment.firstLaunch = false;
    }

    public MyProjectsTabListener(MyProjectsFragment myProjectsFragment, boolean[] zArr) {
        this.fragment = myProjectsFragment;
        this.tabSelectedFlags = zArr;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
