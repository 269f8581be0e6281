/*
 * Shows banner images in a RecyclerView through Glide and lets the banners scroll in a loop.
 * getItemCount reports an effectively endless count, and onBindViewHolder maps each adapter
 * position back onto the list with a modulo. Each bound image gets a BannerItemClickListener that
 * carries this adapter and that banner, so a tap reaches the listener field with the banner that
 * was shown. getBannerCount gives the real list size.
 */
package app.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.template.model.Banner;
import app.template.model.BaseBanner;

import com.bumptech.glide.RequestManager;
import com.renlenex.coloring.R;

import java.util.ArrayList;
import java.util.Collection;

public final class BannerAdapter extends RecyclerView.Adapter {
    public final RequestManager requestManager;
    public final BannerClickListener listener;
    public final ArrayList<Banner> bannerList;

    /**
     * Declares no methods; BannerItemClickListener casts the instance stored here to
     * LibraryCallback to reach its fragment.
     */
    public interface BannerClickListener {
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            view = view.findViewById(R.id.banner_image);
            this.imageView = (ImageView) view;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }

    public BannerAdapter(RequestManager glideRequestManager, BannerClickListener bannerClickListener, ArrayList arrayList, int flags) {
        // When bit 4 of flags is set, the passed list is ignored and a new empty list is used;
        // otherwise the argument is kept as given.
        arrayList = (flags & 4) != 0 ? new ArrayList() : arrayList;
        this.requestManager = glideRequestManager;
        this.listener = bannerClickListener;
        this.bannerList = arrayList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        Collection collection = this.bannerList;
        // A null or empty list leaves the view unbound, which also keeps the modulo below from
        // dividing by zero.
        if (!(collection == null || collection.isEmpty())) {
            ArrayList<Banner> banners = this.bannerList;
            // Positions wrap around the list: with 3 banners, position 7 gives 7 % 3 = 1, the
            // second banner.
            Object obj = banners.get(i % banners.size());
            Banner banner = (Banner) obj;
            RequestManager requests = this.requestManager;
            BaseBanner type = banner.getType();
            Object model;
            // The type's downloaded image wins, and the banner's own URL is used when the type or
            // its file is null.
            if (type == null || (model = type.getLocalFile()) == null) {
                model = banner.getImageUrl();
            }
            requests.asDrawable().load(model).into(bannerViewHolder.getImageView());
            // A new listener is attached on every bind and replaces the one left by the view's
            // previous banner, so a tap always reports the banner now shown.
            bannerViewHolder.getImageView().setOnClickListener(new BannerItemClickListener(this, banner));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_item, viewGroup, false);
        return new BannerViewHolder(view);
    }

    // Practically endless so the banners can be scrolled in a loop.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The real number of banners, unlike getItemCount(), which reports Integer.MAX_VALUE.
     */
    public final int getBannerCount() {
        return this.bannerList.size();
    }
}
