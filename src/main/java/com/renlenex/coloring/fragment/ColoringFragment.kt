/*
 * Shows one template as a number-coloring canvas and keeps its fills and colours on disk.
 * onViewCreated reads the project JSON for the palette and the history JSON for past fills, then
 * wires the ColoringView, the ColorsPreviewFragment child and the AudioViewModel's live data to
 * this fragment. Fills arrive through ColoringFragmentListener into onItemFilled, which appends
 * steps to historyArray; the whole array goes to historyChannel when a touch has filled cells,
 * when every number is done, and on each pause. historyChannel is only created in onResume, so
 * those writes must come after the first resume. The companion functions take the fragment as
 * their argument and hold the bomb, music, mode-settings, back and tutorial handling.
 */
package com.renlenex.coloring.fragment

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.preference.PreferenceManager
import app.coloring.analytics.ColoringHistory
import app.coloring.analytics.DebouncedClickListener
import app.coloring.analytics.HistoryWritingChannel
import app.coloring.analytics.OnboardingConfig
import app.coloring.analytics.CommonUtils
import app.coloring.ui.ColorSelectListener
import app.coloring.ui.ColoringAnimEndListener
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.ColoringClickListener
import app.coloring.ui.ColoringDataLoader
import app.coloring.ui.ColoringFragmentHolderA
import app.coloring.ui.ColoringFragmentHolderB
import app.coloring.ui.ColoringCameraInitListener
import app.coloring.ui.ColoringPanelListener
import app.coloring.ui.ColoringProgressListener
import app.coloring.ui.ColoringProgressObserver
import app.coloring.ui.ColoringRefreshClickListener
import app.coloring.ui.ColoringTouchListener
import app.coloring.ui.ColoringViewListener
import app.coloring.ui.ColoringColorListener
import app.coloring.ui.ColorsPreviewFragment
import app.coloring.ui.DarkModeDialogFragment
import app.coloring.ui.DownloadErrorObserver
import app.coloring.ui.MusicButtonObserver
import app.coloring.ui.MusicDialogFragment
import app.coloring.ui.OnboardingFragment
import app.coloring.viewmodel.AudioViewModel
import app.template.model.BaseProject
import app.template.model.ColorPair
import app.template.model.PaintState
import com.renlenex.coloring.R
import com.renlenex.coloring.view.ColoringView
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ColoringFragmentAction
import unnamed.ColoringObserver
import unnamed.ColoringViewAction
import java.io.File

/**
 * The number-coloring screen: the template's grid in a [ColoringView], the palette pager below it, the bomb, the
 * sounds and music, the mode settings and, with isOnboarding, the tutorial over it. Fills are kept in the
 * template's history file and edited colours in its colors file.
 */
class ColoringFragment : ColoringBaseFragment() {

    override val viewModel: AudioViewModel by viewModels()

    /**
     * Its originalDataPath, historyPath, colorsPath and thumbnailPath locate every file this
     * screen reads or writes.
     */
    @JvmField var template: BaseProject? = null
    @JvmField var projectJson: JSONObject? = null
    /**
     * Keyed by number, in the order of the project's colors array; it is handed to both the
     * ColoringView and the ColorsPreviewFragment.
     */
    @JvmField var colorMap = LinkedHashMap<Int, ColorPair>()
    /**
     * The number being painted: 1 at first, restored from saved state, and the number whose colour
     * onItemFilled records.
     */
    @JvmField var activeNumber = 1
    /**
     * While set, onPause writes current colours into the history steps and rewrites the colors
     * file; saveColorMap clears it.
     */
    @JvmField var historyDirty = false
    /**
     * Set by every recorded fill, bomb or not, so that onColoringChanged skips the history write
     * for a touch that filled nothing.
     */
    @JvmField var bombFilled = false
    @JvmField var errorShown = false
    lateinit var colorsPreviewFragment: ColorsPreviewFragment
    /**
     * Created anew in each onResume.
     */
    lateinit var historyChannel: HistoryWritingChannel
    /**
     * The fill steps in the order they happened, each the object built in onItemFilled.
     */
    private var historyArray = JSONArray()
    private var isOnboarding = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coloring, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        template = arguments?.getParcelable("template")
        isOnboarding = arguments?.getBoolean("isOnboarding") ?: false
        // With no saved state the field keeps its current value, 1 on first creation.
        activeNumber = savedInstanceState?.getInt("activeNumber", activeNumber) ?: activeNumber

