/*
 * Shows a configurable subscription offer screen in one of three modes: a full screen default
 * offer, a splash offer, or an offline screen when no network is found. onViewCreated picks the
 * mode from the subscription_type argument and the view model's config. It fills the shared offer
 * fields through setOfferParams and styles the views. On the online paths it opens a BillingClient
 * whose setup listener receives this fragment, so work can continue once billing answers.
 * showSplash is a static entry point that fills the splash layout for a given fragment, splash and
 * SkuDetails. The close button is revealed by a delayed fade in animateCloseButton, and the static
 * close and openStore helpers act on the fragment passed to them.
 */
package com.renlenex.coloring.fragment

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.renlenex.coloring.R
import app.coloring.analytics.CommonUtils
import app.analytics.util.DeviceInfo
import app.subscription.model.SubscriptionDefaultData
import app.subscription.model.SubscriptionOfflineMode
import app.subscription.model.SubscriptionSplash
import app.coloring.ui.BillingPurchaseListener
import app.coloring.ui.ColoringBaseFragment
import app.coloring.ui.LoopingPreparedListener
import app.coloring.ui.SubscriptionBillingSetupListener
import app.coloring.ui.SubscriptionBillingListener
import app.coloring.ui.SubscriptionButtonsSetupListener
import app.coloring.ui.SubscriptionPurchaseClick
import app.coloring.ui.SubscriptionScrollListener
import com.renlenex.coloring.view.AspectRatioImageView
import app.coloring.viewmodel.SubscriptionViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.SkuDetails
import app.util.GlideUtils
import unnamed.SubscriptionClickListener
import app.store.AppInstallChecker
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renlenex.coloring.GlideApp
import java.io.File

class SubscriptionFragment : ColoringBaseFragment() {
    override val viewModel: SubscriptionViewModel by viewModels()
    /**
     * Captured when the fragment object is built, so elapsedMillis counts from construction, not
     * from view creation; it is not saved in the instance state, so a recreated fragment starts
     * counting again.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Set only on the offline path and read from right after while that path styles the screen.
     */
    private var offlineMode: SubscriptionOfflineMode? = null
    /**
     * These offer fields are read by CloseButtonAnimationListener and close for logging;
     * setOfferParams writes them and the instance state bundle carries them across recreation.
     */
    @JvmField var offerType: String? = null
    @JvmField var offerScreenId: String? = null
    @JvmField var screenName: String? = null
    @JvmField var touchpoint: String? = null
    @JvmField var packageId: String? = null
    @JvmField var packagePeriod: String? = null

    /**
     * Holds the connection opened in onViewCreated; it lives as long as the fragment rather than
     * its view, which is why onDestroy ends and clears it.
     */
    @JvmField var billingClient: BillingClient? = null

