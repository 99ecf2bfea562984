/*
 * Loads asset images for views without blocking the main thread, through one process-wide cache
 * instance. loadDrawable returns a cache hit at once. On a miss it queues a decode on a background
 * thread and posts the result back to the main thread. There the result is stored and handed to
 * the caller's ImageLoadCallback. The caller must therefore handle both a direct drawable and a
 * null that a later callback follows.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the app's asset images off the main thread and keeps them in a memory cache, so each
 * is decoded once.
 */
public final class ImageCache {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static ImageCache instance;

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * Single thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        resources = context.getResources();
        // The budget is an eighth of the heap limit in bytes, and sizeOf counts bitmap bytes to
        // match; e.g. a 256 MB heap leaves 32 MB for images.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context's Resources, so the singleton holds on to no activity.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once; otherwise returns null and hands the image to the
     * callback on the main thread once it is decoded.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        // A hit also marks the entry as most recently used, so it is evicted last.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode is not cached, so a later request tries again, though
                        // the callback still receives null. Two misses for the same path before
                        // the first decode finishes both decode it, and the later put replaces the
                        // earlier entry.
                        if (drawable != null) {
                            cache.put(assetPath, drawable);
                        }
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
