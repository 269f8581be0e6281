/*
 * Renders a grid of numbered cells that the user colours in by number, and turns touches into
 * painting, camera panning and pinch zooming. Touches go from onTouchEvent through
 * applyMotionHistory, or through the delayed bomb flood fill in fillCell, into fillItem. fillItem
 * updates the cell and the remaining-count map, redraws the cell into the cache bitmap when zoomed
 * out, and fires the listeners. onDraw shows one of three things: the cache bitmap built by
 * redrawCache, the visible cells drawn one by one, or, while startIndicateAnimation runs, the
 * cache with a pulsing indication bitmap on top. initCamera allocates both bitmaps and returns
 * early until the view has a size and gridSize is positive.
 */
package com.renlenex.coloring.view

import android.animation.Animator
import android.animation.ValueAnimator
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
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.coloring.gesture.AnimatorStateListener
import app.coloring.gesture.MatrixUpdateListener
import app.coloring.gesture.ZoomGestureController
import app.coloring.gesture.ZoomMatrix
import app.template.model.ColorPair
import app.template.model.PaintState
import app.coloring.palette.CanvasView
import app.coloring.analytics.CommonUtils as ViewUtils
import com.renlenex.coloring.R
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Numbers canvas view
 */
class ColoringView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CanvasView(context, attrs, defStyleAttr) {

    /**
     * Canvas items
     */
    lateinit var itemGrid: Array<Array<PaintState?>>
    /**
     * Number of entries in colorMap, kept in step by its setter; when doneColorCount reaches it,
     * fillItem treats the picture as finished.
     */
    private var colorCount = 0

    /**
     * Count of numbers whose remaining count in colorCountMap has reached zero, incremented in
     * fillItem.
     */
    var doneColorCount = 0

    /**
     * Upper bound on how many cells a single bomb tap may fill; fillCell compares fillStepCount
     * against it, so a value of 5 fills at most 5 cells, and 0 fills none.
     */
    var filledItemsCountForBomb = 0

    /**
     * Returns true if user currently dragging finger
     * @see isTouching
     */
    private var isDragging = false

    /**
     * Returns true if user currently touching screen
     *
     * @see isDragging
     */
    private var isTouching: Boolean = false

    /**
     * Returns true, if drawing indication animation is in progress
     */
    private var isIndicating: Boolean = false
    /**
     * Returns true if multi touch is happening
     */
    private var isMultiTouch: Boolean = false

    /**
     * Changed flag
     */
    private var hasChanged: Boolean = false

    /**
     * Returns true if canvas cache is valid
     */
    private var isCacheValid: Boolean = false

    /**
     * Returns true, if single finger drawing mode is set
     */
    var singleFingerModeEnabled: Boolean = false

    /**
     * Returns true, if bomb mode is active
     */
    var bombFillEnabled: Boolean = false

    /**
     * When false, the three vibrate calls in the long press, tap and drag paths are skipped.
     */
    var vibrateEnabled: Boolean = true

    /**
     * Created in initPaints on the constructing thread's looper; schedules and cancels
     * longPressCallback.
     */
    private var handler: Handler? = null

    /**
     * Delay after which a touch is considered a long press
     */
    private val longPressTimeout: Long = 200L

    /**
     * Pointer id of the first finger, recorded on ACTION_DOWN and used to look up its position
     * during pinch gestures.
     */
    private var primaryPointerId: Int = 0

    /**
     * Pointer id of the second finger, recorded when a pinch starts in ACTION_POINTER_DOWN.
     */
    private var secondaryPointerId: Int = 0

    /**
     * Screen coordinates of the last ACTION_DOWN. It is used for the tap distance test, the long
     * press cell lookup, the bomb fill origin and the start of the single finger pan.
     */
    private val touchDownPoint = PointF()

    /**
     * Screen point of the latest painted motion sample, passed to onItemTouch from fillItem.
     */
    private val lastTouchPoint = PointF()

    /**
     * Scratch rectangle reused by onDraw, fillItem, redrawCache and startIndicateAnimation for a
     * cell's pixel bounds, so it holds only the most recently computed cell.
     */
    private val bounds = Rect()

    /**
     * Current active number
     */
    private var selectedNumber: Int = 1

    /**
     * Indicate, that visual update is needed
     */
    private var needsRedraw: Boolean = false

    /**
     * Cells filled by the current bomb tap, reset to 0 on ACTION_UP before fillCell starts.
     */
    private var fillStepCount: Int = 0

    /**
     * Guards onShowAnimationView so a single bomb tap reports it at most once; reset on ACTION_UP.
     */
    private var fillRequested: Boolean = false


    /**
     * Receives number changes, touch down and up notifications, bomb completion and per-cell paint
     * events.
     */
    var listener: ColoringListener? = null

    /**
     * Notified when one number's cells are all filled and when every number is done.
     */
    var colorDoneListener: ColorDoneListener? = null

    /**
     * Maps numbers to their colors
     */
    var colorMap: HashMap<Int, ColorPair> = hashMapOf()
        set(value) {
            // Assigning a new map also resets colorCount; changing the existing map in place does
            // not update it.
            field = value
            colorCount = value.size
        }
    /**
     * Remaining unfilled cells per number; fillItem decrements an entry on each correct fill and
     * never goes below zero.
     */
    var colorCountMap: LinkedHashMap<Int, Int> = linkedMapOf()

    /**
     * Indication layer
     */
    private lateinit var indicationCanvas: Canvas
    /**
     * Same pixel size as the cache bitmap; it holds the highlight mask drawn by
     * startIndicateAnimation.
     */
    private lateinit var indicationBitmap: Bitmap
    /**
     * Its alpha is driven by indicateAnimator, so the overlay pulses over the cache in onDraw.
     */
    private lateinit var indicationPaint: Paint

