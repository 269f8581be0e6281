/*
 * Shows a searchable list of experiments and lets the user force a variant for each. onCreate
 * first shows any list cached in shared preferences, then loadExperiments fetches the server list,
 * merges it with the cache and rewrites the cache. Tapping a row opens SelectVariantActivity, and
 * its result comes back to onActivityResult, which records the choice and saves the selected
 * variants. When server experiments are not in use, onActivityResult also hands the choices to
 * AnalyticsService. The experiments field holds the full list used by all these steps, while the
 * adapter may hold a filtered subset of the same objects.
 */
package com.renlenex.analytics.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import analytics.network.AnalyticsClient;
import analytics.network.AnalyticsRequest;
import analytics.network.ResponseCallback;
import app.analytics2.AnalyticsIdResources;
import app.analytics2.AnalyticsLayoutResources;
import app.analytics2.AnalyticsService;
import app.analytics2.AnalyticsVariant;
import app.analytics.util.DeviceInfo;
import app.experiment.model.Experiment;
import app.experiment.model.ExperimentResponse;
import app.experiment.ui.ExperimentAdapter;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExperimentsActivity extends Activity {
    public ListView listView;
    public EditText searchField;
    public ProgressBar progressBar;
    public ExperimentAdapter adapter;
    public Gson gson = DefaultGsonBuilder.getGson();
    public SharedPreferences preferences;
    /**
     * Full, unfiltered list; adapter.experiments is either this list or a filtered list of the
     * same Experiment objects.
     */
    public List<Experiment> experiments = new ArrayList<>();
    /**
     * While true, loadExperiments shows the spinner and network errors raise the retry dialog; it
     * is cleared only when onCreate finds a cached list.
     */
    public boolean loading = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the request code the row click listener passes to startActivityForResult.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            int position = data.getIntExtra("index", 0);
            // position indexes the adapter's current, possibly filtered list; filtering reuses the
            // same Experiment objects, so setting the variant here also updates the entry in
            // experiments.
            adapter.experiments.get(position).setVariant(data.getStringExtra("variant"));
            adapter.notifyDataSetChanged();
            preferences.edit()
                    .putString("involved_experiments", gson.toJson(getSelectedVariants()))
                    .apply();
            AnalyticsService analyticsService = AnalyticsService.INSTANCE;
            List<AnalyticsVariant> selectedVariants = getSelectedVariants();
            // Local choices are pushed to AnalyticsService, with their source cleared, only when
            // server experiments are not used; the involved_experiments preference is written
            // either way.
            if (!analyticsService.shouldUseServerExperiments(true)) {
                for (AnalyticsVariant variant : selectedVariants) {
                    variant.setSource(null);
                }
                analyticsService.involvedExperiments = new ArrayList<>(selectedVariants);
                analyticsService.updateExperiments(selectedVariants);
            }

            // Persists the whole list with the new selection, so the next onCreate shows it from
            // cache.
            preferences.edit().putString("all_experiments", gson.toJson(experiments)).apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AnalyticsLayoutResources.activity_experiments);

        if (getActionBar() != null) {
            getActionBar().setTitle("Experiments");
        }

        preferences = getSharedPreferences("experiments.preferences", Context.MODE_PRIVATE);

        listView = findViewById(AnalyticsIdResources.experiments_list);
        searchField = findViewById(AnalyticsIdResources.search);
        progressBar = findViewById(AnalyticsIdResources.progressBar);

        adapter = new ExperimentAdapter(getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getApplicationContext(), SelectVariantActivity.class);
            intent.putExtra("variants", DefaultGsonBuilder.getGson().toJson(adapter.experiments.get(position).getVariants()));
            intent.putExtra("selected", adapter.experiments.get(position).getSelectedIndex());
            intent.putExtra("index", position);
            startActivityForResult(intent, 69);
        });
        // A cached non-empty list is shown at once and loading is cleared, so the later network
        // load neither shows the spinner nor raises the error dialog.
        if (preferences.contains("all_experiments") && !preferences.getString("all_experiments", "").isEmpty()) {
            loading = false;
            experiments = (List<Experiment>) gson.fromJson(preferences.getString("all_experiments", ""), new com.google.gson.reflect.TypeToken<List<Experiment>>() {
            }.getType());
            adapter.experiments = experiments;
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        loadExperiments();

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterExperiments(editable.toString());
            }
        });
        // Restores the search text saved by onSaveInstanceState and applies the filter straight
        // away.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("search_state_text")) {
            String searchStateText = savedInstanceState.getString("search_state_text");
            searchField.setText(searchStateText);
            filterExperiments(searchStateText);
        }

    }

    /**
     * Case-insensitive substring match on id or display name, and an empty filter shows the full
     * list. Example: filter "Btn" keeps an experiment whose id is "new_btn_color".
     */
    public final void filterExperiments(String filter) {
        ExperimentAdapter adapter = this.adapter;
        List<Experiment> list = experiments;
        if (!filter.isEmpty()) {
            list = new ArrayList<>();
            for (Experiment experiment : experiments) {
                if (experiment.getId().toLowerCase().contains(filter.toLowerCase()) ||
                        experiment.getDisplayName().toLowerCase().contains(filter.toLowerCase())) {
                    list.add(experiment);
                }
            }
        }
        adapter.experiments = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds one AnalyticsVariant for each experiment whose selection is neither unset (index below
     * 0) nor "none", the entry loadExperiments inserts at index 0. Example: variants [none, a, b]
     * with index 2 yield (id, "b"), while index 0 yields nothing.
     */
    public List<AnalyticsVariant> getSelectedVariants() {
        List<AnalyticsVariant> involvedExperiments = new ArrayList<>();
        for (int i = 0; i < experiments.size(); i++) {
            Experiment item = experiments.get(i);
            if (item.getSelectedIndex() >= 0 && !"none".equals(item.getVariants().get(item.getSelectedIndex()))) {
                involvedExperiments.add(new AnalyticsVariant(item.getId(), (String) item.getVariants().get(item.getSelectedIndex())));
            }
        }
        return involvedExperiments;
    }

    /**
     * Keys both lists by getName and puts the old entries last, so the cached experiment replaces
     * the new one when a name repeats. Example: new [A, B] and old [B'] give A and B'. A null or
     * empty old list leaves the new entries as they are. The result order follows the HashMap, not
     * the inputs.
     */
    public List<Experiment> mergeExperiments(List<Experiment> newExperiments,
                                             List<Experiment> oldExperiments) {
        Map<String, Experiment> experimentsMap = new HashMap<>();
        for (Experiment experiment : newExperiments) {
            experimentsMap.put(experiment.getName(), experiment);
        }

        if (oldExperiments != null && !oldExperiments.isEmpty()) {
            for (Experiment experiment : oldExperiments) {
                experimentsMap.put(experiment.getName(), experiment);
            }
        }

        return new ArrayList<>(experimentsMap.values());
    }

    public void loadExperiments() {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        // When offline, only the error dialog is raised; the request below is still sent.
        if (!DeviceInfo.isNetworkAvailable(getApplicationContext())) {
            notifyConnectionError();
        }

        String url = "https://analytics.example/api/v1/experiments?platform=android&app=" + getApplicationContext().getPackageName();
        final AnalyticsRequest request = new AnalyticsRequest(url);
        AnalyticsClient.getInstance(getApplicationContext()).get(request, new ResponseCallback() {
            @Override
            public void onSuccess(String s, AnalyticsRequest analyticsRequest) {
                Object parsed = gson.fromJson(s, (Type) ExperimentResponse.class);
                ExperimentResponse experimentResponse = (ExperimentResponse) ExperimentResponse.class.cast(parsed);
                if (!experimentResponse.isOk()) {
                    notifyConnectionError();
                    return;
                }
                final List<Experiment> data = experimentResponse.getData();
                for (Experiment experiment : data) {
                    // Prepends "none", so index 0 of every variant list means no override. It then
                    // preselects the value AnalyticsService currently reports for the experiment.
                    experiment.getVariants().add(0, "none");
                    AnalyticsService analyticsService = AnalyticsService.INSTANCE;
                    if (analyticsService.getExperimentValue(experiment.getId()) != null) {
                        experiment.setVariant(analyticsService.getExperimentValue(experiment.getId()));
                    }
                }

                // A missing key reads as "", and mergeExperiments accepts the resulting null or
                // empty list.
                List<Experiment> oldExperiments = (List<Experiment>) gson.fromJson(
                        preferences.getString("all_experiments", ""),
                        new com.google.gson.reflect.TypeToken<List<Experiment>>() {
                        }.getType());

                experiments = mergeExperiments(data, oldExperiments);

                // UI changes are posted to the UI thread and skipped once the activity is
                // finishing. The adapter is replaced only when the search text is empty, so a
                // filtered view keeps its rows until the filter changes.
                if (!isFinishing()) {
                    runOnUiThread(() -> {
                        if (searchField.getText().toString().isEmpty()) {
                            adapter.experiments = experiments;
                            adapter.notifyDataSetChanged();
                        }
                        if (loading) {
                            listView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                }
                // The cache is written even when the activity is finishing.
                preferences.edit()
                        .putString("all_experiments", gson.toJson(experiments))
                        .apply();
            }

            @Override
            public void onFailure(Exception e, AnalyticsRequest analyticsRequest) {
                notifyConnectionError();
            }
        });
    }

    /**
     * The dialog appears only while loading, so failures stay silent once a cached list is on
     * screen. Retry calls loadExperiments again and Cancel closes the screen.
     */
    public final void notifyConnectionError() {
        if (loading && !isFinishing()) {
            runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExperimentsActivity.this);
                builder.setMessage("Please check your internet connection")
                        .setPositiveButton("Retry?", (dialog, id) -> {
                            dialog.dismiss();
                            loadExperiments();
                        })
                        .setNegativeButton("Cancel", (dialog, id) -> {
                            dialog.dismiss();
                            finish();
                        });
                builder.create().show();
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate to restore the filter after recreation.
        outState.putString("search_state_text", searchField.getText().toString());
    }
}
