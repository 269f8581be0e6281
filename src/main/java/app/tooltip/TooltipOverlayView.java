/*
 * Image view that shows a TooltipOverlayDrawable built from a context and an overlay style.
 */
package app.tooltip;

import android.content.Context;

import com.renlenex.tooltip.TooltipOverlayDrawable;

import androidx.appcompat.widget.AppCompatImageView;

public final class TooltipOverlayView extends AppCompatImageView {
    public final void setOverlayDrawable(Context context, int overlayStyle) {
        // A null context leaves the current image unchanged.
        if (context != null) {
            setImageDrawable(new TooltipOverlayDrawable(context, overlayStyle));
        }
    }

    // Default-argument bridge: the style falls back to 0 when bit 2 of the mask is set
    public static void setOverlayDrawable$default(TooltipOverlayView view, Context context, int overlayStyle, int mask) {
        view.setOverlayDrawable(context, (mask & 2) != 0 ? 0 : overlayStyle);
    }

    /**
     * The two bridge calls install a style-0 drawable, which the constructor then replaces with
     * one for the given overlayStyle. A null context leaves no drawable at all.
     */
    public TooltipOverlayView(Context context, int overlayStyle) {
        super(context, null, 0);
        setOverlayDrawable$default(this, context, 0, 2);
        setOverlayDrawable$default(this, context, 0, 2);
        if (context != null) {
            setImageDrawable(new TooltipOverlayDrawable(context, overlayStyle));
        }
    }
}
