/*
 * Shows a photo from a content Uri or a file path as a square bitmap in a GL renderer, lets a seek
 * bar set the export size, and turns a bitmap into a saved camera project. onCreateView checks
 * permissions first; when they are missing it sets cameraUnavailable and navigates up, and
 * onViewCreated then returns before any setup. onViewCreated decodes a downsampled bitmap, pads it
 * to a square, and wires the buttons and the seek bar. prepareProject runs on the Default
 * dispatcher: it records the project, writes the PNG, reads it back in recolorImage to snap colors
 * to the shared palette list, and returns a BaseProject that openColoringScreen can hand to the
 * coloring screen.
 */
package com.renlenex.coloring.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import com.renlenex.coloring.R
import app.template.model.BaseProject
import app.template.model.ProjectType
import app.template.model.UserProject
import app.coloring.ui.CameraPreviewBackListener
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.PixelateClickListener
import app.coloring.analytics.DebouncedClickListener
import app.coloring.analytics.PaletteExporter
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.viewmodel.CameraPreviewViewModel
import com.renlenex.common.utils.ProjectIdUtils
import com.renlenex.gl.CameraTakenImageRenderer
import com.shared.android.common.extensions.calculateInSampleSize
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraTakenImagePreviewFragment : ColoringBaseFragment() {
    override val viewModel: CameraPreviewViewModel by viewModels()
    /**
     * Set by every progress change after the listener is attached; the initial setProgress in
     * onViewCreated happens earlier and does not set it.
     */
    var seekBarChanged = false
    /**
     * Written only by onCreateView when permissions are missing and read by onViewCreated, which
     * relies on onCreateView running first.
     */
    private var cameraUnavailable = false

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, which comes after onViewCreated has
        // already passed the bitmap to this renderer.
        requireView().findViewById<CameraTakenImageRenderer>(R.id.camera_taken_image_preview)!!.release()
    }

    /**
     * Filled by recolorImage and never cleared here, so a second recolorImage call on the same
     * fragment starts from the colors found earlier.
     */
    private val palette: MutableList<Int> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (cameraUnavailable) {
            return
        }
        // Without arguments the grid count falls back to 30 and neither source is set, so decoding
        // fails and the placeholder is shown.
        val gridCount =
            if (arguments != null) requireArguments().getInt("cameraGridCount") else 30
        // A non-empty photoUri wins; photoPath is read only when the Uri is null or empty.
        val filename = if (arguments != null) requireArguments().getString("photoUri") else null
        val photoPath = if (arguments != null) requireArguments().getString("photoPath") else null
        var bitmap: Bitmap?
        if (filename != null && filename.isNotEmpty()) {
            val context: Context = requireContext()
            val uri = Uri.parse(filename)
            try {
                // A missing file makes this throw FileNotFoundException, an IOException, which the
                // catch below turns into a null bitmap.
                val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")

                if (parcelFileDescriptor != null) {
                    val fileDescriptor = parcelFileDescriptor.fileDescriptor

                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)

                    options.inSampleSize =
                        calculateInSampleSize(options, 1024, 1024)
                    options.inJustDecodeBounds = false
                    val resizedBitmap: Bitmap? =
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                    parcelFileDescriptor.close()
                    bitmap = resizedBitmap
                    // A failed decode or a zero-sized result is treated the same way and leads to
                    // the placeholder below.
                    if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
                        bitmap = null
                    }
                } else {
                    bitmap = null
                }
            } catch (e: IOException) {
                e.printStackTrace()
                bitmap = null
            }
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // Same two-pass decode as the Uri branch; if the path cannot be decoded, bitmap ends
            // up null.
            BitmapFactory.decodeFile(photoPath, options)

            options.inSampleSize =
                calculateInSampleSize(options, 1024, 1024)


            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeFile(photoPath, options)
            if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
                bitmap = null
            }
        }

        // Non-square images are centered on a transparent square canvas
        val first =
            if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) Bitmap.createBitmap(
                100,
                100,
                Bitmap.Config.ARGB_8888
            ) else {
                if (bitmap.height != bitmap.width) {
                    // Example: a 600x800 photo gives max 800 and paddingX (800-600)/2 = 100, so it
                    // is drawn at (100, 0) on an 800x800 canvas; an odd difference such as 601
                    // wide gives a half-pixel offset of 99.5.
                    val max = Math.max(bitmap.width, bitmap.height)
                    var paddingX = 0f
                    var paddingY = 0f

                    if (bitmap.height > bitmap.width) {
                        paddingX = (bitmap.height - bitmap.width) / 2f
                    } else {
                        paddingY = (bitmap.width - bitmap.height) / 2f
                    }

                    val result = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(result)
                    canvas.drawColor(Color.TRANSPARENT)
                    canvas.drawBitmap(bitmap, paddingX, paddingY, Paint())
                    // The source is recycled once drawn, so only the padded copy is used from here
                    // on.
                    bitmap.recycle()
                    result
                } else {
                    bitmap
                }
            }

        // Whether decoding failed or not, the renderer receives a square bitmap, either the
        // 100x100 placeholder or the padded photo.
        requireView().findViewById<CameraTakenImageRenderer>(R.id.camera_taken_image_preview)!!.setBitmap(
            first
        )
        requireView().findViewById<CameraTakenImageRenderer>(R.id.camera_taken_image_preview)!!
            .setImageSize(first.width, first.height)

        requireView().findViewById<SeekBar>(R.id.pixelate_seekbar)!!
            .setProgress(gridCount)

        // Export size falls as the grid count rises; with a max of 100, a count of 30 gives 100
        // and a count of 0 gives 130.
        requireView().findViewById<CameraTakenImageRenderer>(R.id.camera_taken_image_preview)!!.setExportedPictureSize(
            requireView().findViewById<SeekBar>(
                R.id.pixelate_seekbar
            )!!.max - gridCount + 30
        )

        val backBtn = requireView().findViewById<TextView>(R.id.back_btn)!!
        // The purchase source is set to "back" before navigating up.
        backBtn.setOnClickListener(DebouncedClickListener(0, { _: View ->
            viewModel.purchaseSource = "back"
            navController?.navigateUp()
        }, 1))

        // These two buttons are looked up null-safely, so a layout without them skips the listener
        // instead of throwing.
        requireView().findViewById<CardView>(R.id.use_btn)
            ?.setOnClickListener(PixelateClickListener(this))
        requireView().findViewById<CardView>(R.id.retake_btn)
            ?.setOnClickListener(CameraPreviewBackListener(this))

        requireView().findViewById<SeekBar>(R.id.pixelate_seekbar)!!.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser is ignored, so programmatic progress changes also mark the bar as
                    // changed.
                    seekBarChanged = true
                    // Same formula as the initial setup, so the export size always follows the
                    // current progress.
                    requireView().findViewById<CameraTakenImageRenderer>(R.id.camera_taken_image_preview)!!
                        .setExportedPictureSize(
                            requireView().findViewById<SeekBar>(
                                R.id.pixelate_seekbar
                            )!!.max - progress + 30
                        )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }

            }
        )
    }

    fun openColoringScreen(project : BaseProject) {
        val bundle = Bundle()
        // The coloring screen receives the project under "template" and opens with the "created"
        // tab selected.
        bundle.putParcelable("template", project)
        bundle.putString("selectedTabName", "created")
        navController?.navigate(R.id.coloringFragment, bundle, null)
    }

    /**
     * The order matters: the PNG must be written before recolorImage reads it back from imagePath,
     * and the passed bitmap is recycled here, so the caller must not use it afterwards.
     */
    suspend fun prepareProject(bitmap: Bitmap?): BaseProject {
        return withContext(Dispatchers.Default) {
            // The timestamp is read twice, so the name and the time value can differ by a
            // millisecond.
            val project = UserProject(
                "pixelart_${System.currentTimeMillis()}",
                ProjectType.CAMERA,
                System.currentTimeMillis()
            )

            viewModel.addUserProjectToDatabase(project)
            saveBitmap(bitmap, project.imagePath)
            // Recycled only after saveBitmap has finished writing it.
            bitmap?.recycle()

            recolorImage(project)

            // A plain BaseProject with the same name, path and type is returned, not the
            // UserProject itself.
            BaseProject(
                project.name,
                project.projectPath,
                project.projectType
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Camera permission is always required; storage permission is checked only when a context
        // is attached.
        val cameraPermissionAvailable =
            (context == null || ViewUtils.hasStoragePermission(requireContext())) && ViewUtils.hasCameraPermission(
                requireContext()
            )

        return if (cameraPermissionAvailable)
            inflater.inflate(
                R.layout.fragment_camera_taken_image_preview,
                container,
                false
            )
        else {
            // A view is still inflated and returned; the flag is what makes onViewCreated skip
            // setup.
            cameraUnavailable = true
            navController?.navigateUp()
            inflater.inflate(
                R.layout.fragment_camera_taken_image_preview,
                container,
                false
            )
        }

    }

    fun saveBitmap(bitmap: Bitmap?, absolutePath: String?) {
        // A null or empty path writes nothing; PNG keeps the transparent padding added in
        // onViewCreated.
        if (absolutePath == null || absolutePath.isEmpty()) return

        val file = File(absolutePath)
        ViewUtils.saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG)
    }

    override fun clearPendingPurchase() {
        // The project is reloaded with timeSinceResume before the base class clears the pending
        // purchase.
        viewModel.loadProject(timeSinceResume)
        super.clearPendingPurchase()
    }

    override fun onSubscriptionResumed() {
        viewModel.loadSettings()
    }


    fun recolorImage(project: UserProject) {
        if (project.imagePath.isEmpty()) return

        val picturePath = project.imagePath

        // Decoded at full size without sampling, unlike the preview, and then rotated by
        // fixOrientation when it returns a bitmap.
        val bitmap1 = BitmapFactory.decodeFile(picturePath)

        var bitmap =
            ViewUtils.fixOrientation(bitmap1, picturePath) ?: bitmap1

        // A null bitmap matches neither branch, so nothing is exported and no message is shown.
        if (bitmap?.isRecycled == true) {
            ProjectIdUtils.deleteProject(project.projectPath)
            activity?.runOnUiThread {
                Toast.makeText(
                    context?.applicationContext,
                    "Can't load photo, try again", Toast.LENGTH_SHORT
                ).show()
                navController?.navigateUp()
            }
        }

        if (bitmap?.isRecycled == false) {
            // The new bitmap starts fully transparent, so pixels skipped below because they are 0,
            // such as the padding, stay transparent.
            val outputBitmap: Bitmap =
                Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
            for (x in 0 until bitmap.width) {
                for (y in 0 until bitmap.height) {
                    if (bitmap.getPixel(x, y) != 0) {
                        val pixedCol = bitmap.getPixel(x, y)

                        // 450 is above the largest possible RGB distance of about 441.7, so any
                        // palette color can become the nearest.
                        var minDistance = 450.0
                        // Only returned after a palette color has replaced it, since an unchanged
                        // minDistance of 450 always takes the add branch.
                        var minColor = -16777216
                        var exactColor: Int? = null

                        // Snap to a palette color with the same RGB, else to the nearest one within 40,
                        // else the pixel's own color joins the palette
                        for (c in palette) {
                            // Alpha is ignored, so a pixel whose RGB matches a palette color
                            // exactly takes that color's alpha.
                            val dx = Color.red(c) - Color.red(pixedCol)
                            val dy = Color.green(c) - Color.green(pixedCol)
                            val dz = Color.blue(c) - Color.blue(pixedCol)
                            val distance = Math.sqrt((dx * dx + dy * dy + dz * dz).toDouble())
                            if (distance == 0.0) {
                                exactColor = c
                                break
                            }
                            if (distance < minDistance) {
                                minDistance = distance
                                minColor = c
                            }
                        }
                        // Example: with an empty palette, (200,10,10) is added; (210,20,10) is
                        // about 14.1 away and maps to it; (250,60,10) is about 70.7 away and is
                        // added. A distance of exactly 40 maps to the nearest color.
                        val newColor = when {
                            exactColor != null -> exactColor
                            minDistance > 40 -> {
                                palette.add(pixedCol)
                                pixedCol
                            }
                            else -> minColor
                        }

                        outputBitmap.setPixel(x, y, newColor)
                    }
                }
            }

            bitmap1.recycle()
            bitmap.recycle()

            // The palette is taken from the snapped bitmap and written to origDataPath before that
            // bitmap is recycled.
            PaletteExporter.companion.exportPalette(outputBitmap, project.origDataPath)
            outputBitmap.recycle()
        }

    }

}
