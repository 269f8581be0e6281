/*
 * Opens the settings screen from the stories screen on click, and does nothing when the fragment
 * has no navigation controller.
 */
package app.coloring.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.StoriesFragment;

public final class SettingsNavigationListener implements View.OnClickListener {
    public final StoriesFragment storiesFragment;

    @Override
    public final void onClick(View view) {
        NavController navController = storiesFragment.getNavController();
        if (navController != null) {
            navController.navigate(R.id.action_storiesFragment_to_settingsFragment, null, null);
        }

    }

    public SettingsNavigationListener(StoriesFragment storiesFragment) {
        this.storiesFragment = storiesFragment;
    }
}
