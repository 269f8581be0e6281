/*
 * Hosts the navigation graph and coordinates the bottom navigation bar, a tooltip animator, a
 * dismissible promo card, billing and network monitoring around the activity lifecycle. onCreate
 * wires the nav controller, network receiver and billing client, and a destination listener sends
 * every route change through handleRoute and showForceFreeCard. Those show or fade the bottom bar
 * and build a HintAnimator from tooltip counters persisted in HintPreferences. onDestroy undoes
 * what onCreate registers. View lookups go through findCachedView, and shared state lives in the
 * activity-scoped MainActivityViewModel.
 */
package com.renlenex.coloring.activity

import android.content.DialogInterface
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import app.coloring.analytics.CommonUtils
import app.ui.listeners.ActivityStateObserver
import app.ui.listeners.BillingConnectionListener
import app.ui.listeners.BottomNavHideListener
import app.ui.listeners.BottomNavReselectListener
import app.ui.listeners.BottomNavSelectListener
import app.ui.listeners.MainActivityHolder
import app.ui.listeners.MainActivityIndexCallback
import app.ui.listeners.PurchaseUpdateListener
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.renlenex.coloring.ColoringApplication
import com.renlenex.coloring.GlideApp
import com.renlenex.coloring.R
import app.analytics.AnalyticsSender
import app.coloring.analytics.NetworkStateReceiver
import app.coloring.analytics.OneShotObserver
import com.renlenex.coloring.view.MovableFloatingActionButton
import app.coloring.viewmodel.MainActivityViewModel
import app.tooltip.HintAnimator
import app.tooltip.HintPreferences

