/*
 * Lets the user pick a new canvas size and start cell for an existing drawing, then saves the
 * choice and returns to the drawing screen. onViewCreated reads the project, old size, start cell
 * and item models from the arguments. It fits the grid cells to the screen width and hands
 * everything to the ResizeView. Both buttons go through applyResize with a save flag: apply
 * rewrites the history and canvas-parameters JSON files from the view's resized values, and back
 * writes nothing. In both cases a result is logged through the view model and the user is sent on
 * with the same project.
 */
package com.renlenex.coloring.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.renlenex.coloring.R
import com.renlenex.coloring.view.ResizeView
import app.coloring.analytics.CommonUtils as FileUtils
import app.coloring.analytics.Point2
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.ResizeLayoutListener
import app.coloring.viewmodel.ReportingViewModel as ResizeViewModel
import app.template.model.DrawingItemModel
import app.template.model.UserProject
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * fragment that allows user to "edit" drawing's canvas size.
 */

class ResizeFragment : ColoringBaseFragment() {

    /**
     * Receives the tap, session and result log calls made in this fragment.
     */
    override val viewModel: ResizeViewModel by viewModels()

    /**
     * Null when the arguments carry no project; applyResize then does nothing at all, so neither
     * button logs or leaves the screen.
     */
    private var userProject: UserProject? = null
    private var screenWidth = 0

    /**
     * Array containing the drawing's item models
     */
    lateinit var drawingItemModels: Array<Array<DrawingItemModel?>>

    /**
     * These stay -1 only when the fragment has no arguments, because Bundle.getInt reads a missing
     * key as 0. applyResize overwrites both with the view's resized start before anything is
     * saved.
     */
    private var startRow = -1
    private var startColumn = -1

    lateinit var resizeView: ResizeView

    private lateinit var sizePreview: TextView
    private lateinit var btnBack: ImageButton
    private lateinit var btnApply: ImageButton

    /**
     * Serves as the initial canvas size given to the view and as the cell count the grid size must
     * fit across the usable width.
     */
    private val defaultCanvasSize = Point2(100, 100)
    /**
     * Falls back to 0 x 0 when the argument is absent; it is compared with the resized size to
     * decide whether the canvas changed.
     */
    lateinit var oldCanvasSize: Point2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_resize, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resizeView = view.findViewById(R.id.resize_view)!!
        sizePreview = view.findViewById(R.id.size_preview)!!
        btnApply = view.findViewById(R.id.btn_apply)!!
        btnBack = view.findViewById(R.id.btn_back)!!

        screenWidth = resources.displayMetrics.widthPixels

        // get drawing data
        startColumn = arguments?.getInt(
            "extra_start_column"
        ) ?: -1
        startRow = arguments?.getInt("extra_start_row") ?: -1

        userProject =  arguments?.getParcelable("userProject")

        oldCanvasSize = arguments?.getParcelable("old_canvas_size") ?: Point2(0,0)

        // The argument must be present and hold a two-dimensional array, since the cast targets a
        // non-null type.
        @Suppress("UNCHECKED_CAST")
        drawingItemModels =
            arguments?.get("extra_drawing_item_models") as Array<Array<DrawingItemModel?>>

        // Codes 0 and 1 select apply and back in ButtonClickListener.
        btnApply.setOnClickListener(ButtonClickListener(0, this))
        btnBack.setOnClickListener(ButtonClickListener(1, this))

