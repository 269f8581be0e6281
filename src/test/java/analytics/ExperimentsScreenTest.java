/*
 * Seeds two experiments into the experiments preferences, filters ExperimentsActivity's list to
 * one, and opens SelectVariantActivity from it. The chosen variant is handed back by hand through
 * receiveResult, because Robolectric does not relay results between the two activities. The test
 * then checks that the choice is kept and that the experiment hidden by the filter stays in the
 * stored list.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.analytics2.AnalyticsIdResources;
import com.renlenex.analytics.ui.ExperimentsActivity;
import com.renlenex.analytics.ui.SelectVariantActivity;

@RunWith(RobolectricTestRunner.class)
public class ExperimentsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void experimentsListOpensTheVariantChoiceAndKeepsTheChosenVariant() {
        // commit writes synchronously, so the activity built next reads the seeded list.
        app.getSharedPreferences("experiments.preferences", 0).edit().putString("all_experiments",
                "[{\"id\":\"palette\",\"name\":\"palette\",\"variants\":[\"none\",\"warm\",\"cold\"]},"
                        + "{\"id\":\"brush\",\"name\":\"brush\",\"variants\":[\"none\",\"soft\"]}]").commit();
        ExperimentsActivity experiments = Robolectric.buildActivity(ExperimentsActivity.class).setup().get();
        // Chosen under a search filter: the experiments outside it stay stored.
        experiments.searchField.setText("pal");
        // The filter "pal" matches only the palette experiment, which the count of 1 confirms.
        ListView list = experiments.findViewById(AnalyticsIdResources.experiments_list);
        assertEquals(1, list.getAdapter().getCount());

        // performItemClick needs a row view, so the adapter builds the view for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent choose = shadowOf(experiments).getNextStartedActivityForResult().intent;
        SelectVariantActivity select = Robolectric.buildActivity(SelectVariantActivity.class, choose).setup().get();
        ListView variants = select.findViewById(AnalyticsIdResources.variants_list);
        // In palette's variants none, warm, cold, position 2 is cold.
        variants.performItemClick(variants.getAdapter().getView(2, null, variants), 2, 2);
        assertEquals("cold", shadowOf(select).getResultIntent().getStringExtra("variant"));

        // Robolectric looks up the request code by the same intent that started the activity for a
        // result, so choose is passed back as given.
        shadowOf(experiments).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        String involved = app.getSharedPreferences("experiments.preferences", 0).getString("involved_experiments", "");
        assertTrue(involved, involved.contains("cold"));
        String all = app.getSharedPreferences("experiments.preferences", 0).getString("all_experiments", "");
        // brush was hidden by the filter and must still be in all_experiments after the choice is
        // saved.
        assertTrue(all, all.contains("brush"));
    }
}
