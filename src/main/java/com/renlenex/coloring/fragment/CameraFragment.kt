/*
 * Shows a live pixelated camera preview, lets the user take a photo or pick one from the gallery,
 * and sends the result on to a preview screen. onCreateView checks storage and camera permission
 * and sets permissionDenied. onViewCreated reads that flag and, when it is set, skips wiring the
 * buttons, the seek bar and the paywall check. The pixelate seek bar sets the renderer's pixel
 * count, and its progress is read again when a gallery image returns, so it reaches the preview as
 * cameraGridCount. Users who are not subscribed, have not purchased and have no premium unlock are
 * sent to the subscription screen unless the subscription type comes back as "no_destination".
 */
package com.renlenex.coloring.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.common.android.view.click.setRapidClickListener
import com.renlenex.coloring.R
import app.ViewIds
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.ui.CameraRendererListener
import app.coloring.ui.ColoringBaseFragment
import app.coloring.viewmodel.BillingAnalyticsViewModel as TrackingViewModel
import com.renlenex.gl.CameraRenderer
import java.io.File

class CameraFragment : ColoringBaseFragment() {
    /**
     * Set on any seek bar change and reported with each picture taken.
     */
    private var pixelChanged: Boolean = false
    /**
     * Set in onCreateView when a permission is missing; onViewCreated then returns before
     * attaching any listener.
     */
    public var permissionDenied: Boolean = false
    /**
     * Keeps a second takePicture from starting while one is in progress; reset to false each time
     * the view is created.
     */
    private var captureInProgress: Boolean = false
    override val viewModel by viewModels<TrackingViewModel>(ownerProducer = { this })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 4 matches the one startImagePicker uses, so a cancelled pick or any other
        // request is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 4) return
        val stream = data?.data
        viewModel.setOpenFrom("any")
        // Same paywall rule as onViewCreated, but open-from is forced to "any" and the type is
        // looked up for "coloring".
        val openFrom = viewModel.getSubscriptionType("coloring")
        if (!viewModel.isSubscribed() && !viewModel.isPurchased() && !viewModel.isPremiumUnlocked() && openFrom != "no_destination") {
            navController?.navigate(
                R.id.action_global_subscriptionFragment, bundleOf(
                    "subscription_type" to openFrom,
                    "extra_touch_point" to "complete"
                ), null
            )
        } else {
            val uriString = stream.toString()
            // The raw seek bar progress becomes the grid count, so progress 20 sends 20 to the
            // preview.
            val cameraGridCount =
                requireView().findViewById<SeekBar>(ViewIds.pixelate_seekbar)!!.progress

            val bundle = bundleOf(
                "photoUri" to uriString,
                "cameraGridCount" to cameraGridCount
            )
            val navController = this.navController
            // Navigating only while the camera destination is current avoids the
            // IllegalArgumentException the Navigation component throws for an action unknown to
            // the current destination.
            if (navController?.currentDestination?.id == R.id.cameraFragment) {
                navController?.navigate(R.id.action_cameraFragment_to_cameraTakenImagePreviewFragment,
                    bundle, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the work until the view is laid out; the inner check re-reads the view
        // because the fragment may have lost it by then.
        requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!.post {
            if (view?.findViewById<CameraRenderer>(ViewIds.camera_view) != null
                && requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!.visibility == View.VISIBLE
            ) {
                requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!.onResume()
                // The listener overrides nothing, so every callback keeps its interface default.
                requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!
                    .setCameraRendererListener(object : CameraRenderer.CameraRendererListener {

                    })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (permissionDenied) {
            return
        }
        captureInProgress = false

        requireView().findViewById<ImageButton>(ViewIds.take_picture)!!.setRapidClickListener {
            if (!captureInProgress) {
                captureInProgress = true
                requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!
                    .takePicture(CameraRendererListener(this@CameraFragment))
                // Facing 1 is the front camera
                val cameraType = if (requireView().findViewById<CameraRenderer>(ViewIds.camera_view)?.facing == 1) {
                    "front"
                } else {
                    "back"
                }
                // Logs twice the seek bar progress, so progress 15 is reported as 30.
                viewModel.trackPictureTaken(cameraType, pixelChanged,
                    (requireView().findViewById<SeekBar>(ViewIds.pixelate_seekbar)?.progress as Int) * 2)
            }
        }
        var sampled = requireView().findViewById<ImageButton>(ViewIds.take_picture)!!
        sampled.isClickable = false

        requireView().findViewById<ImageButton>(ViewIds.chooser_btn)!!.setRapidClickListener {
            startImagePicker()
            viewModel.trackAction("photo_chooser_click")
        }

        requireView().findViewById<ImageButton>(ViewIds.switch_camera)!!.setRapidClickListener {
            requireView().findViewById<CameraRenderer>(ViewIds.camera_view)?.switchCamera()
            requireView().findViewById<ImageButton>(ViewIds.switch_camera)!!.isSelected =
                !requireView().findViewById<ImageButton>(ViewIds.switch_camera)!!.isSelected
            viewModel.trackAction("camera_mode_change")
        }

        // Pixel count falls as the seek bar rises, never below 30
        requireView().findViewById<CameraRenderer>(ViewIds.camera_view)
            ?.setPixelCount(requireView().findViewById<SeekBar>(ViewIds.pixelate_seekbar)!!.max - requireView().findViewById<SeekBar>(
                ViewIds.pixelate_seekbar)!!.progress + 30)

        // Uses the same formula as the initial setup; with max 100 and progress 40 the count is
        // 100 - 40 + 30 = 90.
        requireView().findViewById<SeekBar>(ViewIds.pixelate_seekbar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                pixelChanged = true
                requireView().findViewById<CameraRenderer>(ViewIds.camera_view)!!
                    .setPixelCount(requireView().findViewById<SeekBar>(ViewIds.pixelate_seekbar)!!.max - progress + 30)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        requireView().findViewById<TextView>(ViewIds.back_btn)?.apply {
            setRapidClickListener {
                viewModel.trackExit("back")
                navController?.navigateUp()
            }
        }

        // Without an argument the value defaults to "no_destination", which suppresses the paywall
        // below.
        val openFromReceive_Library = arguments?.getString("open_from") ?: "no_destination"
        viewModel.setOpenFrom(openFromReceive_Library)
        var openFrom = viewModel.getSubscriptionType("camera")

        if (!viewModel.isSubscribed() && !viewModel.isPurchased() && !viewModel.isPremiumUnlocked() && openFrom != "no_destination") {
            navController?.navigate(
                R.id.action_global_subscriptionFragment, bundleOf(
                    "subscription_type" to openFrom,
                    "extra_touch_point" to "complete"
                ), null, null
            )

            // Overwriting the argument means a recreated view reads "no_destination" and does not
            // redirect again.
            arguments?.putString("open_from", "no_destination")
        }

    }

    override fun clearPendingPurchase() {

        // Passes timeSinceResume to the view model before the base class does its own clearing.
        viewModel.clearPendingPurchase(timeSinceResume)
        super.clearPendingPurchase()
    }

    override fun onSubscriptionResumed() {
        viewModel.refreshSubscriptionState()
    }

    private fun startImagePicker() {
        val takePictureIntent = Intent(Intent.ACTION_PICK)
        takePictureIntent.type = "image/*"
        // 4 is the request code that onActivityResult checks.
        startActivityForResult(takePictureIntent,
            4)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The storage check runs only when a context is attached. On either failure the layout is
        // still inflated, so onViewCreated receives a view and returns early on permissionDenied.
        if (context != null && !ViewUtils.hasStoragePermission(requireContext())) {
            permissionDenied = true
            navController?.navigateUp()
            return inflater.inflate(R.layout.fragment_camera, container, false)
        }
        if (!ViewUtils.hasCameraPermission(requireContext())) {
            permissionDenied = true
            navController?.navigateUp()
            return inflater.inflate(R.layout.fragment_camera, container, false)
        }
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    /**
     * Writes the bitmap as PNG and then recycles it, so the caller must not use the bitmap after
     * this returns.
     */
    fun saveBitmap(bitmap: Bitmap, file: File) {
        ViewUtils.saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG)
        bitmap.recycle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
