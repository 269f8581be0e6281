/*
 * Displays and edits a grid of colorable cells stored in drawingItemModels, showing only a window
 * of canvasSize cells offset by startRow and startColumn. Touches become cell edits: taps and
 * drags go through paintStroke and toggleCellAt, which recolor or clear cells and report them to
 * the listener, while two-finger moves drive the camera controller. onDraw paints cells one by one
 * when the scale is at or above showDetailsZoom, and otherwise blits cacheBitmap. redrawCache
 * rebuilds that bitmap, and edits, selections and zoom changes patch or rebuild it.
 * drawingItemModels must be assigned before initCamera runs, because initCamera creates the cache
 * and fills it from the array.
 */
package com.renlenex.coloring.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.gesture.ZoomGestureController
import app.coloring.gesture.ZoomMatrix
import app.coloring.palette.CanvasView
import app.template.model.DrawingItemModel
import app.coloring.ui.DrawingCellListener
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.DrawingFragment
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Cells live in drawingItemModels by absolute row and column. The view shows a window of
 * canvasSize.y by canvasSize.x cells starting at startRow/startColumn, and each window
 * cell is gridSize pixels square in content space.
 */
class CustomColoringView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CanvasView(context, attrs, defStyleAttr) {

    /**
     * Position of the last ACTION_DOWN, measured against by the 20 and 50 pixel move thresholds
     * and by the tap-distance check in ACTION_UP.
     */
    private val downPoint = PointF()
    /**
     * One reused rectangle for the bounds of every cell drawn, so no Rect is allocated per cell;
     * it is overwritten before each use.
     */
    private val scratchRect = Rect()

    private lateinit var strokePaint: Paint
    private lateinit var clearPaint: Paint
    private lateinit var cachePaint: Paint
    private lateinit var fillPaint: Paint

    /**
     * Created in initPaints on the calling thread's looper, which the init block runs; the `!!`
     * uses in touch handling rely on that.
     */
    private var longPressHandler: Handler? = null
    private val longPressRunnable: Runnable = Runnable { }

    /**
     * Indexed by absolute row then column; null entries are skipped everywhere, and bounds checks
     * use row 0's length for every row.
     */
    lateinit var drawingItemModels: Array<Array<DrawingItemModel?>>
    /**
     * Cells of the group chosen by selectGroup plus cells filled by strokes; setSelectionColor
     * recolors them and the cached draw path repaints them.
     */
    private val selectedItems = ArrayList<DrawingItemModel>()
    var mode = DrawMode.FILL

    private var fillColor = Color.RED
    /**
     * Offsets of the visible window into drawingItemModels: with startRow 35, window row 0 is
     * drawingItemModels[35].
     */
    var startRow = 35
    var startColumn = 35

    private var activeGroup = 0

    private var isDragging = false
    private var isMultiTouch = false
    /**
     * True right after redrawCache and reset by every toggleCellAt, so a pinch below
     * showDetailsZoom rebuilds the cache only once after edits.
     */
    private var isCacheDetailed = false
    /**
     * Set by setSelectionColor and cleared by onDraw once the selected cells have been repainted
     * into the cache.
     */
    private var isSelectionDirty = false
    private var firstPointerId: Int = 0
    private var secondPointerId: Int = 0
    var listener: DrawingListener? = null

    enum class DrawMode { FILL, ERASE }

    init {
        initPaints()
    }

    /**
     * Both zoom thresholds are assigned before super.initCamera so they are in place when it runs;
     * the host argument is always replaced by null. The cache bitmap holds the whole window at one
     * pixel per content unit, e.g. gridSize 20 and canvasSize 30 by 40 gives a 600 by 800 bitmap.
     */
    override fun initCamera(savedState: Bundle?, host: ZoomGestureController.GestureHost?) {
        maxZoomExpectedVisibleElementCount = 10f
        showDetailsZoomMomentVisibleElementCount = maxZoomExpectedVisibleElementCount * 3.5f
        super.initCamera(savedState, null)
        cacheBitmap = Bitmap.createBitmap(
            gridSize * canvasSize.x, gridSize * canvasSize.y, Bitmap.Config.ARGB_8888
        )
        cacheCanvas = Canvas(cacheBitmap)
        redrawCache()
    }

