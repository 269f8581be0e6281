/*
 * Shows one story's details: it fetches the story named by the "story_name" argument through the
 * view model, then shows either a progress view or, once every template is done, the completed
 * video with reset and share buttons. The first time a fully completed story opens before its
 * video was shown, it navigates to the video preview and updates the story record. Views are
 * fetched through a per-view cache that is cleared in onDestroyView. Companion helpers let
 * listener classes call back into the fragment. A video-preview flag in the view model is set
 * before navigating and makes clearPendingPurchase and onSubscriptionResumed skip tracking once on
 * return.
 */
package com.renlenex.coloring.fragment

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.renlenex.coloring.GlideApp
import com.renlenex.coloring.R
import app.template.model.Story
import app.template.model.StoryCardData
import app.template.model.StoryTemplate
import app.template.StoryTemplateAdapter
import app.coloring.ui.AppBarAlphaListener
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.PlayClickListener
import app.coloring.ui.StoryAnimationEndListener
import app.coloring.ui.StoryBackClickListener
import app.coloring.ui.StoryBackPressedCallback
import app.coloring.ui.StoryBackgroundTarget
import app.coloring.ui.checkIsStoryCardExist
import app.coloring.ui.StoryCardHideListener
import app.coloring.ui.StoryClickListener
import app.coloring.ui.StoryDetailsCallbacks
import app.coloring.ui.StoryTemplatesObserver
import app.coloring.ui.StoryVideoPreparedListener
import app.coloring.analytics.SpacingDecoration
import app.coloring.analytics.RevealItemAnimator
import app.coloring.analytics.CommonUtils
import app.coloring.viewmodel.StoryDetailsViewModel
import unnamed.StoryDetailsAction
import unnamed.StoryDetailsClickListener
import jp.wasabeef.blurry.Blurry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.io.File

/**
 * Listener classes reach this fragment's private flows through the companion helpers and the
 * public story field.
 */
class StoryDetailsFragment : ColoringBaseFragment() {

    override val viewModel by viewModels<StoryDetailsViewModel>()
    private val itemDecoration by lazy(LazyThreadSafetyMode.NONE) { SpacingDecoration(resources.getDimensionPixelSize(R.dimen.story_item_decoration_size)) }
    /**
     * Null until onViewCreated's fetch finishes, so until then showStoryCard does nothing and
     * onResume does not hide the hints.
     */
    @JvmField var story: Story? = null

    @JvmField var firstOpen = true

    // Views looked up by id, kept until the view hierarchy is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * While the video preview flag is set, neither tracking nor super runs; the flag is left set
     * here and is cleared in onSubscriptionResumed.
     */
    override fun clearPendingPurchase() {
        if (!viewModel.isVideoPreviewOpened()) {
            viewModel.trackStoryOpen(timeSinceResume)
            super.clearPendingPurchase()
        }
    }

