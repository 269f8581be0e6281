/*
 * Builds a paged palette of color swatches and a slide-down HSV picker, and passes selection and
 * color edits to listener fields that the host assigns. populateColorList lays swatches into pages
 * of two rows of columnCount views each, with an eraser swatch first in DRAWING mode and a restore
 * swatch last once showRestoreButton is set. Taps go through selectColorView, which updates
 * activeNumber and loads the swatch color into colorData. The three bar views share that
 * colorData, and its listener writes edits back to the selected swatch and colorsById.
 * isPickerOpen and animationReady together let only one slide animation start at a time.
 */
package app.coloring.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.coloring.analytics.SwipeTouchListener
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.viewmodel.ColorsPreviewViewModel as ColorsPreviewFragmentViewModel
import app.template.model.ColorPair
import app.template.model.ProjectType
import com.renlenex.coloring.colorpicker.HueBarView
import com.renlenex.coloring.colorpicker.SaturationBarView
import com.renlenex.coloring.colorpicker.ValueBarView
import com.renlenex.coloring.view.ViewPagerCircleIndicator

class ColorsPreviewFragment : Fragment() {

  interface ColorClickListener {
    fun onColorClick(position: Int, mode: app.coloring.palette.ColorView.Mode)
  }

  interface ColorCountListener {
    fun applyColorCount(number: Int)
  }

  interface ColorLongClickListener {
    fun onColorLongClick(number: Int)
  }

  interface FitToScreenListener {
    fun onPickerOpened()
    fun onPickerClosed()
  }

  interface ColorChangeListener {
    fun onColorChanged(color: Int, number: Int)
    fun onFilledColorChanged(color: Int, number: Int)
  }

  interface RestoreListener {
    fun onRestore()
  }

  /**
   * The host must assign each listener before the code that calls it runs, because reading an
   * unassigned lateinit property throws UninitializedPropertyAccessException.
   */
  lateinit var onColorClickListener: ColorClickListener
  lateinit var updateColorCountPreviewListener: ColorCountListener
  lateinit var onColorLongClickListener: ColorLongClickListener
  lateinit var coloringViewFitToScreenListener: FitToScreenListener
  lateinit var filledItemsColorChangeListener: ColorChangeListener
  lateinit var restoreColorsToDefaultListener: RestoreListener

  val viewModel by viewModels<ColorsPreviewFragmentViewModel>()

  /**
   * The highlighted swatch, which receives color edits from colorData's listener; it stays null
   * until populateColorList or a click sets it.
   */
  private var selectedView: app.coloring.palette.ColorView? = null
  /**
   * In COLORING mode this is 1-based and matched against colorIndex + 1. In DRAWING mode it is
   * compared with colorIndex directly, so slot 0 (the eraser) is skipped. disablePreview sets it
   * to -1, and selectItem ignores that value.
   */
  var activeNumber = 1
  /**
   * Cleared when a slide starts and set again in onAnimationEnd, so a toggle during a running
   * slide is ignored.
   */
  private var animationReady = true
  /**
   * Swatches per row, computed in populateColorList. selectItem divides by columnCount * 2, so it
   * needs at least one populate first.
   */
  private var columnCount = 0
  /**
   * Refilled in slot order on every rebuild, so its indexes include the eraser and restore
   * swatches.
   */
  val colorViews = ArrayList<app.coloring.palette.ColorView>()

  /**
   * Iteration order decides the order of the swatches on screen.
   */
  var colorsById = LinkedHashMap<Int, ColorPair>()

  // color number -> count; a count of 0 marks that color as done
  var colorIndexes = LinkedHashMap<Int, Int>()
  /**
   * Only STORY_TEMPLATE changes behavior: it hides the picker handle.
   */
  private var pickerSource = ProjectType.TEMPLATE
  private var isPickerOpen = false
  private var pageChangeListener: ViewPager.OnPageChangeListener? = null

  /**
   * One HSV holder per fragment, shared with the hue, saturation and value bars.
   */
  val colorData: app.coloring.view.ColorData by lazy { app.coloring.view.ColorData() }
  var openedFrom = OpenedFrom.COLORING
    private set
  var showRestoreButton = false

