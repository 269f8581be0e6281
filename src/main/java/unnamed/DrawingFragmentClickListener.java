/*
 * Handles three buttons of the drawing screen, chosen by kind: back, next and resize. Back and
 * next both flush pending color history, store the project with a new modification time and export
 * its thumbnail, then leave through the NavController. Resize packs the canvas state into a bundle
 * for the resize screen. Every step reads DrawingFragment fields, so those fields must be set
 * before a click arrives.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.DrawingFragment;

import app.ViewIds;
import app.template.model.DrawingItemModel;
import app.template.model.UserProject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DrawingFragmentClickListener implements View.OnClickListener {
    // Selects which button of the drawing screen this listener handles
    public final int kind;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // History colors are synced before the color map is saved, so the saved map
                // includes the latest history changes.
                if (((DrawingFragment) this.fragment).historyDirty) {
                    ((DrawingFragment) this.fragment).syncHistoryColors();
                    ((DrawingFragment) this.fragment).saveColorMap();
                }
                // On back, the project is saved and its thumbnail exported only when isBusy is set
                // and userProject is not null.
                if (((DrawingFragment) this.fragment).isBusy) {
                    UserProject userProject = ((DrawingFragment) this.fragment).userProject;
                    if (userProject != null) {
                        userProject.lastModifiedTime = System.currentTimeMillis();
                        ((DrawingFragment) this.fragment).getViewModel().addUserProjectToDatabase(userProject);
                        ((DrawingFragment) this.fragment).exportBitmap(userProject.thumbnailPath);
                    }
                }
                ((DrawingFragment) this.fragment).getViewModel().setPurchaseSource("back");
                // If there is no controller, the click ends without navigating, but the purchase
                // source has already been set to "back".
                NavController backNavController = ((DrawingFragment) this.fragment).getNavController();
                if (backNavController != null) {
                    backNavController.navigateUp();
                    return;
                }
                return;
            case 1:
                ImageButton nextButton = (ImageButton) ((DrawingFragment) this.fragment).findCachedView(ViewIds.btn_next);
                Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next");
                // The next button is disabled first so that a second tap cannot start the share
                // flow again.
                nextButton.setEnabled(false);
                ((DrawingFragment) this.fragment).getViewModel().setPurchaseSource("success");
                // Unlike back, this path saves the project whether or not isBusy is set, and it
                // asks for navigation before saving.
                NavController shareNavController = ((DrawingFragment) this.fragment).getNavController();
                if (shareNavController != null) {
                    Pair[] sharePairs = new Pair[]{new Pair("userProject", ((DrawingFragment) this.fragment).userProject), new Pair("open_from", "from_drawing")};
                    shareNavController.navigate(R.id.action_drawingFragment_to_shareFragment, BundleKt.bundleOf(sharePairs), null);
                }
                if (((DrawingFragment) this.fragment).historyDirty) {
                    ((DrawingFragment) this.fragment).syncHistoryColors();
                    ((DrawingFragment) this.fragment).saveColorMap();
                }
                UserProject finishedProject = ((DrawingFragment) this.fragment).userProject;
                if (finishedProject != null) {
                    finishedProject.lastModifiedTime = System.currentTimeMillis();
                    ((DrawingFragment) this.fragment).getViewModel().addUserProjectToDatabase(finishedProject);
                    ((DrawingFragment) this.fragment).exportBitmap(finishedProject.thumbnailPath);
                }
                return;
            case 2:
                // Six slots hold the project, the item model grid, the old canvas size, the start
                // row, the start column and the active number.
                Pair[] resizePairs = new Pair[6];
                resizePairs[0] = new Pair("userProject", ((DrawingFragment) this.fragment).userProject);
                DrawingItemModel[][] drawingItemModels = ((DrawingFragment) this.fragment).drawingItemModels;
                // A null grid means the lateinit property was never set, so the code throws
                // UninitializedPropertyAccessException instead of navigating.
                if (drawingItemModels != null) {
                    resizePairs[1] = new Pair("extra_drawing_item_models", drawingItemModels);
                    resizePairs[2] = new Pair("old_canvas_size", ((DrawingFragment) this.fragment).canvasParams);
                    resizePairs[3] = new Pair("extra_start_row", ((DrawingFragment) this.fragment).startRow);
                    resizePairs[4] = new Pair("extra_start_column", ((DrawingFragment) this.fragment).startColumn);
                    resizePairs[5] = new Pair("activeNumber", ((DrawingFragment) this.fragment).activeNumber);
                    Bundle bundle = BundleKt.bundleOf(resizePairs);
                    // The template name is updated to "resize" whether or not a controller is
                    // found.
                    NavController resizeNavController = ((DrawingFragment) this.fragment).getNavController();
                    if (resizeNavController != null) {
                        resizeNavController.navigate(R.id.action_drawingFragment_to_resizeFragment, bundle, null);
                    }
                    ((DrawingFragment) this.fragment).getViewModel().updateTemplateName("resize");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("drawingItemModels");
                throw null;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public DrawingFragmentClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
