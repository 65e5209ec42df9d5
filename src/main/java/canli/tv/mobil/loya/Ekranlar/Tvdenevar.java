/*
 * Shows a grid of programme listings fetched from R.string.yayinakisilink. onCreate creates the
 * Volley queue, queues an ad settings request, and then calls listele for the listings. The
 * listing reply fills tv_model and sets a TvdenevarAdapter on the grid. Tapping any item opens the
 * full channel list in TvListesi. The queue and the loading dialog are closed in onDestroy.
 */
package canli.tv.mobil.loya.Ekranlar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import canli.tv.mobil.loya.Adapter.TvdenevarAdapter;
import canli.tv.mobil.loya.Models.TvdenevarModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.YardimciSiniflar.Kuyruk;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the grid's click listener.
 */
public class Tvdenevar extends Activity implements AdapterView.OnItemClickListener {

    String katagori;

    /**
     * Listings added by listele; only one request fills it during the screen's life.
     */
    List<TvdenevarModel> tv_model = new ArrayList<>();
    ProgressDialog pdia;

    private InterstitialAd mInterstitial;
    private AdView mAdView;
    GridView tv_listesi;
    /**
     * The screen's one request queue, ended with the screen in onDestroy.
     */
    RequestQueue kuyruk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById finds the ad view and grid.
        setContentView(R.layout.tvdenevar);

        kuyruk = Volley.newRequestQueue(Tvdenevar.this);
        // Ad settings come from the same R.string.reklam address as in TvListesi, but this screen
        // reads the fourth entry, index 3. A shorter array throws JSONException, which is caught,
        // and no ads load.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.reklam),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray dizi = jsonObject.getJSONArray("reklamlar");
                            JSONObject sonuc = dizi.getJSONObject(3);
                            String reklambanner = sonuc.getString("reklambanner");
                            String reklamgecis = sonuc.getString("reklamgecis");


                            if (reklambanner.equals("acik")) {

                                mAdView = (AdView) findViewById(R.id.adView);
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                mAdView.loadAd(adRequest);
                            }
                            if (reklamgecis.equals("acik")) {

                                mInterstitial = new InterstitialAd(Tvdenevar.this);
                                mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
                                AdRequest adRequest2 = new AdRequest.Builder()
                                        .build();
                                mInterstitial.loadAd(adRequest2);
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        // The interstitial is shown once loaded, after isLoaded
                                        // confirms it is ready.
                                        if (mInterstitial.isLoaded()) {
                                            mInterstitial.show();
                                        }
                                    }
                                });


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed ad settings request shows a short "hata" toast.
                Toast.makeText(Tvdenevar.this, "hata", Toast.LENGTH_SHORT).show();
            }
        });
        kuyruk.add(stringRequest);
        // The grid's click listener is attached after the requests are queued. Replies come later
        // on the main thread, so it is in place before the grid fills.
        listele();

        tv_listesi = (GridView) findViewById(R.id.tv_listesi);
        tv_listesi.setOnItemClickListener(this);
        Intent intent = getIntent();
        katagori = intent.getStringExtra("kategoriid");

    }


    @Override
    public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
        // Every tap, whatever its position, opens all channels in any category, without favourites
        // mode.
        Intent i = new Intent(this, TvListesi.class);
        i.putExtra("kategoriid", "0");
        i.putExtra("favoriler","0");
        startActivity(i);


    }

    /**
     * Queues a GET for the programme listings and shows the dialog until either callback closes
     * it.
     */
    public void listele() {



        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.yayinakisilink),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "Yayinakisi" array or field throws JSONException, which
                            // ends the loop. Entries added before that still appear, because the
                            // dialog and adapter steps run after the catch.
                            JSONArray icerik = jsonObject.getJSONArray("Yayinakisi");
                            int boyut = icerik.length();

                            for (int i = 0; i < boyut; i++) {

                                JSONObject N_json_object = icerik.getJSONObject(i);

                                String logo = N_json_object.getString("KanalLogo");
                                String zaman = N_json_object.getString("Zamani");
                                String aciklama = N_json_object.getString("Program");
                                String kanalAdi = N_json_object.getString("Kanaladi");


                                // The model takes the logo, the time, the channel name and then
                                // the programme text, in that order.
                                tv_model.add(new TvdenevarModel(logo, zaman,kanalAdi, aciklama));


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdia.dismiss();
                        GridView listemiz = (GridView) findViewById(R.id.tv_listesi);

                        // A new adapter over tv_model is set on the grid once the reply is parsed.
                        TvdenevarAdapter adaptorumuz = new TvdenevarAdapter(Tvdenevar.this, tv_model);
                        listemiz.setAdapter(adaptorumuz);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog closes. No message shows, and the grid stays
                        // empty.
                        pdia.dismiss();

                    }
                });

        kuyruk.add(stringRequest);
        // The dialog is created after queueing. Callbacks arrive later on the main thread, so pdia
        // is set when they dismiss it.
        pdia = new ProgressDialog(this);
        pdia.setMessage("Yükleniyor");
        pdia.setCancelable(false);
        pdia.show();
    }

    /**
     * A reply that comes after the screen is gone is dropped, and the dialog closes with the
     * screen, so no window is left behind.
     */
    @Override
    protected void onDestroy() {
        Kuyruk.kapat(kuyruk);
        // listele always runs in onCreate, so pdia is set here.
        pdia.dismiss();
        super.onDestroy();
    }

}
