/*
 * Builds the subscription purchase buttons once the billing client reports that setup has
 * finished. After an OK setup with configured buttons, it queries subscription details for the
 * configured SKUs. In the asynchronous callback it clears the buttons container and inflates one
 * button for each configured item that has matching details. Each button's height, price labels,
 * gradient or solid background, border, shadow layers and optional spring or shimmer animation
 * come from the item's config. It then logs the subscription start. If setup fails, buttons are
 * missing, or the details list comes back empty or null, it shows a billing-unavailable snackbar
 * instead, using a China-specific message for country code CN.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ViewIds
import app.analytics.util.DeviceInfo
import app.coloring.analytics.DampedBounceInterpolator
import app.coloring.analytics.CommonUtils
import app.subscription.model.SubscriptionDefaultData
import app.util.GlideUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.facebook.shimmer.ShimmerFrameLayout
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.SubscriptionFragment
import java.text.MessageFormat

/**
 * Keeps the fragment it draws into and the nullable button config, and reads both again later
 * inside the asynchronous SKU query callback.
 */
class SubscriptionButtonsSetupListener(
    val subscriptionFragment: SubscriptionFragment,
    val buttonConfig: SubscriptionDefaultData?
) : BillingClientStateListener {

    /**
     * A disconnection is ignored here: no retry is attempted and the UI does not change.
     */
    override fun onBillingServiceDisconnected() {

    }

    /**
     * Called by the billing client once setup completes. The buttons area is either rebuilt from
     * here or replaced by an error snackbar from here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {

        // Both conditions are required. A null config or a null button list falls through to the
        // snackbar branch at the end, exactly like a failed setup.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && buttonConfig?.buttons != null
        ) {
            // skusOf turns the config into SKU ids, and the result is copied into an ArrayList
            // that is passed as the query's SKU list.
            val skuInApp: List<String?> =
                subscriptionFragment.skusOf(buttonConfig)
            val skuList = ArrayList(skuInApp)
            // The query runs only when the fragment has a billing client. The callback ignores its
            // own result parameter and re-checks the outer setup response, which is already OK
            // here. So the else branch is reached only when the list is null or empty, or the
            // fragment is not added, is being removed, or has no activity.
            subscriptionFragment.billingClient?.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
                    .setSkusList(skuList).build()
            ) { _, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null &&
                    skuDetailsList.isNotEmpty() && subscriptionFragment.isAdded &&
                    !subscriptionFragment.isRemoving && subscriptionFragment.activity != null
                ) {
                    // Clearing the container first means a repeated setup callback replaces the
                    // buttons rather than adding a second set.
                    subscriptionFragment.view?.findViewById<LinearLayout>(ViewIds.buttons_container)
                        ?.removeAllViews()

                    // Buttons are created in the config's order, not in the order the details were
                    // returned.
                    buttonConfig.buttons.forEach {
                        val buttonConfigItem = it

                        // This is a linear search with no early exit, so if several details share
                        // a SKU, the last one wins. An item with no matching details gets no
                        // button at all.
                        var skuDetails: SkuDetails? = null
                        skuDetailsList.forEach {
                            if (buttonConfigItem.sku == it.sku) {
                                skuDetails = it
                            }
                        }

                        // The var is copied into a val so it can be smart cast to non-null below.
                        val skuDetailsRef = skuDetails

                        if (skuDetailsRef != null) {
                            // The whole button is skipped when the fragment has lost its context.
                            subscriptionFragment.context?.let { context ->
                                val purchaseAction = SubscriptionPurchaseAction(subscriptionFragment, skuDetailsRef)
                                // The view is inflated against the container with attachToRoot
                                // false. This gives it LinearLayout params from the layout file,
                                // while the actual add happens later, after styling.
                                val buttonLayout =
                                    LayoutInflater.from(context).inflate(R.layout.subscription_button_layout,
                                        subscriptionFragment.view
                                            ?.findViewById<LinearLayout>(ViewIds.buttons_container), false)
                                val buttonLayoutParams = buttonLayout.layoutParams as LinearLayout.LayoutParams
                                val buttonMainLayout = buttonLayout.findViewById<View>(R.id.subscribe_button)!!

                                val buttonBgView = buttonMainLayout
                                    .findViewById<View>(R.id.subscribe_button_background_view)!!
                                val buttonTextView = buttonMainLayout.findViewById<TextView>(R.id.title_text)!!
                                val buttonPriceTextViewInner =
                                    buttonMainLayout.findViewById<TextView>(R.id.inner_sub_title_text)!!
                                val buttonPriceTextViewOuter =
                                    buttonLayout.findViewById<TextView>(R.id.outer_sub_title_text)!!
                                // This starts as the inner price label and is switched to the
                                // outer label only for the non-separate primary style.
                                var currentPriceTextView =
                                    buttonPriceTextViewInner

                                val buttonHeight: Int
                                // There are three cases. A primary item with style separately gets
                                // the primary height, an 18 sp title and the inner price label.
                                // Any other primary item gets the standard height and the outer
                                // price label. A non-primary item gets the standard height and no
                                // price label. In every case the shadow width, converted from dp,
                                // is added to the height.
                                if (buttonConfigItem.isPrimary) {
                                    if (("separately" == buttonConfigItem.style)) {
                                        buttonHeight = subscriptionFragment.requireContext().resources
                                            .getDimensionPixelSize(R.dimen.subscription_primary_button_height) +
                                                GlideUtils.dpToPx(buttonConfigItem.shadowWidth)

                                        buttonPriceTextViewOuter.visibility = View.GONE
                                        buttonTextView.textSize = 18F


                                    } else {
                                        buttonHeight = subscriptionFragment.requireContext().resources
                                            .getDimensionPixelSize(R.dimen.subscription_button_height) +
                                                GlideUtils.dpToPx(buttonConfigItem.shadowWidth)

                                        buttonPriceTextViewInner.visibility = View.GONE

                                        currentPriceTextView = buttonPriceTextViewOuter
                                    }

                                    // subText is a MessageFormat pattern, and the localized price
                                    // fills {0}. For example, "then {0} per month" with price
                                    // "$4.99" becomes "then $4.99 per month". Single quotes in the
                                    // pattern are treated as quoting by MessageFormat.
                                    currentPriceTextView.text =
                                        MessageFormat.format(buttonConfigItem.subText,
                                            skuDetailsRef.price)
                                    currentPriceTextView.setTextColor(GlideUtils.parseColor(buttonConfigItem.subTextColor))
                                    currentPriceTextView.gravity =
                                        CommonUtils.parseGravity(buttonConfigItem.textAlign)
                                    currentPriceTextView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                } else {
                                    buttonHeight = subscriptionFragment.requireContext().resources
                                        .getDimensionPixelSize(R.dimen.subscription_button_height) +
                                            GlideUtils.dpToPx(buttonConfigItem.shadowWidth)
                                    buttonPriceTextViewInner.visibility = View.GONE
                                    buttonPriceTextViewOuter.visibility = View.GONE
                                }

                                // Only a bottom margin is set, which spaces the stacked buttons
                                // vertically.
                                buttonLayoutParams
                                    .setMargins(0,0,0,
                                        subscriptionFragment.requireContext().resources
                                            .getDimensionPixelSize(R.dimen.subscription_buttons_bottom_margin))

                                // The clickable main layout and its background view are given the
                                // same computed height.
                                buttonMainLayout.layoutParams.height = buttonHeight
                                // A click goes through ClickDelegate to a purchase action bound to
                                // this button's SKU details.
                                buttonMainLayout.setOnClickListener(ClickDelegate(purchaseAction))

                                buttonBgView.layoutParams.height = buttonHeight

                                val buttonShadowColor = GlideUtils.parseColor(buttonConfigItem.shadowColor)
                                val buttonBackgroundColor = GlideUtils.parseColor(buttonConfigItem.color)
                                // The corner radius is converted from dp to px. The shadow width,
                                // by contrast, is used as given in the paddings, layer insets and
                                // shadow radius below.
                                val buttonCornerRadius = GlideUtils.dpToPx(buttonConfigItem.cornerRadius).toFloat()
                                var buttonShadowWidth = buttonConfigItem.shadowWidth
                                val shadowOrientation = CommonUtils.parseGravity(buttonConfigItem.shadowAlign)

                                val buttonBackground = GradientDrawable()

                                // A non-empty gradient list replaces the solid fill. The solid
                                // color is still used to paint the shadow shape.
                                if (buttonConfigItem.gradientColors.isNotEmpty()) {
                                    buttonBackground.shape = GradientDrawable.RECTANGLE
                                    buttonBackground.colors = IntArray(buttonConfigItem.gradientColors.size) {
                                        GlideUtils.parseColor(buttonConfigItem.gradientColors[it])
                                    }
                                    buttonBackground.gradientType = GradientDrawable.LINEAR_GRADIENT
                                    // Angles map to orientations in 45-degree steps, turning
                                    // counterclockwise from left-to-right. Any other value, such
                                    // as 0 or 30, falls back to LEFT_RIGHT.
                                    buttonBackground.orientation =
                                        when (buttonConfigItem.gradientAngle) {
                                            45 -> GradientDrawable.Orientation.BL_TR
                                            90 -> GradientDrawable.Orientation.BOTTOM_TOP
                                            135 -> GradientDrawable.Orientation.BR_TL
                                            180 -> GradientDrawable.Orientation.RIGHT_LEFT
                                            225 -> GradientDrawable.Orientation.TR_BL
                                            270 -> GradientDrawable.Orientation.TOP_BOTTOM
                                            315 -> GradientDrawable.Orientation.TL_BR
                                            else -> GradientDrawable.Orientation.LEFT_RIGHT
                                        }
                                } else {
                                    buttonBackground.setColor(buttonBackgroundColor)
                                }

                                buttonBackground.cornerRadius = buttonCornerRadius

                                // Only the border style gets a stroke, using its width converted
                                // from dp.
                                if ("border" == buttonConfigItem.style) {
                                    buttonBackground.setStroke(GlideUtils.dpToPx(buttonConfigItem.borderWidth),
                                        GlideUtils.parseColor(buttonConfigItem.borderColor))
                                }

                                // Padding and vertical offset of the shadow depend on the shadow alignment
                                val buttonShadowPadding = Rect()
                                buttonShadowPadding.left = buttonShadowWidth
                                buttonShadowPadding.right = buttonShadowWidth

                                val buttonShadowX = 0
                                val buttonShadowY: Int
                                // Worked example with shadow width 8. CENTER gives top and bottom
                                // padding of 8 and an offset of 0. TOP gives top 16, bottom 8 and
                                // offset -2. Any other gravity gives top 8, bottom 16 and offset
                                // 2. Because of integer division, widths below 4 always give an
                                // offset of 0.
                                when (shadowOrientation) {
                                    Gravity.CENTER -> {
                                        buttonShadowPadding.top = buttonShadowWidth
                                        buttonShadowPadding.bottom = buttonShadowWidth
                                        buttonShadowY = 0
                                    }
                                    Gravity.TOP -> {
                                        buttonShadowPadding.top = buttonShadowWidth * 2
                                        buttonShadowPadding.bottom = buttonShadowWidth
                                        buttonShadowY = - buttonShadowWidth / 4
                                    }
                                    else -> {
                                        buttonShadowPadding.top = buttonShadowWidth
                                        buttonShadowPadding.bottom = buttonShadowWidth * 2
                                        buttonShadowY =  buttonShadowWidth / 4
                                    }
                                }

                                // Paint.setShadowLayer on shapes is drawn only with software
                                // rendering on older API levels, so the background view uses a
                                // software layer. Without it the shadow may not appear there.
                                buttonBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                                // The shadow layer is a rounded rect filled with the button color,
                                // and its paint shadow is blurred by the shadow width.
                                val shadowDrawable = ShapeDrawable()
                                shadowDrawable.setPadding(buttonShadowPadding)
                                shadowDrawable.paint.color = buttonBackgroundColor
                                shadowDrawable.paint.setShadowLayer(buttonShadowWidth.toFloat(),
                                    buttonShadowX.toFloat(),
                                    buttonShadowY.toFloat(),
                                    buttonShadowColor
                                )
                                // The array holds eight radii, one x and y pair per corner, all
                                // equal. The null inset and inner radii make the shape a solid
                                // rounded rect.
                                shadowDrawable.shape = RoundRectShape(arrayOf(buttonCornerRadius, buttonCornerRadius,
                                    buttonCornerRadius, buttonCornerRadius, buttonCornerRadius,
                                    buttonCornerRadius, buttonCornerRadius, buttonCornerRadius).toFloatArray(), null, null)

                                // Layer 0, the shadow, is drawn first, and layer 1, the visible
                                // background, is drawn on top of it.
                                val drawableArray = arrayOf(shadowDrawable, buttonBackground)

                                val buttonShadowLayerDrawable = LayerDrawable(drawableArray)
                                // The shadow layer is inset by the width on the left and right and
                                // by twice the width at the top and bottom. With width 8 that
                                // gives 8, 16, 8, 16.
                                buttonShadowLayerDrawable.setLayerInset(0, buttonShadowWidth, 2 * buttonShadowWidth, buttonShadowWidth,
                                    2 * buttonShadowWidth)
                                // The background layer is inset vertically by shadow alignment.
                                // CENTER insets both top and bottom by the width, TOP insets only
                                // the bottom, and any other alignment insets only the top.
                                when (shadowOrientation) {
                                    Gravity.CENTER -> {
                                        buttonShadowLayerDrawable.setLayerInset(1, 0, buttonShadowWidth, 0, buttonShadowWidth)
                                    }
                                    Gravity.TOP -> {
                                        buttonShadowLayerDrawable.setLayerInset(1, 0, 0, 0, buttonShadowWidth)
                                    }
                                    else -> {
                                        buttonShadowLayerDrawable.setLayerInset(1, 0, buttonShadowWidth, 0, 0)
                                    }
                                }

                                buttonBgView.background = buttonShadowLayerDrawable

                                // The title also goes through MessageFormat, with the price as
                                // {0}.
                                buttonTextView.text = MessageFormat.format(buttonConfigItem.text, skuDetailsRef.price)
                                buttonTextView.setTextColor(GlideUtils.parseColor(buttonConfigItem.textColor))
                                buttonTextView.gravity = CommonUtils.parseGravity(buttonConfigItem.textAlign)
                                buttonTextView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                // The layout is added with the params from inflation, which now
                                // carry the bottom margin.
                                subscriptionFragment.requireView().findViewById<LinearLayout>(ViewIds.buttons_container)!!
                                    .addView(buttonLayout, buttonLayoutParams)

                                // animations may be null or empty, which means no animation. The
                                // spring and brilliance checks are independent, so one button can
                                // have both.
                                val animations = buttonConfigItem.animations
                                if (!animations.isNullOrEmpty() && animations.contains("spring")) {

                                    // The scale is set to 0.9 first so the view matches the
                                    // animator's start value before the first frame.
                                    buttonMainLayout.scaleX = 0.9F
                                    buttonMainLayout.scaleY = 0.9F

                                    // This loops forever from 0.9 to 0.95 scale over 1400 ms and
                                    // restarts at 0.9 on every cycle. The damped bounce
                                    // interpolator shapes each pass.
                                    val anim = ValueAnimator.ofFloat(0.9f, .95f)
                                    anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                        override fun onAnimationUpdate(animation: ValueAnimator) {
                                            val value = animation.animatedValue as Float
                                            buttonMainLayout.scaleX = value
                                            buttonMainLayout.scaleY = value
                                        }
                                    })
                                    val interpolator = DampedBounceInterpolator(0.4, 11.0, 0.8)
                                    anim.setInterpolator(interpolator)
                                    anim.setDuration(1400)
                                    anim.setRepeatCount(ValueAnimator.INFINITE)
                                    anim.setRepeatMode(ValueAnimator.RESTART)
                                    anim.start()
                                }

                                if (!animations.isNullOrEmpty() && animations.contains("brilliance")) {
                                    // The shimmer view is made visible only when brilliance is
                                    // configured.
                                    val shimmerFrameLayout = buttonLayout.findViewById<ShimmerFrameLayout>(R.id.subscription_shimmer_view)!!
                                    shimmerFrameLayout.visibility = View.VISIBLE
                                    val cornerRadiusSize = GlideUtils.dpToPx(buttonConfigItem.cornerRadius).toFloat()
                                    val shadowSize = buttonConfigItem.shadowWidth

                                    // The shimmer background is a rounded rect with the button's
                                    // corner radius, padded on every side by the raw shadow width.
                                    val drawable3 = ShapeDrawable()
                                    drawable3.shape = RoundRectShape(floatArrayOf(cornerRadiusSize, cornerRadiusSize, cornerRadiusSize,
                                        cornerRadiusSize, cornerRadiusSize, cornerRadiusSize, cornerRadiusSize,
                                        cornerRadiusSize), null, null)
                                    drawable3.setPadding(Rect(shadowSize, shadowSize, shadowSize, shadowSize))

                                    val layerDrawable3 = LayerDrawable(arrayOf(drawable3))
                                    layerDrawable3.setLayerInset(0, shadowSize, shadowSize, shadowSize, shadowSize)
                                    shimmerFrameLayout.background = drawable3
                                    shimmerFrameLayout.startShimmer()

                                }

                            }
                        }
                    }

                    // This is logged once after all buttons are built. The whole returned details
                    // list goes to toPeriodArray, including entries that matched no configured
                    // button.
                    subscriptionFragment.viewModel.logSubscriptionStart(subscriptionFragment.offerType,
                        subscriptionFragment.offerScreenId, subscriptionFragment.screenName,
                        subscriptionFragment.touchpoint, subscriptionFragment.toPeriodArray(skuDetailsList),
                        subscriptionFragment.elapsedMillis)

                } else {
                    // In the callback's failure path, both the snackbar and dismissLoading need a
                    // context, so neither runs without one.
                    subscriptionFragment.context?.let {
                        // Country code CN selects a separate message string, and every other code
                        // uses the general one.
                        val message = if (DeviceInfo.getCountryCode(it) == "CN") {
                            R.string.billing_unavailable_message_china
                        } else {
                            R.string.billing_unavailable_message
                        }
                        subscriptionFragment.showSnackbar(message)
                        subscriptionFragment.dismissLoading()
                    }
                }
            }
        } else {
            // Here dismissLoading sits outside the context check, so loading is dismissed even
            // when the fragment has no context.
            subscriptionFragment.context?.let {
                val message = if (DeviceInfo.getCountryCode(it) == "CN") {
                    R.string.billing_unavailable_message_china
                } else {
                    R.string.billing_unavailable_message
                }
                subscriptionFragment.showSnackbar(message)
            }
            subscriptionFragment.dismissLoading()
        }

    }
}
