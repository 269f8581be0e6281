/*
 * Shows the start screen and leaves it once the view model reports that loading has ended. On a
 * first start it plays a looping splash video under bobbing onboarding text; otherwise, or after a
 * video error or a pause, it shows a Lottie loading animation instead. The video's first rendered
 * frame, a 3.5 s ticker, the error listener and onPause all set playbackFinished. On a first
 * start, navigateNextStep waits for that flag before it goes to onboarding. Other starts open the
 * saved tab unless a forced update was posted. Both navigation paths reset the graph to
 * storiesFragment before navigating.
 */
package com.renlenex.coloring.fragment

import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.VideoView
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import app.coloring.analytics.OnboardingConfig
import app.coloring.ui.TranslateUpdateListener
import app.coloring.viewmodel.StartViewModel
import com.renlenex.coloring.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

class StartFragment : Fragment() {

    private lateinit var videoView: VideoView
    /**
     * Set by onPause, so that onResume shows the loading animation and checks loading instead of
     * restarting the stopped video.
     */
    private var paused = false

    private val viewModel: StartViewModel by viewModels()
    private lateinit var navController: NavController

    private var textAnimator: ValueAnimator? = null

    private var placeholderView: View? = null
    /**
     * On a first start, navigateNextStep goes to onboarding only once this is true. If loading
     * ends before then, the ticker or the error listener does the navigation instead.
     */
    private var playbackFinished = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = findNavController()

        videoView = view.findViewById(R.id.onboarding_loading_video_view)!!
        placeholderView = view.findViewById(R.id.onboarding_placeholder)

        if (viewModel.isFirstStart()) {
            viewModel.prepareStartEvent()

            val loadingView = requireView().findViewById<LottieAnimationView>(R.id.lottie_view)!!
            loadingView.visibility = View.INVISIBLE

            val text1 = view.findViewById<View>(R.id.onboarding_text_1)
            val text2 = view.findViewById<View>(R.id.onboarding_text_2)
            val text3 = view.findViewById<View>(R.id.onboarding_text_3)

            // Moves between 20 and -20 and back, 1200 ms each way, without end. It is started only
            // when the video's first frame renders.
            textAnimator = ValueAnimator.ofFloat(20f, -20f).apply {
                addUpdateListener(
                    TranslateUpdateListener(
                        text1,
                        this,
                        text2,
                        text3,
                    ),
                )
                duration = 1200
                interpolator = AccelerateDecelerateInterpolator()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }

            videoView.setVideoURI(Uri.parse(OnboardingConfig.INSTANCE.getSplashVideoUri(viewModel.getApplication())))
            videoView.setOnPreparedListener { mp ->
                // Scale the video so that it covers the whole view
                val widthScale = (videoView.width + 5f) / mp.videoWidth
                val heightScale = (videoView.height + 5f) / mp.videoHeight

                // The larger scale makes the video cover the view. Example: a 1080x1920 view and a
                // 720x1280 video give 1085/720≈1.507 and 1925/1280≈1.504. The video is sized by
                // 1.507 to about 1085x1929, so each side exceeds the view by several pixels and
                // toInt truncation cannot leave an edge bare.
                val extraScale = max(widthScale, heightScale)
                videoView.updateLayoutParams {
                    width = (mp.videoWidth * extraScale).toInt()
                    height = (mp.videoHeight * extraScale).toInt()
                }

                mp.isLooping = true
                // Playback starts a quarter of the way in, not at the first frame.
                mp.seekTo(mp.duration / 4)
                mp.setOnInfoListener { _, what, _ ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        // Text, ticker and placeholder removal wait for a real frame, so a slow or
                        // failing video never starts the 3.5 s countdown.
                        textAnimator?.start()
                        startOnboardingSplashTicker()
                        placeholderView?.visibility = View.GONE
                    }
                    true
                }
            }
            // Falls back to the loading animation and marks playback finished. It navigates at
            // once only if loading has already ended; otherwise the loading observer does it.
            // Returning true marks the error as handled for VideoView.
            videoView.setOnErrorListener { _, _, _ ->
                playbackFinished = true
                videoView.stopPlayback()
                videoView.visibility = View.GONE
                placeholderView?.visibility = View.GONE
                requireView().findViewById<LottieAnimationView>(R.id.lottie_view)!!.apply {
                    visibility = View.VISIBLE
                }
                if (viewModel.getLoading().value == false) {
                    navigateNextStep()
                }
                true
            }

