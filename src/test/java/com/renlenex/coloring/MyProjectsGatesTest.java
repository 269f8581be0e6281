package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.coloring.ui.RateUsDialogFragment;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** My projects: the created tab's paywall gate as settings set it, and the rate-us prompt on its count. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectsGatesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createdTabOpensThePaywallAsSettingsGateItAndRateUsShowsOnItsCount() throws Exception {
        String entry = "{\"from\": \"my_projects\", \"to\": \"my_project\", \"name\": \"default\"}";
        CachedSettings.write(app, entry, entry + ", {\"from\": \"any\", \"to\": \"user_created\", \"name\": \"default\"}");
        ProjectsTab.started(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("showRateUsDialogCounter", 1).commit();
        MainActivity activity = AppStarts.laterStart().get();
        ProjectsTab projects = ProjectsTab.open(activity);

        // The stored count is 1: the rate-us prompt.
        ProjectsTab.idle(0);
        DialogFragment prompt = (DialogFragment) LibraryTab.screen(activity).getParentFragmentManager()
                .findFragmentByTag(RateUsDialogFragment.class.getName());
        assertNotNull(prompt);
        prompt.dismiss();
        ProjectsTab.idle(0);

        // The created tab, for a user without a subscription, once settings name its paywall.
        projects.select(2);
        Await.until(() -> "subscription".equals(AppStarts.currentLabel(activity)));
        assertEquals("default", AppStarts.navController(activity).getCurrentBackStackEntry().getArguments().getString("subscription_type"));
    }
}
