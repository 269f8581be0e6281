/*
 * Forwards a tap on a banner image to the adapter's listener, which is cast to LibraryCallback so
 * its fragment handles the banner's action; a listener of any other type throws
 * ClassCastException.
 */
package app.template;

import android.view.View;

import app.coloring.ui.LibraryCallback;
import app.template.model.Banner;

import com.renlenex.coloring.fragment.LibraryFragment;

public final class BannerItemClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final Banner banner;

    public BannerItemClickListener(BannerAdapter bannerAdapter, Banner banner) {
        this.adapter = bannerAdapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        BannerAdapter.BannerClickListener listener = this.adapter.listener;
        Banner banner = this.banner;
        ((LibraryCallback) listener).fragment.handleBannerAction(banner);
    }
}