            videoView.start()
        } else {
            videoView.visibility = View.GONE
            placeholderView?.visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view)!!.apply {
                visibility = View.VISIBLE
            }
        }

        viewModel.getWhatsNew().observe(viewLifecycleOwner, { whatsNewIsAvailable ->
            if (whatsNewIsAvailable) {
                navController.navigate(R.id.action_startFragment_to_forceUpdateFragment)
            }
        })

        // LiveData hands a new observer its current value, so a loading state that is already
        // false navigates immediately.
        viewModel.getLoading().observe(viewLifecycleOwner, { isLoading ->
            if (!isLoading) {
                navigateNextStep()
            }
        })
    }

    override fun onDestroyView() {
        // Cancelling and nulling means a later rendering-start callback finds no animator to
        // start.
        textAnimator?.cancel()
        textAnimator?.removeAllListeners()
        textAnimator = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Playback is not resumed later; playbackFinished lets navigation go straight to
        // onboarding after the pause.
        videoView.stopPlayback()
        paused = true

        playbackFinished = true
    }

    override fun onResume() {
        super.onResume()

        // Only after a pause: the video has been stopped, so the view switches to the loading
        // animation and proceeds if loading is already over.
        if (paused) {
            videoView.visibility = View.GONE
            placeholderView?.visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view)!!.apply {
                visibility = View.VISIBLE
            }
            if (viewModel.getLoading().value == false) {
                navigateNextStep()
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the fragment. If loading is still under way
     * when it fires, the loading observer navigates later.
     */
    private fun startOnboardingSplashTicker(): Job =
        lifecycleScope.launch {
            delay(3_500L)
            playbackFinished = true

            if (viewModel.getLoading().value == false) {
                navigateOnboarding()
            }
        }

    private fun navigateNextStep() {
        lifecycleScope.launch {
            // A first start never opens a tab here; until playback finishes it does nothing and
            // relies on the ticker or error listener.
            if (viewModel.isFirstStart()) {
                if (playbackFinished) {
                    navigateOnboarding()
                }
                return@launch
            }

            // The forced-update check comes after this wait, so an update posted while the tab was
            // being fetched still wins.
            val selectedTabId = viewModel.getSelectedTabAsync()
            // The forced update, posted before loading ended, has replaced the splash: no tab opens over it.
            if (viewModel.getWhatsNew().value == true) return@launch

            navController.apply {
                // setGraph resets the back stack to storiesFragment, so back from the next screen
                // does not return here. It does so only for a graph other than the one on show.
                setGraph(navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.storiesFragment) }, null)

                navigate(selectedTabId)
            }
        }
    }

    private fun navigateOnboarding(): Job =
        lifecycleScope.launch(Dispatchers.Main) {
            navController.apply {
                // A graph other than the one on show: setGraph resets the back stack only then.
                setGraph(navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.storiesFragment) }, null)
                // The template is passed as its key and category name, together with a flag that
                // marks the screen as onboarding.
                val template = OnboardingConfig.INSTANCE.getOnboardingTemplate(viewModel.getApplication())
                navController.navigate(
                    R.id.action_global_onboardingFragment,
                    bundleOf(
                        "template" to template.toKey(),
                        "selectedTabName" to template.categoryName,
                        "isOnboarding" to true,
                    ),
                    null,
                    null,
                )
            }
        }
}