/**
 * Main activity to host navigation component layout.
 * Contains the main logic to work with different parts of the app like; billing, receivers etc.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Exposed as a plain field for Java callers; it is built and connected in onCreate and ended
     * and nulled in onDestroy, so it is null outside that window.
     */
    @JvmField var billingClient: BillingClient? = null
    /**
     * Holds the tooltip animator for the current tab; it is cleared and replaced each time
     * showBottomNavigation rebuilds hints, and stays null when no tooltip is due.
     */
    private var contentLoader: HintAnimator? = null
    /**
     * Registered in onCreate and unregistered in onDestroy; lateinit, so any use before onCreate
     * throws.
     */
    private lateinit var networkStateReceiver: NetworkStateReceiver
    private lateinit var navController: NavController
    /**
     * Set in onCreate and consumed by the first onResume, so only the first resume after a
     * non-restored creation reports a fresh start.
     */
    private var isFreshStart: Boolean = false
    private var fabView: View? = null
    /**
     * Created lazily on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onBackPressed() {
        // The back press only hides the card once its fade-in has fully finished (alpha exactly
        // 1); during the 500 ms fade, or the 1 s delay before it, pressing back does nothing.
        if (findCachedView(R.id.force_free_card_container)?.visibility == View.VISIBLE) {
            if (findCachedView(R.id.force_free_card_container)!!.alpha == 1f)
                findCachedView(R.id.force_free_card_container)!!.setVisibility(View.GONE)
        } else {
            viewModel.setSubscribed(true)
            viewModel.selectedSku = "back"
            // On the stories tab, back asks for confirmation; the positive button finishes the
            // activity and the other button dismisses the dialog, which the listener reaches
            // through the captured variable assigned below.
            if (navController.currentDestination?.label == "stories") {
                var dialog: AlertDialog? = null
                val listener = DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) finish() else dialog?.dismiss()
                }
                dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.exit_message)
                        .setPositiveButton(R.string.exit_yes, listener)
                        .setNegativeButton(R.string.exit_no, listener)
                        .show()
            } else {
                // Any other destination falls back to the default back handling, which pops the
                // navigation back stack.
                super.onBackPressed()
            }
        }
    }

    /**
     * Shows the bottom navigation bar and the hints of the main screen for the given tab index.
     */
    fun showBottomNavigation(tabIndex: String) {
        // Runs the show sequence only when the bar is hidden or was tagged false by the hide
        // branch of handleRoute, so repeated calls on an already shown bar skip straight to
        // showing hints.
        if (findCachedView(R.id.bottom_navigation)?.isVisible == false || findCachedView(R.id.bottom_navigation)?.tag == false) {
            findCachedView(R.id.bottom_navigation)?.tag = true
            findCachedView(R.id.bottom_navigation)?.visibility = View.VISIBLE
            findCachedView(R.id.bottom_navigation)?.animate()
                    ?.alpha(1f)
                    ?.setListener(null)
            // Hints are built only for subscribed users or tablets, and never while onboarding is
            // pending.
            if (viewModel.isSubscribed || CommonUtils.isTablet() || resources?.getBoolean(R.bool.isTablet) == true) {
                if (!viewModel.isOnboardingPending) {
                    val bottomNavigationView = findCachedView(R.id.bottom_navigation) as BottomNavigationView
                    // The previous animator is cleared first so hints of the old tab do not keep
                    // running alongside the new ones.
                    contentLoader?.clear()
                    contentLoader = null
                    var showStep = true
                    val subscriptionInfo = viewModel.subscriptionInfo
                    val hintPreferences = HintPreferences.load(this)
                    subscriptionInfo?.let {
                        it.screens.find { screenData -> screenData.screenName == "main" }?.let { screenData ->
                            screenData.tooltips.forEach { tooltip ->
                                val shownCount: Int = hintPreferences[tooltip.viewTag] ?: 1
                                hintPreferences[tooltip.viewTag] = if (shownCount == 0 || shownCount == -1) shownCount else shownCount - 1
                            }
                            // The counters are persisted before filtering, so the decrement
                            // happens once per call even if no animator is created.
                            HintPreferences.save(this, hintPreferences)

                            // Only tooltips whose counter has reached exactly 0 are handed to the
                            // animator.
                            val tooltips = screenData.tooltips.filter {
                                (hintPreferences[it.viewTag] ?: 1) == 0
                            }
                            if (tooltips.isNotEmpty()) {
                                contentLoader = HintAnimator(this,
                                        lifecycleScope,
                                        null,
                                        bottomNavigationView,
                                        tooltips,
                                        GlideApp.with(this),
                                        screenData.intervalDuration,
                                        viewModel.selectedSku,
                                        showStep)
                            }
                        }
                    }

                    // The index callback is attached only when an animator exists; the safe call
                    // skips it otherwise.
                    contentLoader?.contentLoader = MainActivityIndexCallback(this)
                }
            }
        }
        // Runs on every call, including when the show block was skipped, so an existing animator
        // still switches to the requested tab index.
        contentLoader?.show(tabIndex)
    }

    fun setFabVisible(isVisible: Boolean) {
        fabView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Registers listeners to subscribe.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Kept as a direct reference because setFabVisible and the save and restore methods use
        // it.
        fabView = findViewById(R.id.fab_button)
        navController = Navigation.findNavController(this, R.id.host_fragment)

        // Called for its side effect of obtaining the analytics sender with the application
        // context; the returned value is not kept.
        AnalyticsSender.getValue(applicationContext)
        networkStateReceiver = NetworkStateReceiver()
        networkStateReceiver.addListener(MainActivityHolder(this))
        // Connectivity broadcasts reach MainActivityHolder through the receiver; the matching
        // unregister is in onDestroy.
        this.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Tells the view model whether this instance was recreated from saved state.
        viewModel.setRestored(savedInstanceState != null)

        (findCachedView(R.id.bottom_navigation) as? BottomNavigationView)?.setOnNavigationItemReselectedListener(BottomNavReselectListener.INSTANCE)
        (findCachedView(R.id.bottom_navigation) as? BottomNavigationView)?.setOnNavigationItemSelectedListener(BottomNavSelectListener(this))

        (findCachedView(R.id.bottom_navigation) as BottomNavigationView).setupWithNavController(navController)
        // Purchase updates go to PurchaseUpdateListener, and the connection result goes to
        // BillingConnectionListener.
        billingClient = BillingClient.newBuilder(applicationContext)
                .setListener(PurchaseUpdateListener(this))
                .build()
        billingClient?.startConnection(BillingConnectionListener(this))
        // Every navigation change records the screen label in the view model, then updates the
        // bottom bar and the promo card for that label.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            viewModelOf(this).setCurrentScreen(destination.label.toString())
            viewModel.setSubscribed(false)
            handleRoute(destination.label.toString())
            showForceFreeCard(destination.label.toString())
        }

        isFreshStart = savedInstanceState == null
    }

    // Tracks whether the app was started fresh or brought back from background.
    override fun onResume() {
        super.onResume()
        // The first resume after a fresh creation reports fresh_start; every later resume, and the
        // first resume after recreation, reports from_background.
        val state: String =
                if (isFreshStart) {
                    isFreshStart = false
                    "fresh_start"
                } else "from_background"
        (application as ColoringApplication).also {
            viewModel.trackOrganicEvent(state, it.getAttributionData())
        }
    }

    /**
     * This method executes bottom navigation related operations according to app's current state.
     */
    fun handleRoute(route: String?) = when (route) {
        "stories" -> {
            showBottomNavigation("0")
            Unit
        }
        "my_projects" -> {
            showBottomNavigation("3")
            Unit
        }
        "create" -> {
            showBottomNavigation("2")
            Unit
        }
        "library" -> {
            showBottomNavigation("1")
            Unit
        }
        else -> {
            // Leaving the four tabs stops hints, then fades the bar out and tags it false so that
            // showBottomNavigation will show it again later; BottomNavHideListener runs when the
            // fade ends.
            contentLoader?.clear()
            if (findCachedView(R.id.bottom_navigation)?.isVisible == true) {
                findCachedView(R.id.bottom_navigation)?.tag = false
                findCachedView(R.id.bottom_navigation)?.animate()
                        ?.alpha(0f)
                        ?.setListener(BottomNavHideListener(this))
            }
            Unit
        }
    }

    fun showForceFreeCard(route: String?) {
        // The card appears only on the library route, and only while the view model says it
        // should; markForceFreeShown at the end reports the display back to the view model.
        if (route == "library" && viewModel.shouldShowForceFree) {
            findViewById<View>(R.id.btn_continue)?.setOnClickListener {
                // Continue fades the card to transparent and hides it when the animation ends, so
                // onBackPressed no longer sees it as visible.
                findCachedView(R.id.force_free_card_container)?.animate()?.alpha(0f)?.setStartDelay(0)?.withEndAction {
                    findCachedView(R.id.force_free_card_container)?.visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.force_free_card_description)?.apply {
                val body = "To help you stay inspired during this tough time, we are making PixelArt free for three months."
                val start = body.indexOf("PixelArt")
                val end = 95
                val spannableString = SpannableString(body)
                // A bold span is applied over part of the description text.
                spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = spannableString
            }

            findCachedView(R.id.force_free_card_container)?.visibility = View.VISIBLE
            // The card fades in over 500 ms after a 1000 ms delay; the back-press check depends on
            // this reaching alpha 1.
            findCachedView(R.id.force_free_card_container)?.animate()?.setDuration(500)?.setStartDelay(1000)?.alpha(1f)

            viewModel.markForceFreeShown()
        }
    }

    /**
     * Ends the billing connection and unregisters receivers after activity lifecycle finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Ends the billing connection and releases the client, pairing with startConnection in
        // onCreate.
        billingClient?.endConnection()
        billingClient = null
        unregisterReceiver(networkStateReceiver)
        viewModel.setCurrentScreen("background")
    }

    override fun onPause() {
        viewModel.setApplicationStart("background")
        // selectedSku is overwritten with background only when the view model is not ready.
        if (!viewModel.isReady) {
            viewModel.selectedSku = "background"
        }
        super.onPause()
    }

    /**
     * Restores [MovableFloatingActionButton]'s x and y coordinates if it was visible before state-change.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The keys match those written in onSaveInstanceState; when the button was hidden, the
        // flag is absent, getBoolean returns false, and the button keeps its layout state.
        if (savedInstanceState.getBoolean("fab_isVisible")) {
            fabView?.translationX = savedInstanceState.getFloat("fab_x")
            fabView?.translationY = savedInstanceState.getFloat("fab_y")
            fabView?.visibility = View.VISIBLE
        }
    }

    /**
     * Stores [MovableFloatingActionButton]'s x and y coordinates for further recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Position is saved only for a visible button, so a hidden one is not restored as visible.
        if (fabView?.isVisible == true) {
            outState.putFloat("fab_x", (findCachedView(R.id.fab_button) as MovableFloatingActionButton).translationX)
            outState.putFloat("fab_y", (findCachedView(R.id.fab_button) as MovableFloatingActionButton).translationY)
            outState.putBoolean("fab_isVisible", true)
        }
    }

    companion object {

        /**
         * Selects the bottom navigation item with the given id.
         */
        @JvmStatic
        fun selectTab(activity: MainActivity, itemId: Int) {
            (activity.findCachedView(R.id.bottom_navigation) as? BottomNavigationView)?.selectedItemId = itemId
        }

        /**
         * Shows snackbar with given message and duration.
         */
        @JvmStatic
        @JvmOverloads
        fun showSnackbar(activity: MainActivity, message: Int = R.string.no_internet, duration: Int = Snackbar.LENGTH_SHORT) {
            // The snackbar is anchored to the main layout and defaults to the no-internet message;
            // its view parameters are cast to FrameLayout params before the side margins and the
            // bottom margin are applied.
            Snackbar.make(activity.findCachedView(R.id.main_layout) as ConstraintLayout, message, duration)
                    .apply {
                        val params = view.layoutParams as FrameLayout.LayoutParams
                        val margin = activity.applicationContext.resources.getDimension(R.dimen.snack_bar_margin).toInt()
                        params.setMargins(margin, 0, margin, activity.applicationContext.resources.getDimension(R.dimen.snack_bar_bottom_margin).toInt())
                        view.layoutParams = params
                        view.background = ContextCompat.getDrawable(activity.applicationContext, R.drawable.snack_bar_background)
                        view.findViewById<TextView>(R.id.snackbar_text)?.apply {
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.snack_bar_text_color))
                        }

                        show()
                    }
        }

        /**
         * Observes the view model's templates downloading status.
         */
        @JvmStatic
        fun observeViewModel(activity: MainActivity, isSubscribed: Boolean) {
            // Observes the templates download status once, through OneShotObserver, and hands the
            // value to ActivityStateObserver with the given subscription flag.
            OneShotObserver.observeOnce(activity.viewModel.getTemplatesDownloadingStatus(), activity, ActivityStateObserver<Boolean>(activity, isSubscribed))
        }

        /**
         * Static accessor for the view model, used by the destination listener in onCreate.
         */
        @JvmStatic
        fun viewModelOf(activity: MainActivity) = activity.viewModel
    }

    /**
     * This function replaces `findViewById()` with additional caching.
     * Saves resolved views to `viewCache` field and returns that views as next time.
     */
    fun findCachedView(id: Int): View? {
        // A lookup that returns null is cached as null but retried on the next call, because a
        // null result from the map is treated as a miss.
        viewCache ?: run { viewCache = HashMap() }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Resolved lazily on first access and scoped to the activity, so it survives configuration
     * changes.
     */
    val viewModel: MainActivityViewModel by viewModels()
}
