package app.tooltip

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.tooltip2.Tooltip
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.TreeMap

/**
 * Shows a screen's tooltips over the views of [rootView]. On the first layout TooltipInitListener finds each
 * tooltip's anchor (the view whose id is named by the tooltip's id) and the tooltips are shown in their order,
 * one at a time. With [showStep] each dismissal brings the next one after [intervalDuration] ms; without it only
 * the first one shows. Tooltips with a condition wait for [show] with their id, once [showActions] has
 * registered the screen's actions.
 */
class HintAnimator(
    @JvmField val context: FragmentActivity,
    private val scope: CoroutineScope,
    lifecycleOwner: LifecycleOwner?,
    @JvmField val rootView: View,
    @JvmField val tooltips: List<Tooltip>,
    private val requestManager: RequestManager,
    private val intervalDuration: Long,
    @JvmField val tag: String?,
    private val showStep: Boolean,
) {
    @JvmField val tooltipsByIndex: MutableMap<Int, ToolTip.Builder> = TreeMap()
    @JvmField val tooltipsByTag: MutableMap<String, ToolTip.Builder> = HashMap()
    @JvmField val actions: MutableMap<Any, () -> Unit> = HashMap()
    @JvmField var currentToolTip: ToolTip? = null

    /** Receives the id of a tooltip's anchor when the user taps it. */
    var contentLoader: (Int) -> Unit = {}

    /** Tooltips point at their anchors from the side facing the middle of the screen. */
    val position: ToolTip.Position
        get() {
            val location = IntArray(2).also { rootView.getLocationOnScreen(it) }
            val middle = rootView.resources.displayMetrics.heightPixels / 2
            return if (location[1] + rootView.height / 2 > middle) ToolTip.Position.TOP else ToolTip.Position.BOTTOM
        }

    private var pending: Job? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(TooltipInitListener(this))
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    /** Starts the sequence with the first tooltip whose anchor was found. */
    fun showTooltips() = showAt(0, 0L)

    /** Shows the tooltip with a condition whose id is [tag], if its anchor was found. */
    fun show(tag: String?) {
        tooltipsByTag[tag ?: return]?.let { display(it, null) }
    }

    /** Registers the actions run when an anchor is tapped, by the anchor's tag, and builds the conditional tooltips. */
    fun showActions(actions: Map<String, () -> Unit>) {
        this.actions.putAll(actions)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(TooltipPositioner(this, rootView))
        rootView.requestLayout()
    }

    /** Hides the tooltip on screen; a sequence goes on with the next one. */
    fun hide() {
        currentToolTip?.dismiss()
    }

    /** Hides the tooltip on screen and stops the sequence. */
    fun dismiss() {
        pending?.cancel()
        currentToolTip?.dismissListener = null
        currentToolTip?.dismiss()
        currentToolTip = null
    }

    /** Like [dismiss], and forgets the tooltips and actions. */
    fun clear() {
        dismiss()
        tooltipsByIndex.clear()
        tooltipsByTag.clear()
        actions.clear()
    }

    private fun showAt(step: Int, delayMillis: Long) {
        val builder = tooltipsByIndex.values.elementAtOrNull(step) ?: return
        pending = scope.launch {
            delay(delayMillis)
            display(builder, if (showStep) Dismiss(step + 1) else null)
        }
    }

    private fun display(builder: ToolTip.Builder, listener: Dismiss?) {
        currentToolTip?.dismissListener = null
        currentToolTip?.dismiss()
        builder.glideRequestManager = requestManager
        currentToolTip = builder.build().also {
            it.dismissListener = listener
            it.show()
        }
    }

    /** Moves the sequence on to [next] when a tooltip goes. */
    inner class Dismiss(private val next: Int) : ToolTip.DismissListener {
        fun onDismiss() {
            currentToolTip = null
            showAt(next, intervalDuration)
        }
    }
}