        // calculate grid size
        val spinnerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.color_view_margin) * 2
        // Cells start at half the grid item size. If 100 cells of that size exceed the usable width, the size
        // shrinks so the 100 default cells fit. For example, 1040 px usable and a 96 px item give
        // 48; 48 * 100 = 4800 > 1040, so the size becomes 1040 / 100 = 10 (integer division).
        var gridSize = resources.getDimensionPixelSize(R.dimen.grid_item_size) / 2

        if (gridSize * defaultCanvasSize.x > spinnerWidth) {
            gridSize = spinnerWidth / defaultCanvasSize.x
        }

        resizeView.setTextView(sizePreview)
        resizeView.gridSize = gridSize
        resizeView.setCanvasSize(defaultCanvasSize)
        resizeView.startRow = startRow
        resizeView.startColumn = startColumn
        resizeView.setItemModels(drawingItemModels, oldCanvasSize)
        // resetBitmaps is called only after the text view, grid size, canvas size, start cell and
        // item models have all been set on the view.
        resizeView.resetBitmaps()

        // savedInstanceState goes to the layout listener and may hold the camera keys written in
        // onSaveInstanceState.
        resizeView.viewTreeObserver.addOnGlobalLayoutListener(
            ResizeLayoutListener(
                this,
                savedInstanceState
            )
        )
    }

    /**
     * Logs the old size, the size chosen in the view, whether they differ, and timeSinceResume.
     * The flag is true if either dimension changed. For example, old 100 x 80 and resized 100 x 90
     * give true, while equal sizes give false.
     */
    override fun clearPendingPurchase() {
        viewModel.logSession(
            oldCanvasSize.x,
            oldCanvasSize.y,
            resizeView.resizedSize.x,
            resizeView.resizedSize.y,
            oldCanvasSize.x != resizeView.resizedSize.x || oldCanvasSize.y != resizeView.resizedSize.y,
            timeSinceResume
        )
    }

    /**
     * Logs only the old canvas size.
     */
    override fun onSubscriptionResumed() {
        viewModel.logTap(
            oldCanvasSize.x,
            oldCanvasSize.y
        )
    }

    /**
     * Camera values are written only when the view has a camera; otherwise the bundle gets no
     * camera keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        resizeView.camera?.let { pc ->
            outState.putFloat("cameraScale", pc.scale)
            outState.putFloat("cameraCx", pc.translateX)
            outState.putFloat("cameraCy", pc.translateY)
        }
    }

    /**
     * Maps a code to an action: 0 applies and saves, 1 goes back without saving.
     */
    private class ButtonClickListener(
        private val view: Int,
        private val fragment: ResizeFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (this.view) {
                0 -> {
                    applyResize(fragment, shouldSave = true)
                }
                1 -> {
                    applyResize(fragment, shouldSave = false)
                }
                else -> throw NullPointerException()
            }
        }
    }

    private companion object {
        /**
         * The start cell is copied from the view into the fragment first, so both files receive
         * the resized start rather than the one passed in the arguments.
         */
        fun applyResize(fragment: ResizeFragment, shouldSave: Boolean) {
            if (fragment.userProject != null) {
                // get rectangle width and height in cells
                fragment.startRow = fragment.resizeView.resizedStartingRow
                fragment.startColumn = fragment.resizeView.resizedStartingColumn

                val newWidth: Int = fragment.resizeView.resizedSize.x
                val newHeight: Int = fragment.resizeView.resizedSize.y

                // recreate file with history
                try {
                    // The history is updated only on apply, and only when the file exists
                    // and is non-empty. Other keys in the root object are kept.
                    val historyFile = File(fragment.userProject?.historyPath)
                    if (shouldSave && historyFile.exists() && FileUtils.readFileText(historyFile)
                            .isNotEmpty()
                    ) {
                        // If the text is not valid JSON, the JSONException is caught below and
                        // logged, and the canvas-parameters file is still written.
                        val rootJSONObject = JSONObject(
                            FileUtils
                                .readFileText(historyFile)
                        )
                        rootJSONObject.put("canvas_width", newWidth)
                        rootJSONObject.put("canvas_height", newHeight)

                        rootJSONObject.put(
                            "starting_column",
                            fragment.startColumn
                        )
                        rootJSONObject.put(
                            "starting_row",
                            fragment.startRow
                        )

                        // The old file is deleted, then rewritten with the merged object.
                        historyFile.delete()
                        FileUtils
                            .writeFileText(historyFile, rootJSONObject.toString())
                    }
                } catch (e: JSONException) {
                    // Only JSON errors are caught here; execution continues to the
                    // canvas-parameters write and navigation.
                    Log.d("resizeHistory", e.message.toString())
                }

                if (shouldSave) {
                    // recreate canvasParameters file with new canvas width and height
                    val canvasParametersFile = File(fragment.userProject?.canvasParamPath)
                    // Missing parent directories are created so the write below has a folder to go
                    // into.
                    if (!canvasParametersFile.parentFile.exists()) {
                        canvasParametersFile.parentFile.mkdirs()
                    }

                    // This is a fresh object, so unlike the history file, any other keys this file
                    // held before are dropped and only these four remain.
                    val canvasParameters = JSONObject()

                    canvasParameters.put(
                        "canvas_width",
                        newWidth
                    )
                    canvasParameters.put(
                        "canvas_height",
                        newHeight
                    )

                    canvasParameters.put(
                        "starting_column",
                        fragment.startColumn
                    )
                    canvasParameters.put(
                        "starting_row",
                        fragment.startRow
                    )

                    FileUtils
                        .writeFileText(canvasParametersFile, canvasParameters.toString())
                }

                // Logs "success" for apply and "back" for back, before navigating.
                fragment.viewModel.logResult(
                    if (shouldSave) {
                        "success"
                    } else {
                        "back"
                    })

                // activeNumber is forwarded from this fragment's own arguments. The project object
                // is passed unchanged, and the new size is stored only in the files written above.
                fragment.navController?.navigate(
                    R.id.action_resizeFragment_to_drawingFragment,
                    bundleOf(
                        "userProject" to fragment.userProject,
                        "activeNumber" to fragment.arguments?.getInt(
                            "activeNumber"
                        )
                    )
                )
            }
        }
    }
}
