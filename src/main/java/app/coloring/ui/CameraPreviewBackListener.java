/*
 * Handles the back button on the camera preview screen: it records "back" as the purchase source
 * in the fragment's view model, then navigates up if a navigation controller is available.
 */
package app.coloring.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.renlenex.coloring.fragment.CameraTakenImagePreviewFragment;

public final class CameraPreviewBackListener implements View.OnClickListener {
    public final CameraTakenImagePreviewFragment fragment;

    public CameraPreviewBackListener(CameraTakenImagePreviewFragment cameraTakenImagePreviewFragment) {
        this.fragment = cameraTakenImagePreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().setPurchaseSource("back");
        NavController controller = this.fragment.getNavController();
        if (controller != null) {
            controller.navigateUp();
        }
    }
}
