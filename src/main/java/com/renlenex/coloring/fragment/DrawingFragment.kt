/*
 * Loads a coloring project from the files named by a UserProject (history, canvas parameters,
 * color palette), builds a 100×100 grid of cell models, and hands it with the palette to a
 * CustomColoringView and a child ColorsPreviewFragment. onViewCreated must create the grid before
 * applying history, and it resolves the canvas size and active number before the view and the
 * preview are configured. The grid, historyArray and colorMap are shared state that attached
 * listeners work on. onResume creates historyChannel, which onPause and syncHistoryColors write
 * through, and onStart exports a PNG thumbnail of the visible canvas window.
 */
package com.renlenex.coloring.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.template.model.ColorPair
import app.template.model.DrawingItemModel
import app.template.model.UserProject
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.ColoringLayoutListener
import app.coloring.ui.ColorsPreviewFragment
import app.coloring.ui.DrawingCellListener
import app.coloring.ui.DrawingColorListener
import app.coloring.ui.DrawingColorPickerListener
import app.coloring.ui.DrawingResetTask
import app.coloring.ui.ToolSelectListener
import app.coloring.analytics.HistoryWritingChannel
import app.coloring.analytics.Point2
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.viewmodel.DrawingViewModel
import com.renlenex.coloring.R
import com.renlenex.coloring.view.CustomColoringView
import java.io.File
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.DrawingFragmentClickListener

class DrawingFragment : ColoringBaseFragment() {

    override val viewModel: DrawingViewModel by viewModels()

    /**
     * Indexed as [row][column]. It is filled by initDrawingModels and handed to the coloring view
     * as the same array, so edits on either side are visible to both.
     */
    lateinit var drawingItemModels: Array<Array<DrawingItemModel?>>

    /**
     * x is the canvas width in cells and y its height. Both are replaced by values from the
     * parameter file or the history JSON in onViewCreated.
     */
    @JvmField var canvasParams = Point2(30, 30)
    /**
     * Keyed by color number. saveColorMap reads keys 1..size, so numbers are expected to be
     * contiguous from 1.
     */
    @JvmField var colorMap = LinkedHashMap<Int, ColorPair>()
    @JvmField var activeNumber = 1
    /**
     * startRow and startColumn place the visible canvas window inside the 100×100 grid.
     * exportBitmap walks rows startRow until startRow+canvasParams.y.
     */
    @JvmField var startRow: Int = 35
    @JvmField var startColumn: Int = 35
    var cellSize: Int = 0
    var screenWidth: Int = 0
    @JvmField var historyArray: JSONArray = JSONArray()
    /**
     * Cleared by saveColorMap; onPause syncs history colors and rewrites the palette only while it
     * is set.
     */
    @JvmField var historyDirty: Boolean = false
    @JvmField var isModified: Boolean = false
    @JvmField var isBusy: Boolean = false
    @JvmField var isReady: Boolean = false
    /**
     * Set in onCreateView when storage permission is missing, which makes onViewCreated skip all
     * setup.
     */
    var isAccessDenied: Boolean = false
    @JvmField var userProject: UserProject? = null
    lateinit var colorsPreviewFragment: ColorsPreviewFragment

    lateinit var historyChannel: HistoryWritingChannel
    /**
     * Looked up on every access and null once the fragment has no view, which is why
     * onSaveInstanceState falls back to default camera values.
     */
    private val custom_coloring_view: CustomColoringView? get() = view?.findViewById(R.id.custom_coloring_view)