        // Runs before ColoringHistory's grid, cell size and canvas size are read below.
        ColoringHistory.companion.loadDrawing(context, template, null)
        // A project file that is not valid JSON leaves projectJson null, which loadColorMap turns
        // into an empty palette.
        projectJson = try {
            JSONObject(CommonUtils.readFileText(File(template?.originalDataPath)))
        } catch (e: JSONException) {
            null
        }
        // A missing "historyArray" key or an unreadable file starts an empty history, since
        // getJSONArray throws JSONException when the key is absent.
        historyArray = try {
            JSONObject(CommonUtils.readFileText(File(template?.historyPath))).getJSONArray("historyArray")
        } catch (e: JSONException) {
            JSONArray()
        }
        // Reads projectJson, so it has to follow the parse above.
        colorMap = loadColorMap()

        val coloringView = view.findViewById<ColoringView>(R.id.coloring_view)!!
        val itemGrid = ColoringHistory.itemGrid
        coloringView.gridSize = ColoringHistory.cellSize
        coloringView.initCanvasSize(ColoringHistory.canvasWidth, ColoringHistory.canvasHeight)
        coloringView.itemGrid = itemGrid
        coloringView.colorMap = colorMap
        // Cells still to fill per number; a number with none left is done.
        val remaining = LinkedHashMap<Int, Int>()
        colorMap.keys.forEach { remaining[it] = 0 }
        itemGrid.forEach { row -> row.forEach { if (it != null && it.selectedIndex > 0 && !it.isSelected) remaining[it.selectedIndex] = (remaining[it.selectedIndex] ?: 0) + 1 } }
        coloringView.colorCountMap = remaining
        coloringView.doneColorCount = remaining.values.count { it == 0 }
        coloringView.setSelectedNumber(activeNumber, false)
        coloringView.listener = ColoringFragmentListener(this)
        coloringView.colorDoneListener = ColoringViewListener(this)
        // Receives savedInstanceState, which holds the camera scale and translation written in
        // onSaveInstanceState.
        coloringView.viewTreeObserver.addOnGlobalLayoutListener(ColoringCameraInitListener(coloringView, this, savedInstanceState))

        // After recreation the child fragment manager has restored the palette fragment under this
        // tag, so it is reused and only added when new.
        colorsPreviewFragment = childFragmentManager.findFragmentByTag(COLORS_TAG) as? ColorsPreviewFragment ?: ColorsPreviewFragment()
        colorsPreviewFragment.setOpenState(ColorsPreviewFragment.OpenedFrom.COLORING)
        template?.let { colorsPreviewFragment.setPickerSource(it.type) }
        // The colors file exists only after saveColorMap has written edited colours.
        colorsPreviewFragment.showRestoreButton = File(template?.colorsPath).exists()
        colorsPreviewFragment.colorsById = colorMap
        // onColorDone later sets a finished number's entry here to 0.
        colorsPreviewFragment.colorIndexes = remaining
        colorsPreviewFragment.activeNumber = activeNumber
        colorsPreviewFragment.onColorClickListener = ColorSelectListener(this)
        colorsPreviewFragment.updateColorCountPreviewListener = ColoringFragmentHolderB(this)
        colorsPreviewFragment.onColorLongClickListener = ColoringFragmentHolderA(this)
        colorsPreviewFragment.coloringViewFitToScreenListener = ColoringPanelListener(this)
        colorsPreviewFragment.filledItemsColorChangeListener = ColoringColorListener(this)
        colorsPreviewFragment.restoreColorsToDefaultListener = ColoringDataLoader(this)
        if (!colorsPreviewFragment.isAdded) {
            // commitNow adds it synchronously, before the rest of the setup runs.
            childFragmentManager.beginTransaction().add(R.id.colors_fragment_container, colorsPreviewFragment, COLORS_TAG).commitNow()
        }

