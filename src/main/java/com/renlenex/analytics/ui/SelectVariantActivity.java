/*
 * Lets the user pick one variant for one experiment and returns it to the caller. The caller
 * passes the variant names as a JSON list, the current selection index and the row index. Tapping
 * a row finishes with RESULT_OK, carrying the chosen name and the unchanged row index.
 */
package com.renlenex.analytics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import app.analytics2.AnalyticsIdResources;
import app.analytics2.AnalyticsLayoutResources;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SelectVariantActivity extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AnalyticsLayoutResources.activity_select_variant);

        if (getActionBar() != null) {
            getActionBar().setTitle("Variants");
        }

        final List<String> variants = (List<String>) DefaultGsonBuilder.getGson().fromJson(getIntent().getStringExtra("variants"), new TypeToken<List<String>>() {}.getType());
        final int selected = getIntent().getIntExtra("selected", 0);

        ListView listView = (ListView) findViewById(AnalyticsIdResources.variants_list);
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, variants));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks the current selection; the default of 0 is the "none" entry that
        // ExperimentsActivity prepends.
        listView.setItemChecked(selected, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent result = new Intent();
                result.putExtra("variant", variants.get(position));
                // Passed back unchanged so ExperimentsActivity knows which adapter row to update.
                result.putExtra("index", getIntent().getIntExtra("index", 0));
                setResult(RESULT_OK, result);
                finish();
            }
        });
        listView.setItemsCanFocus(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);
    }
}