    override fun onSubscriptionResumed() {
        // With the flag set, tracking is skipped for this resume and the flag is cleared, so the
        // next resume tracks normally.
        if (!viewModel.isVideoPreviewOpened()) {
            val storyName = arguments?.getString("story_name")
            lifecycleScope.launch {
                // The tracked order is the next template to color: 3 of 5 completed gives 4, and 5
                // of 5 gives 5, never 6.
                viewModel.fetchStoryAsync(storyName).await()?.let { story ->
                    val order = if (story.templatesCount != story.completedCount)
                        story.completedCount + 1
                    else
                        story.templatesCount

                    viewModel.trackPageEvent(story, order)
                }
            }
        } else
            viewModel.setVideoPreviewOpened(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_story_details, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val storyName = arguments?.getString("story_name")
        val owner = viewLifecycleOwner

        lifecycleScope.launch {
            // A null story ends the coroutine, so nothing is bound and no back callback is
            // registered.
            val loadedStory = viewModel.fetchStoryAsync(storyName).await() ?: return@launch
            story = loadedStory

            // Runs once per completion, for example 5 of 5 done with the video not yet shown;
            // after the update below, isCompletedVideoShown is true and later openings skip it.
            if (loadedStory.completedCount == loadedStory.templatesCount && !loadedStory.isCompletedVideoShown) {
                val navController = navController

                val destination = navController?.currentDestination
                // Navigating only from this destination matters because a navigation action id
                // that doesn't start at the current destination throws.
                if (navController != null && destination != null && destination.id == R.id.storyDetailsFragment) {

                    // Set before navigating, so that on return clearPendingPurchase and
                    // onSubscriptionResumed skip tracking once, and the flag is cleared again.
                    viewModel.setVideoPreviewOpened(true)
                    navController.navigate(R.id.action_storyDetailsFragment_to_videoPreviewActivity, bundleOf("video_path" to loadedStory.videoPath, Pair("animate", true)))
                    viewModel.setStoryVisibility(story?.name, false)
                    val time = System.currentTimeMillis()

                    // Records the story as unlocked and new, with the current time, at the index
                    // equal to the completed count.
                    viewModel.updateStory(
                        isUnlocked = true,
                        isNewStory = true,
                        unlockedDate = time,
                        index = loadedStory.completedCount,
                        storyId = loadedStory.name)

                    // story refers to loadedStory, so bindStory and onResume below see the
                    // completed and shown state.
                    story?.apply {
                        completedCount = loadedStory.templatesCount
                        isCompletedVideoShown = true
                    }
                }
            }

            bindStory(loadedStory)
            setupTemplateList(loadedStory)

            // Uses the view lifecycle owner taken before the launch, so the callback is removed
            // when this view is destroyed.
            requireActivity().onBackPressedDispatcher
                .addCallback(owner, StoryBackPressedCallback(this@StoryDetailsFragment, true))

            // Only stories with a non-zero new mark are marked visited.
            if (loadedStory.newMark != 0)
                viewModel.markStoryAsVisited(storyName)
        }
    }

    override fun onResume() {
        super.onResume()

        if (story?.completedCount == story?.templatesCount && story?.isCompletedVideoShown == true)
            hintAnimator?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, and keeping them would make getViewById
        // return stale views after the view is recreated.
        clearViewCache()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewById(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = getView() ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView as T?
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    private fun bindStory(story: Story) {
        getViewById<ImageButton>(R.id.btn_back)?.setOnClickListener(
            StoryBackClickListener(
                this
            )
        )

        // The empty story image is loaded as a bitmap into StoryBackgroundTarget, which receives
        // this fragment.
        GlideApp.with(this)
            .asBitmap()
            .load(story.emptyPath)
            .into(StoryBackgroundTarget(this))

        getViewById<TextView>(R.id.story_name)?.text = story.name

        // An unfinished story gets the progress view. A finished one gets the completed label, the
        // video preview in place of the play button, and the reset and share buttons.
        if (story.completedCount != story.templatesCount) {
            showStoryProgress()
        } else {
            getViewById<TextView>(R.id.completed_templates)?.text = getString(R.string.story_completed)

            getViewById<ConstraintLayout>(R.id.play_button_container)?.visibility = View.INVISIBLE
            getViewById<VideoView>(R.id.story_video_prev)?.visibility = View.VISIBLE

            val btnReset = getViewById<ImageButton>(R.id.btn_reset)?.apply {
                visibility = View.VISIBLE
            }
            val btnShare = getViewById<ImageButton>(R.id.btn_share)?.apply {
                visibility = View.VISIBLE
            }

            val width = CommonUtils.getScreenWidth(context)
            val height = CommonUtils.getScreenHeight(context)
            // The video view's layout params must be FrameLayout params for this cast. The video
            // takes the screen width and the story's gravity, and the screen height goes to the
            // prepared listener.
            val layoutParams = (getViewById<VideoView>(R.id.story_video_prev)?.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = CommonUtils.parseGravity(this@StoryDetailsFragment.story?.videoGravity)
                this.width = width.toInt()
            }
            getViewById<VideoView>(R.id.story_video_prev)?.setVideoPath(this.story?.videoPath)
            getViewById<VideoView>(R.id.story_video_prev)?.setOnPreparedListener(
                StoryVideoPreparedListener(
                    this,
                    layoutParams,
                    height
                )
            )

            // Hint actions are keyed by the button tags, and codes 0 and 1 match the reset and
            // share click codes below.
            hintAnimator?.showActions(hashMapOf(
                btnReset?.tag.toString() to StoryDetailsAction(0, this),
                btnShare?.tag.toString() to StoryDetailsAction(1, this))
            )
        }



        // Click codes: 0 is reset, 1 is share, and 2 is the video container. They are set in both
        // branches, but the buttons are only visible for completed stories.
        getViewById<ImageButton>(R.id.btn_reset)?.setOnClickListener(StoryDetailsClickListener(0, this, story))
        getViewById<ImageButton>(R.id.btn_share)?.setOnClickListener (StoryDetailsClickListener(1, this, story))

        getViewById<ImageButton>(R.id.btn_story_card)?.setOnClickListener(
            StoryClickListener(
                this,
                story
            )
        )

        getViewById<CardView>(R.id.video_container)?.setOnClickListener(StoryDetailsClickListener(2, this, story))

        // A mutable boolean holder, starting true, that PlayClickListener keeps and can change
        // between clicks.
        val hasLoaded = Ref.BooleanRef().apply {
            element = true
        }

        getViewById<ImageView>(R.id.btn_play)?.setOnClickListener(PlayClickListener(this, hasLoaded))
    }

    /**
     * The label is filled with the completed and total counts, for example 3 and 5. Video, reset
     * and share are hidden, and the play button container is shown.
     */
    private fun showStoryProgress() {

        getViewById<TextView>(R.id.completed_templates)?.text =
            getString(R.string.stores_finished_templates, story?.completedCount, story?.templatesCount)

        getViewById<ConstraintLayout>(R.id.play_button_container)?.visibility = View.VISIBLE
        getViewById<VideoView>(R.id.story_video_prev)?.visibility = View.GONE
        getViewById<ImageButton>(R.id.btn_reset)?.visibility = View.GONE

        getViewById<ImageButton>(R.id.btn_share)?.visibility = View.GONE
        // The completed thumbnail is blurred at radius 18 into the lock background. onLoadCleared
        // has nothing to release because the target keeps no reference to the bitmap.
        GlideApp.with(this)
            .asBitmap()
            .load(story?.completedThumbnailPath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    (context).also {
                        Blurry.with(it?.applicationContext).radius(18)
                            .from(resource)
                            .into(getViewById<ImageView>(R.id.story_lock_video_background))
                    }
                }
            })

    }

    /**
     * Does nothing for a null story. The observer keeps templateList updated, so the confirm
     * action deletes files for the list as last delivered. The refresh event and the reset hint
     * run right away, not on confirm.
     */
    private fun loadTemplates(story: Story?) {
        if (story != null) {
            var templateList = ArrayList<StoryTemplate>()
            viewModel.observeStories(story.name)?.observe(viewLifecycleOwner, Observer { list ->
                templateList = list as ArrayList<StoryTemplate>
            })

            CommonUtils.showDeleteConfirmDialog(
                context,
                { _,_ ->
                    templateList.forEachIndexed { index, storyTemplate ->
                        File(storyTemplate.historyInfoPath).delete()
                        File(storyTemplate.thumbnailPath).delete()
                        // The first template is reset with false and every later one with true.
                        viewModel.resetStoryTemplate(storyTemplate.name, index != 0)
                    }

                    story.apply {
                        completedCount = 0
                        isDirty = false
                        isCompletedVideoShown = false
                    }

                    viewModel.resetStory(story.name)

                    story.apply {
                        completedCount = 0
                        isDirty = false
                        isCompletedVideoShown = false
                    }

                    // Redraws progress and builds a fresh adapter so the list shows the cleared
                    // templates.
                    showStoryProgress()
                    setupTemplateList(story)
                }
            )

            viewModel.removeStory("refresh")

            hintAnimator?.show(getViewById<ImageButton>(R.id.btn_reset)?.tag?.toString())
        }
    }

    /**
     * Quietly does nothing without a view or a context. Each call creates a new adapter and a new
     * observer tied to the view lifecycle.
     */
    private fun setupTemplateList(story: Story) {

        if (view != null) {
            val mContext = context

            if (mContext != null) {
                val adapter = StoryTemplateAdapter(mContext, GlideApp.with(this))

                adapter.listener = StoryDetailsCallbacks(this, story)

                viewModel.observeStories(story.name)?.observe(viewLifecycleOwner, StoryTemplatesObserver<List<StoryTemplate>>(
                    adapter, this, story))

                // Checks for the story card in a coroutine so the list setup isn't blocked.
                lifecycleScope.launch { checkIsStoryCardExist(story) }

                getViewById<RecyclerView>(R.id.story_temp_rec_view)?.layoutManager =
                    GridLayoutManager(mContext.applicationContext, resources.getInteger(R.integer.story_template_column_count))
                getViewById<RecyclerView>(R.id.story_temp_rec_view)?.itemAnimator = RevealItemAnimator()

                // Adds the spacing only when there is none yet, so calling this again after a
                // reset doesn't stack the spacing.
                if (getViewById<RecyclerView>(R.id.story_temp_rec_view)!!.itemDecorationCount == 0)
                    getViewById<RecyclerView>(R.id.story_temp_rec_view)?.addItemDecoration(
                        SpacingDecoration(
                            resources.getDimensionPixelSize(R.dimen.story_item_decoration_size)
                        )
                    )

                getViewById<RecyclerView>(R.id.story_temp_rec_view)?.adapter = adapter
            }
        }
    }

    /**
     * Works only once story is loaded. It swaps the main layout for the card container, using the
     * story thumbnail as the preview if that file exists and the empty image otherwise.
     */
    fun showStoryCard(card: StoryCardData, animate: Boolean = false) {

        story?.let { story ->
            getViewById<CoordinatorLayout>(R.id.parent)?.visibility = View.GONE
            getViewById<View>(R.id.story_card_container)?.visibility = View.VISIBLE

            if (File(story.thumbnailPath).exists())
                GlideApp.with(this).load(story.thumbnailPath).into(getViewById<ImageView>(R.id.story_preview)!!)
            else
                GlideApp.with(this).load(story.emptyPath).into(getViewById<ImageView>(R.id.story_preview)!!)

            context?.let { context ->
                getViewById<TextView>(R.id.title)?.text = card.name
                val mTVs = arrayOf(
                    getViewById<TextView>(R.id.about_story)!!,
                    getViewById<TextView>(R.id.your_mission)!!,
                    getViewById<TextView>(R.id.level)!!
                )
                // The order matches mTVs: about, mission, level.
                arrayOf(card.aboutStory, card.mission, card.level)
                    .forEachIndexed { index, info ->
                        val startIndex = info.indexOf(':') + 1
                        SpannableString(info).apply {
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                startIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.story_card_title_color
                                    )
                                ),
                                0,
                                startIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }.also {
                            mTVs[index].text = it
                        }
                    }
            }

            // Continue hides the card, updates the story record as not unlocked and not new with
            // an unlocked date of 1, then clears the continue flag.
            getViewById<ConstraintLayout>(R.id.btn_continue)?.setOnClickListener {
                hideStoryCard()
                lifecycleScope.launch {
                    viewModel.updateStory(
                        isUnlocked = false,
                        isNewStory = false,
                        unlockedDate = 1L,
                        index = story.completedCount,
                        storyId = story.name
                            )
                }

                viewModel.setStoryFlag("continue", false)
            }

            // When animating, the card fades in at once, after 500 ms over 700 ms. The continue
            // button's fade, with a 2000 ms delay and 300 ms length, is returned unstarted.
            // Otherwise the continue icon is hidden, the text asks for a tap to close, and the
            // whole container fades over 500 ms.
            val animator = if (animate) {
                getViewById<CardView>(R.id.card_view)!!.apply {
                    alpha = 0f
                }.animate()
                    .alpha(1f)
                    .setStartDelay(500)
                    .setDuration(700)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(null)
                    .start()

                getViewById<ConstraintLayout>(R.id.btn_continue)!!.apply {
                    alpha = 0f
                }.animate()
                    .alpha(1f)
                    .setStartDelay(2000)
                    .setDuration(300)
            } else {
                getViewById<ImageView>(R.id.continue_icon)?.apply {
                    visibility = View.GONE
                }

                getViewById<TextView>(R.id.continue_text)?.apply {
                    text = resources.getString(R.string.tap_to_close)
                }

                getViewById<View>(R.id.story_card_container)!!.apply {
                    alpha = 0f
                }.animate()
                    .alpha(1f)
                    .setDuration(500)
            }

            // Starts whichever animator the branch returned.
            animator.setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(null)
                .start()

            // Records that the card was viewed, passing whether it was animated.
            viewModel.setStoryFlag("view", animate)
        }
    }

    fun hideStoryCard() {
        // Fades the card out over 300 ms. StoryCardHideListener receives the end of the animation.
        getViewById<View>(R.id.story_card_container)!!.animate()
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(StoryCardHideListener(this))
            .start()
    }

    companion object {
        /**
         * Fades the main layout in from transparent, after 100 ms over 1000 ms. The app bar alpha
         * listener is added only while a context is attached.
         */
        @JvmStatic fun showLayout(fragment: StoryDetailsFragment) {
            fragment.getViewById<CoordinatorLayout>(R.id.parent)?.let { view ->
                view.visibility = View.VISIBLE

                view.alpha = 0f

                view.animate()
                    ?.alpha(1f)
                    ?.setDuration(1000)
                    ?.setStartDelay(100)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.setListener(StoryAnimationEndListener(view, fragment))
                    ?.start()

                (fragment.context)?.also { context ->
                    fragment.getViewById<AppBarLayout>(R.id.real_app_bar)?.addOnOffsetChangedListener(
                        AppBarAlphaListener(context, fragment)
                    )
                }
            }
        }

        /**
         * Forwards the action name to removeStory; this fragment uses "export" and "refresh".
         */
        @JvmStatic fun sendEvent(fragment: StoryDetailsFragment, action: String) {
            fragment.viewModel.removeStory(action)
        }

        /**
         * Passes the story's video and share image paths to the share screen, then sends the
         * export event and shows the hint keyed by the share button tag.
         */
        @JvmStatic fun onExportStory(fragment: StoryDetailsFragment, story: Story?) {
            fragment.navController?.navigate(R.id.action_storyDetailsFragment_to_shareFragment,
                bundleOf("video_path" to story?.videoPath, "image_path" to story?.sharePath))

            sendEvent(fragment, "export")

            fragment.hintAnimator?.show(fragment.getViewById<ImageButton>(R.id.btn_share)?.tag?.toString())
        }

        /**
         * Lets outside listener classes start the private reset flow in loadTemplates.
         */
        @JvmStatic fun onStoryLoaded(fragment: StoryDetailsFragment, story: Story?) {
            fragment.loadTemplates(story)
        }
    }
}