        view.findViewById<View>(R.id.btn_back)!!.setOnClickListener(DebouncedClickListener(0, ColoringViewAction(0, this), 1))
        view.findViewById<View>(R.id.btn_music)!!.setOnClickListener(DebouncedClickListener(0, ColoringViewAction(1, this), 1))
        view.findViewById<View>(R.id.btn_bomb)!!.setOnClickListener(ColoringRefreshClickListener(this))
        view.findViewById<View>(R.id.btn_mode_settings)!!.setOnClickListener(ColoringClickListener(this))
        // Tied to the view's lifecycle, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { ColoringFragmentAction(0, this@ColoringFragment).invoke() }
        // The keys are the music and bomb buttons' view tags.
        hintAnimator?.showActions(hashMapOf<String, () -> Unit>(
            view.findViewById<View>(R.id.btn_music)!!.tag.toString() to ColoringFragmentAction(1, this),
            view.findViewById<View>(R.id.btn_bomb)!!.tag.toString() to ColoringFragmentAction(2, this)))

        // Observed with the view's lifecycle, so none of these fire after the view is destroyed.
        viewModel.filledItemsLiveData.observe(viewLifecycleOwner, ColoringProgressObserver<Int>(this))
        viewModel.errors.observe(viewLifecycleOwner, DownloadErrorObserver<Throwable>(this))
        viewModel.audioIdle.observe(viewLifecycleOwner, MusicButtonObserver<Boolean>(this))
        viewModel.vibrationEnabled.observe(viewLifecycleOwner, ColoringObserver<Boolean>(0, this))
        viewModel.singleFingerEnabled.observe(viewLifecycleOwner, ColoringObserver<Boolean>(1, this))