  enum class OpenedFrom {
    DRAWING, COLORING
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(com.renlenex.coloring.R.layout.fragment_colors_preview, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // When set, nothing is wired up: there is no palette, no colorData listener and no bar
    // binding.
    if (skipSetup) return

    isPickerOpen = false
    savedInstanceState?.run {
      isPickerOpen = getBoolean(STATE_PREVIEW_OPEN)
      showRestoreButton = getBoolean(SHOW_RESTORE)
      openedFrom = getSerializable(KEY_OPENED_FROM) as OpenedFrom
      activeNumber = getInt(ACTIVE_NUMBER)
      // The saved open flag is read and then cleared, so after recreation the picker state reads
      // as closed.
      isPickerOpen = false
    }

    // Must run after the restore above, because openedFrom, showRestoreButton and activeNumber
    // decide which swatches exist and which one is active.
    populateColorList()

    // Seeds the picker with the active color, or with white when activeNumber has no entry, for
    // example -1 after disablePreview.
    Color.colorToHSV(colorsById[activeNumber]?.primaryColor ?: Color.WHITE, colorData.hsv)
    colorData.listeners.add(object : app.coloring.view.ColorData.ColorListener {
      // Repaints only the selected swatch and reports the change as a filled-items edit;
      // colorsById is not updated on this path.
      override fun onColorChanged(color: Int) {
        selectedView?.setColorAndInvalidate(color)
        filledItemsColorChangeListener.onFilledColorChanged(color, activeNumber)
      }

      // Stores the color in the swatch and in colorsById. Only an animated change is reported to
      // the host, and the first one also reveals the restore swatch.
      override fun onColorChangedAnimated(color: Int, animated: Boolean) {
        selectedView?.color = color
        colorsById[activeNumber]?.primaryColor = color
        if (animated) {
          filledItemsColorChangeListener.onColorChanged(color, activeNumber)
          if (!showRestoreButton) {
            showRestoreButton = true
            // Rebuilding discards the old views and selection, so the same color is selected
            // again. In DRAWING mode the +1 makes up for the eraser slot, because selectItem
            // subtracts one: activeNumber 3 becomes selectItem(4), which is slot 3.
            populateColorList()
            selectItem(if (openedFrom == OpenedFrom.DRAWING) activeNumber + 1 else activeNumber)
          }
        }
      }
    })

    // The handle is hidden for story templates, but the touch listener below is still attached.
    if (pickerSource == ProjectType.STORY_TEMPLATE) {
      view.findViewById<FrameLayout?>(com.renlenex.coloring.R.id.picker_preview_button)?.visibility = View.GONE
    }
    view.findViewById<FrameLayout?>(com.renlenex.coloring.R.id.picker_preview_button)
      ?.setOnTouchListener(PreviewSwipeListener())

    // All three bars get the same colorData instance whose listener above edits the swatches.
    view.findViewById<HueBarView>(com.renlenex.coloring.R.id.hue_bar_view)?.setColorData(colorData)
    view.findViewById<SaturationBarView>(com.renlenex.coloring.R.id.saturation_bar_view)?.setColorData(colorData)
    view.findViewById<ValueBarView>(com.renlenex.coloring.R.id.value_bar_view)?.setColorData(colorData)
  }

  /** The picker handle: a tap or a swipe opens or closes the HSV picker. */
  inner class PreviewSwipeListener : SwipeTouchListener(activity) {
    /**
     * Exposes the outer fragment to Java callers as a plain field.
     */
    @JvmField val fragment = this@ColorsPreviewFragment

    override fun onTapped() {
      super.onTapped()
      togglePickerPreview()
    }

    override fun onSwipeDown() {
      super.onSwipeDown()
      togglePickerPreview()
    }
  }

  /**
   * Does nothing while the eraser is selected. The open event is logged only when the picker is
   * closed, with the event type chosen by openedFrom.
   */
  private fun togglePickerPreview() {
    if (selectedView?.mode != app.coloring.palette.ColorView.Mode.ERASER) {
      if (!isPickerOpen) {
        if (openedFrom == OpenedFrom.COLORING) {
          viewModel.trackProductEvent(app.coloring.analytics.ColoringScreenActionEvent("color_picker_open", null))
        } else {
          viewModel.trackProductEvent(app.coloring.analytics.DrawScreenActionEvent("color_picker_open"))
        }
      }
      toggleColorPicker()
      colorData.notifyListeners(false)
    }
  }

