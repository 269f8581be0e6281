/*
 * Runs the last step after the camera preview has been exported to a bitmap. It first shows a
 * spinning progress drawable in the loading image and makes the use button unclickable. It then
 * builds the coloring project from the bitmap, sets the view model's purchase source and opens the
 * coloring screen. PixelateClickListener's export callback launches it in the fragment's lifecycle
 * scope.
 */
package app.coloring.ui

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.ViewIds
import com.renlenex.coloring.R

class CameraUseActionCoroutine(
    private val holder:PixelateClickListener.CameraPreviewHolder,
    private val bitmap: Bitmap
) {


    suspend fun execute(){
        val cameraFragment = holder.outer.cameraFragment

        // The spinner and button lock are skipped when the fragment has no context, but the
        // project is still prepared and opened.
        cameraFragment.context?.let {
            val progress = CircularProgressDrawable(it)

            progress.setStrokeWidth(10F)
            progress.setCenterRadius(60F)
            progress.setColorSchemeColors(ContextCompat.getColor(it, R.color.camera_progressbar_color))
            progress.start()
            cameraFragment.requireView().findViewById<CardView>(ViewIds.use_btn)!!.isClickable = false
            cameraFragment.requireView().findViewById<ImageView>(ViewIds.loading)!!.setImageDrawable(progress)
        }

        val coloringData = cameraFragment.prepareProject(bitmap)
        cameraFragment.viewModel.purchaseSource = "success"
        cameraFragment.openColoringScreen(coloringData)
    }

}
