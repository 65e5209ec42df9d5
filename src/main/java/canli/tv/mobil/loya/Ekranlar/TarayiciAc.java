/*
 * Opens a WebView with JavaScript enabled and loads the URL passed as the "tarayici" extra; the
 * screen keeps no other state.
 */
package canli.tv.mobil.loya.Ekranlar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import canli.tv.mobil.loya.R;

/**
 * Shows the page of the extra "tarayici" (a web channel or the privacy page). Links it follows
 * open in the same view.
 */
public class TarayiciAc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarayici);

        WebView tarayici = (WebView) findViewById(R.id.tarayici);
        tarayici.getSettings().setJavaScriptEnabled(true);
        tarayici.setWebViewClient(new WebViewClient());
        // EkranlarTest checks that the last loaded URL is exactly this extra.
        tarayici.loadUrl(getIntent().getStringExtra("tarayici"));
    }
}
