package canli.tv.mobil.loya.YardimciSiniflar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Loads the logos of the list rows through Volley, keeping the last ones in memory.
 */
public class LogoYukleyici {

    public static ImageLoader olustur(Context context) {
        return new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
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