    /**
     * Paints
     */
    private lateinit var textPaint: TextPaint

    private lateinit var strokePaint: Paint

    /**
     * Uses CLEAR mode so fillItem can wipe a cell's pixels in the cache before redrawing it;
     * otherwise translucent tiles would blend over the old content.
     */
    private lateinit var clearPaint: Paint

    private lateinit var cachePaint: Paint

    private lateinit var fillPaint: Paint


    /**
     * Grid positions stored as (row, column) of cells painted with the wrong number during the
     * current touch; resetWrongFills restores them.
     */
    private val wrongFilledItems = arrayListOf<Pair<Int, Int>>()

    /**
     * Indicate animator
     */
    private lateinit var indicateAnimator: ValueAnimator

    /**
     * Vibrator
     */
    private lateinit var vibrator: Vibrator

    /**
     * If user starts a touch event and holds it longer than its timeout,
     * it is considered a long press.
     *
     * Selects the number of the touched cell.
     */
    private val longPressCallback = Runnable {
        // Converts the stored down point, not the current finger position, so the cell under the
        // original press is chosen.
        val canvasX = screenToGridX(touchDownPoint.x)
        val canvasY = screenToGridY(touchDownPoint.y)
        // Bounds check against the grid, which is indexed [row][column]; itemGrid[0] assumes at
        // least one row.
        if (canvasX >= 0 && canvasY >= 0 && canvasY < itemGrid.size && canvasX < itemGrid[0].size) {
            val target1 = itemGrid[canvasY][canvasX]

            // Only an unfilled cell that carries a positive number changes the selection. The
            // cache is rebuilt through forceRefresh so the gray highlight moves to the new
            // number's cells.
            if (target1 != null && !target1.isSelected && target1.selectedIndex > 0) {
                setSelectedNumber(target1.selectedIndex, true)
                listener?.onNumberChange(target1.selectedIndex)
                collectNumberItems(target1.selectedIndex)
                if (vibrateEnabled) {
                    vibrator.vibrate(30)
                }
            }
        }
        // In single finger mode a held press switches the next moves from panning to painting,
        // because ACTION_MOVE paints once isDragging is true.
        if (singleFingerModeEnabled) {
            isDragging = true
        }
    }

    /**
     * Filled cells gathered by collectNumberItems, with every cell fillItem fills correctly
     * appended afterwards; setNumberColor recolours these.
     */
    private val itemsOfNumber = arrayListOf<PaintState>()

    /**
     * Paints one cell into the given canvas. A filled cell gets its solid colour. A cell with
     * isLocked set, at or above showDetailsZoom, gets a faint tint or the gray highlight. Any
     * other cell gets the gray highlight if it matches selectedNumber and isPressable, otherwise
     * its secondary colour, fading as the zoom rises. isNumberAllowed controls whether the number
     * text and stroke are drawn.
     */
    private fun drawItem(
        item: PaintState,
        canvas: Canvas,
        bounds: Rect,
        isNumberAllowed: Boolean,
        isPressable: Boolean
    ) {
        // Text size follows the cell size, so with gridSize 20 numbers are 10 px, overriding the
        // size set in initPaints.
        textPaint.textSize = (gridSize / 2).toFloat()
        // Resets the blend mode because startIndicateAnimation leaves fillPaint in SRC mode.
        fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        // Setting color also sets alpha from the colour value, so alpha is assigned after it in
        // every branch.
        if (item.isSelected) {
            fillPaint.color = item.columns
            fillPaint.alpha = 255
            canvas.drawRect(bounds, fillPaint)
        } else {
            // With a missing camera the scale defaults to 1, so this branch only applies if
            // showDetailsZoom is at most 1.
            if (item.isLocked && (camera?.scale ?: 1f) >= showDetailsZoom) {
                if (item.selectedIndex == selectedNumber && isPressable) {
                    fillPaint.color = Color.GRAY
                    fillPaint.alpha = 210
                    canvas.drawRect(bounds, fillPaint)
                } else {
                    fillPaint.color = item.columns
                    fillPaint.alpha = 50
                    canvas.drawRect(bounds, fillPaint)
                }
                // Numbers appear strictly above showDetailsZoom, so at exactly that scale only the
                // tile is drawn.
                if ((camera?.scale ?: 1f) > showDetailsZoom && isNumberAllowed) {
                    val numberRenderX = bounds.left + bounds.width() / 2
                    // ascent() is negative, so subtracting it moves the baseline down by half the
                    // glyph height and centres the digits vertically.
                    val numberRenderY =
                        bounds.top + (bounds.height() - textPaint.ascent()).toInt() / 2
                    // Text opacity grows with zoom: with showDetailsZoom 2 and maxZoom 6, a scale
                    // of 3 gives 2 × 1 / 6 ≈ 0.33 as the interpolation factor between alpha 10 and
                    // 255.
                    val alpha = ViewUtils.clampFloat(
                        2f * ((camera?.scale
                            ?: 1f) - showDetailsZoom) / (cameraController?.maxZoom
                            ?: (1 - showDetailsZoom)), 0f, 1f
                    )
                    textPaint.alpha = ViewUtils.lerpInt(10, 255, alpha)
                    canvas.drawText(
                        item.selectedIndex.toString(),
                        numberRenderX.toFloat(),
                        numberRenderY.toFloat(),
                        textPaint
                    )
                    canvas.drawRect(bounds, strokePaint)
                }
                return
            }
            // The highlight marks unfilled cells of the selected number, but only when
            // isPressable, so redrawCache(false) in initCamera draws no highlights.
            if (item.selectedIndex == selectedNumber && isPressable) {
                fillPaint.color = Color.GRAY
                fillPaint.alpha = 210
            } else {
                // A number missing from colorMap falls back to black, with the alpha set below.
                fillPaint.color = colorMap[item.selectedIndex]?.secondaryColor ?: 0x000000
                // Fade factor for the secondary colour: with showDetailsZoom 2 and maxZoom 6, a
                // scale of 3 gives (3 − 2) / (6 / 3) = 0.5, halfway from opaque to clear, and at a
                // scale of 4 and above the tile is clear.
                val alpha = ((camera?.scale
                    ?: 1f) - showDetailsZoom) / ((cameraController?.maxZoom
                    ?: (1 - showDetailsZoom)) / 3)
                // Cache drawing passes isNumberAllowed = false, so cached tiles stay fully opaque
                // regardless of zoom.
                fillPaint.alpha =
                    if (!isNumberAllowed) {
                        255
                    } else {
                        ViewUtils.lerpInt(255, 0, ViewUtils.clampFloat(alpha, 0f, 1f))
                    }
            }

            canvas.drawRect(bounds, fillPaint)

            // Same number and stroke rendering as the locked branch above, applied to unlocked
            // unfilled cells.
            if ((camera?.scale ?: 1f) > showDetailsZoom && isNumberAllowed) {
                val numberRenderX = bounds.left + bounds.width() / 2
                val numberRenderY =
                    bounds.top + (bounds.height() - textPaint.ascent()).toInt() / 2

                val alpha = ViewUtils.clampFloat(
                    2f * ((camera?.scale
                        ?: 1f) - showDetailsZoom) / (cameraController?.maxZoom
                        ?: (1 - showDetailsZoom)), 0f, 1f
                )

                textPaint.alpha = ViewUtils.lerpInt(10, 255, alpha)
                canvas.drawText(
                    item.selectedIndex.toString(),
                    numberRenderX.toFloat(),
                    numberRenderY.toFloat(),
                    textPaint
                )
                canvas.drawRect(bounds, strokePaint)
            }
        }
    }

