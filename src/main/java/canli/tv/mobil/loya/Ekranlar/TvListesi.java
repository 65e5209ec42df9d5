/*
 * Shows a grid of TV channels for one category, or for every category when the category id is "0",
 * optionally limited to favourites. The channel list comes from a server whose base address is
 * read from Database2. onCreate wires the grid's click handler and the search box, asks for ad
 * settings, and then calls listele. The channel reply fills tv_model and puts a new adapter on the
 * grid, and the search box filters that adapter. A tap passes the chosen channel to a player
 * screen, a service, the in-app browser or an outside app, chosen by the channel's player type.
 * Both requests go through the one Volley queue kuyruk.
 */
package canli.tv.mobil.loya.Ekranlar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import canli.tv.mobil.loya.Adapter.TvKanalAdapter;
import canli.tv.mobil.loya.Database.Database2;
import canli.tv.mobil.loya.Database.VeriTabani;
import canli.tv.mobil.loya.Models.TvListModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.Tasks.MyService;
import canli.tv.mobil.loya.YardimciSiniflar.CustomRequest;
import canli.tv.mobil.loya.YardimciSiniflar.Kuyruk;
import canli.tv.mobil.loya.player.ExoPlayer;
import canli.tv.mobil.loya.player.TvPlay;
import canli.tv.mobil.loya.player.TvPlay2;
import canli.tv.mobil.loya.player.YoutubePlay;

import com.android.volley.DefaultRetryPolicy;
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
 * The activity is its own grid click listener, so taps on tv_listesi arrive in onItemClick.
 */
