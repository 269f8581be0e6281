package app.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.GlideRequestBuilder;
import app.GlideRequestManager;
import app.template.model.Banner;
import app.template.model.BannerType;

import com.renlenex.coloring.R;

import java.util.ArrayList;
import java.util.Collection;

public final class BannerAdapter extends RecyclerView.f {
    public final GlideRequestManager requestManager;
    public final BannerClickListener listener;
    public final ArrayList<Banner> bannerList;

    public interface BannerClickListener {
    }

    public static final class BannerViewHolder extends RecyclerView.c0 {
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

    /**
     * If bit 4 of flags is set, the given list is replaced by a new empty one, so callers can omit
     * it.
     */
    public BannerAdapter(GlideRequestManager glideRequestManager, BannerClickListener bannerClickListener, ArrayList arrayList, int flags) {
        arrayList = (flags & 4) != 0 ? new ArrayList() : arrayList;
        this.requestManager = glideRequestManager;
        this.listener = bannerClickListener;
        this.bannerList = arrayList;
    }

    @Override
    public void b(RecyclerView.c0 holder, int i) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        Collection collection = this.bannerList;
        // With no banners nothing is bound, and a recycled view keeps its old image and listener.
        if (!(collection == null || collection.isEmpty())) {
            ArrayList<Banner> banners = this.bannerList;
            // Positions wrap over the real list: with 3 banners, position 7 shows banner 1.
            Object obj = banners.get(i % banners.size());
            Banner banner = (Banner) obj;
            h.d.a.l requests = this.requestManager;
            BannerType type = banner.getType();
            Object model;
            // The type's image URL wins, and the banner's own URL is used when the type or its URL
            // is null.
            if (type == null || (model = type.getImageUrl()) == null) {
                model = banner.getImageUrl();
            }
            ((GlideRequestBuilder) requests.f().a(model)).a(bannerViewHolder.getImageView());
            // Each bind sets a new listener because holders are recycled for other banners.
            bannerViewHolder.getImageView().setOnClickListener(new BannerItemClickListener(this, banner));
        }
    }

    @Override
    public RecyclerView.c0 b(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_item, viewGroup, false);
        return new BannerViewHolder(view);
    }

    // Practically endless so the banners can be scrolled in a loop.
    @Override
    public int a() {
        return Integer.MAX_VALUE;
    }

    /**
     * The real number of banners, unlike a(), which reports Integer.MAX_VALUE.
     */
    public final int getBannerCount() {
        return this.bannerList.size();
    }
}