  /**
   * Both animators are built on every call, but only one is started. slideDown grows
   * picker_container from 0 to the panel height dimension, and slideUp shrinks it from its
   * measured height to 0. isPickerOpen flips when the slide starts, not when it ends. The icon
   * rotates 180 degrees on each toggle, so its orientation alternates.
   */
  private fun toggleColorPicker() {
    if (isAdded) {
      val slideDown = android.animation.ValueAnimator.ofInt(
        0,
        resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.color_picker_panel_height)
      )
      slideDown.addUpdateListener { animation ->
        val params = view?.findViewById<LinearLayout?>(com.renlenex.coloring.R.id.picker_container)?.layoutParams
        if (params != null) params.height = animation.animatedValue as Int
        view?.findViewById<LinearLayout?>(com.renlenex.coloring.R.id.picker_container)?.layoutParams = params
      }
      slideDown.addListener(object : app.animation.AnimationListener {
        override fun onAnimationRepeat(animation: android.animation.Animator) {
        }

        override fun onAnimationEnd(animation: android.animation.Animator) {
          animationReady = true
        }

        override fun onAnimationCancel(animation: android.animation.Animator) {
        }

        override fun onAnimationStart(animation: android.animation.Animator) {
        }

      })


      // Starts from the container's measured height rather than from the dimension used for
      // opening.
      val slideUp =
        android.animation.ValueAnimator.ofInt(view!!.findViewById<LinearLayout>(com.renlenex.coloring.R.id.picker_container)!!.height, 0)
      slideUp.addUpdateListener { animation ->
        val params = view?.findViewById<LinearLayout?>(com.renlenex.coloring.R.id.picker_container)?.layoutParams
        if (params != null) params.height = animation.animatedValue as Int
        view?.findViewById<LinearLayout?>(com.renlenex.coloring.R.id.picker_container)?.layoutParams = params
      }
      slideUp.addListener(object : app.animation.AnimationListener {
        override fun onAnimationRepeat(animation: android.animation.Animator) {
        }

        override fun onAnimationEnd(animation: android.animation.Animator) {
          animationReady = true
        }

        override fun onAnimationCancel(animation: android.animation.Animator) {
        }

        override fun onAnimationStart(animation: android.animation.Animator) {
        }

      })

      if (animationReady) {
        if (!isPickerOpen) {
          slideDown.start()
          isPickerOpen = true
          coloringViewFitToScreenListener.onPickerOpened()
        } else {
          slideUp.start()
          isPickerOpen = false
          coloringViewFitToScreenListener.onPickerClosed()
        }
        view?.findViewById<ImageButton?>(com.renlenex.coloring.R.id.picker_icon)?.animate()?.setDuration(250L)?.rotationBy(180f)
          ?.start()

        animationReady = false
      }
    }
  }

  /**
   * Unlike togglePickerPreview, this skips the eraser check and does not notify colorData. It
   * toggles the picker, so calling it while the picker is open closes it; selectColorView relies
   * on that to collapse the picker.
   */
  fun openColorPicker() {
    if (!isPickerOpen) {
      if (openedFrom == OpenedFrom.COLORING) {
        viewModel.trackProductEvent(app.coloring.analytics.ColoringScreenActionEvent("color_picker_open", null))
      } else {
        viewModel.trackProductEvent(app.coloring.analytics.DrawScreenActionEvent("color_picker_open"))
      }
    }
    toggleColorPicker()
  }

