/*
 * Receives a map of item position to progress value and refreshes only the adapter rows whose
 * progress rose to a new multiple of ten, passing that value as the change payload. lastValues
 * holds one slot per sound, sized from the sound list when the observer is created.
 */
package app.coloring.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.template.MusicAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProgressObserver implements Observer<HashMap<Integer, Float>> {
    public final MusicAdapter soundAdapter;
    public final MusicDialogFragment gameFragment;
    public final float[] lastValues;

    @Override
    public void onChanged(HashMap<Integer, Float> o) {

        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) o).entrySet()) {
            final int position = ((Number) entry.getKey()).intValue();
            // Example: 47.9 truncates to 47, and 47 - 7 = 40, so 40 is posted if the row's last
            // value is below 40. A later 48 gives 40 again and posts nothing.
            final int newProg = (int) ((Number) entry.getValue()).floatValue();
            // progress is reported in steps of ten
            final float floatValue = newProg - newProg % 10;
            // Only increases are posted, and slots start at -1, so a first report of 0 still
            // posts. Positions must lie below the sound count taken in the constructor, or the
            // array index throws.
            if (floatValue > this.lastValues[position]) {
                this.lastValues[position] = floatValue;
                this.soundAdapter.notifyItemChanged(position, Float.valueOf(floatValue));
            }
        }
    }

    public ProgressObserver(MusicAdapter soundAdapter, MusicDialogFragment gameFragment, View view) {
        this.soundAdapter = soundAdapter;
        this.gameFragment = gameFragment;
        int size = this.gameFragment.getViewModel().getSoundList().size();
        float[] lastValue = new float[size];

        for (int i = 0; i < size; i++) {
            lastValue[i] = -1.0F;
        }

        this.lastValues = lastValue;
    }
}
