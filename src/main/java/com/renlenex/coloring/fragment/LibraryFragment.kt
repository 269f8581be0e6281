/*
 * Hosts the library screen: a horizontally paged banner carousel, a ribbon, an app bar and a
 * tab-linked pager of categories. All of these are wired up in onViewCreated and fed by observers
 * on the view model's live data. Banner taps go through handleBannerAction, which picks an action
 * for each banner type and then reports the tap. Camera and storage access run through permission
 * dialogs whose request codes 5, 24, 8 and 34 come back to onActivityResult, which hands them back
 * to LibraryPermissions. The handler, pager and tab references are in use between onViewCreated
 * and onDestroyView, where the auto-scroll callback is removed.
 */
package com.renlenex.coloring.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renlenex.coloring.R
import com.renlenex.coloring.utils.RibbonBehavior
import com.renlenex.coloring.GlideApp
import app.template.BannerAdapter
import app.template.CategoryPagerAdapter
import app.template.model.Banner
import app.template.model.CameraBanner
import app.template.model.CategoryBanner
import app.template.model.PADeepLinkBanner as DeepLinkBanner
import app.template.model.DrawingBanner
import app.template.model.NonActionBanner
import app.template.model.ProjectType
import app.template.model.StoryBanner
import app.template.model.SubscriptionBanner
import app.template.model.TemplateBanner
import app.template.model.UserProject
import app.coloring.ui.BannerListObserver
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.LibraryAppBarListener
import app.coloring.ui.LibraryCallback
import app.coloring.ui.LibraryLoadTimeReporter
import app.coloring.ui.LibraryPageChangeListener
import app.coloring.ui.LibraryPermissions
import app.coloring.ui.LibraryRefreshClickListener
import app.coloring.ui.LibraryRibbonObserver
import app.coloring.ui.LibraryTabSelectedListener
import app.coloring.ui.LibraryTemplateCountObserver
import app.coloring.analytics.CommonUtils.Helpers
import app.coloring.viewmodel.LibraryFragmentViewModel
import app.store.AppInstallChecker
import com.google.android.material.appbar.AppBarLayout
import permissions.dispatcher.PermissionRequest
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class LibraryFragment : ColoringBaseFragment() {

    /**
     * Scoped to this fragment by viewModels(). It supplies banners, ribbon, template counts,
     * subscription flags and analytics calls.
     */
    override val viewModel: LibraryFragmentViewModel by viewModels()

    /**
     * Cleared in onDestroyView, so every use goes through a safe call.
     */
    var viewPager: ViewPager? = null
    @JvmField var tabLayout: TabLayout? = null
    /**
     * Assigned in onViewCreated and read by bannerScrollRunnable and onDestroyView, so neither may
     * run before the view has been created.
     */
    lateinit var handler: Handler

    @JvmField var tabPositions: IntArray? = null
    @JvmField var isActive = false
    var isUserScrolling = false
    @JvmField var isBannerEnabled = true
    @JvmField var isInitialized = true
    @JvmField var isBannerLoaded = false

    // Scrolls the banner list forward by its own width and schedules the next scroll.
    @JvmField val bannerScrollRunnable = object : Runnable {
        override fun run() {
            // The finally block reposts even when the lookup or scroll throws, so the carousel
            // keeps advancing every 8000 ms until onDestroyView removes the callback.
            try {
                // Scrolling by the recycler's full width moves one banner-wide page, and the
                // PagerSnapHelper attached in onViewCreated settles it. A missing recycler skips
                // the scroll, but the repost still happens.
                val banner_recycler = findCachedView(R.id.banner_recycler) as RecyclerView?
                banner_recycler?.smoothScrollBy(banner_recycler?.width ?: 0, 0, AccelerateDecelerateInterpolator())
            } finally {
                handler.postDelayed(this, 8000L)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Within this class the flag starts true and is only ever set to false here.
        isBannerEnabled = false
    }

    fun openCameraFragment() {
        // Without an attached activity the call returns before the purchase source is changed or
        // navigation is attempted.
        if (activity == null) {
            return
        }

        viewModel.purchaseSource = "success"
        navController?.navigate(R.id.action_global_cameraFragment, bundleOf("open_from" to "from_create"))
    }

    fun openDrawingFragment() {
        // The key is the prefix plus the current milliseconds, so two calls in the same
        // millisecond give the same key. The creation time below is read separately and can differ
        // by a millisecond.
        val projectKey = "pixelart_${System.currentTimeMillis()}"
        val userProject = UserProject(projectKey, ProjectType.DRAWING, System.currentTimeMillis())
        viewModel.purchaseSource = "success"
        navController?.navigate(R.id.action_global_drawingFragment, bundleOf("userProject" to userProject))
    }

    fun openRibbonSubscription() {
        // The subscription id is saved only after navigation to the subscription screen has been
        // requested.
        val subscriptionType = viewModel.findDestination("template", "library")
        navController?.navigate(R.id.action_global_subscriptionFragment, bundleOf("subscription_type" to subscriptionType, "extra_touch_point" to "ribbon_tap"))
        viewModel.saveSubscriptionId("subscription")
    }

    fun handleBannerAction(banner: Banner) {
        // Dispatches on banner.type. Each branch acts and may fill objectType and objectName,
        // which are reported once at the end. A type that matches no branch leaves both null.
        val bannerType = banner.type
        var objectType: String? = null
        var objectName: String? = null

        when (bannerType) {
            is TemplateBanner -> {
                val template = bannerType.template
                objectName = template.name
                objectType = "coloring"

                // The paywall is shown only when all three subscription flags are false, the
                // template is paid and it is not marked to open anyway. For example, a paid
                // template with isSubscriptionPurchased true goes straight to coloring.
                if (!viewModel.isSubscriptionActive && !viewModel.isSwitchSubscriptionEnabled && !viewModel.isSubscriptionPurchased && template.paid && !template.shouldOpenAnyway) {
                    viewModel.setDestination("any")
                    val destination = viewModel.findDefaultDestination("coloring")
                    navController?.navigate(R.id.action_global_subscriptionFragment, bundleOf("subscription_type" to destination, "extra_touch_point" to "banner_tap"))
                } else {
                    viewModel.purchaseSource = "success"
                    navController?.navigate(R.id.action_global_coloringFragment, bundleOf("template" to template.toKey(), "selectedTabName" to template.categoryName))
                }
            }
            is CategoryBanner -> {
                objectName = bannerType.categoryName
                objectType = "library"

                // -1 means no tab matched, and in that case the pager stays on its current page.
                var targetIndex = -1
                val adapter = viewPager?.adapter
                if (adapter is CategoryPagerAdapter) {
                    val categories = adapter.categories
                    for ((index, category) in categories.withIndex()) {
                        val categoryName = category.categoryName
                        // A null category name matches only a null banner name; otherwise case is
                        // ignored, so "Animals" selects a tab named "animals". The first match
                        // wins.
                        if (if (categoryName == null) objectName == null else categoryName.equals(objectName, ignoreCase = true)) {
                            targetIndex = index
                            break
                        }
                    }
                }
                if (targetIndex != -1) {
                    viewPager?.setCurrentItem(targetIndex, true)
                }
            }
            is SubscriptionBanner -> {
                val bannerName = banner.name
                // Stays "no_destination" when the template list is null or no entry carries this
                // banner's name. Otherwise the first matching entry's subscription type is used.
                var destinationName: String? = "no_destination"
                val destinations = viewModel.templateList
                if (destinations != null) {
                    val matching = destinations.filter { it.bannerName == bannerName }
                    if (matching.isNotEmpty()) {
                        val destination = matching.first()
                        destinationName = destination.subscriptionType
                    }
                }
                navController?.navigate(R.id.action_global_subscriptionFragment, bundleOf("subscription_type" to destinationName, "extra_touch_point" to "banner_tap"))
                objectType = "subscription"
            }
            is StoryBanner -> {
                navController?.navigate(R.id.action_global_storyDetailsFragment, bundleOf("story_name" to bannerType.storyName))
                objectName = bannerType.storyName
                objectType = "story"
            }
            is NonActionBanner -> {
                objectType = "library"
            }
            is DeepLinkBanner -> {
                // When the target package is missing, its store page opens instead and no deep
                // link is attempted.
                if (!AppInstallChecker.isInstalled("com.renlenex.studio", activity)) {
                    AppInstallChecker.openStorePage(activity, "com.renlenex.studio", 4)
                } else if (this.activity != null && requireActivity().packageManager != null) {
                    val intent = Intent()
                    intent.data = Uri.parse(bannerType.deepLinkUri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("from", "number.coloring")
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        // onActivityResult has no branch for request code 2, so this result is
                        // ignored.
                        startActivityForResult(intent, 2)
                    }
                }
                objectType = "renlenex"
            }
            is DrawingBanner -> {
                // The drawing and camera branches navigate nowhere themselves; they hand off to
                // LibraryPermissions.
                LibraryPermissions.requestStorage(this)
                objectType = "drawing_screen"
            }
            is CameraBanner -> {
                LibraryPermissions.requestCamera(this)
                objectType = "camera"
            }
        }

        // Runs for every banner type, including taps where navigation was skipped.
        viewModel.trackTemplateAction("library", banner, objectName, objectType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.category_tab_layout)
        viewPager = view.findViewById(R.id.templates_view_pager)
        // Handler() binds to the looper of the calling thread, which is the main thread here.
        handler = Handler()
        
        val ctx = context
        // Without a context the whole carousel setup is skipped, and the recycler gets no layout
        // manager or adapter.
        if (ctx != null) {
            val recycler = view.findViewById<RecyclerView>(R.id.banner_recycler)!!

            val layoutManager = LinearLayoutManager(ctx.applicationContext, LinearLayoutManager.HORIZONTAL, false)
            recycler.layoutManager = layoutManager
            
            // The snap helper makes each fling or auto-scroll settle on a single banner.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(recycler)
            
            // The adapter starts empty. The observer receives the recycler, adapter, snap helper
            // and layout manager for each emission of bannerList.
            val adapter = BannerAdapter(GlideApp.with(this), LibraryCallback(this, view), ArrayList<Banner>(), 0)
            recycler.adapter = adapter
            
            // viewLifecycleOwner ends the observation when the view is destroyed, not when the
            // fragment is.
            viewModel.bannerList.observe(viewLifecycleOwner, BannerListObserver<List<Banner>>(recycler, adapter, snapHelper, layoutManager, ctx, this, view))
        }

        val ribbon = view.findViewById<View>(R.id.ribbon)!!
        ribbon.setOnClickListener(LibraryRefreshClickListener(this))

        context?.let { ctx ->
            val lp = ribbon.layoutParams as CoordinatorLayout.LayoutParams
            val reporter = LibraryLoadTimeReporter(this)
            lp.behavior = RibbonBehavior(ctx, null, reporter)
        }

        viewModel.ribbon.observe(viewLifecycleOwner, LibraryRibbonObserver(this, view))

        // Falls back to -1 when there is no context.
        val bottomNavColor = context?.let { ContextCompat.getColor(it, R.color.bottom_nav_background_color) } ?: -1
        val appBarHeight = resources.getDimension(R.dimen.app_bar_layout_height)
        val appBarListener = LibraryAppBarListener(this, appBarHeight, bottomNavColor)
        view.findViewById<AppBarLayout>(R.id.app_bar)?.addOnOffsetChangedListener(appBarListener)

        // Pager and tab setup is skipped while the activity is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            // Two flags, both starting true, shared by the page change listener and the tab
            // selected listener.
            val tabInitialized = BooleanArray(2) { true }
            isInitialized = true

            val adapter = CategoryPagerAdapter(childFragmentManager)
            viewPager?.adapter = adapter
            
            viewPager?.addOnPageChangeListener(LibraryPageChangeListener(this, tabInitialized))
            // setupWithViewPager builds the tabs from the pager's adapter, so it must come after
            // the adapter is set.
            tabLayout?.setupWithViewPager(viewPager)
            tabLayout?.addOnTabSelectedListener(LibraryTabSelectedListener(this, tabInitialized))
            
            viewPager?.let { OverScrollDecoratorHelper.setUpOverScroll(it) }
            viewModel.newTemplatesCount.observe(viewLifecycleOwner, LibraryTemplateCountObserver<Int>(this, adapter))
        }

        val rateContext = context
        // Runs only for premium users. The screen is shown when rateUsAlreadyShown is false and
        // the counter is exactly 1 or 3, so a counter of 2 shows nothing. The counter is read
        // here, never written.
        if (rateContext != null && viewModel.isPremium) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(rateContext.applicationContext)
            val showRateUsDialogCounter = prefs.getInt("showRateUsDialogCounter", 0)
            if (!prefs.getBoolean("rateUsAlreadyShown", false)) {
                if (showRateUsDialogCounter == 1 || showRateUsDialogCounter == 3) {
                    Helpers.showScreenFragment(parentFragmentManager, "library")
                }
            }
        }

        // Called last, after every view and observer is in place.
        showStartSubscription()
    }

    override fun onSubscriptionResumed() {
        viewModel.sendScreenOpenAnalytics()
    }

    override fun clearPendingPurchase() {
        // Session time since resume is tracked before the base class clears the pending purchase.
        viewModel.trackSessionTime(timeSinceResume)
        super.clearPendingPurchase()
    }

    fun requestCameraPermission() {
        // Codes 24 and 34 pass no callback, and 5 and 8 forward one. All four codes are routed
        // back through onActivityResult.
        Helpers.showPermissionDialog(this, "android.permission.CAMERA", null, 24, getString(R.string.need_permission_for_camera), getString(R.string.need_permission_for_camera_settings))
    }

    fun requestStoragePermission() {
        Helpers.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", null, 34, getString(R.string.need_permission_for_load_projects_save), getString(R.string.need_permission_for_load_projects_settings))
    }

    fun requestStorageAccess(callback: PermissionRequest?) {
        Helpers.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", callback, 8, getString(R.string.need_permission_for_load_projects_save), getString(R.string.need_permission_for_load_projects_settings))
    }

    fun requestCameraAccess(callback: PermissionRequest?) {
        Helpers.showPermissionDialog(this, "android.permission.CAMERA", callback, 5, getString(R.string.need_permission_for_camera), getString(R.string.need_permission_for_camera_settings))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request code and grant results are forwarded; the permission names are dropped.
        LibraryPermissions.onPermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Re-runs the matching request: 5 and 24 for camera, 8 and 34 for storage. Any other
            // code does nothing.
            5, 24 -> LibraryPermissions.requestCamera(this)
            8 -> LibraryPermissions.requestStorage(this)
            34 -> LibraryPermissions.requestStorage(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_library, container, false)
        val bannerRecycler = root.findViewById<View>(R.id.banner_recycler)
        // The height keeps a fixed ratio to screen width: 400/750 on phones and 340/1024 on
        // tablets. A 1080-wide phone gives 576, and a 1080-wide tablet gives 358.
        val height = if (!resources.getBoolean(R.bool.isTablet)) {
            (Helpers.getScreenWidth(context) * 400 / 750).toInt()
        } else {
            (Helpers.getScreenWidth(context) * 340 / 1024).toInt()
        }
        // Only a minimum is set, so taller banner content can still make the row larger.
        bannerRecycler!!.setMinimumHeight(height)
        return root
    }

    override fun onDestroyView() {
        isActive = false
        viewPager = null
        tabLayout = null
        // Removing the callback stops the 8000 ms repost chain once the view is gone.
        handler.removeCallbacks(bannerScrollRunnable)
        super.onDestroyView()
    }
}
