package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.template.model.ProjectType;
import app.template.model.UserProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.CameraFragment;
import com.renlenex.coloring.fragment.DrawingFragment;

/** The create tab: each card asks for its permissions, a refusal shows the rationale, a grant opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateTabTest {
    @Test
    public void cardsAskForTheirPermissionsThenOpenCameraOrDrawing() {
        MainActivity activity = CreateTab.open();

        // Storage refused for good: the dialog that sends the user to the app's settings.
        CreateTab.tap(activity.findViewById(R.id.drawing_btn));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowRequest(activity)[0]);
        CreateTab.answerPermissions(activity, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.need_permission_for_load_projects_settings),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // Camera refused once: first the explanation, whose OK asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        CreateTab.tap(activity.findViewById(R.id.camera_btn));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.need_permission_for_camera), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CreateTab.idle(0);
        // Camera and storage granted: the camera, told where it was opened from.
        assertEquals(2, shadowRequest(activity).length);
        CreateTab.answerPermissions(activity, true);
        assertTrue(CreateTab.shown(activity) instanceof CameraFragment);
        assertEquals("from_create", AppStarts.navController(activity).getBackStackEntry(R.id.cameraFragment).getArguments().getString("open_from"));

        // Storage is now held: the drawing card opens a new drawing at once.
        AppStarts.navController(activity).popBackStack();
        CreateTab.shown(activity);
        CreateTab.tap(activity.findViewById(R.id.drawing_btn));
        assertTrue(CreateTab.shown(activity) instanceof DrawingFragment);
        Bundle arguments = AppStarts.navController(activity).getCurrentBackStackEntry().getArguments();
        UserProject project = arguments.getParcelable("userProject");
        assertNotNull(project);
        assertEquals(ProjectType.DRAWING, project.projectType);
        assertTrue(project.name.startsWith("pixelart_"));
    }

    private static String[] shadowRequest(MainActivity activity) {
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }
}
