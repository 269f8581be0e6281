/*
 * Handles a click on the camera preview's pixelate control. It saves the seek bar's progress,
 * doubled, as a preference, and then asks the preview renderer to export its picture. The nested
 * CameraPreviewHolder is the export callback and receives the finished bitmap. It launches a
 * CameraUseActionCoroutine in the fragment's lifecycle scope, so the follow-up work is bound to
 * that fragment's lifecycle.
 */
package app.coloring.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.SeekBar
import app.ViewIds
import com.renlenex.coloring.fragment.CameraTakenImagePreviewFragment
import com.renlenex.gl.CameraTakenImageRenderer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PixelateClickListener(val cameraFragment: CameraTakenImagePreviewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        cameraFragment.viewModel.let {
            // The stored value is twice the seek bar progress, so progress 15 is saved as 30.
            it.setPreference(
                cameraFragment.seekBarChanged,
                cameraFragment.view?.findViewById<SeekBar>(ViewIds.pixelate_seekbar)?.progress as Int * 2
            )
            cameraFragment.requireView()
                .findViewById<CameraTakenImageRenderer>(ViewIds.camera_taken_image_preview)!!
                .exportPicture(CameraPreviewHolder(this))
        }
    }

    class CameraPreviewHolder(val outer: PixelateClickListener) :
        CameraTakenImageRenderer.ExportCallback {

        override fun onExportFinished(bitmap: Bitmap) {

            outer.cameraFragment.let {
                it.lifecycleScope.launch {
                    val coroutine = CameraUseActionCoroutine(this@CameraPreviewHolder, bitmap)
                    coroutine.execute()
                }

            }
        }

    }
}