    /**
     * For each history step with a nonzero number, rewrites its "color" to the palette's current
     * primaryColor when they differ. For example, step {number:3,color:X} with
     * colorMap[3].primaryColor Y becomes color Y. A number missing from the palette puts null,
     * which org.json treats as removing the key. The whole array is then queued as one history
     * step. A JSONException stops the loop and skips the addStep call.
     */
    fun syncHistoryColors() {
        val ids = colorMap
        try {
            repeat(historyArray.length()) { stepIndex ->
                val historyNumber = historyArray.getJSONObject(stepIndex).getInt("number")
                if (historyNumber != 0) {
                    val colorPair = ids[historyNumber]
                    if (colorPair == null || colorPair.primaryColor != historyArray.getJSONObject(stepIndex).getInt("color")) {
                        historyArray.getJSONObject(stepIndex).put("color",
                                ids[historyNumber]?.primaryColor)
                    }
                }
            }
            val updatedHistoryString = historyArray.toString()
            historyChannel.addStep(updatedHistoryString)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Adds into the existing colorMap instance and returns it, so earlier entries with the same
     * number are overwritten. With a colors file, each {number,color} object becomes one entry,
     * and a parse error keeps the entries read before it. Without the file, the 31 defaults get
     * numbers 1..31, the first default being number 1.
     */
    fun loadColorMap(): LinkedHashMap<Int, ColorPair> {
        val defaultColors = arrayOf(
                "#34f561",
                "#69d2e7",
                "#a7dbd8",
                "#e0e4cc",
                "#f38630",
                "#fa6900",
                "#fe4365",
                "#fc9d9a",
                "#f9cdad",
                "#c8c8a9",
                "#83af9b",
                "#ecd078",
                "#d95b43",
                "#c02942",
                "#542437",
                "#53777a",
                "#556270",
                "#4ecdc4",
                "#c7f464",
                "#ff6b6b",
                "#c44d58",
                "#774f38",
                "#e08e79",
                "#f1d4af",
                "#ece5ce",
                "#c5e0dc",
                "#e8ddcb",
                "#cdb380",
                "#036564",
                "#033649",
                "#031634")
        val colorFile = File(userProject?.colorsPath)

        if (colorFile.exists()) {
            try {
                val colorString = ViewUtils.readFileText(colorFile)
                val json = JSONArray(colorString)
                var i = 0
                val n = json.length()
                while (i < n) {
                    val historyJson = json.getJSONObject(i)
                    val number = historyJson.getInt("number")
                    val color = historyJson.getString("color")
                    colorMap[number] = ColorPair(number, color)
                    ++i
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            defaultColors.forEachIndexed { i, s ->
                colorMap[i + 1] = ColorPair(i + 1, s)
            }
        }
        return colorMap
    }


    /**
     * Writes width, height and start offsets under the keys onViewCreated reads back, creating the
     * parent directory first.
     */
    fun saveCanvasParams() {

        val canvasParamJson = JSONObject()
        val canvasParamFile = File(userProject?.canvasParamPath)
        if (!canvasParamFile.parentFile.exists()) canvasParamFile.parentFile.mkdirs()
        canvasParamJson.put("canvas_width", canvasParams.x)
        canvasParamJson.put("canvas_height", canvasParams.y)
        canvasParamJson.put("starting_column", startColumn)
        canvasParamJson.put("starting_row", startRow)
        ViewUtils.writeFileText(canvasParamFile, canvasParamJson.toString())

    }

    /**
     * Serializes entries 1..size in order, with the color as "#RRGGBB" and alpha masked off. For
     * example, 0xFF34F561 becomes "#34F561". loadColorMap parses this same format on the next
     * load.
     */
    fun saveColorMap() {
        val colorArray = JSONArray()
        repeat(colorMap.count()) {
            val json = JSONObject()
            try {
                json.put("number", colorMap[it + 1]?.styleIndex)
                json.put("color", String.format("#%06X", 0xFFFFFF and (colorMap[it + 1]?.primaryColor
                        ?: 0)))
                colorArray.put(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        val colorsFile = File(userProject?.colorsPath)
        ViewUtils.writeFileText(colorsFile, colorArray.toString())
        // Clearing the flag here stops onPause from rewriting an unchanged palette.
        historyDirty = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already navigated up, so nothing below should run.
        if (isAccessDenied) return
        val custom_coloring_view = view.findViewById<CustomColoringView>(R.id.custom_coloring_view)!!
        val btn_next = view.findViewById<ImageButton>(R.id.btn_next)!!
        val btn_cancel = view.findViewById<ImageButton>(R.id.btn_cancel)!!
        val btn_resize = view.findViewById<ImageButton>(R.id.btn_resize)!!
        screenWidth = resources.displayMetrics.widthPixels
        cellSize = resources.getDimensionPixelSize(R.dimen.grid_item_size)
        // Fresh starts take the project from arguments; recreation takes the copy stored by
        // onSaveInstanceState.
        userProject = if (savedInstanceState == null) {
            arguments?.getParcelable("userProject")
        } else {
            savedInstanceState.getParcelable("userProject")
        }

        // A missing or empty history file gives a blank grid. Otherwise the JSON object's
        // "historyArray" is replayed step by step, setting number, color and enabled state on the
        // cell at ("raw", "column").
        if (File(userProject?.historyPath).exists()) {
            if (File(userProject?.historyPath).length() == 0L) {
                initDrawingModels()
            } else {
                try {
                    if (File(userProject?.historyPath).exists() && ViewUtils.readFileText(File(userProject?.historyPath)).isNotEmpty()) {
                        val historyJson = JSONObject(ViewUtils.readFileText(File(userProject?.historyPath)))
                        initDrawingModels()
                        historyArray = historyJson.getJSONArray("historyArray")
                        var i = 0
                        val n = historyArray.length()
                        while (i < n) {
                            with(historyArray.getJSONObject(i)) {
                                // Get fields from history array and set according tile's attributes
                                val tileNumber = optInt("number")
                                val tileColor = optInt("color")
                                val tileRow = optInt("raw")
                                val tileColumn = optInt("column")
                                val tileVisible = optBoolean("isFilled")
                                val tileWrongFill = optBoolean("isWrongFilled")

                                drawingItemModels[tileRow][tileColumn].also { drawingModel ->
                                    drawingModel?.number = tileNumber
                                    drawingModel?.color = tileColor
                                    drawingModel?.isEnabled = tileVisible
                                }
                            }
                            i++
                        }

                    } else {
                        initDrawingModels()
                    }
                } catch (e: JSONException) {
                    // If the JSONObject constructor failed, the grid was never created, so it is
                    // built here. Steps applied before the failure stay on the grid.
                    if (!::drawingItemModels.isInitialized) initDrawingModels()
                    Toast.makeText(context, "Can't apply history on project", Toast.LENGTH_SHORT).show()
                }

            }
        } else {
            initDrawingModels()
        }

        // Precedence runs parameter file, then the same keys inside the history JSON (defaults
        // 20×30, start -1), then the field defaults 30×30 at 35,35 when history is empty. The
        // result is persisted so the file exists next time.
        if (File(userProject?.canvasParamPath).exists()) {
            val canvasParams = JSONObject(ViewUtils.readFileText(File(userProject?.canvasParamPath)))
            this.canvasParams = Point2(canvasParams.optInt("canvas_width", 20), canvasParams.optInt("canvas_height", 30))
            this.startRow = canvasParams.optInt("starting_row", -1)
            this.startColumn = canvasParams.optInt("starting_column", -1)

        } else {
            val historyContent = ViewUtils.readFileText(File(userProject?.historyPath))
            if (historyContent.isNotEmpty()) {
                val historyJson = try { JSONObject(historyContent) } catch (e: JSONException) { JSONObject() }
                this.canvasParams = Point2(historyJson.optInt("canvas_width", 20), historyJson.optInt("canvas_height", 30))
                this.startRow = historyJson.optInt("starting_row", -1)
                this.startColumn = historyJson.optInt("starting_column", -1)

            }
            saveCanvasParams()
        }
        // The next button appears only when there is at least one history step.
        if (historyArray.length() != 0) {
            btn_next.visibility = View.VISIBLE

        }
        // Uses the dimension as the cell size unless its square exceeds the usable width. In that
        // case the size becomes usable width divided by canvas width: 40 px, 1080 px screen and 20
        // px margins give 1040, then 1600 > 1040, so 1040 / 30 = 34.
        var drawingGridSize = resources.getDimensionPixelSize(R.dimen.grid_item_size)
        val validWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.color_view_margin) * 2
        if (drawingGridSize * drawingGridSize > validWidth) {
            drawingGridSize = validWidth / canvasParams.x
        }

        // Saved state wins. Otherwise the arguments are consulted only while the value is still
        // the default 1.
        activeNumber = when {
            savedInstanceState != null -> savedInstanceState.getInt("activeNumber", activeNumber)
            activeNumber == 1 -> arguments?.getInt("activeNumber", activeNumber)
                    ?: activeNumber
            else -> activeNumber
        }

        // Colors must be loaded before the fill style is set; a number absent from the palette
        // passes -1 for both color and style.
        colorMap = loadColorMap()
        custom_coloring_view.setGridSize(drawingGridSize)
        custom_coloring_view.drawingItemModels = drawingItemModels
        custom_coloring_view.setCanvasSize(canvasParams)
        custom_coloring_view.startRow = startRow
        custom_coloring_view.startColumn = startColumn
        custom_coloring_view.setFillStyle(colorMap[activeNumber]?.primaryColor
                ?: -1, colorMap[activeNumber]?.styleIndex ?: -1)
        custom_coloring_view.selectGroup(activeNumber)

        custom_coloring_view.viewTreeObserver.addOnGlobalLayoutListener(ColoringLayoutListener(this, savedInstanceState))

        custom_coloring_view.listener = DrawingCellListener(this)
        btn_cancel.setOnClickListener(DrawingFragmentClickListener(0, this))
        btn_next.setOnClickListener(DrawingFragmentClickListener(1, this))
        btn_resize.setOnClickListener(DrawingFragmentClickListener(2, this))
        // After recreation, the FragmentManager has already restored the child under this tag, so
        // it is reused rather than added a second time.
        colorsPreviewFragment = if (childFragmentManager.findFragmentByTag("colorsPreviewFragmentTag") != null) {
            childFragmentManager.findFragmentByTag("colorsPreviewFragmentTag") as ColorsPreviewFragment
        } else {
            ColorsPreviewFragment()
        }

        if (!colorsPreviewFragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.colors_fragment_container, colorsPreviewFragment, "colorsPreviewFragmentTag")
            transaction.commit()
        }
        // The restore button is offered only when a custom palette file exists.
        colorsPreviewFragment.showRestoreButton = File(userProject?.colorsPath).exists()
        colorsPreviewFragment.setOpenState(ColorsPreviewFragment.OpenedFrom.DRAWING)
        colorsPreviewFragment.colorsById = colorMap
        colorsPreviewFragment.activeNumber = activeNumber
        colorsPreviewFragment.onColorClickListener = ToolSelectListener(this)
        colorsPreviewFragment.filledItemsColorChangeListener = DrawingColorListener(this)
        colorsPreviewFragment.coloringViewFitToScreenListener = DrawingColorPickerListener(this)
        colorsPreviewFragment.restoreColorsToDefaultListener = DrawingResetTask(this)

    }

    /**
     * Always 100×100 with a non-null model in every cell, regardless of canvasParams. Start offset
     * plus canvas size must therefore stay within 100 in each direction.
     */
    fun initDrawingModels() {

        drawingItemModels = Array(100) { arrayOfNulls<DrawingItemModel>(100) }
        for (column in 0 until 100) {
            for (row in 0 until 100) {
                drawingItemModels[row][column] = DrawingItemModel(row, column, 0, 0)
            }
        }
    }

    /**
     * The layout is still inflated when permission is missing, so the fragment returns a view
     * while navigating away.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let {
            if (!ViewUtils.hasStoragePermission(it)) {
                isAccessDenied = true
                navController?.navigateUp()
            }
        }
        return inflater.inflate(R.layout.fragment_drawing, container, false)
    }


    /**
     * Creates a bitmap of canvas width × cellSize by height × cellSize and fills one square per
     * enabled cell in the visible window. For example, a 30×30 canvas at 40 px gives 1200×1200,
     * and cell (startRow+2, startColumn+5) covers x 200..240, y 80..120. Disabled cells are not
     * drawn.
     */
    fun exportBitmap(savePath: String) {
        if (savePath.isEmpty()) return
        val id = canvasParams.x
        val image = Bitmap.createBitmap(id * cellSize,
                canvasParams.y * this.cellSize,
                Bitmap.Config.ARGB_8888)

        val paint = Paint()
        val canvas = Canvas(image)
        val cellRect = Rect()
        for (row in startRow until startRow + canvasParams.y) {
            for (column in startColumn until startColumn + canvasParams.x) {
                val item = drawingItemModels[row][column]
                val x0 = (column - startColumn) * cellSize
                val y0 = (row - startRow) * cellSize
                val x1 = x0 + cellSize
                val y1 = y0 + cellSize

                cellRect.set(x0, y0, x1, y1)

                if (item != null) {
                    if (item.isEnabled) {
                        //render
                        paint.color = item.color
                        // setColor also sets alpha from the stored color, so forcing 255
                        // afterwards makes every filled cell opaque.
                        paint.alpha = 255

                        canvas.drawRect(cellRect, paint)
                    }
                }
            }
        }

        ViewUtils.saveBitmap(File(savePath), image, Bitmap.CompressFormat.PNG)
        // Frees the pixel memory once the PNG has been written.
        image.recycle()

    }


    /**
     * Camera values default to scale 1 and zero translation when the view is gone. activeNumber is
     * read back first in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("userProject", userProject)
        outState.putFloat("cameraScale", custom_coloring_view?.camera?.scale
                ?: 1f)
        outState.putFloat("cameraCx", custom_coloring_view?.camera?.translateX
                ?: 0f)
        outState.putFloat("cameraCy", custom_coloring_view?.camera?.translateY
                ?: 0f)
        outState.putInt("activeNumber", activeNumber)
    }

    override fun onStart() {
        super.onStart()
        userProject?.let {
            // The thumbnail is regenerated on every start from the grid as it currently stands.
            exportBitmap(it.thumbnailPath)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new channel is created on every resume, bound to this fragment's lifecycleScope.
        historyChannel = HistoryWritingChannel(userProject?.historyPath, lifecycleScope)
        saveCanvasParams()

    }

    override fun onPause() {
        super.onPause()
        // The palette is synced and saved only when flagged dirty, but the history array is queued
        // on every pause.
        if (historyDirty) {
            syncHistoryColors()
            saveColorMap()
        }
        historyChannel.addStep(historyArray.toString())
    }

    override fun clearPendingPurchase() {
        viewModel.updateUserProject(timeSinceResume)
        super.clearPendingPurchase()
    }

    override fun onSubscriptionResumed() {
        viewModel.saveDrawingState()
    }

}
