/*
 * One static call that cancels every queued request and stops the queue; TvKategori runs it from
 * onDestroy.
 */
package canli.tv.mobil.loya.YardimciSiniflar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Ends the request queue of a screen or service that is going away: replies still on their way
 * are dropped, so none reaches it after it is gone, and the queue's threads stop.
 */
public class Kuyruk {

    public static void kapat(RequestQueue kuyruk) {
        kuyruk.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> istek) {
                // Accepting every request cancels all of them, whatever their tag.
                return true;
            }
        });
        kuyruk.stop();
    }
}