    val elapsedMillis: Long get() = System.currentTimeMillis() - startTime

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
        billingClient = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }

    /**
     * Uses the same keys that onViewCreated reads back; restored values may be replaced again when
     * a branch there calls setOfferParams.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            putString("offer_type", offerType)
            putString("offer_screen_id", offerScreenId)
            putString("screen_name", screenName)
            putString("touchpoint", touchpoint)

            putString("package_id", packageId)
            putString("package_period", packagePeriod)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns only when both are missing; with either one present, setup goes on.
        if (activity == null && context == null) {
            return
        }

        viewModel.setDestination("no_destination")

        // The fullscreen, splash and offline branches all call setOfferParams, which overwrites
        // these restored values; they survive only on paths that never reach it, such as
        // no_destination.
        savedInstanceState?.let {
            offerType = it.getString("offer_type")
            offerScreenId = it.getString("offer_screen_id")
            screenName = it.getString("screen_name")
            touchpoint = it.getString("touchpoint", null)

            packageId = it.getString("package_id")
            packagePeriod = it.getString("package_period")
        }

        // A var because an empty argument is replaced below by the first default's name.
        var type = arguments?.getString("subscription_type")
        val config = viewModel.subscriptionConfig
        val hasInternet = DeviceInfo.isNetworkAvailable(context)
        if (hasInternet) {
            // The marker value no_destination leaves the screen at once, without styling or
            // logging.
            if (type == "no_destination") {
                navController?.navigateUp()
            } else {
                // A missing config or missing subscription types give empty lists, so a null type
                // or a name with no match leaves the layout as inflated and the close button
                // unanimated.
                val splashConfigs = config?.subscriptionTypes?.splashes ?: emptyList()
                val splashes = splashConfigs.map { it.name }
                val defaults = config?.subscriptionTypes?.defaults ?: emptyList()

                // Only an empty string, not null, selects the first default; this requires
                // defaults to hold at least one entry, since indexing an empty list throws.
                if (type != null && type.isEmpty()) {
                    type = defaults[0].name
                }
                // A type goes to the splash path only if it names a splash and does not contain
                // default; for example a splash named summer_default is sent to the default loop
                // instead and matches there only if a default has that name.
                if (splashes.contains(type) && type != null && !type.contains("default")) {
                    val splash = splashConfigs.firstOrNull { it.name == type }
                    if (splash != null) {
                        offerType = "splash"
                        // The view model's selected plan id is passed as the screen name, so the
                        // logs carry it as screenName, with root turned into library by
                        // setOfferParams.
                        setOfferParams("splash", splash.name, viewModel.selectedPlanId)
                        val currentContext = context
                        if (currentContext != null) {
                            // Unlike the default path, no views are styled here; the setup
                            // listener receives the fragment and splash so work can continue once
                            // the connection is ready.
                            val listener = BillingPurchaseListener(currentContext, this, splash)
                            billingClient = BillingClientImpl(null, currentContext, listener)
                            billingClient?.startConnection(SubscriptionBillingSetupListener(this, splash))
                        }
                    }
                } else {
                    // Every default whose name equals type is applied in turn; with repeated names
                    // each match restyles the same views and replaces billingClient, so the last
                    // match's values remain.
                    for (subscriptionData in defaults) {
                        if (subscriptionData.name != type) {
                            continue
                        }
                        offerType = "fullscreen"
                        setOfferParams("fullscreen", subscriptionData.name, viewModel.selectedPlanId)
                        // Checked after setOfferParams, so the offer fields are set even when the
                        // fragment has no context.
                        if (context == null) {
                            continue
                        }
                        // A cached video, when its file exists, replaces the image banner; files
                        // are found in the cache directory by the URL's last path segment, as
                        // cacheFile describes.
                        val banner = subscriptionData.banner
                        val videoFile = cacheFile(banner?.videoUrl)
                        if (videoFile?.exists() == true) {
                            view.findViewById<AspectRatioImageView?>(R.id.image_banner)?.visibility = View.GONE
                            view.findViewById<VideoView?>(R.id.video_banner)?.visibility = View.VISIBLE
                            view.findViewById<VideoView?>(R.id.video_banner)?.setVideoPath(videoFile.path)
                            view.findViewById<VideoView?>(R.id.video_banner)?.setOnPreparedListener(LoopingPreparedListener.INSTANCE)
                        } else {
                            val bannerUrl = subscriptionData.banner
                            val bannerFile = cacheFile(bannerUrl?.imageUrl)
                            // Without a cached image file the bundled default banner is shown, so
                            // the banner never waits on a download here.
                            val request = if (bannerFile?.exists() == true) {
                                GlideApp.with(this).load(bannerFile)
                            } else {
                                GlideApp.with(this).load(R.drawable.default_banner_image)
                            }
                            request.into(view.findViewById<AspectRatioImageView>(R.id.image_banner)!!)
                        }
                        // closeButtonShowTime is in seconds; for example 2.5 becomes a 2500 ms
                        // start delay, and with no time or no color the button is left as the
                        // layout defines it.
                        animateCloseButton(delayMillis(subscriptionData.closeButtonShowTime), subscriptionData.closeButtonColor)
                        view.findViewById<ConstraintLayout>(R.id.full_screen)!!.setBackgroundColor(GlideUtils.parseColor(subscriptionData.backgroundColor))
                        view.findViewById<TextView>(R.id.title_text)!!.text = subscriptionData.title
                        view.findViewById<TextView>(R.id.title_text)!!.gravity = CommonUtils.parseGravity(subscriptionData.titleAlign)
                        view.findViewById<TextView>(R.id.title_text)!!.setTextColor(GlideUtils.parseColor(subscriptionData.titleColor))
                        view.findViewById<TextView>(R.id.title_text)!!.textSize = subscriptionData.titleTextSize
                        view.findViewById<TextView>(R.id.subtitle_text)!!.text = subscriptionData.subtitle
                        view.findViewById<TextView>(R.id.subtitle_text)!!.gravity = CommonUtils.parseGravity(subscriptionData.subtitleAlign)
                        view.findViewById<TextView>(R.id.subtitle_text)!!.setTextColor(GlideUtils.parseColor(subscriptionData.subtitleColor))
                        view.findViewById<TextView>(R.id.subtitle_text)!!.textSize = subscriptionData.subtitleTextSize
                        val currentContext = context
                        if (currentContext != null) {
                            val billingListener = SubscriptionBillingListener(currentContext, this, subscriptionData)
                            billingClient = BillingClientImpl(null, currentContext, billingListener)
                            // Purchase buttons are not built here; the setup listener gets this
                            // fragment and the data to continue once the connection is ready.
                            billingClient?.startConnection(SubscriptionButtonsSetupListener(this, subscriptionData))
                        }
                        val infoText = subscriptionData.infoText
                        // With null or empty info text, the terms text view keeps its layout text
                        // and color.
                        if (!TextUtils.isEmpty(infoText)) {
                            view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.terms_text)!!.text = infoText
                            view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.terms_text)!!.setTextColor(GlideUtils.parseColor(subscriptionData.infoColor))
                            view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.terms_text)!!.gravity =
                                CommonUtils.parseGravity(subscriptionData.infoAlign)
                        }
                        view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.terms_btn)!!.text =
                            subscriptionData.terms?.title
                        view.findViewById<View>(R.id.terms_layout)!!
                            .findViewById<TextView>(R.id.terms_btn)!!.setTextColor(GlideUtils.parseColor(subscriptionData.terms?.buttonColor))
                        view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.terms_btn)!!.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        // The first argument tells the two links apart: 0 for terms here and 1 for
                        // privacy below.
                        view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.terms_btn)!!.setOnClickListener(
                            SubscriptionClickListener(
                                0,
                                this,
                                subscriptionData
                            )
                        )
                        view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.privacy_btn)!!.text =
                            subscriptionData.privacy?.title
                        view.findViewById<View>(R.id.terms_layout)!!
                            .findViewById<TextView>(R.id.privacy_btn)!!.setTextColor(GlideUtils.parseColor(subscriptionData.privacy?.buttonColor))
                        view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.privacy_btn)!!.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        view.findViewById<View>(R.id.terms_layout)!!.findViewById<TextView>(R.id.privacy_btn)!!.setOnClickListener(
                            SubscriptionClickListener(
                                1,
                                this,
                                subscriptionData
                            )
                        )
                        // The gradient runs from the background color at the bottom to fully
                        // transparent at the top (color 0), so content above the terms block fades
                        // into the background; a missing color falls back to the name white.
                        val startColor = subscriptionData.backgroundColor ?: "white"
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            intArrayOf(GlideUtils.parseColor(startColor), 0)
                        )
                        view.findViewById<View>(R.id.terms_layout)!!
                            .findViewById<View>(R.id.blur_view)!!.background = gradientDrawable
                        // Only this lookup uses safe calls, so a layout without the scroll view
                        // skips the listener instead of throwing.
                        view.findViewById<View>(R.id.terms_layout)
                            ?.findViewById<ScrollView>(R.id.scroll_view)
                            ?.viewTreeObserver?.addOnScrollChangedListener(SubscriptionScrollListener(this))
                    }
                }
            }
        } else {
            // The offline screen reads all its text and colors from the config's offline mode
            // block, and that block's type becomes the offer screen id.
            offlineMode = config?.subscriptionTypes?.offlineMode
            setOfferParams("offline", offlineMode?.type, viewModel.selectedPlanId)
            // A bundled image is used offline, with Glide told to keep all its variants in the
            // disk cache.
            GlideApp.with(this).load(R.drawable.offline_banner_image).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view.findViewById<AspectRatioImageView>(R.id.image_banner)!!)
            val delay = delayMillis(offlineMode?.closeButtonShowTime)
            animateCloseButton(delay, offlineMode?.closeButtonColor)
            view.findViewById<ConstraintLayout>(R.id.full_screen)!!.setBackgroundColor(GlideUtils.parseColor(offlineMode?.backgroundColor))
            view.findViewById<TextView>(R.id.title_text)!!.text = offlineMode?.offlineTitle
            view.findViewById<TextView>(R.id.title_text)!!.gravity = CommonUtils.parseGravity(offlineMode?.offlineTitleAlign)
            view.findViewById<TextView>(R.id.title_text)!!.setTextColor(GlideUtils.parseColor(offlineMode?.offlineTitleColor))
            // Both text sizes are asserted non-null here and below, so this path requires the
            // config to include an offline mode block with titleTextSize and subTitleTextSize set.
            view.findViewById<TextView>(R.id.title_text)!!.textSize = offlineMode?.titleTextSize!!
            view.findViewById<TextView>(R.id.subtitle_text)!!.text = offlineMode?.offlineSubTitle
            view.findViewById<TextView>(R.id.subtitle_text)!!.gravity = CommonUtils.parseGravity(offlineMode?.offlineSubtitleAlign)
            view.findViewById<TextView>(R.id.subtitle_text)!!.setTextColor(GlideUtils.parseColor(offlineMode?.offlineSubtitleColor))
            view.findViewById<TextView>(R.id.subtitle_text)!!.textSize = offlineMode?.subTitleTextSize!!
            view.findViewById<View>(R.id.no_internet)!!.setBackgroundColor(GlideUtils.parseColor(offlineMode?.noInternetBackgroundColor))
            view.findViewById<View>(R.id.no_internet)!!.findViewById<TextView>(R.id.connection_text)!!.text =
                offlineMode?.noInternetText
            view.findViewById<View>(R.id.no_internet)!!.findViewById<TextView>(R.id.connection_text)!!.setTextColor(
                GlideUtils.parseColor(
                    offlineMode?.noInternetTextColor
                )
            )
            // Offline, the terms and privacy block is hidden and the no internet banner is shown
            // in its place.
            view.findViewById<View>(R.id.terms_layout)!!.visibility = View.GONE
            view.findViewById<View>(R.id.no_internet)!!.visibility = View.VISIBLE
            // Only the offline path logs the start here, with the time since construction as the
            // elapsed milliseconds.
            viewModel.logSubscriptionStart(
                offerType,
                offerScreenId,
                screenName,
                touchpoint,
                null,
                elapsedMillis
            )
        }
        // Take focus so that the back key listener receives key events
        this.view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // BackKeyListener consumes back key-down events, so on every path, including
            // no_destination, a back press does nothing while this view has focus.
            setOnKeyListener(BackKeyListener.INSTANCE)
        }
    }

    /**
     * Does nothing unless both delay and color are given. The button is set transparent and GONE,
     * then fades to full opacity over 200 ms after the delay; since it stays GONE during the fade,
     * it appears all at once when CloseButtonAnimationListener makes it visible.
     */
    private fun animateCloseButton(delay: Long?, closeButtonColor: String?) {
        if (closeButtonColor != null && delay != null) {
            // Requires the fragment's view to exist, so this must run after onCreateView.
            val close = view!!.findViewById<ImageButton>(R.id.close_btn)!!
            close.apply {
                alpha = 0f
                visibility = View.GONE
                animate()
                    .setStartDelay(delay)
                    .alpha(1f)
                    .setDuration(200)
                    .setListener(CloseButtonAnimationListener(this, this@SubscriptionFragment, delay, closeButtonColor))
                    .start()
            }
        }
    }

    /**
     * Writes all four offer fields together, with touchpoint always taken from the
     * extra_touch_point argument; for example setOfferParams with fullscreen, promo and root
     * stores screenName as library.
     */
    private fun setOfferParams(offerType: String?, screenId: String?, screenName: String?) {
        this.offerType = offerType
        this.offerScreenId = screenId
        this.screenName = if (screenName == "root") LIBRARY_SCREEN else screenName
        touchpoint = arguments?.getString("extra_touch_point")
    }

    /**
     * Maps each SKU to its period name and drops the ones periodName cannot classify, so the
     * result keeps input order but can be shorter than skus.
     */
    fun toPeriodArray(skus: List<SkuDetails>) =
        skus.map { periodName(it) }.filter(String::isNotEmpty).toTypedArray()

    /**
     * Only the first character is checked, in any case: w gives weekly, m monthly, y yearly;
     * anything else, including an empty period, gives an empty name.
     */
    fun periodName(sku: SkuDetails): String {
        val period = sku.subscriptionPeriod
        return when {
            period.startsWith("w", ignoreCase = true) -> "weekly"
            period.startsWith("m", ignoreCase = true) -> "monthly"
            period.startsWith("y", ignoreCase = true) -> "yearly"
            else -> ""
        }
    }

    /**
     * Collects each button's SKU in button order, keeping nulls and duplicates.
     */
    fun skusOf(default: SubscriptionDefaultData): List<String?> {
        val skus = mutableListOf<String?>()
        default.buttons.forEach { button ->
            skus += button.sku
        }
        return skus
    }

    /**
     * Maps a URL to a file in the app cache directory named by its last path segment; for example
     * a URL ending in /media/banner.mp4 maps to cacheDir/banner.mp4, so two URLs ending in the
     * same segment share one file. Returns null for a null or empty URL, for a URL with no path
     * segment, or when there is no context; callers check whether the file exists.
     */
    private fun cacheFile(url: String?): File? {
        if (url == null || url.isEmpty()) {
            return null
        }
        val uriFileName = Uri.parse(url).lastPathSegment
        val context = context
        return if (uriFileName != null && context != null) {
            File(context.cacheDir, uriFileName)
        } else null
    }

    /**
     * Returns early when the fragment is not attached, since both its view and context are needed
     * below.
     */
    fun showSnackbar(@StringRes message: Int, duration: Int = Snackbar.LENGTH_LONG) {
        if (!isAdded) {
            return
        }

        context?.let { context ->
            val snackbar = Snackbar.make(view!!.findViewById<ConstraintLayout>(R.id.full_screen)!!, message, duration)

            // The cast requires the snackbar view's layout params to be FrameLayout params; they
            // are edited in place and set back so the new margins take effect.
            val snackbarLayoutParams = snackbar.view.layoutParams
            (snackbarLayoutParams as FrameLayout.LayoutParams).apply {
                val snackMargin = context.resources.getDimension(R.dimen.snack_bar_margin).toInt()
                // Left, right and bottom margins only, so the snackbar floats above the bottom
                // edge.
                setMargins(snackMargin, 0, snackMargin, snackMargin)
            }
            snackbar.view.layoutParams = snackbarLayoutParams

            snackbar.view.background = ContextCompat.getDrawable(context, R.drawable.snack_bar_background)
            snackbar.view.setPadding(0, 0, 0, 0)

            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
            val textColor = ContextCompat.getColor(context, R.color.snack_bar_text_color)
            textView.setTextColor(textColor)

            snackbar.show()
        }
    }

    /** Hides the spinner that stands in the buttons' place until billing answers. */
    fun dismissLoading() {
        view?.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
    }

    companion object {
        private const val LIBRARY_SCREEN = "library"

        // The settings give the close button's delay in seconds.
        private fun delayMillis(seconds: Float?): Long? = seconds?.let { (it * 1000).toLong() }

        /** Opens this app's page in the store, where billing that is not available here can be set up. */
        @JvmStatic
        fun openStore(fragment: SubscriptionFragment) {
            // Does nothing when the fragment is not attached to an activity.
            fragment.activity?.let { AppInstallChecker.openStorePage(it, it.packageName, 0) }
        }

        /**
         * Takes the same steps as the close button's click action: premium only when opened with
         * app_start true, a close event logged with the current offer fields, then navigation up.
         */
        @JvmStatic
        fun close(fragment: SubscriptionFragment) {
            val isAppReset = fragment.arguments?.getBoolean("app_start", false) ?: false
            if (isAppReset) {
                fragment.viewModel.setPremium(true)
            }
            fragment.viewModel.logSubscriptionPurchase(
                "close", fragment.offerType, fragment.offerScreenId,
                fragment.screenName, fragment.touchpoint, null, null
            )

            fragment.navController?.navigateUp()
        }

        // Shows the full screen splash offer with its cached video or image
        @JvmStatic
        fun showSplash(fragment: SubscriptionFragment, splash: SubscriptionSplash?, sku: SkuDetails?) {
            // Requires the fragment's view to exist; the terms and offline container is hidden
            // because the splash fills the screen.
            val root = fragment.view!!
            root.findViewById<FrameLayout>(R.id.terms_and_offline_container)!!.visibility = View.GONE
            val videoFile = fragment.cacheFile(splash?.videoUrl)
            // A cached video is preferred; otherwise the image view is shown, with the bundled
            // offline splash image when no cached image file exists.
            if (videoFile != null && videoFile.exists()) {
                root.findViewById<VideoView>(R.id.full_screen_video)!!.visibility = View.VISIBLE
                root.findViewById<VideoView>(R.id.full_screen_video)!!.setVideoPath(videoFile.path)
                root.findViewById<VideoView>(R.id.full_screen_video)!!.setOnPreparedListener(LoopingPreparedListener.INSTANCE)
            } else {
                root.findViewById<ImageView>(R.id.full_screen_image)!!.visibility = View.VISIBLE
                val imageFile = fragment.cacheFile(splash?.imageUrl)
                val request = if (imageFile != null && imageFile.exists()) {
                    GlideApp.with(fragment).load(imageFile)
                } else {
                    GlideApp.with(fragment).load(R.drawable.offline_splash_image)
                }
                request.into(root.findViewById<ImageView>(R.id.full_screen_image)!!)
            }
            // With a null splash both delay and color are null, so the close button is not
            // animated.
            fragment.animateCloseButton(delayMillis(splash?.closeButtonShowTime), splash?.closeButtonColor)
            root.findViewById<TextView>(R.id.title_text)!!.text = splash?.title
            root.findViewById<TextView>(R.id.title_text)!!.gravity = CommonUtils.parseGravity(splash?.titleAlign)
            root.findViewById<TextView>(R.id.title_text)!!.setTextColor(GlideUtils.parseColor(splash?.titleColor))
            // A missing text size falls back to 0f here and for the subtitle.
            root.findViewById<TextView>(R.id.title_text)!!.textSize = splash?.titleTextSize ?: 0f
            root.findViewById<TextView>(R.id.subtitle_text)!!.text = splash?.subTitle
            root.findViewById<TextView>(R.id.subtitle_text)!!.gravity = CommonUtils.parseGravity(splash?.subTitleAlign)
            root.findViewById<TextView>(R.id.subtitle_text)!!.setTextColor(GlideUtils.parseColor(splash?.subTitleColor))
            root.findViewById<TextView>(R.id.subtitle_text)!!.textSize = splash?.subTitleTextSize ?: 0f
            // The offset is a fraction of the screen height
            root.findViewById<TextView>(R.id.title_text)!!.translationY =
                (splash?.titlePosition ?: 0f) * Resources.getSystem().displayMetrics.heightPixels
            // The title offset above uses the full display height, so 0.1 on a 2000 px tall
            // display moves it 200 px down. Tapping the image, not a button, starts the purchase
            // through SubscriptionPurchaseClick with the given sku, which may be null.
            root.findViewById<ImageView>(R.id.full_screen_image)!!.setOnClickListener(SubscriptionPurchaseClick(fragment, sku))
        }
    }
}
