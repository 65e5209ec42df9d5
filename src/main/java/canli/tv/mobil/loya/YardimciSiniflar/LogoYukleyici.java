/*
 * Holds one lazily created ImageLoader in a static field; the first olustur call builds it, and
 * every later call returns that same loader whatever context is passed.
 */
package canli.tv.mobil.loya.YardimciSiniflar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Loads the logos of the list rows through Volley, keeping the last ones in memory. Every adapter
 * shares the one loader, so its queue's threads are started once for the whole app.
 */
public class LogoYukleyici {

    private static ImageLoader yukleyici;

    public static ImageLoader olustur(Context context) {
        if (yukleyici != null) {
            return yukleyici;
        }
        // Using the application context keeps the queue from holding an activity in memory.
        return yukleyici = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
            // With no sizeOf override LruCache counts entries, so at most 50 bitmaps are kept and
            // the least recently used one is evicted first.
            private final LruCache<String, Bitmap> onbellek = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return onbellek.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                onbellek.put(url, bitmap);
            }
        });
    }
}