    /**
     * Bomb fill: fills the given cell and spreads to its unfilled neighbours.
     *
     * @param targetA x position of the cell on the canvas grid
     * @param targetB y position of the cell on the canvas grid
     */
    private fun fillCell(targetA: Int, targetB: Int) {
        // Bomb coordinates come from screenToGridX/Y and may fall outside the grid.
        if (targetA < 0 ||
            targetB < 0 ||
            targetB >= itemGrid.size ||
            targetA >= itemGrid[0].size
        ) {
            // Out of canvas
            return
        }

        // A cell reached twice through different neighbours returns here on the second visit,
        // because the first visit set isSelected.
        val target = itemGrid[targetB][targetA]

        if (target != null && target.isSelected) {
            return
        }

        //region Surrounded check

        if (targetB - 1 >= 0) {
            // When all four neighbours exist and are filled, the listener is told once per tap.
            // This report does not stop the fill of the target cell below.
            val topItem = itemGrid[targetB - 1][targetA]
            if (topItem?.isSelected == true) {
                if (targetB + 1 < itemGrid.size) {
                    val bottomItem = itemGrid[targetB + 1][targetA]
                    if (bottomItem?.isSelected == true) {
                        if (targetA - 1 >= 0) {
                            val leftItem = itemGrid[targetB][targetA - 1]
                            if (leftItem?.isSelected == true) {
                                if (targetA + 1 < itemGrid[0].size) {
                                    val rightItem = itemGrid[targetB][targetA + 1]
                                    if (rightItem?.isSelected == true && !fillRequested) {
                                        listener?.onShowAnimationView()
                                        fillRequested = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //endregion

        if (target == null || target.isSelected || fillStepCount >= filledItemsCountForBomb) {
            // Ends this branch of the spread. The first dead end or exhausted budget reports
            // onShowAnimationView, and fillRequested suppresses later reports from the other
            // branches.
            if (!fillRequested) {
                listener?.onShowAnimationView()
                fillRequested = true
            }
            return
        }

        // The cell is filled with its own number, so bomb fills always take the correct-number
        // path in fillItem.
        val sourceActiveNumber = target.selectedIndex

        // Fill current cell
        fillStepCount++
        fillItem(targetA, targetB, false, sourceActiveNumber)

        // Neighbours are visited 30 ms later through the current thread's looper, so the fill
        // spreads visibly wave by wave. Null neighbours never match isSelected == false and are
        // skipped.
        Handler().postDelayed({

            // Try top cell
            if (targetB - 1 >= 0 && itemGrid[targetB - 1][targetA]?.isSelected == false) {
                fillCell(targetA, targetB - 1)
            }

            // Try bottom cell
            if (targetB + 1 < itemGrid.size && itemGrid[targetB + 1][targetA]?.isSelected == false) {
                fillCell(targetA, targetB + 1)
            }

            // Try left cell
            if (targetA - 1 >= 0 && itemGrid[targetB][targetA - 1]?.isSelected == false) {
                fillCell(targetA - 1, targetB)
            }

            // Try right cell
            if (targetA + 1 < itemGrid[0].size && itemGrid[targetB][targetA + 1]?.isSelected == false) {
                fillCell(targetA + 1, targetB)
            }
        }, 30)
    }

    /**
     * Sets the color of the given number to the given color.
     *
     * @param color target color
     * @param number target number
     */
    fun setNumberColor(color: Int, number: Int) {
        // Updates the stored colour so later fills of this number use it, then recolours the
        // collected cells.
        colorMap[number]?.primaryColor = color
        // The redraw and cache flags are set only when itemsOfNumber is non-empty; with an empty
        // list only invalidate runs.
        for (itemOfNumber in itemsOfNumber) {
            itemOfNumber.columns = color
            needsRedraw = true
            isCacheValid = false
        }
        invalidate()
    }

    /**
     * Reset to default, cancel wrong filled items
     */
    fun resetWrongFills() {
        // Each stored position is (row, column), matching the grid's [row][column] indexing. The
        // cell's colour is restored from rows and its lock flag cleared.
        for (wrongFilledItem in wrongFilledItems) {
            itemGrid[wrongFilledItem.first][wrongFilledItem.second]?.apply {
                columns = rows
            }
            itemGrid[wrongFilledItem.first][wrongFilledItem.second]?.isLocked = false
        }
        // Called from ACTION_UP and finishLongPress, so wrong marks only last for the duration of
        // one touch.
        wrongFilledItems.clear()
    }

    /**
     * Called when canvas needs to be drawn
     */
    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn while camera is null; the transform maps grid pixel coordinates to the
        // screen.
        camera?.apply {
            applyTransform(canvas)

            if (isIndicating) {
                // Indication
                canvas.drawBitmap(cacheBitmap, 0f, 0f, cachePaint)
                // The overlay alpha is animated by indicateAnimator, so the highlighted cells
                // pulse over the cache.
                canvas.drawBitmap(indicationBitmap, 0f, 0f, indicationPaint)
            } else if (needsRedraw || (scale >= showDetailsZoom && !isCanvasEnabled())) {
                // Items
                strokePaint.strokeWidth = 0.3f

                // Finds the first visible row from the camera centre. With translateY 500,
                // viewHeight 1000, scale 2 and gridSize 10, the top edge is at 500 − 250 = 250 px,
                // which is row 25.
                val minRow = floor((translateY - (viewHeight * 0.5f) / scale) / gridSize).toInt()
                val minColumn = floor((translateX - (viewWidth * 0.5f) / scale) / gridSize).toInt()

                // Adds the number of rows that fit on screen plus one for partial cells. In the
                // same example, ceil(1000 / 20) + 1 = 51 gives maxRow 76, clamped to the grid
                // height.
                val maxRow = ViewUtils.clampInt(
                    minRow + ceil(viewHeight / (scale * gridSize)).toInt() + 1,
                    0,
                    canvasSize.y
                )
                val maxColumn = ViewUtils.clampInt(
                    minColumn + ceil(viewWidth / (scale * gridSize)).toInt() + 1,
                    0,
                    canvasSize.x
                )

                // Both ends are clamped, so a camera panned off the grid yields an empty loop
                // instead of an index error.
                for (row in ViewUtils.clampInt(minRow, 0, canvasSize.y) until maxRow) {
                    for (column in ViewUtils.clampInt(minColumn, 0, canvasSize.x) until maxColumn) {
                        val item = itemGrid[row][column]

                        bounds.set(
                            (column * gridSize),
                            (row * gridSize),
                            (gridSize * (column + 1)),
                            (gridSize * (row + 1))
                        )

                        // Cells with no number (index 0 or below) are not drawn and show whatever
                        // lies beneath.
                        if (item != null && item.selectedIndex > 0) {
                            drawItem(item, canvas, bounds, true, true)
                        }
                    }
                }

                // Cleared after a full visible pass, so the next frame falls back to the cache
                // unless the zoom condition still holds.
                needsRedraw = false
            } else {
                // No visual update, render cache.
                canvas.drawBitmap(cacheBitmap, 0f, 0f, cachePaint)
            }
        }
    }

    /**
     * Returns true for most events so the gesture stream keeps arriving; the tap-to-zoom path
     * returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Block touch events while the indication animation is running
        if (isIndicating) {
            // The whole touch stream is ignored until the indication animation ends and clears
            // isIndicating.
            return false
        }

        // For ACTION_POINTER_UP this count still includes the finger being lifted.
        val pointerCount = event.pointerCount
        val maskedAction = event.actionMasked

        // Grid cell under the event's primary pointer, used for the vibration checks below.
        val canvasX = screenToGridX(event.x)
        val canvasY = screenToGridY(event.y)

        when (maskedAction) {
            // First finger placed on the canvas
            MotionEvent.ACTION_DOWN -> {
                // Both points start at the press location; lastTouchPoint advances as motion
                // samples are painted.
                touchDownPoint.set(event.x, event.y)
                lastTouchPoint.set(event.x, event.y)
                // Each new gesture clears the drag and pinch flags and schedules the long press
                // 200 ms out.
                primaryPointerId = event.getPointerId(0)
                isMultiTouch = false
                isDragging = false
                isTouching = true
                handler?.postDelayed(longPressCallback, longPressTimeout)

                if (singleFingerModeEnabled) {
                    // Remember the drag start for single finger camera movement
                    cameraController?.apply {
                        // The pan in ACTION_MOVE is computed from these start values rather than
                        // step by step, so rounding does not accumulate.
                        startCameraX = cameraView?.camera?.translateX ?: 0f
                        startCameraY = cameraView?.camera?.translateY ?: 0f
                        lastX = touchDownPoint.x
                        lastY = touchDownPoint.y
                    }
                }

                listener?.onCanvasTouchDown()
                return true
            }

            // Up
            MotionEvent.ACTION_UP -> {
                isTouching = false
                cancelLongPress()

                // Only if press duration is less than long press timeout
                // and pointer travels less than 50 px
                val elapsedTime = event.eventTime - event.downTime
                // A tap is at most 200 ms long and moves under 50 px; longer or farther touches
                // skip straight to the cleanup below.
                if (elapsedTime <= 200 && ViewUtils.distance(
                        touchDownPoint.x,
                        touchDownPoint.y,
                        event.x,
                        event.y
                    ) < 50
                ) {
                    // While zoomed out in normal mode and numbers remain, a tap zooms toward the
                    // touch point instead of painting. Returning here skips the listener
                    // notification, the isDragging reset and resetWrongFills below.
                    if (!bombFillEnabled && (camera?.scale ?: 1f) < showDetailsZoom && doneColorCount < colorCount) {
                        // Target scale is showDetailsZoom plus a third of maxZoom; with
                        // showDetailsZoom 2 and maxZoom 6 that is 4.
                        animateCameraTo(
                            touchDownPoint,
                            showDetailsZoom + (cameraController?.maxZoom
                                ?: (1 - showDetailsZoom)) / 3
                        )
                        return false
                    }

                    if (canvasX >= 0 &&
                        canvasY >= 0 &&
                        canvasY < itemGrid.size &&
                        canvasX < itemGrid[0].size
                    ) {
                        val item = itemGrid[canvasY][canvasX]

                        // Short buzz only when the tap lands on an unfilled cell of the selected
                        // number.
                        if (item != null && item.selectedIndex == selectedNumber && vibrateEnabled && !item.isSelected) {
                            vibrator.vibrate(50)
                        }
                    }

                    hasChanged = true
                    if (bombFillEnabled) {
                        // Resets the per-tap budget and the report guard before the flood fill
                        // starts at the original press cell.
                        fillRequested = false
                        fillStepCount = 0
                        fillCell(screenToGridX(touchDownPoint.x), screenToGridY(touchDownPoint.y))
                    } else {
                        // released = true makes fillItem clear isLocked on a cell already marked
                        // wrong, instead of marking it again.
                        applyMotionHistory(event, true)
                    }
                    isMultiTouch = false
                }

                // hasChanged may also have been set by drag painting earlier in this gesture.
                if (hasChanged) {
                    hasChanged = false
                    listener?.onCanvasTouched(bombFillEnabled)
                }

                isDragging = false
                resetWrongFills()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the transition to exactly two fingers during a non-drag starts a pinch; a
                // third finger is ignored.
                if (pointerCount == 2) {
                    if (!isDragging) {
                        cancelLongPress()
                        isMultiTouch = true
                        secondaryPointerId = event.getPointerId(1)

                        val p1 = ViewUtils.getPointerPosition(event, primaryPointerId)
                        val p2 = ViewUtils.getPointerPosition(event, secondaryPointerId)
                        // The gesture only begins when both pointer ids still resolve to positions
                        // in this event.
                        if (p1 != null && p2 != null) {
                            cameraController?.beginGesture(p1, p2)
                        }
                    }
                }
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Only the transition from two fingers to one ends the pinch; the code then falls
                // through to invalidate.
                if (pointerCount != 2) {
                    return true
                }
                val p1 = ViewUtils.getPointerPosition(event, primaryPointerId)
                val p2 = ViewUtils.getPointerPosition(event, secondaryPointerId)
                cameraController?.endGesture(p1, p2)
            }

            MotionEvent.ACTION_MOVE -> {
                // Pinch zoom takes priority unless a paint drag is already active, in which case
                // extra fingers are ignored.
                if (pointerCount > 1 && !isDragging) {
                    val hasP1 = ViewUtils.fillPointerPosition(event, primaryPointerId, tmpPoint1)
                    val hasP2 = ViewUtils.fillPointerPosition(event, secondaryPointerId, tmpPoint2)

                    cancelLongPress()

                    if (!hasP1 || !hasP2) {
                        return true
                    }

                    cameraController?.applyGesture(tmpPoint1, tmpPoint2)
                    // While zoomed out the cache is what onDraw shows, so it is rebuilt once after
                    // any change that invalidated it.
                    if ((camera?.scale ?: 1f) <= showDetailsZoom) {
                        if (!isCacheValid) {
                            refreshCache()
                        }
                    }
                } else {
                    // isMultiTouch stays set until the next ACTION_DOWN or tap, so the finger left
                    // after a pinch does not paint or pan.
                    if (isMultiTouch) {
                        return true
                    }
                    // Movement within 20 px of the press is treated as jitter and leaves the long
                    // press scheduled.
                    if (!(ViewUtils.distance(touchDownPoint.x, touchDownPoint.y, event.x, event.y) > 20)) {
                        return true
                    }
                    if (!singleFingerModeEnabled || isDragging) {
                        // Starting a paint drag needs more than 50 px of travel; once isDragging
                        // is set every later move paints.
                        if (!isDragging && !(ViewUtils.distance(
                                touchDownPoint.x,
                                touchDownPoint.y,
                                event.x,
                                event.y
                            ) > 50)
                        ) {
                            return true
                        }
                        isDragging = true
                        // isTouching is cleared at the end of this block, so this buzz fires only
                        // on the first painting move of a touch.
                        if (isTouching && vibrateEnabled && canvasX >= 0 && canvasY >= 0 && canvasY < itemGrid.size && canvasX < itemGrid[0].size) {
                            val item = itemGrid[canvasY][canvasX]
                            if (item != null && item.selectedIndex == selectedNumber && !item.isSelected) {
                                vibrator.vibrate(30)
                            }
                        }
                        hasChanged = true
                        applyMotionHistory(event, false)

                        // Cancel long press
                        cancelLongPress()

                        isTouching = false
                        return true
                    }

                    cancelLongPress()
                    // Single finger mode: move the camera with the finger
                    cameraController?.apply {
                        // Panning: the camera centre moves opposite to the finger, scaled down by
                        // zoom. At scale 2, a 100 px drag right moves translateX back 50 units
                        // from its start value.
                        val point = PointF(event.x, event.y)
                        host?.onGestureEnd()
                        val zoomMatrix = cameraView?.camera
                        val scale = zoomMatrix?.scale ?: 1f
                        val dx = point.x - lastX
                        val dy = point.y - lastY
                        zoomMatrix?.setPosition(startCameraX - dx / scale, startCameraY - dy / scale)
                    }
                    if ((camera?.scale ?: 1f) <= showDetailsZoom) {
                        if (!isCacheValid) {
                            refreshCache()
                        }
                    }
                }
            }

            else -> return true
        }

        invalidate()
        return true
    }


    /**
     * Sets the enabled flag and, when zoomed in past showDetailsZoom, rebuilds the cache.
     */
    override fun enable() {
        enabled = true
        if ((camera?.scale ?: 1f) >= showDetailsZoom) {
            refreshCache()
        }
    }

    /**
     * Rebuilds itemsOfNumber from the whole grid, keeping only filled cells of the given number,
     * so setNumberColor can recolour them.
     */
    fun collectNumberItems(selectedIndex: Int) {
        itemsOfNumber.clear()
        for (i in itemGrid.indices) {
            for (j in itemGrid[0].indices) {
                val item = itemGrid[i][j] ?: continue
                if (item.selectedIndex == selectedIndex && item.isSelected)
                    itemsOfNumber.add(item)
            }
        }
    }

    /**
     * Only clears the flag and schedules a redraw; the onDraw branch choice depends on
     * isCanvasEnabled().
     */
    override fun disable() {
        enabled = false
        invalidate()
    }

    /**
     * Processes ACTION_MOVE event history
     *
     * @param event Motion event
     */
    fun applyMotionHistory(event: MotionEvent, released: Boolean) {
        // Android batches intermediate ACTION_MOVE positions into the event history; painting each
        // one keeps fast strokes from skipping cells.
        val count = event.historySize
        for (i in 0 until count) {
            val x = event.getHistoricalX(i)
            val y = event.getHistoricalY(i)

            // lastTouchPoint is updated after each fillItem, so onItemTouch for a sample receives
            // the point stored before it, such as the down point for the first sample of a
            // gesture.
            fillItem(
                screenToGridX(x), screenToGridY(y), released,
                selectedNumber
            )
            lastTouchPoint.set(event.getHistoricalX(i), event.getHistoricalY(i))
        }
        val eventX = event.x
        val eventY = event.y

        fillItem(
            screenToGridX(eventX), screenToGridY(eventY), released,
            selectedNumber
        )
        lastTouchPoint.set(eventX, eventY)
    }

    /**
     * Fills canvas cell with given color
     *
     * @param canvasX x pos in canvas blocks
     * @param canvasY y pos in canvas blocks
     */
    private fun fillItem(
        canvasX: Int, canvasY: Int,
        released: Boolean, targetNumber: Int
    ) {
        // Cells off the grid are ignored.
        if (canvasX < 0 ||
            canvasY < 0 ||
            canvasY >= itemGrid.size ||
            canvasX >= itemGrid[0].size
        ) {
            // Out of canvas
            return
        }

        // Null cells, cells with no number and already filled cells cannot be painted.
        val item = itemGrid[canvasY][canvasX] ?: return

        if (item.selectedIndex <= 0 || item.isSelected) {
            // Not paint-able
            return
        }
        // Wrong number: mark the cell as wrongly filled
        if (item.selectedIndex != targetNumber) {
            // A fresh wrong fill sets isLocked. A release over a cell already locked clears it,
            // and a drag over it keeps it set.
            item.isLocked = !(released && item.isLocked)
            item.isSelected = false
            // Stored as (row, column), matching resetWrongFills.
            val position = Pair(canvasY, canvasX)
            if (!wrongFilledItems.contains(position)) {
                wrongFilledItems.add(position)
            }
            // Keep at most 40 wrong fills, the oldest one is reset
            if (wrongFilledItems.size >= 40) {
                val oldest = wrongFilledItems[0]
                val oldestItem = itemGrid[oldest.first][oldest.second]
                oldestItem?.apply {
                    columns = rows
                }
                oldestItem?.isLocked = false
                wrongFilledItems.remove(oldest)
            }
        } else {
            // Correct number: the cell takes the number's primary colour, becomes filled and joins
            // itemsOfNumber.
            item.columns = colorMap[targetNumber]?.primaryColor ?: 0
            item.isSelected = true
            item.isLocked = false
            itemsOfNumber.add(item)

            val remainCount = colorCountMap[item.selectedIndex]
            // Decrements only while the count is above zero, so each number reports onColorDone
            // once. For example, a count of 1 becomes 0, fires onColorDone and increments
            // doneColorCount.
            if (remainCount != null && remainCount != 0) {
                colorCountMap[item.selectedIndex] = remainCount - 1
                if (remainCount - 1 == 0) {
                    colorDoneListener?.onColorDone(item.selectedIndex)
                    doneColorCount++
                }
                // Checked only when a count was decremented. Once every number is done, 41 dp of
                // padding is applied and the whole picture is fitted over 500 ms before
                // onAllColorsDone fires.
                if (doneColorCount == colorCount) {
                    val paddingPx =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            41f,
                            resources.displayMetrics
                        ).toInt()
                    setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                    fitCameraToView(500, 0, false) {
                        colorDoneListener?.onAllColorsDone()
                    }
                }
            }
        }

        // When targetNumber has no colour entry the cell's state has changed but no notification
        // or redraw happens here.
        if (!colorMap.containsKey(targetNumber)) {
            return
        }

        // Called for both correct and wrong fills, after the state above has been updated.
        listener?.onItemTouch(item, canvasY, canvasX, lastTouchPoint)

        // Applies the painted number's colour even on a wrong fill, so a wrongly painted cell
        // shows that colour as a faint tint while locked.
        item.columns = colorMap[targetNumber]?.primaryColor ?: 0

        bounds.set(
            (canvasX * gridSize),
            (canvasY * gridSize),
            (gridSize * (canvasX + 1)),
            (gridSize * (canvasY + 1))
        )

        val scale = camera?.scale ?: 1f
        // Below showDetailsZoom the cache is what onDraw shows, so only this cell is cleared and
        // redrawn in it rather than rebuilding the whole bitmap.
        if (scale < showDetailsZoom) {
            cacheCanvas.drawRect(bounds, clearPaint)
            drawItem(item, cacheCanvas, bounds, true, true)
        }

        isCacheValid = false
        invalidate()
    }

    /**
     * Resets camera to fit view bounds
     */
    fun fitCameraToView(
        duration: Long,
        yOffset: Int = 0,
        isPortrait: Boolean = false,
        endAction: (() -> Unit)? = null
    ) {
        // Usable height after padding, with yOffset subtracted in portrait and added otherwise.
        // For example, height 1920 with top and bottom padding of 100 and yOffset 50 gives 1770,
        // or 1670 in portrait.
        val viewHeight = height - paddingTop - paddingBottom + if (isPortrait) -yOffset else yOffset
        val viewWidth = width - paddingLeft - paddingRight
        val fitSrc = RectF(0f, 0f, (canvasSize.x * gridSize).toFloat(),
            (canvasSize.y * gridSize).toFloat()
        )
        val fitTarget = RectF(paddingLeft.toFloat(), paddingTop.toFloat(),
            (paddingLeft + viewWidth).toFloat(), (paddingTop + viewHeight).toFloat()
        )

        // The current camera state is saved as the animation start before fitRect moves the camera
        // to its target.
        camera?.apply {
            startScale = scale
            startX = translateX
            startY = translateY
        }

        camera?.fitRect(fitSrc, fitTarget, ZoomMatrix.FitMode.CENTER)

        // The fitted scale becomes the minimum zoom, so the user cannot pinch out past the whole
        // picture.
        cameraController?.setMinZoom(camera?.scale ?: 1f)
        // Animates from the saved start to the fitted scale; endAction runs when this animation
        // finishes.
        camera?.animateScale(duration, camera?.scale ?: 1f, endAction)
        refreshCache()
    }

    /**
     * Plays an indication animation for the given number.
     *
     * @param number target number
     */
    fun startIndicateAnimation(number: Int) {
        // A running pulse is cancelled and the cache restored first, so the new mask does not mix
        // with the old one.
        if (::indicateAnimator.isInitialized && indicateAnimator.isStarted) {
            indicateAnimator.cancel()
            isIndicating = false
            refreshCache()
            invalidate()
        }

        // Alpha runs 50 to 255 over 500 ms and reverses; with repeatCount 3 there are four passes,
        // about 2 s in total.
        indicateAnimator = ValueAnimator.ofInt(50, 255)
        indicateAnimator.duration = 500
        indicateAnimator.repeatMode = ValueAnimator.REVERSE
        indicateAnimator.repeatCount = 3

        val porterDuffMode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        // SRC mode overwrites every pixel, so the mask starts as a solid background with nothing
        // left from earlier runs.
        indicationCanvas.drawColor(
            ContextCompat.getColor(context, R.color.coloring_background_color),
            PorterDuff.Mode.SRC
        )

        for (i in itemGrid.indices) {
            for (j in itemGrid[0].indices) {
                val item = itemGrid[i][j] ?: continue
                // Cells of the number are painted over the background: filled ones in the
                // background colour, unfilled ones in the number's primary colour. Cells of other
                // numbers stay covered by the background.
                if (item.selectedIndex == number) {
                    if (item.isSelected) {
                        fillPaint.color = ContextCompat.getColor(context, R.color.coloring_background_color)
                    } else {
                        fillPaint.color = colorMap[number]?.primaryColor ?: 0
                    }

                    // SRC keeps the colour exact in the mask; drawItem switches fillPaint back to
                    // SRC_OVER on its next call.
                    fillPaint.xfermode = porterDuffMode
                    fillPaint.alpha = 255

                    bounds.set(
                        (j * gridSize),
                        (i * gridSize),
                        (gridSize * (j + 1)),
                        (gridSize * (i + 1))
                    )

                    indicationCanvas.drawRect(bounds, fillPaint)
                }
            }
        }

        // Each frame copies the animated alpha onto the overlay paint and redraws.
        indicateAnimator.addUpdateListener { animator ->
            indicationPaint.alpha = animator.animatedValue as Int
            invalidate()
        }
        indicateAnimator.addListener(object : Animator.AnimatorListener {

            // Clearing isIndicating here re-enables touches and returns onDraw to its normal
            // branches after a refreshed cache.
            override fun onAnimationEnd(animator: Animator) {
                isIndicating = false

                refreshCache()
                invalidate()
            }

            override fun onAnimationStart(p0: Animator) {
                isIndicating = true
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })

        // The pulse starts only when this 300 ms camera animation ends; with no camera nothing is
        // shown and isIndicating stays false.
        val zoomAnimation =
            camera?.createAnimator(300L)
        zoomAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                indicateAnimator.start()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        zoomAnimation?.start()
    }

    override fun initCamera(state: Bundle?, gestureHost: ZoomGestureController.GestureHost) {
        // Without a measured size or a cell size the bitmaps cannot be sized, so setup waits for a
        // later call.
        if ((width <= 0) || (height <= 0) || (gridSize <= 0)) {
            return
        }

        // Zoom tuning counts of visible cells: 10 across at maximum zoom, and 20 when details
        // appear, or 15 for grids smaller than 30 in both directions.
        maxZoomExpectedVisibleElementCount = 10f
        showDetailsZoomMomentVisibleElementCount = maxZoomExpectedVisibleElementCount * 2

        if (canvasSize.x < 30 && canvasSize.y < 30) {
            showDetailsZoomMomentVisibleElementCount =
                maxZoomExpectedVisibleElementCount * 1.5f
        }

        // The superclass call is made only after these counts are set.
        super.initCamera(state, gestureHost)

        // Both bitmaps cover the whole grid at ARGB_8888, 4 bytes per pixel; a 100 × 100 grid with
        // gridSize 20 needs 2000 × 2000 × 4 = 16,000,000 bytes each.
        cacheBitmap = Bitmap.createBitmap(
            canvasSize.x * gridSize,
            canvasSize.y * gridSize,
            Bitmap.Config.ARGB_8888
        )
        cacheCanvas = Canvas(cacheBitmap)

        indicationBitmap = Bitmap.createBitmap(
            canvasSize.x * gridSize,
            canvasSize.y * gridSize,
            Bitmap.Config.ARGB_8888
        )
        indicationCanvas = Canvas(indicationBitmap)

        // A saved state restores the camera scale and centre, overriding what the superclass set
        // up.
        state?.apply {
            camera?.scale = getFloat("cameraScale")
            camera?.translateX = getFloat("cameraCx")
            camera?.translateY = getFloat("cameraCy")
        }
        // Built without gray highlights of the selected number; later refreshCache calls include
        // them.
        redrawCache(false)
    }

    /**
     * Redraws all grid items onto the cache canvas.
     */
    private fun redrawCache(isPressable: Boolean = true) {
        // Repaints every numbered cell into the cache without numbers or strokes and marks the
        // cache valid. isPressable decides whether cells of selectedNumber get the gray highlight.
        isCacheValid = true
        // SRC with transparent clears every pixel, since a normal draw of a transparent colour
        // would leave old content.
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)

        // Render non-null elements of the grid
        for (row in itemGrid.indices) {
            for (column in itemGrid[0].indices) {
                val item = itemGrid[row][column]
                bounds.set(
                    (column * gridSize),
                    (row * gridSize),
                    (gridSize * (column + 1)),
                    (gridSize * (row + 1))
                )
                if (item != null && item.selectedIndex > 0) {
                    drawItem(item, cacheCanvas, bounds, false, isPressable)
                }
            }
        }
    }

    /**
     * Animates the camera towards the given touch point and scale
     */
    fun animateCameraTo(touchPoint: PointF, targetScale: Float) {
        // The caller's screen point is kept in tmpPoint before mapToCanvas receives the point.
        tmpPoint.set(touchPoint)
        camera?.mapToCanvas(touchPoint)
        camera?.let { zoomMatrix ->
            val x = touchPoint.x
            val y = touchPoint.y

            // A new zoom is ignored while the camera is already animating, so repeated taps do not
            // stack animations.
            if (!zoomMatrix.isAnimating) {
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 600
                    addListener(AnimatorStateListener(zoomMatrix))
                    start()
                    // Over 600 ms the listener moves the camera toward the mapped point and
                    // targetScale.
                    addUpdateListener(MatrixUpdateListener(zoomMatrix, x, y, targetScale))
                }
            }
        }
    }

    /**
     * Sets given number as current number
     *
     * @param number number
     * @param forceRefresh an option to refresh cache after setting selected number
     */
    fun setSelectedNumber(number: Int, forceRefresh: Boolean) {
        // Changing the number does not rebuild the cache unless forceRefresh is set, so gray
        // highlights can lag until the next refresh.
        selectedNumber = number

        if (forceRefresh) {
            refreshCache()
            invalidate()
        }
    }

    /**
     * Ends a long-press drag made outside the view's own touches (the tutorial's), as ACTION_UP does.
     */
    fun finishLongPress() {
        // Clears the same state that ACTION_UP clears, without the tap handling or the listener
        // call.
        cancelLongPress()
        isDragging = false
        resetWrongFills()
    }

    /**
     * Cancels pending long press runnable
     */
    override fun cancelLongPress() {
        // Also removes the pending longPressCallback, which View's own long press handling does
        // not know about.
        super.cancelLongPress()
        handler?.removeCallbacks(longPressCallback)
    }

    private fun initPaints() {
        // Looper.myLooper() is null on a thread without a looper and !! would throw, so the view
        // has to be constructed on a looper thread.
        handler = Handler(Looper.myLooper()!!)

        strokePaint = Paint()
        strokePaint.color = ContextCompat.getColor(context, R.color.coloring_grid_stroke_color)
        strokePaint.style = Paint.Style.STROKE

        textPaint = TextPaint()
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.number_text_size).toFloat()
        textPaint.color = ContextCompat.getColor(context, R.color.coloring_numbers_color)
        textPaint.textAlign = Paint.Align.CENTER
        // drawItem overrides this size per cell.
        textPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        clearPaint = Paint()
        clearPaint.color = Color.TRANSPARENT
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        cachePaint = Paint()
        // Draws the cache and overlay over what is already in the canvas.
        cachePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        indicationPaint = Paint()
        indicationPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        // Its colour, alpha and blend mode are set by each user before drawing.
        fillPaint = Paint()

        isHapticFeedbackEnabled = true
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // Used for the 30 and 50 ms buzzes in the touch handlers.
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Refreshes and draws cached bitmap
     */
    fun refreshCache() {
        // Always rebuilds with highlights enabled, unlike the first build in initCamera.
        redrawCache()
    }

    init {
        // Runs after the property initializers above, so handler and the paints exist before any
        // touch or draw.
        initPaints()
    }

    /**
     * Callbacks from the touch and fill paths. onNumberChange comes from a long press,
     * onShowAnimationView at most once per bomb tap, onCanvasTouched on release after changes,
     * onCanvasTouchDown on each press, and onItemTouch for each cell that fillItem paints with a
     * known number.
     */
    interface ColoringListener {

        fun onNumberChange(number: Int)

        fun onShowAnimationView()

        fun onCanvasTouched(bombFillEnabled: Boolean)

        fun onCanvasTouchDown()

        fun onItemTouch(item: PaintState, row: Int, column: Int, touchPoint: PointF)
    }

    /**
     * onColorDone fires when a number's remaining count reaches zero; onAllColorsDone runs after
     * the closing camera fit completes.
     */
    interface ColorDoneListener {

        fun onColorDone(number: Int)

        fun onAllColorsDone()

    }
}
