/*
 * Turns a resource tag into a Bitmap through one shared instance handed out by the Companion. The
 * constructor reads the template list from SettingsManager once and sets up a cache of ten bitmaps
 * keyed by tag. loadBitmap finds the tag in that list, then tries the cache, then a downloaded
 * file, and otherwise draws the app drawable of the same name through drawableToBitmap. Any
 * exception while loading ends in a null result.
 */
package app.coloring.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import app.template.model.RemoteResource;
import app.template.model.RemoteResourcesData;

import java.io.File;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoader {
    public static final Companion Companion = new Companion(null);
    public final RemoteResourcesData resourceList;
    public final Context context;

    public static final class Companion extends SynchronizedLazy<BitmapLoader, Context> {
        public Companion(DefaultConstructorMarker marker) {
            super(ViewModelFactory.INSTANCE);
        }
    }

    /** The one loader, built from the first context asked with. */
    public static BitmapLoader getInstance(Context context) {
        // Later calls return the same loader and ignore their context argument; the loader keeps
        // the first context in its context field for as long as it lives.
        return Companion.getValue(context);
    }

    public BitmapLoader(Context context, DefaultConstructorMarker marker) {
        this.context = context;
        SettingsManager settingsManager = SettingsManager.Companion.getValue(this.context);
        // Fetched only once: loadBitmap reads this field and never asks SettingsManager again. A
        // null value sends every tag straight to the drawable fallback.
        this.resourceList = settingsManager.getTemplates();
        // LruCache counts each entry as one by default, so at most ten bitmaps are held and the
        // least recently used is dropped first.
        this.cache = new LruCache<String, Bitmap>(10);
    }

    public final LruCache<String, Bitmap> cache;

    /**
     * Uses the last resource with the given tag: hidden resources give null, a downloaded
     * file is preferred over the bundled drawable of the same name.
     */
    public final Bitmap loadBitmap(String resourceTag) {
        RemoteResourcesData data = resourceList;
        List<RemoteResource> resources;
        RemoteResource resource;
        if (data != null && (resources = data.getRemoteResources()) != null) {
            // Walks the list from its end, so when several resources share a tag the last one
            // wins; the tag comparison through Intrinsics.areEqual accepts nulls.
            ListIterator<RemoteResource> iterator = resources.listIterator(resources.size());
            RemoteResource found = null;
            while (iterator.hasPrevious()) {
                RemoteResource candidate = iterator.previous();
                if (Intrinsics.areEqual((Object) candidate.getResourceTag(), (Object) resourceTag)) {
                    found = candidate;
                    break;
                }
            }
            resource = found;
        } else {
            resource = null;
        }
        try {
            if (resource != null) {
                // Checked before the cache, so a hidden resource yields null even if its bitmap
                // was cached earlier.
                if (resource.getHidden()) {
                    return null;
                }
                Bitmap cached = cache.get(resourceTag);
                if (cached != null) {
                    return cached;
                }
                String url = resource.getResourceUrl();
                File file;
                if (url == null || url.length() == 0) {
                    file = null;
                } else {
                    // Only the URL's last path segment names the file, e.g. a URL ending in
                    // /art/cat.png maps to resources/cat.png under the app's files directory.
                    file = new File(new File(context.getFilesDir(), "resources"), Uri.parse(url).getLastPathSegment());
                }
                Bitmap bitmap;
                if (file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws,
                    // which the catch below turns into null.
                    bitmap = drawableToBitmap(context, context.getResources().getIdentifier(resourceTag, "drawable", context.getPackageName()));
                }
                // Null results are not cached, so a missing image is looked up again on every
                // call.
                if (bitmap != null) {
                    cache.put(resourceTag, bitmap);
                }
                return bitmap;
            }
            // Tags missing from the template list, or a null list, skip the hidden check and the
            // file lookup and go straight to the drawable of that name.
            Bitmap bitmap = drawableToBitmap(context, context.getResources().getIdentifier(resourceTag, "drawable", context.getPackageName()));
            if (bitmap != null) {
                cache.put(resourceTag, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public final Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = context.getDrawable(drawableRes);
        Bitmap bitmap;
        if (drawable != null) {
            // Uses the drawable's intrinsic size; a drawable without one reports -1, which
            // createBitmap rejects with an exception that propagates to the caller.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole canvas, so the drawable fills the new bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Builds a path in the app's cache directory from the URL's last path segment without checking
     * that the file exists; a null or empty URL gives null.
     */
    public final File getCacheFile(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        Uri uri = Uri.parse(url);
        return new File(cacheDir, uri.getLastPathSegment());
    }
}
