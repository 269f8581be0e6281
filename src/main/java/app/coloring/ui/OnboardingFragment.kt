/*
 * Runs a step-by-step tutorial screen. Once the view is laid out, it starts the view model and,
 * for each OnboardingData it emits, shows the current step's text, touch hole and finger arrow,
 * and fires confetti once on the completion step. Every step lookup here indexes onboardingSteps
 * with viewModel.getStep(), so the view model picks the step each emission shows.
 * OnboardingTouchListener turns long drags into the view model's long press. triggerVibration
 * buzzes and pulses the step description with blinkingAnimation, which onViewCreated builds.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.viewmodel.OnboardingViewModel
import app.template.model.OnboardingData
import app.template.model.TutorialAction
import com.renlenex.coloring.R
import com.renlenex.coloring.view.OnboardingArrowView
import com.renlenex.coloring.view.OnboardingTouchHandlerView
import android.widget.TextView
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class OnboardingFragment : ColoringBaseFragment() {

    override val viewModel: OnboardingViewModel by viewModels()

    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }
    /**
     * Assigned near the end of onViewCreated; the observer that cancels it runs from view.post,
     * which is after that assignment.
     */
    lateinit var blinkingAnimation: ValueAnimator
    private var vibrator: Vibrator? = null
    /**
     * True only while the current step's action is LONG_PRESS_PULL; set again on each emission,
     * when touchCount is also reset to 0.
     */
    @JvmField var longPressPulled = false
    @JvmField var touchCount = 0
    @JvmField val lastTouchPoint = PointF()
    private val confettiColors = listOf(
        0xFFEA00,
        0xFCFF00,
        0x72A6FE,
        0x68B2FD,
        0x7DF810,
        0x00C713,
        0x9902F9,
        0x7D05CA,
        0xFF44A9,
        0xFA4074
    )

    // The views of fragment_onboarding, looked up by hand.
    val step_name_view: TextView? get() = view?.findViewById<TextView>(R.id.step_name_view)
    val step_action_view: TextView? get() = view?.findViewById<TextView>(R.id.step_action_view)
    /**
     * These getters go through requireView and throw once the view is destroyed, unlike the
     * nullable getters above, which yield null.
     */
    private val skip_btn: View get() = requireView().findViewById<View>(R.id.skip_btn)!!
    private val touch_handler_view: OnboardingTouchHandlerView get() = requireView().findViewById<OnboardingTouchHandlerView>(R.id.touch_handler_view)!!
    private val onboarding_arrow_view: OnboardingArrowView get() = requireView().findViewById<OnboardingArrowView>(R.id.onboarding_arrow_view)!!
    private val onboarding_konfetti: KonfettiView? get() = view?.findViewById<KonfettiView>(R.id.onboarding_konfetti)
    /**
     * Looks the arrow up again when it runs, so a delayed post that fires after the view is gone
     * does nothing.
     */
    private val showArrow = Runnable { view?.findViewById<OnboardingArrowView>(R.id.onboarding_arrow_view)?.show() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Deferred until after layout and until onViewCreated has returned; the fragment may have
        // been removed by then, and in that case the screen is left by a back press.
        view.post {
            if (isAdded && !isDetached) {
                val data = viewModel.start()

                // On a null from start(), the screen closes without observing anything.
                if (data == null) {
                    activity?.onBackPressed()
                    return@post
                }

                // Runs on every emission while the view lifecycle lasts; the previous step's arrow
                // animations and the blinking are stopped before the new step is bound.
                data.observe(viewLifecycleOwner) { onboardingData ->
                    val step = onboardingData.onboardingSteps[viewModel.getStep()]

                    onboarding_arrow_view.resetAnimations()
                    blinkingAnimation.cancel()

                    bindStepText(onboardingData)
                    updateTouchHandler(onboardingData)
                    updateArrow(onboardingData)

                    // The isDismissed and setDismissed pair makes the confetti fire at most once,
                    // even if the completion step is emitted again.
                    if (step.action == TutorialAction.COMPLETE_TEMPLATE && !viewModel.isDismissed()) {
                        onboarding_konfetti?.build()?.apply {
                            addColors(confettiColors)
                            setDirection(0.0, 180.0)
                            setSpeed(20f, 40f)
                            setFadeOutEnabled(true)
                            setTimeToLive(1000)
                            addShapes(Shape.Square)
                            addSizes(Size(24))
                            // Particles start 200 above the top edge, across x from 0 to 1000;
                            // streamFor emits 100 per second for 2000 ms, about 200 particles,
                            // each living 1000 ms.
                            setPosition(0f, 1000f, -200f, null)
                            streamFor(100, 2000L)
                        }
                        viewModel.setDismissed(true)
                    }

                    longPressPulled = step.action == TutorialAction.LONG_PRESS_PULL
                    touchCount = 0
                }
            } else {
                activity?.onBackPressed()
            }
        }

        skip_btn.setOnClickListener {
            viewModel.onSkip()
        }

        touch_handler_view.setActionListener(OnboardingTouchListener())

        // Written on every view creation; apply saves it in the background.
        sharedPreferences.edit().putBoolean("showOnboarding", true).apply()

        vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The scale goes from 1 to 1.3 in 500 ms, reversing, with 3 repeats: four passes of 1,
        // 1.3, 1, 1.3, 1, two seconds in all, ending back at 1.
        blinkingAnimation = ValueAnimator.ofFloat(1f, 1.3f)
        blinkingAnimation.addUpdateListener(OnboardingScaleListener(this))
        blinkingAnimation.addListener(ScaleResetAnimatorListener(this))
        blinkingAnimation.repeatCount = 3
        blinkingAnimation.repeatMode = ValueAnimator.REVERSE
        blinkingAnimation.duration = 500
    }

    private fun bindStepText(onboardingData: OnboardingData) {
        val step = onboardingData.onboardingSteps[viewModel.getStep()]
        step_name_view?.text = step.title
        step_action_view?.text = step.description
    }

    private fun updateTouchHandler(onboardingData: OnboardingData) {
        val step = onboardingData.onboardingSteps[viewModel.getStep()]
        touch_handler_view.allowedPoint = step.allowedPoint
        touch_handler_view.maxAllowedY = step.maxAllowedY
        touch_handler_view.holeSize = step.holeSize
    }

    private fun updateArrow(onboardingData: OnboardingData) {
        val step = onboardingData.onboardingSteps[viewModel.getStep()]
        onboarding_arrow_view.playFingerSequence(step.animationPoints, step.cyclePointIndex, step.fingerType)
        // A step left within the half second does not show its finger over the next one.
        onboarding_arrow_view.removeCallbacks(showArrow)
        // A step without animation points gets no arrow; otherwise the arrow appears half a second
        // after its finger sequence starts.
        if (step.animationPoints.isNotEmpty()) {
            onboarding_arrow_view.postDelayed(showArrow, 500)
        }
    }

    override fun clearPendingPurchase() {}

    override fun onSubscriptionResumed() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The touch handler view's listener: a long press arms the drag, and moves farther than 30 from where the
     * touch started fill as the view model's long press.
     */
    inner class OnboardingTouchListener : OnboardingTouchHandlerView.ActionListener {
        @JvmField var isLongPressed: Boolean = false
        /**
         * Set on the first qualifying move and not cleared by this listener.
         */
        @JvmField var isDragging: Boolean = false
        @JvmField val fragment = this@OnboardingFragment

        override fun onMove(event: MotionEvent) {
            val diff = ViewUtils.distance(
                lastTouchPoint.x,
                lastTouchPoint.y,
                event.x,
                event.y
            )

            // The distance is measured from lastTouchPoint, not from the previous move, so each
            // move beyond 30 while long-pressed calls onLongPress again during one drag.
            if (diff > 30 && isLongPressed) {
                isDragging = true
                viewModel.onLongPress(event)
            }
        }
    }

    fun triggerVibration() {
        try {
            // API 26 and up take a VibrationEffect, and older devices use the millisecond
            // overload, both for 200 ms; any exception is ignored so the pulse below still starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(200)
            }
        } catch (e: Exception) {
        }
        // A pulse that is already running is left alone rather than restarted, so repeated calls
        // do not stack.
        if (blinkingAnimation.isRunning.not()) {
            blinkingAnimation.start()
        }
    }

}
