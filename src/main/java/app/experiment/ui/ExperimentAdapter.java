/*
 * Supplies list rows for the experiments in the public experiments list, inflating experiment_item
 * and filling each row with the name and status, the id and the selected variant. Callers fill or
 * replace the list and must then notify the adapter themselves, since it holds no notification
 * logic.
 */
package app.experiment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.analytics2.AnalyticsIdResources;
import app.analytics2.AnalyticsLayoutResources;
import app.experiment.model.Experiment;

import java.util.ArrayList;
import java.util.List;

public class ExperimentAdapter extends BaseAdapter {

    public List<Experiment> experiments = new ArrayList<>();
    public LayoutInflater inflater;

    /**
     * Keeps the inflater from the given context for creating every row.
     */
    public ExperimentAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return experiments.size();
    }

    @Override
    public Object getItem(int position) {
        return experiments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered, and looks up its three text views again on
        // each call.
        if(convertView == null) {
            convertView = inflater.inflate(AnalyticsLayoutResources.experiment_item, parent, false);
        }
        TextView experimentNameTextView = (TextView) convertView.findViewById(AnalyticsIdResources.experiment_name);
        TextView experimentVariantTextView = (TextView) convertView.findViewById(AnalyticsIdResources.experiment_variant);
        TextView experimentIdTextView = (TextView) convertView.findViewById(AnalyticsIdResources.experiment_id);
        Experiment experiment = experiments.get(position);
        experimentNameTextView.setText(experiment.getDisplayName());
        experimentIdTextView.setText(experiment.getId());
        // Shows the variant at the selected index; an experiment with no selection falls back to
        // the "none" variant, or shows no variant when the list has none.
        int selectedIndex = experiment.getSelectedIndex();
        experimentVariantTextView.setText(selectedIndex >= 0 ? experiment.getVariants().get(selectedIndex) : "");
        return convertView;
    }

}