  /**
   * Rebuilds every swatch page from colorsById. Example: a 1080 px screen with 120 px per item and
   * margin gives 9 columns. Twenty colors plus a restore swatch give totalSize 21, and 21 / 9 = 2
   * pages of 18 slots each. Slots fill in order until colorIndex reaches totalSize, and the breaks
   * then leave any surplus page unbuilt.
   */
  private fun populateColorList() {
    if (context == null) {
      return
    }
    colorViews.clear()
    val views: ArrayList<View> = ArrayList()

    val list = ArrayList(colorsById.values)

    val colorClickListener = object : View.OnClickListener {
      override fun onClick(view: View) {
        selectColorView(view)
        onColorClickListener.onColorClick(activeNumber, (view as app.coloring.palette.ColorView).mode)
      }
    }

    val colorLongClickListener = object : View.OnLongClickListener {
      override fun onLongClick(view: View?): Boolean {
        (view as app.coloring.palette.ColorView).startPulseAnimation()
        selectColorView(view)

        val number = view.number
        onColorLongClickListener.onColorLongClick(number)
        return true
      }
    }

    val screenWidth = resources.displayMetrics.widthPixels
    val dimensionMargin = resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.selected_color_item_width)
    columnCount =
      screenWidth / (dimensionMargin + resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.color_list_margins))
    var colorIndex = 0
    // One extra slot holds the restore swatch.
    val dataSize = if (showRestoreButton) {
      list.size + 1
    } else {
      list.size
    }
    var totalSize = dataSize
    if (openedFrom == OpenedFrom.DRAWING) {
      // One extra slot holds the eraser at index 0.
      totalSize++
    }
    // totalSize / columnCount is never fewer pages than two-row pages need, because each page
    // holds 2 * columnCount slots.
    var linearLayoutCount = if (totalSize > columnCount) {
      totalSize / columnCount
    } else {
      1
    }
    for (linearLayoutIndex in 0 until linearLayoutCount) {
      val mainColorLayout = LinearLayout(activity)
      val layoutColorParams =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
      mainColorLayout.orientation = LinearLayout.VERTICAL
      mainColorLayout.gravity = Gravity.CENTER
      mainColorLayout.layoutParams = layoutColorParams
      for (innerLinearLayoutIndex in 0 until 2) {
        val colorLayout = LinearLayout(activity)
        val layoutColorParamsSecond = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.selected_color_item_width)
        )
        colorLayout.orientation = LinearLayout.HORIZONTAL
        colorLayout.gravity = Gravity.CENTER
        colorLayout.layoutParams = layoutColorParamsSecond
        for (i in 0 until columnCount) {
          val colorViewParams = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.selected_color_item_width),
            resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.selected_color_item_width)
          )
          colorViewParams.setMargins(
            resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.color_list_right_and_left_margin),
            0,
            resources.getDimensionPixelSize(com.renlenex.coloring.R.dimen.color_list_right_and_left_margin),
            0
          )

          val colorView: app.coloring.palette.ColorView
          if (openedFrom == OpenedFrom.DRAWING && colorIndex == 0) {
            colorView = app.coloring.palette.ColorView(requireActivity())
            colorLayout.addView(colorView, colorViewParams)
            colorView.mode = app.coloring.palette.ColorView.Mode.ERASER
          } else if (showRestoreButton && colorIndex == (totalSize - 1)) {
            colorView = app.coloring.palette.ColorView(requireActivity())
            colorLayout.addView(colorView, colorViewParams)
            colorView.mode = app.coloring.palette.ColorView.Mode.RESTORE
          } else {
            // In DRAWING mode the eraser shifts every color one slot to the right.
            val colorData = if (openedFrom == OpenedFrom.DRAWING) list[colorIndex - 1] else list[colorIndex]
            colorView = app.coloring.palette.ColorView(requireActivity())
            colorView.color = colorData.primaryColor
            colorView.number = colorData.styleIndex
            colorView.drawText = openedFrom == OpenedFrom.COLORING
            colorView.mode = app.coloring.palette.ColorView.Mode.COLOR
            colorLayout.addView(colorView, colorViewParams)
          }
          colorView.setOnClickListener(colorClickListener)
          if (openedFrom == OpenedFrom.COLORING) {
            colorView.setOnLongClickListener(colorLongClickListener)
          }
          colorViews.add(colorView)

          // colorIndexes uses 1-based color numbers, so slot 0 looks up color 1. A missing key
          // gives null, which does not mark the color done. The restore slot is recognized by
          // colorIndexes.size, which equals totalSize - 1 when there is one count per color.
          if (showRestoreButton && colorIndex == colorIndexes.size || openedFrom == OpenedFrom.DRAWING) {
            // number can be 0 - for last colored region.
            // other cases are 1..n colored regions count
          } else if (colorIndexes[colorIndex + 1] == 0) {
            colorView.colorDone = true
          }

          // In COLORING mode, finding the active swatch also pushes its count to the host.
          if (openedFrom == OpenedFrom.COLORING) {
            if (colorIndex == activeNumber - 1) {
              colorView.active = true
              selectedView = colorView
              updateColorCountPreviewListener.applyColorCount(activeNumber)
            }
          } else if (colorIndex == activeNumber) {
            colorView.active = true
            selectedView = colorView
          }

          // The pre-increment counts this slot, and the breaks then exit all three loops once
          // every slot is placed.
          if (++colorIndex == totalSize) {
            break
          }
        }
        mainColorLayout.addView(colorLayout)
        if (colorIndex == totalSize) {
          break
        }
      }
      views.add(mainColorLayout)
      if (colorIndex == totalSize) {
        break
      }
    }
    // Every call installs a new adapter holding freshly built pages.
    val adapter = ColorPagerAdapter(views)
    view!!.findViewById<ViewPager>(com.renlenex.coloring.R.id.color_list_view_pager)!!.adapter = adapter
    // Takes the real page count, which can be lower than the estimate above.
    linearLayoutCount = adapter.count
    // Removes the previous listener so that rebuilds do not stack duplicate page-change events.
    pageChangeListener?.let {
      view!!.findViewById<ViewPager>(com.renlenex.coloring.R.id.color_list_view_pager)!!.removeOnPageChangeListener(it)
    }
    pageChangeListener = null
    // The indicator is set up only when there are several pages. Hiding it for a single page
    // happens in selectColorView after a restore.
    if (linearLayoutCount > 1) {
      view!!.findViewById<ViewPager>(com.renlenex.coloring.R.id.color_list_view_pager)!!.addOnPageChangeListener(
        object : ViewPager.OnPageChangeListener {
          override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

          }

          override fun onPageScrollStateChanged(state: Int) {

          }

          override fun onPageSelected(position: Int) {
            view!!.findViewById<ViewPagerCircleIndicator>(com.renlenex.coloring.R.id.viewpager_indicator)!!.setSelectedCirclePosition(position)

            val screenEvent = if (openedFrom == OpenedFrom.DRAWING) {
              app.coloring.analytics.DrawScreenActionEvent("color_page_change")
            } else {
              app.coloring.analytics.ColoringScreenActionEvent("color_page_change", null)
            }
            viewModel.trackProductEvent(screenEvent)
          }
        }.also { pageChangeListener = it }
      )

      view!!.findViewById<FrameLayout>(com.renlenex.coloring.R.id.viewpager_indicator_container)?.visibility = View.VISIBLE
      view!!.findViewById<ViewPagerCircleIndicator>(com.renlenex.coloring.R.id.viewpager_indicator)?.circleMargin = resources.getDimension(com.renlenex.coloring.R.dimen.margin_16dp)
      view!!.findViewById<ViewPagerCircleIndicator>(com.renlenex.coloring.R.id.viewpager_indicator)?.circleRadius =
        resources.getDimension(com.renlenex.coloring.R.dimen.pager_indicator_height) / 2f
      context?.let {
        view!!.findViewById<ViewPagerCircleIndicator>(com.renlenex.coloring.R.id.viewpager_indicator)?.setColors(
          ContextCompat.getColor(it, com.renlenex.coloring.R.color.pager_indicator_color),
          ContextCompat.getColor(it, com.renlenex.coloring.R.color.pager_indicator_selected_color)
        )
      }
      view!!.findViewById<ViewPagerCircleIndicator>(com.renlenex.coloring.R.id.viewpager_indicator)?.setCircleCount(linearLayoutCount)
    }
  }

  /**
   * number is a 1-based slot number, and its page is floor((number - 1) / (2 * columnCount)).
   * Example: 9 columns and number 20 give slot 19, and 19 / 18 puts it on page 1. The pager and
   * selectedView update even when the fragment is not resumed. Listener callbacks and re-enabling
   * the handle happen only when it is resumed and added.
   */
  fun selectItem(number: Int) {
    if (number == -1) {
      return
    }
    val numberIndex = number - 1
    val position = Math.floor((numberIndex.toDouble() / (columnCount * 2).toDouble())).toInt()
    view?.findViewById<ViewPager>(com.renlenex.coloring.R.id.color_list_view_pager)?.currentItem = position
    selectedView = colorViews[numberIndex]
    if (activity == null && activity?.isFinishing == true || !isResumed || !isAdded) {
      return
    }
    selectColorView(selectedView)
    view?.findViewById<FrameLayout>(com.renlenex.coloring.R.id.picker_preview_button)?.isEnabled = true
  }

  /**
   * Afterwards selectItem(activeNumber) is ignored, and the lookup in onViewCreated falls back to
   * white.
   */
  fun disablePreview() {
    view?.findViewById<FrameLayout>(com.renlenex.coloring.R.id.picker_preview_button)?.isEnabled = false
    selectedView?.active = false
    activeNumber = -1
  }

  /**
   * Makes the clicked swatch the only active one, then branches on its mode. Restore notifies the
   * host, removes the restore swatch, resets to the first color, closes an open picker and
   * rebuilds. The rebuild can change the page count, so the indicator is shown or hidden again.
   * Eraser only closes an open picker. A color swatch reports its count in COLORING mode and loads
   * its color into colorData.
   */
  private fun selectColorView(view: View?) {
    selectedView = view as app.coloring.palette.ColorView
    activeNumber = selectedView?.number ?: 1
    for (v in colorViews) {
      if (v.active) {
        v.active = false
      }
    }
    selectedView?.active = true
    if (view.mode == app.coloring.palette.ColorView.Mode.RESTORE) {
      restoreColorsToDefaultListener.onRestore()
      showRestoreButton = false
      // After the rebuild this activates slot 0 in COLORING mode and slot 1, the first color after
      // the eraser, in DRAWING mode.
      activeNumber = 1
      if (isPickerOpen) {
        openColorPicker()
      }
      populateColorList()
      val pagerSize = this.view?.findViewById<ViewPager>(com.renlenex.coloring.R.id.color_list_view_pager)?.adapter?.count ?: 1
      if (pagerSize > 1) {
        this.view?.findViewById<FrameLayout>(com.renlenex.coloring.R.id.viewpager_indicator_container)?.visibility = View.VISIBLE
        this.view?.findViewById<ViewPagerCircleIndicator>(com.renlenex.coloring.R.id.viewpager_indicator)
          ?.setCircleCount(pagerSize)
      } else {
        this.view?.findViewById<FrameLayout>(com.renlenex.coloring.R.id.viewpager_indicator_container)?.visibility = View.GONE
      }
    } else {
      if (view.mode == app.coloring.palette.ColorView.Mode.ERASER) {
        if (isPickerOpen) {
          openColorPicker()
        }
      } else {
        if (openedFrom == OpenedFrom.COLORING) {
          updateColorCountPreviewListener.applyColorCount(activeNumber)
        }
        Color.colorToHSV(selectedView?.color ?: 0, colorData.hsv)
        colorData.notifyListeners(false)
      }
    }
  }

  /**
   * Indexes colorViews directly, so number is a 0-based slot index, not a 1-based color number as
   * in colorIndexes.
   */
  fun markColorDone(number: Int) {
    colorViews[number].colorDone = true
  }

  /**
   * Saves the four values that onViewCreated reads back.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean(STATE_PREVIEW_OPEN, isPickerOpen)
    outState.putBoolean(SHOW_RESTORE, showRestoreButton)
    outState.putSerializable(KEY_OPENED_FROM, openedFrom)
    outState.putInt(ACTIVE_NUMBER, activeNumber)
  }

  /**
   * Serves pages built in advance. instantiateItem attaches the stored view and returns it as the
   * page key, so isViewFromObject is an identity check. destroyItem only detaches the view, which
   * stays in the list for reuse.
   */
  internal class ColorPagerAdapter(private val viewList: ArrayList<View>) : PagerAdapter() {
    override fun getCount(): Int {
      return viewList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
      return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      container.addView(viewList[position])
      return viewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      container.removeView(`object` as View)
    }
  }


  /**
   * Must be set before onViewCreated runs to take effect.
   */
  var skipSetup = false

  /**
   * Read only in onViewCreated, so it must be set before the view is created.
   */
  fun setPickerSource(pickerSource: ProjectType) {
    this.pickerSource = pickerSource
  }

  /**
   * Takes effect at the next rebuild. A saved instance state overrides it in onViewCreated.
   */
  fun setOpenState(state: OpenedFrom) {
    this.openedFrom = state
  }

  companion object {
    /**
     * Gives Java callers access to the private toggle, including its eraser check and analytics.
     */
    @JvmStatic
    fun togglePickerPreview(fragment: ColorsPreviewFragment) = fragment.togglePickerPreview()

    /**
     * Bundle keys shared by onSaveInstanceState and onViewCreated.
     */
    const val STATE_PREVIEW_OPEN = "colorPickerState"
    const val ACTIVE_NUMBER = "activeNumber"
    const val KEY_OPENED_FROM = "openedFrom"
    const val SHOW_RESTORE = "showRestoreButton"
  }
}