public class TvListesi extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView listemiz;
    ArrayAdapter<TvListModel> dataAdapter;
    TvKanalAdapter adaptorumuz;
    /**
     * katagori and favoriler come from the launching Intent. url holds the server base address
     * read in onCreate.
     */
    String katagori, favoriler, url;

    /**
     * Channels added by listele and shared with each TvKanalAdapter built over it; nothing in this
     * class clears it, so it only grows.
     */
    List<TvListModel> tv_model = new ArrayList<>();
    /**
     * Loading dialog created by listele, closed by either network callback and again in onDestroy.
     */
    ProgressDialog pdia;
    private InterstitialAd mInterstitial;
    private AdView mAdView;

    GridView tv_listesi;
    /**
     * The screen's one request queue, ended with the screen in onDestroy.
     */
    RequestQueue kuyruk;

    /**
     * Hides the soft keyboard of the window that holds view; the search box calls it when it loses
     * focus.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue must exist before reklam and listele add requests to it.
        kuyruk = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_tv_list);

        tv_listesi = (GridView) findViewById(R.id.tv_listesi);
        tv_listesi.setOnItemClickListener(this);

        tv_listesi.setTextFilterEnabled(true);

        Intent intent = getIntent();
        katagori = intent.getStringExtra("kategoriid");
        favoriler = intent.getStringExtra("favoriler");


        // Starting adapter over the still empty list, so the search box has a filter to call
        // before the channel reply arrives; listele replaces it.
        adaptorumuz = new TvKanalAdapter(this, tv_model,getApplication());
        dataAdapter = new ArrayAdapter<>(this, R.layout.activity_tv_list, tv_model);

        arama();
        reklam();




        // Base address taken from the first Database2 record under the key "url". With listele's
        // suffixes the request goes to url + "/kanallar.php?kanallar=s".
        Database2 db2 = new Database2(getApplicationContext());
        url = db2.kitapDetay(1).get("url");


        listele(url+"/kanallar.php");



    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private boolean checkIsTelevision() {
        // uiMode packs several bit fields; masking with UI_MODE_TYPE_MASK keeps only the device
        // type, which is then compared with the television type.
        int uiMode = getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Works out the screen diagonal by Pythagoras from each side's pixels divided by its dpi. For
     * example, 1080x1920 at 400 dpi gives sides of 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) is
     * about 5.5, which is below 7, so the result is false.
     */
    private boolean checkIsTablet(){
        boolean isTablet = false;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2); // metrics.widthPixels = screen width size
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2); // metrics.heightPixels = screen height size
        double screenInches = Math.sqrt(x + y); // Screen Inch size
        if (screenInches >= 7) { // 7 inches and above are treated as a tablet
            isTablet = true;
        }

        return isTablet;
    }


    @Override
    public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
        // Read through whatever adapter the grid holds now, using the shown position.
        TvListModel listede_tiklanan = (TvListModel) listview.getItemAtPosition(position);
        Intent i;



        // The player type picks the target, and getPlayerType must not be null because each test
        // calls equals on it. Any type not matched below falls to the final ExoPlayer branch.
        if (listede_tiklanan.getPlayerType().equals("webtarayici"))
        {
            i = new Intent(this, TarayiciAc.class);
            i.putExtra("tarayici", listede_tiklanan.getServerUrl());
            startActivity(i);
        }

        else if (listede_tiklanan.getPlayerType().equals("direkac"))
        {   try{
            // Hands the raw URL to any installed app that can view it. If no app can,
            // startActivity throws ActivityNotFoundException, which is caught to show a toast.
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( listede_tiklanan.getServerUrl() ) ) );

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Bu yayını açacak uygulama yok", Toast.LENGTH_SHORT).show();

        }

        }
        else if (listede_tiklanan.getPlayerType().equals("youtube"))
        {
            i = new Intent(this, YoutubePlay.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("Aciklama", listede_tiklanan.getAciklama());
            startActivity(i);

        }
        else if (listede_tiklanan.getPlayerType().equals("exoplayer2"))
        {
            // Each player screen gets the same extras: stream URL, name, user agent, headers,
            // PatternText, StaticText and channel number, plus this list's favourites flag and
            // category id.
            i = new Intent(this, ExoPlayer.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler", favoriler);
            i.putExtra("kategoriid", katagori);
            startActivity(i);

        }
        else if (listede_tiklanan.getPlayerType().equals("vitamio"))
        {
            i = new Intent(this, TvPlay.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler", favoriler);
            i.putExtra("kategoriid", katagori);
            startActivity(i);

        }
        else if (listede_tiklanan.getPlayerType().equals("parcala"))
        {
            // Unlike the other branches, parcala starts MyService with startService instead of an
            // activity. It passes the same extras.
            i = new Intent(this, MyService.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler", favoriler);
            i.putExtra("kategoriid", katagori);
            startService(i);

        }
        else if (listede_tiklanan.getPlayerType().equals("androidplayer"))
        {
            i = new Intent(this, TvPlay2.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler", favoriler);
            i.putExtra("kategoriid", katagori);
            startActivity(i);

        }
        else
        {

            // Fallback for any other player type; it matches the exoplayer2 branch.
            i = new Intent(this, ExoPlayer.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler", favoriler);
            i.putExtra("kategoriid", katagori);
            startActivity(i);
        }


    }

    /**
     * Queues a GET for the channel list and then shows the dialog. Volley delivers callbacks later
     * on the main thread, so pdia is already set when either callback dismisses it.
     */
    public void listele(String adres){



        // The listener's type means the reply arrives as a JSONObject.
        CustomRequest jsonReq = new CustomRequest(Request.Method.GET, adres+"?kanallar=s", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                try {
                        // A missing "Kanallar" array or any missing field throws JSONException,
                        // which ends the loop. Channels added before that stay, and the dialog and
                        // adapter steps after the catch still run.
                        JSONArray icerik = response.getJSONArray("Kanallar");
                        int boyut = icerik.length();

                        for (int i = 0; i < boyut; i++) {

                            JSONObject N_json_object = icerik.getJSONObject(i);

                            String logo = N_json_object.getString("KanalLogo");
                            String url = N_json_object.getString("ServerUrl");
                            String adi = N_json_object.getString("KanalAdi");
                            String user = N_json_object.getString("UserAgent");
                            String headers = N_json_object.getString("Headers");
                            String bolmeyeri = N_json_object.getString("PatternText");
                            String StaticText = N_json_object.getString("StaticText");
                            String kategorino = N_json_object.getString("KategoriNo");
                            String kategoriad = N_json_object.getString("KategoriAdi");
                            String kanalid = N_json_object.getString("KanalNo");
                            String oynatici = N_json_object.getString("PlayerType");
                            String aciklama = N_json_object.getString("Aciklama");



                            // In favourites mode a channel is kept only when
                            // VeriTabani.kanalFavoriMi returns 2 and the category rule passes. One
                            // database object is opened and closed for every channel in the reply.
                            if (favoriler.equals("1")) {
                                VeriTabani veriTabani2 = new VeriTabani(getApplicationContext());
                                if (veriTabani2.kanalFavoriMi(kanalid)==2) {
                                    // Category rule: a channel is kept when its KategoriNo equals
                                    // the requested id, or always when the requested id is "0".
                                    // For example, katagori "5" keeps only KategoriNo "5", while
                                    // "0" keeps all.
                                    if (kategorino.equals(katagori)) {
                                        tv_model.add(new TvListModel(adi, url, logo,user,headers,bolmeyeri,StaticText ,kategorino,kategoriad,kanalid,oynatici,aciklama));

                                    } else if(katagori.equals("0")){

                                        tv_model.add(new TvListModel(adi, url, logo,user,headers,bolmeyeri,StaticText ,kategorino,kategoriad,kanalid,oynatici,aciklama));
                                    }
                                }
                                veriTabani2.close();

                            } else {

                                // Without favourites mode only the category rule above applies.
                                if (kategorino.equals(katagori)) {
                                    tv_model.add(new TvListModel(adi, url, logo,user,headers,bolmeyeri,StaticText ,kategorino,kategoriad,kanalid,oynatici,aciklama));

                                } else if(katagori.equals("0")){
                                    tv_model.add(new TvListModel(adi, url, logo,user,headers,bolmeyeri,StaticText ,kategorino,kategoriad,kanalid,oynatici,aciklama));
                                }

                            }




                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pdia.dismiss();
                    listemiz = (GridView) findViewById(R.id.tv_listesi);

                    // A new adapter is built over tv_model for each reply. arama reads the
                    // adaptorumuz field on every keystroke, so search then filters this adapter.
                    adaptorumuz = new TvKanalAdapter(TvListesi.this, tv_model,getApplication());
                    listemiz.setAdapter(adaptorumuz);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the dialog closes and a toast shows. The grid keeps whatever
                    // adapter it had.
                    pdia.dismiss();
                    Toast.makeText(TvListesi.this,
                                    "Sunucuya ulaşılamıyor...", Toast.LENGTH_SHORT).show();


                }
            }
        );


        // Sets a 500000 ms timeout, about 8.3 minutes, and 0 retries, so one failed attempt goes
        // straight to the error listener.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(500000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(jsonReq);
        pdia = new ProgressDialog(this);
        pdia.setMessage("Yükleniyor");
        pdia.setCancelable(false);
        pdia.show();




    }



    /**
     * Fetches ad settings from R.string.reklam and reads the third entry, index 2, of "reklamlar".
     * "acik" switches on the banner and the interstitial separately. A shorter array or a missing
     * key throws JSONException, which is caught, and no ads load.
     */
    public void reklam()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.reklam),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray dizi = jsonObject.getJSONArray("reklamlar");
                            JSONObject sonuc = dizi.getJSONObject(2);
                            String reklambanner = sonuc.getString("reklambanner");
                            String reklamgecis = sonuc.getString("reklamgecis");

                            if(reklambanner.equals("acik")){

                                mAdView = (AdView) findViewById(R.id.adView);
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                mAdView.loadAd(adRequest);}
                            if(reklamgecis.equals("acik"))
                            {

                                // The interstitial is shown as soon as its load finishes, through
                                // the listener's onAdLoaded. The isLoaded check confirms the ad is
                                // ready first.
                                mInterstitial = new InterstitialAd(TvListesi.this);
                                mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
                                AdRequest adRequest2 = new AdRequest.Builder()
                                        .build();
                                mInterstitial.loadAd(adRequest2);
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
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
            // Errors are ignored, so no ads are requested.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        kuyruk.add(stringRequest);

    }

    /**
     * Wires the search box: it hides the keyboard on losing focus and filters the channel adapter
     * on each text change.
     */
    public void arama(){

        EditText edt_kanal_ara = (EditText) findViewById(R.id.txt_kanal_ara);
        edt_kanal_ara.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        edt_kanal_ara.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Logs each change with its start, before and count values.
                System.out.println("Text ["+s+"] - Start ["+start+"] - Before ["+before+"] - Count ["+count+"]");
                adaptorumuz.getFilter().filter(s.toString());
                // count < before means text was removed. Deleting the last letter of "abc" gives
                // before 1 and count 0, so resetData runs before the second filter call. Typing
                // one letter gives before 0 and count 1, so the filter just runs twice with the
                // same text.
                if (count < before) {
                    // We're deleting char so we need to reset the adapter data
                    adaptorumuz.resetData();
                }
                // Filters again after any reset. Exceptions are printed, not rethrown, so typing
                // goes on.
                try {
                    adaptorumuz.getFilter().filter(s.toString());
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            // The settings item opens the R.string.gizlilik address in the in-app browser.
            Intent i = new Intent(getApplicationContext(), TarayiciAc.class);
            i.putExtra("tarayici",getString(R.string.gizlilik));
            startActivity(i);

            return true;
        }
        if (id == R.id.sunucu_degis) {

            // Each item below starts its screen on top of this one without finishing this one.
            Intent i = new Intent(getApplicationContext(), Sunucular.class);

        startActivity(i);

            return true;
        }
        if (id == R.id.kategoriler) {

            Intent i = new Intent(getApplicationContext(), TvKategori.class);

            startActivity(i);

            return true;
        }
        if (id == R.id.tvdenevar) {

            Intent i = new Intent(getApplicationContext(), Tvdenevar.class);

            startActivity(i);

            return true;
        }

        if (id == R.id.favoributon) {

            // Opens a new copy of this screen with category "0" and favoriler "1", which lists
            // favourite channels from every category.
            Intent i = new Intent(getApplicationContext(), TvListesi.class);
            i.putExtra("kategoriid", "0");
            i.putExtra("favoriler","1");
            startActivity(i);

            return true;
        }

        if (id == R.id.iletisim) {

            Intent i = new Intent(getApplicationContext(), MailGonder.class);

            startActivity(i);

            return true;
        }
        if (id == R.id.oyver) {

            String appName =getPackageName();

            // Store page address built from this app's package name.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+appName)));


            return true;
        }

        if (id == R.id.paylas) {
            // Shares the same store link as plain text through a chooser titled "Paylaş".
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "http://play.google.com/store/apps/details?id="+getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(Intent.createChooser(sharingIntent, "Paylaş"));

            return true;
        }

        return super.onOptionsItemSelected(item);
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
