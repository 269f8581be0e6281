/*
 * Reacts to each cell change on the coloring canvas. An enabled change made while the JSON history
 * is empty shows the next button and saves the project with a fresh modified time. While the
 * fragment is in modified mode, each change is appended to that history.
 */
package app.coloring.ui;

import android.view.View;
import android.widget.ImageButton;

import app.template.model.DrawingItemModel;
import app.template.model.UserProject;

import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

import org.json.JSONException;
import org.json.JSONObject;

public final class DrawingCellListener implements CustomColoringView.DrawingListener {
    public final DrawingFragment drawingFragment;

    @Override
    public final void onCellChanged(final DrawingItemModel item, final int row, final int column) {
        // Every enabled change sets busy, but ready is true only while no move has been recorded
        // yet.
        if (item.isEnabled) {
           drawingFragment.isBusy = true;
           drawingFragment.isReady = drawingFragment.historyArray.length() == 0;
        }

         DrawingFragment fragment = this.drawingFragment;
        // isReady is cleared at the end of this block, so the block only runs for a change that
        // has just set it.
        if (fragment.isReady) {
            ImageButton nextButton = (ImageButton)fragment.findCachedView(app.ViewIds.btn_next);
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
            }

            UserProject userProject = drawingFragment.userProject;
            if (userProject != null) {
                userProject.lastModifiedTime = System.currentTimeMillis();
                drawingFragment.getViewModel().addUserProjectToDatabase(userProject);
            }

            drawingFragment.isReady = false;
        }

        try {
            DrawingFragment view = this.drawingFragment;
            // Moves are recorded only in modified mode. Once one is recorded, the history is no
            // longer empty, and later changes stop setting isReady.
            if (view.isModified) {
                JSONObject object = new JSONObject();
                object.put("number", item.number);
                object.put("color", item.color);
                // The row is stored under the key raw, and readers of this history must use that
                // key.
                object.put("raw", row);
                object.put("column", column);
                object.put("isFilled", item.isEnabled);
                // Changes from this listener are never recorded as wrong fills.
                object.put("isWrongFilled", false);

                view.historyArray.put(object);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public DrawingCellListener(DrawingFragment drawingFragment) {
        this.drawingFragment = drawingFragment;
    }
}