        // The third argument is true when every number is already finished; a missing story_name
        // is sent as "".
        template?.let { viewModel.openProject(it, true, coloringView.doneColorCount == colorMap.size, System.currentTimeMillis(), arguments?.getString("story_name") ?: "") }
        // The lookup keeps a recreated screen from adding a second tutorial fragment.
        if (isOnboarding && childFragmentManager.findFragmentById(R.id.onboarding_fragment_container) == null) {
            OnboardingConfig.INSTANCE.setListener(ColoringTouchListener(this))
            childFragmentManager.beginTransaction().add(R.id.onboarding_fragment_container, OnboardingFragment()).commit()
        }
    }

    /** The colours saved after an edit (colors file), or else the template's own. */
    private fun loadColorMap(): LinkedHashMap<Int, ColorPair> {
        // Insertion order follows the colors array, which onColorDone uses for swatch positions.
        val map = LinkedHashMap<Int, ColorPair>()
        try {
            val colors = projectJson?.getJSONArray("colors") ?: JSONArray()
            for (i in 0 until colors.length()) {
                val color = colors.getJSONObject(i)
                // A later entry with the same number replaces the earlier one.
                map[color.getInt("number")] = ColorPair(color.getInt("number"), color.getString("color"), color.getString("defaultColor"))
            }
            val colorsFile = File(template?.colorsPath)
            // Edited colours only change primaryColor of numbers already in the template; unknown
            // numbers are skipped.
            if (colorsFile.exists()) {
                val edited = JSONArray(CommonUtils.readFileText(colorsFile))
                for (i in 0 until edited.length()) {
                    val color = edited.getJSONObject(i)
                    map[color.getInt("number")]?.primaryColor = Color.parseColor(color.getString("color"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return map
    }

    private fun saveColorMap() {
        val colors = JSONArray()
        // The mask drops alpha: primaryColor 0xFF3366CC is written as "#3366CC", a form
        // loadColorMap parses back.
        colorMap.values.forEach { colors.put(JSONObject().put("number", it.styleIndex).put("color", String.format("#%06X", 0xFFFFFF and it.primaryColor))) }
        CommonUtils.writeFileText(File(template?.colorsPath), colors.toString())
        historyDirty = false
    }

    /** History steps take the current colour of their number. */
    fun syncHistoryColors() {
        for (i in 0 until historyArray.length()) {
            val step = historyArray.getJSONObject(i)
            // Wrong fills keep their recorded colour; steps whose number is not in colorMap are
            // left as they are.
            colorMap[step.optInt("number")]?.let { if (!step.optBoolean("isWrongFilled")) step.put("color", it.primaryColor) }
        }
        historyChannel.addStep(historyArray.toString())
    }

    /** Shows how many cells of [number] are left. */
    fun updateColorCountPreview(number: Int) {
        activeNumber = number
        // Shows 0 when the view is gone or the number has no entry.
        val left = view?.findViewById<ColoringView>(R.id.coloring_view)?.colorCountMap?.get(number) ?: 0
        view?.findViewById<TextView>(R.id.color_count_preview)?.text = left.toString()
        // The cache exists once the camera is set up (after layout); before that only the number is kept.
        view?.findViewById<ColoringView>(R.id.coloring_view)?.let { it.setSelectedNumber(number, it.camera != null) }
    }

    /** Leaves bomb mode; [animate] plays the button back. */
    fun clearBombState(animate: Boolean) {
        view?.findViewById<ColoringView>(R.id.coloring_view)?.bombFillEnabled = false
        view?.findViewById<ImageButton>(R.id.btn_bomb)?.let {
            it.isActivated = false
            // Returns the button to its normal scale over 150 ms.
            if (animate) it.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }
    }

    /** Records a fill in the history and ticks. */
    fun onItemFilled(item: PaintState, row: Int, column: Int) {
        // "color" is the active number's colour, not the cell's; "raw" holds the row; a cell left
        // unselected by the fill counts as a wrong fill.
        historyArray.put(JSONObject()
            .put("number", item.selectedIndex)
            .put("color", colorMap[activeNumber]?.primaryColor ?: 0)
            .put("raw", row)
            .put("column", column)
            .put("isFilled", item.isSelected)
            .put("isWrongFilled", !item.isSelected))
        bombFilled = true
        // The tick only sounds for a correct fill.
        if (item.isSelected) viewModel.playTick()
    }

    /** Saves the history once a touch has filled cells. */
    fun onColoringChanged(changed: Boolean) {
        // The flag is reset so the next touch writes again only if it fills something.
        if (changed && bombFilled) {
            bombFilled = false
            historyChannel.addStep(historyArray.toString())
        }
    }

    /** A number is complete: its swatch shows done. */
    fun onColorDone(number: Int) {
        colorsPreviewFragment.colorIndexes[number] = 0
        // The swatch position is the number's place in colorMap's order: keys [1, 2, 5] and number
        // 5 give 2.
        colorsPreviewFragment.markColorDone(ArrayList(colorMap.keys).indexOf(number))
    }

    /** Every number is complete: confetti, the project completed, one more towards the rate-us prompt, then the share screen. */
    fun onAllColorsDone() {
        // The history is queued before the screen navigates away.
        historyChannel.addStep(historyArray.toString())
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
        // Goes up by one on each completion.
        prefs.edit { putInt("showRateUsDialogCounter", prefs.getInt("showRateUsDialogCounter", 0) + 1) }
        // Reports the project again, now with every colour done.
        template?.let { viewModel.openProject(it, true, true, System.currentTimeMillis(), arguments?.getString("story_name") ?: "") }
        view?.findViewById<KonfettiView>(R.id.konfetti)?.build()?.apply {
            addColors(colorMap.values.map { it.primaryColor })
            // All directions, speeds 1 to 5, particles fading out after 2 s.
            setDirection(0.0, 359.0)
            setSpeed(1f, 5f)
            setFadeOutEnabled(true)
            setTimeToLive(2000L)
            addShapes(Shape.Square, Shape.Circle)
            addSizes(Size(12))
            setPosition(-50f, (view?.width ?: 0) + 50f, -50f, -50f)
            // 300 particles per second for 1.5 s.
            streamFor(300, 1500L)
        }
        // The canvas moves into the share screen's preview, which shows the rest once it is there.
        val canvas = view?.findViewById<ColoringView>(R.id.coloring_view)
        // Without the canvas view the navigation runs with no shared element.
        navController?.navigate(R.id.action_coloringFragment_to_shareFragment, bundleOf(
            "template" to template,
            "open_from" to arguments?.getString("selectedTabName"),
            "isOnboarding" to isOnboarding,
            "colors_done" to true,
            "colors_auto_share" to true), null, canvas?.let { FragmentNavigator.Extras.Builder().addSharedElement(it, it.transitionName).build() })
    }

    /** The picture as it stands, each cell a square: filled in its colour, the others in their grey. */
    fun exportThumbnail(coloringView: ColoringView) {
        // Without a thumbnail path nothing is exported.
        val path = template?.thumbnailPath ?: return
        val grid = coloringView.itemGrid
        val size = coloringView.gridSize
        // An empty grid or a non-positive cell size gives no picture.
        if (grid.isEmpty() || grid[0].isEmpty() || size <= 0) return
        // One square of gridSize pixels per cell: 40 columns by 30 rows with size 10 give a 400 ×
        // 300 picture.
        val image = Bitmap.createBitmap(grid[0].size * size, grid.size * size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        val paint = Paint()
        grid.forEachIndexed { row, cells ->
            cells.forEachIndexed { column, cell ->
                if (cell != null && cell.selectedIndex > 0) {
                    // Uses the cell's columns value when isSelected and its rows value otherwise;
                    // cells with index 0 or null stay transparent.
                    paint.color = if (cell.isSelected) cell.columns else cell.rows
                    canvas.drawRect((column * size).toFloat(), (row * size).toFloat(), ((column + 1) * size).toFloat(), ((row + 1) * size).toFloat(), paint)
                }
            }
        }
        CommonUtils.saveBitmap(File(path), image, Bitmap.CompressFormat.PNG)
        // The bitmap is only needed until it is saved.
        image.recycle()
    }

    override fun onResume() {
        super.onResume()
        // Bound to lifecycleScope; the history, sync and completion writes need this channel.
        historyChannel = HistoryWritingChannel(template?.historyPath, lifecycleScope)
        viewModel.loadSelections()
    }

    override fun onPause() {
        super.onPause()
        // Colours are written into the steps before the array is queued; a dirty pause therefore
        // queues the history twice.
        if (historyDirty) {
            syncHistoryColors()
            saveColorMap()
        }
        historyChannel.addStep(historyArray.toString())
        // The thumbnail is rebuilt from the grid on every pause.
        view?.findViewById<ColoringView>(R.id.coloring_view)?.let { exportThumbnail(it) }
        viewModel.fadeOutMusic()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("activeNumber", activeNumber)
        // The camera keys are only written once the camera exists, after the first layout.
        view?.findViewById<ColoringView>(R.id.coloring_view)?.camera?.let {
            outState.putFloat("cameraScale", it.scale)
            outState.putFloat("cameraCx", it.translateX)
            outState.putFloat("cameraCy", it.translateY)
        }
    }

    companion object {
        private const val COLORS_TAG = "colorsPreviewFragmentTag"

        @JvmStatic
        fun getColorsPreviewFragment(fragment: ColoringFragment) = fragment.colorsPreviewFragment

        /** The bomb button: arms the bomb, or disarms it. */
        @JvmStatic
        fun onBombClick(fragment: ColoringFragment) {
            // Does nothing without a view; otherwise flips the current state.
            val armed = fragment.view?.findViewById<ColoringView>(R.id.coloring_view)?.bombFillEnabled ?: return
            setBombState(fragment, !armed)
        }

        @JvmStatic
        fun setBombState(fragment: ColoringFragment, armed: Boolean) {
            // Disarming goes through clearBombState without the scale animation; arming only sets
            // the flags and logs "bomb".
            if (!armed) return fragment.clearBombState(false)
            fragment.view?.findViewById<ColoringView>(R.id.coloring_view)?.bombFillEnabled = true
            fragment.view?.findViewById<ImageButton>(R.id.btn_bomb)?.isActivated = true
            fragment.viewModel.logScreenAction("bomb")
        }

        /** The bomb went off: its sound, and its charge runs down. */
        @JvmStatic
        fun onBombFired(fragment: ColoringFragment) {
            fragment.viewModel.playBomb()
            // Without the progress bar only the sound plays; otherwise the bar runs from its value
            // to 0 over 600 ms.
            val progress = fragment.view?.findViewById<ProgressBar>(R.id.progress_bar) ?: return
            ValueAnimator.ofInt(progress.progress, 0).apply {
                duration = 600
                addUpdateListener(ColoringProgressListener(fragment))
                addListener(ColoringAnimEndListener(fragment))
                start()
            }
        }

        @JvmStatic
        fun openModeSettings(fragment: ColoringFragment) {
            DarkModeDialogFragment().show(fragment.childFragmentManager, "modeSettings")
        }

        /** Back: the progress is kept on pause, so it only leaves. */
        @JvmStatic
        fun handleMainAction(fragment: ColoringFragment) {
            // During the tutorial back neither logs nor navigates.
            if (fragment.isOnboarding) return
            fragment.viewModel.logScreenAction("back")
            fragment.navController?.navigateUp()
        }

        @JvmStatic
        fun handleViewAction(fragment: ColoringFragment) {
            fragment.viewModel.logScreenAction("music")
            MusicDialogFragment().show(fragment.childFragmentManager, "music")
        }

        @JvmStatic
        fun handleSecondaryAction(fragment: ColoringFragment) = handleViewAction(fragment)

        @JvmStatic
        fun handleExtraAction(fragment: ColoringFragment) = onBombClick(fragment)

        @JvmStatic
        fun handleToggleAction(fragment: ColoringFragment, armed: Boolean) = setBombState(fragment, armed)

        /** Skip: the tutorial ends in the library. */
        @JvmStatic
        fun finishOnboarding(fragment: ColoringFragment) {
            // Drops the ColoringTouchListener set in onViewCreated, which refers to this fragment,
            // before leaving.
            OnboardingConfig.INSTANCE.setListener(null)
            fragment.navController?.navigate(R.id.action_onboardingFragment_to_libraryFragment)
        }
    }
}

/** The coloring view's callbacks on the screen. */
class ColoringFragmentListener(private val fragment: ColoringFragment) : ColoringView.ColoringListener {

    /**
     * A number picked on the canvas selects the same swatch and refreshes the count.
     */
    override fun onNumberChange(number: Int) {
        fragment.colorsPreviewFragment.selectItem(number)
        fragment.updateColorCountPreview(number)
    }

    override fun onShowAnimationView() = ColoringFragment.onBombFired(fragment)

    /**
     * Every canvas touch is passed on as a change; onColoringChanged writes the history only when
     * bombFilled is set.
     */
    override fun onCanvasTouched(bombFillEnabled: Boolean) = onColoringChanged(true)

    override fun onCanvasTouchDown() {}

    override fun onItemTouch(item: PaintState, row: Int, column: Int, touchPoint: PointF) = fragment.onItemFilled(item, row, column)

    fun onColoringChanged(changed: Boolean) {
        fragment.onColoringChanged(changed)
        // After each touch the count text is refreshed for the active number.
        fragment.updateColorCountPreview(fragment.activeNumber)
    }
}