    /**
     * strokePaint draws crisp, non-antialiased grid lines. clearPaint's CLEAR mode erases pixels
     * so a cell can become transparent again before it is repainted, and cachePaint composites the
     * cache normally.
     */
    private fun initPaints() {
        longPressHandler = Handler(Looper.myLooper()!!)
        strokePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.drawing_grid_border_color)
            style = Paint.Style.STROKE
            isAntiAlias = false
        }
        clearPaint = Paint().apply {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        cachePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) }
        fillPaint = Paint()

        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Replaces the selection with every enabled cell whose number equals groupId, scanning the
     * whole array rather than only the visible window.
     */
    fun selectGroup(groupId: Int) {
        selectedItems.clear()
        for (r in drawingItemModels.indices) {
            for (c in drawingItemModels[0].indices) {
                val item = drawingItemModels[r][c]
                if (item != null && item.isEnabled && item.number == groupId) {
                    selectedItems.add(item)
                }
            }
        }
    }

    fun setFillStyle(color: Int, group: Int) {
        fillColor = color
        activeGroup = group
    }

    /**
     * The dirty flag is raised only when the selection is non-empty; the cached path of onDraw
     * then copies the new colors into the bitmap.
     */
    fun setSelectionColor(color: Int) {
        for (item in selectedItems) {
            item.color = color
            isSelectionDirty = true
        }
        invalidate()
    }

    /**
     * Wipes the bitmap to transparent with SRC mode, then paints each non-null window cell at
     * window-relative coordinates. For example, gridSize 20, startRow 35 and r 37 give top 40 and
     * bottom 60. Disabled cells stay transparent because drawItem skips them, and the window must
     * lie inside drawingItemModels.
     */
    fun redrawCache() {
        isCacheDetailed = true
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        strokePaint.strokeWidth = 1f / (camera?.scale ?: 1f)
        for (r in startRow until startRow + canvasSize.y) {
            for (c in startColumn until startColumn + canvasSize.x) {
                drawingItemModels[r][c]?.let { item ->
                    scratchRect.set(
                        gridSize * (c - startColumn),
                        gridSize * (r - startRow),
                        gridSize * (c + 1 - startColumn),
                        gridSize * (r + 1 - startRow)
                    )
                    drawItem(item, cacheCanvas, scratchRect)
                }
            }
        }
    }

    /**
     * Consumes every event by returning true. A single finger taps or drags to edit cells, and a
     * second finger, if it lands before a drag starts, drives the camera controller instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pointerCount = event.pointerCount
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downPoint[event.x] = event.y
                firstPointerId = event.getPointerId(0)
                isMultiTouch = false
                isDragging = false
                // Schedules the long-press runnable; cancelLongPress removes it on pinch, drag or
                // lift.
                longPressHandler!!.postDelayed(
                    longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong()
                )
                // Without a listener the down is still recorded but the fragment is not marked. A
                // listener that is not a DrawingCellListener makes the cast throw.
                val listenerLocal: DrawingListener = listener ?: return true
                val cellListener: DrawingCellListener = listenerLocal as DrawingCellListener
                cellListener.drawingFragment.isModified = true
            }

            // Only the second pointer starts a pinch, and only before a drag has begun; later or
            // extra fingers are ignored.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (pointerCount == 2 && !isDragging) {
                    cancelLongPress()
                    isMultiTouch = true
                    secondPointerId = event.getPointerId(1)
                    val p1 = ViewUtils.getPointerPosition(event, firstPointerId)
                    val p2 = ViewUtils.getPointerPosition(event, secondPointerId)
                    if (p1 != null && p2 != null) {
                        cameraController?.beginGesture(p1, p2)
                    }
                }
            }

            // Moves within 20 pixels of the down point do nothing, and a drag starts only beyond
            // 50 pixels. Once dragging, any sample beyond 20 pixels paints. Example: at 30 px
            // nothing happens, at 60 px the drag starts, and back at 15 px painting pauses.
            // isMultiTouch blocks painting after a pinch until the next down.
            MotionEvent.ACTION_MOVE -> {
                if (pointerCount <= 1 || isDragging) {
                    if (!isMultiTouch &&
                        ViewUtils.distance(downPoint.x, downPoint.y, event.x, event.y) > 20f
                    ) {
                        if (isDragging ||
                            ViewUtils.distance(downPoint.x, downPoint.y, event.x, event.y) > 50f
                        ) {
                            isDragging = true
                            paintStroke(event)
                            cancelLongPress()
                        }
                    }
                } else {
                    // Both tracked pointers must still be present before the gesture is applied.
                    // Zooming out to showDetailsZoom or below with a stale cache rebuilds it once,
                    // because redrawCache sets isCacheDetailed.
                    val p1Found = ViewUtils.fillPointerPosition(
                        event, firstPointerId, tmpPoint1
                    )
                    val p2Found = ViewUtils.fillPointerPosition(
                        event, secondPointerId, tmpPoint2
                    )
                    cancelLongPress()
                    if (p1Found && p2Found) {
                        val c = cameraController
                        c?.applyGesture(tmpPoint1, tmpPoint2)
                        if ((camera?.scale ?: 1f) <= showDetailsZoom && !isCacheDetailed) {
                            redrawCache()
                        }
                        invalidate()
                    }
                }
            }

            // Ends the pinch only when exactly two pointers were down; the positions passed may be
            // null if a pointer is missing. The cache is rebuilt for the new scale.
            MotionEvent.ACTION_POINTER_UP -> {
                if (pointerCount == 2) {
                    val pos1 = ViewUtils.getPointerPosition(event, this.firstPointerId)
                    val pos2 = ViewUtils.getPointerPosition(event, this.secondPointerId)
                    cameraController?.endGesture(pos1, pos2)
                    redrawCache()
                    invalidate()
                }
            }

            // A tap is a touch lasting at most 200 ms that ends within 50 px of the down point; it
            // paints the cell under the lift point. The listener then clears isModified and pushes
            // historyArray's text as a history step.
            MotionEvent.ACTION_UP -> {
                cancelLongPress()
                val duration = event.eventTime - event.downTime
                if (duration <= 200 &&
                    ViewUtils.distance(downPoint.x, downPoint.y, event.x, event.y) < 50f
                ) {
                    paintStroke(event)
                    isMultiTouch = false
                }
                listener?.run {
                    val cellListener: DrawingCellListener = this as DrawingCellListener
                    cellListener.drawingFragment.isModified = false
                    val cellListenerLocal: DrawingCellListener? = cellListener
                    cellListenerLocal!!.drawingFragment.historyChannel.addStep(
                        cellListenerLocal.drawingFragment.historyArray.toString()
                    )
                }
                isDragging = false
            }
        }
        return true
    }

    /**
     * Nothing is drawn when camera is null. translateX and translateY act as the content-space
     * center, so the first visible row is floor((translateY - half the view height in content
     * units) / gridSize). Example: translateY 500, viewHeight 1000, scale 2, gridSize 20 gives
     * floor(12.5) = 12. It adds ceil(1000 / 40) + 1 = 26 rows for an end of 38, clamped to
     * canvasSize.y and then offset by the view's startRow, which the local startRow shadows.
     */
    override fun onDraw(canvas: Canvas) {
        camera?.apply {
            applyTransform(canvas)
            strokePaint.strokeWidth = 2f / scale
            val startRow =
                (floor((translateY - 0.5f * viewHeight / scale) / gridSize).toInt()).toInt()
            val startCol =
                (floor((translateX - 0.5f * viewWidth / scale) / gridSize).toInt()).toInt()
            val endRow =
                ViewUtils.clampInt(
                    (startRow + ceil(viewHeight / (gridSize * scale)).toInt() + 1),
                    0,
                    canvasSize.y
                ) + this@CustomColoringView.startRow
            val endCol =
                ViewUtils.clampInt(
                    (startCol + ceil(viewWidth / (gridSize * scale)).toInt() + 1),
                    0,
                    canvasSize.x
                ) + this@CustomColoringView.startColumn

            val safeR =
                ViewUtils.clampInt(startRow, 0, canvasSize.y) +
                        this@CustomColoringView.startRow
            val safeC =
                ViewUtils.clampInt(startCol, 0, canvasSize.x) +
                        this@CustomColoringView.startColumn

            // At detail zoom each visible cell and its grid border are drawn directly. Below it,
            // only the prepared bitmap is blitted.
            if (scale >= showDetailsZoom) {
                for (r in safeR until endRow) {
                    for (c in safeC until endCol) {
                        drawingItemModels[r][c]?.let { item ->
                            scratchRect.set(
                                gridSize * (c - this@CustomColoringView.startColumn),
                                gridSize * (r - this@CustomColoringView.startRow),
                                gridSize * (c + 1 - this@CustomColoringView.startColumn),
                                gridSize * (r + 1 - this@CustomColoringView.startRow)
                            )
                            drawItem(item, canvas, scratchRect)
                            canvas.drawRect(scratchRect, strokePaint)
                        }
                    }
                }
            } else {
                // Each selected cell is erased before drawItem runs, so a cell that became
                // disabled ends up transparent rather than keeping its old color.
                if (isSelectionDirty) {
                    for (item in selectedItems) {
                        val x = item.column - this@CustomColoringView.startColumn
                        val y = item.row - this@CustomColoringView.startRow
                        scratchRect.set(
                            gridSize * x, gridSize * y, gridSize * (x + 1), gridSize * (y + 1)
                        )
                        cacheCanvas.drawRect(scratchRect, clearPaint)
                        drawItem(item, cacheCanvas, scratchRect)
                        strokePaint.strokeWidth = 1.5f / scale
                    }
                    isSelectionDirty = false
                }
                canvas.drawBitmap(cacheBitmap, 0f, 0f, cachePaint)
            }
        }
    }

    /**
     * Disabled items draw nothing. Alpha is forced to 255, so any transparency in item.color is
     * ignored for enabled cells.
     */
    private fun drawItem(item: DrawingItemModel, canvas: Canvas, rect: Rect) {
        fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        if (item.isEnabled) {
            fillPaint.color = item.color
            fillPaint.alpha = 255
            canvas.drawRect(rect, fillPaint)
        }
    }

    /**
     * Historical samples are processed first and in order, so a fast move still touches the cells
     * passed between events.
     */
    private fun paintStroke(event: MotionEvent) {
        for (i in 0 until event.historySize) {
            toggleCellAt(event.getHistoricalX(i), event.getHistoricalY(i))
        }
        toggleCellAt(event.x, event.y)
    }

    /**
     * screenToGridX and screenToGridY return -1 outside the window, which the negative check
     * rejects. FILL writes color, group and enabled state only when the color differs; erasing
     * runs only in ERASE mode on enabled, non-transparent cells. Both branches require a non-null
     * listener. Any call, changed or not, marks the cache as not detailed.
     */
    private fun toggleCellAt(screenX: Float, screenY: Float) {
        val colAbs = screenToGridX(screenX)
        val rowAbs = screenToGridY(screenY)
        if (colAbs < 0 || rowAbs < 0 || rowAbs >= drawingItemModels.size ||
            colAbs >= drawingItemModels[0].size
        ) return

        val item = drawingItemModels[rowAbs][colAbs]
        var changed = false

        if (mode == DrawMode.FILL && item != null) {
            if (item.color != fillColor) {
                item.color = fillColor
                item.number = activeGroup
                item.isEnabled = true
                selectedItems.add(item)
                changed = true
                (listener as DrawingCellListener?)!!.onCellChanged(item, rowAbs, colAbs)
            }
        } else if (item != null && item.isEnabled && item.color != Color.TRANSPARENT) {
            item.color = Color.TRANSPARENT
            item.number = 0
            item.isEnabled = false
            selectedItems.remove(item)
            (listener as DrawingCellListener?)!!.onCellChanged(item, rowAbs, colAbs)
            changed = true
        }

        // Below detail zoom the changed cell is patched straight into the cache with the same
        // erase-then-draw step as onDraw; at detail zoom onDraw redraws cells itself, so only an
        // invalidate is needed.
        if (changed && item != null) {
            val c = camera
            if (c != null) {
                if (c.scale < showDetailsZoom) {
                    val x = colAbs - startColumn
                    val y = rowAbs - startRow
                    scratchRect.set(
                        gridSize * x, gridSize * y, gridSize * (x + 1), gridSize * (y + 1)
                    )
                    cacheCanvas.drawRect(scratchRect, clearPaint)
                    drawItem(item, cacheCanvas, scratchRect)
                    strokePaint.strokeWidth = 1.5f / c.scale
                } else {
                    val sRow = ViewUtils.clampInt(
                        floor((c.translateY - 0.5f * c.viewHeight / c.scale) / gridSize).toInt(),
                        0,
                        canvasSize.y
                    )
                    val sCol = ViewUtils.clampInt(
                        floor((c.translateX - 0.5f * c.viewWidth / c.scale) / gridSize).toInt(),
                        0,
                        canvasSize.x
                    )
                    val x0 = gridSize / c.scale * (colAbs - startColumn - sCol)
                    val x1 = x0 + gridSize / c.scale
                    val y0 = gridSize / c.scale * (rowAbs - startRow - sRow)
                    val y1 = y0 + gridSize / c.scale
                    scratchRect.set(y0.toInt(), x0.toInt(), y1.toInt(), x1.toInt())
                }
                invalidate()
            }
        }
        isCacheDetailed = false
    }

    // Returns the absolute column (offset by startColumn), or -1 outside the canvas.
    override fun screenToGridX(x: Float): Int {
        // Example: the superclass returns 3 and startColumn is 35, giving 38; a superclass result
        // of -1 gives 34, below 35, so the method returns -1.
        val gx = super.screenToGridX(x) + startColumn
        return if (gx < startColumn || gx >= startColumn + canvasSize.x) -1 else gx
    }

    // Returns the absolute row (offset by startRow), or -1 outside the canvas.
    override fun screenToGridY(y: Float): Int {
        val gy = super.screenToGridY(y) + startRow
        return if (gy < startRow || gy >= startRow + canvasSize.y) -1 else gy
    }

    /**
     * Re-enabling rebuilds the cache, because it may have gone stale while edits were off.
     */
    public override fun enable() {
        enabled = true
        redrawCache()
    }

    public override fun disable() {
        enabled = false
        invalidate()
    }

    /**
     * Available height is adjusted by heightExtra, e.g. height 1000 with no padding and extra 100
     * gives 900 when subtracting or 1100 when adding. The current scale and translation are stored
     * as animation start values. The content is then fitted centered, and the fitted scale becomes
     * minZoom, so pinching cannot zoom out past the full view.
     */
    fun fitCameraToView(durationMs: Long, heightExtra: Int, subtract: Boolean) {
        var heightExtraCorrected = heightExtra
        val availH =
            height - paddingTop - paddingBottom + (if (subtract) -heightExtraCorrected else heightExtraCorrected)
        val availW = width - paddingLeft - paddingRight
        val contentRect = RectF(
            0f, 0f, (gridSize * canvasSize.x).toFloat(), (gridSize * canvasSize.y).toFloat()
        )
        val viewRect = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (paddingLeft + availW).toFloat(),
            (paddingTop + availH).toFloat()
        )
        camera?.apply {
            startScale = scale
            startX = translateX
            startY = translateY
        }
        camera?.fitRect(contentRect, viewRect, ZoomMatrix.FitMode.CENTER)
        cameraController?.minZoom = camera?.scale ?: 1f
        camera?.animateScale(
            durationMs, camera?.scale ?: 1f, null
        )
        redrawCache()
    }

    override fun cancelLongPress() {
        longPressHandler!!.removeCallbacks(longPressRunnable)
    }

    /**
     * Every use in this view casts the listener to DrawingCellListener, so implementations must
     * also be that type.
     */
    interface DrawingListener {
        fun onCellChanged(item: DrawingItemModel, row: Int, column: Int)
    }
}
