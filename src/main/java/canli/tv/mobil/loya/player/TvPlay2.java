/*
 * Plays a live TV channel in a full-screen VideoView, trying its comma-separated servers one at a
 * time. The intent's extras give the server URLs, regex patterns, static prefixes and referers,
 * and deneme indexes the current server across all four arrays. A server with an empty pattern is
 * played directly by init; otherwise kanalayikla fetches the page, pulls the stream link out with
 * the pattern and hands it to init. Each failure from the player, the fetch or the match moves
 * deneme on: middle failures send a silent report through hatabildir2, and running out of servers
 * calls hatabildir. A channel list from the server lets the user switch channel here or hand off
 * to another player, and every request goes through the single queue kuyruk.
 */
package canli.tv.mobil.loya.player;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import canli.tv.mobil.loya.Adapter.TvKanalAdapter;
import canli.tv.mobil.loya.Database.Database2;
import canli.tv.mobil.loya.Database.VeriTabani;
import canli.tv.mobil.loya.Ekranlar.TarayiciAc;
import canli.tv.mobil.loya.Models.TvListModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.Tasks.MyService;
import canli.tv.mobil.loya.YardimciSiniflar.Kuyruk;
import canli.tv.mobil.loya.YardimciSiniflar.ListeBolucu;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvPlay2 extends AppCompatActivity implements OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,AdapterView.OnItemClickListener {
    /**
     * Looked up and wired to this activity's listeners in init, so it stays null until the first
     * init call.
     */
    private VideoView videoView;
    String url;
    String id;
    ListView listemiz;
    TvKanalAdapter adaptorumuz;
    private ProgressBar load;
    private TextView downloadRateView;
    /**
     * Index of the server being tried, shared by server_list, bolme_text, statik_text and
     * header_bol; it is raised on each failure and reset to 0 when another channel is picked.
     */
    int deneme = 0;
    ListView tv_listesi;
    ArrayAdapter<TvListModel> dataAdapter;
    String tv_url;
    String tv_Adi;
    String UserAgent;
    String Headers;
    String PatternText;
    String StaticText;
    String[] server_list;
    String[] bolme_text;
    String[] statik_text;
    String[] header_bol;
    /**
     * Filled by listele's response and then handed to TvKanalAdapter; it is appended to and never
     * cleared.
     */
    List<TvListModel> tv_model = new ArrayList<TvListModel>();
    Button kapat;
    LinearLayout channelcontainer;
    RelativeLayout tikla;
    private InterstitialAd mInterstitial;
    /**
     * "1" keeps only channels the local database marks as favourites in listele; other values skip
     * that check. It is passed on unchanged to the players this activity launches.
     */
    String favoriler;
    /**
     * Category id that listele filters on; "0" keeps channels of every category.
     */
    String katagori;
    /**
     * The player's one request queue, ended with the player in onDestroy.
     */
    RequestQueue kuyruk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue has to exist before listele, reklam and kanalayikla run below, since they all
        // add to it.
        kuyruk = Volley.newRequestQueue(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tv_play2);
        tv_Adi = getIntent().getStringExtra("KanalAdi");
        tv_url = getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText = getIntent().getStringExtra("PatternText");
        StaticText = getIntent().getStringExtra("StaticText");
        id = getIntent().getStringExtra("id");
        favoriler=getIntent().getStringExtra("favoriler");
        katagori=getIntent().getStringExtra("kategoriid");
        // All four extras are split on commas into arrays indexed by deneme. Each extra must be
        // non-null. The other lists get an entry for each server, empty where they leave it out,
        // so "a" or "a,," for three servers gives "a", "", "".
        server_list = tv_url.split(",");
        bolme_text = ListeBolucu.bol(PatternText, server_list.length);
        statik_text = ListeBolucu.bol(StaticText, server_list.length);
        header_bol = ListeBolucu.bol(Headers, server_list.length);
        Database2 db2 = new Database2(getApplicationContext());
        // Base address of the channel list, read from row 1 of Database2; listele appends
        // "/kanallar.php?kanallar=s" to it, so it must be set before listele is called.
        url = db2.kitapDetay(1).get("url");
        channelcontainer = (LinearLayout) findViewById(R.id.channels_videolayout);
        tikla = (RelativeLayout) findViewById(R.id.tiklama);
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                channelcontainer.setVisibility(View.GONE);

            }
        };
        // Hides the channel list 5 s after the screen opens.
        handler.postDelayed(r, 5000);
        tv_listesi = (ListView) findViewById(R.id.lv_videolayout);
        tv_listesi.setOnItemClickListener(this);
        tv_listesi.setTextFilterEnabled(true);
        // The channel list and the ad check run in parallel with the first playback attempt, since
        // each only queues a request.
        listele();
        reklam();
        // Picks the first server's path: an empty pattern plays its URL as a stream, a non-empty
        // one has kanalayikla fetch the page and extract the stream link.
        if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
            init(server_list[deneme].trim());
        } else {
            Log.v("verilink", server_list[deneme].trim());
            kanalayikla();
        }
        Toast.makeText(this,"Lütfen bekleyin...",Toast.LENGTH_LONG).show();
        kapat = (Button) findViewById(R.id.kapat);
        kapat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                channelcontainer.setVisibility(View.GONE);

            }
        });
        tikla.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch on the hidden list shows it, a touch on the shown list hides it. Each
                // show posts its own 12 s hide, and earlier pending hides still fire.
                if (channelcontainer.getVisibility() != View.VISIBLE) {
                    channelcontainer.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            channelcontainer.setVisibility(View.GONE);

                        }
                    };
                    handler.postDelayed(r, 12000);

                } else {
                    channelcontainer.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed by this listener.
                return false;
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
        // The item comes from the adapter that listele installed, so it is one of the TvListModel
        // entries kept in tv_model.
        TvListModel listede_tiklanan = (TvListModel) listview.getItemAtPosition(position);

        // The channel's PlayerType chooses the target: a browser screen, an outside app, a YouTube
        // player, another player activity, a service, or, for any other value, this activity
        // itself.
        if (listede_tiklanan.getPlayerType().equals("webtarayici")) {
            Intent i = new Intent(this, TarayiciAc.class);
            i.putExtra("tarayici", listede_tiklanan.getServerUrl());
            startActivity(i);
        } else if (listede_tiklanan.getPlayerType().equals("direkac")) {

            try {

                // Hands the URL to whatever installed app handles it; with no such app the catch
                // below shows a toast and nothing else happens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listede_tiklanan.getServerUrl())));

            } catch (ActivityNotFoundException e) {

                Toast.makeText(this, "Bu yayını açacak uygulama yok", Toast.LENGTH_SHORT).show();

            }
        } else if (listede_tiklanan.getPlayerType().equals("youtube")) {
            Intent i = new Intent(this, YoutubePlay.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("Aciklama", listede_tiklanan.getAciklama());
            startActivity(i);
        } else if (listede_tiklanan.getPlayerType().equals("exoplayer2")) {
            // Both player hand-offs pass favoriler and kategoriid through so the next screen
            // filters its list the same way.
            Intent i = new Intent(this, ExoPlayer.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler",favoriler);
            i.putExtra("kategoriid",katagori);
            startActivity(i);
        } else if (listede_tiklanan.getPlayerType().equals("vitamio")) {
            Intent i = new Intent(this, TvPlay.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler",favoriler);
            i.putExtra("kategoriid",katagori);
            startActivity(i);
        } else if (listede_tiklanan.getPlayerType().equals("parcala")) {
            // For this type the channel goes to a started service, not an activity, with the same
            // extras as the player hand-offs.
            Intent i = new Intent(this, MyService.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            i.putExtra("Headers", listede_tiklanan.getHeaders());
            i.putExtra("PatternText", listede_tiklanan.getPatternText());
            i.putExtra("StaticText", listede_tiklanan.getStaticText());
            i.putExtra("id", listede_tiklanan.getKanalNo());
            i.putExtra("favoriler",favoriler);
            i.putExtra("kategoriid",katagori);
            startService(i);
        } else {
            // Any other type replays in this activity: the channel's fields replace the current
            // ones and deneme returns to 0, so the new channel starts from its first server in the
            // existing VideoView.
            tv_Adi = listede_tiklanan.getKanalAdi();
            tv_url = listede_tiklanan.getServerUrl();
            UserAgent = listede_tiklanan.getUserAgent();
            Headers = listede_tiklanan.getHeaders();
            PatternText = listede_tiklanan.getPatternText();
            StaticText = listede_tiklanan.getStaticText();
            this.id = listede_tiklanan.getKanalNo();
            deneme = 0;
            // The four arrays are rebuilt from the new channel's extras so that they line up again
            // with its own server count.
            server_list = tv_url.split(",");
            bolme_text = ListeBolucu.bol(PatternText, server_list.length);
            statik_text = ListeBolucu.bol(StaticText, server_list.length);
            header_bol = ListeBolucu.bol(Headers, server_list.length);
            Toast.makeText(this,"Lütfen bekleyin...",Toast.LENGTH_LONG).show();
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
            } else {
                kanalayikla();
            }
        }


    }

    public void listele() {

        // Fetches the full channel list once; the response is a JSON object whose "Kanallar" array
        // holds one object per channel.
        StringRequest kanalIstegi = new StringRequest(Request.Method.GET, url + "/kanallar.php?kanallar=s", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject o = new JSONObject(response);
                    JSONArray icerik = o.getJSONArray("Kanallar");
                    int boyut = icerik.length();
                    // Each field is read with getString, so one entry missing a key throws, ends
                    // the loop, and leaves only the entries added before it.
                    for (int i = 0; i < boyut; i++) {
                        JSONObject N_json_object = icerik.getJSONObject(i);
                        String logo = N_json_object.getString("KanalLogo");
                        // This local url is the channel's own ServerUrl and hides the field url
                        // for the rest of the loop.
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
                        // With favoriler "1", a channel is kept only when kanalFavoriMi returns 2
                        // and its category matches; a database helper is opened and closed for
                        // each entry.
                        if(favoriler.equals("1")) {
                            VeriTabani veriTabani2 = new VeriTabani(getApplicationContext());
                            int kontrol = veriTabani2.kanalFavoriMi(kanalid);
                            if (kontrol == 2) {
                                // Category filter: with katagori "3", a channel with KategoriNo
                                // "3" is kept and one with "5" is dropped; with katagori "0" both
                                // are kept.
                                if (kategorino.equals(katagori)) {
                                    tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                                }else if (katagori.equals("0")){
                                    tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                                }
                            }
                            veriTabani2.close();
                        }else{
                            if (kategorino.equals(katagori)) {
                                tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                            }else if (katagori.equals("0")){
                                tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set after the catch, so a parse failure still shows whatever
                // channels were parsed before it.
                listemiz = (ListView) findViewById(R.id.lv_videolayout);
                adaptorumuz = new TvKanalAdapter(TvPlay2.this, tv_model, getApplication());
                listemiz.setAdapter(adaptorumuz);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no adapter is set, so the channel list stays empty.
                Toast.makeText(TvPlay2.this, "Sunucuya ulaşılamıyor...", Toast.LENGTH_SHORT).show();
            }
        });

        kuyruk.add(kanalIstegi);
    }

    /**
     * Called for each server tried; it sets up the views and listeners again each time and points
     * the VideoView at the given link.
     */
    public void init(String link) {
        Log.v("verilink3", link);
        load = (ProgressBar) findViewById(R.id.load);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        videoView = (VideoView) findViewById(R.id.videoView1);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        // The info listener, which drives the buffering spinner, is registered only on API 17 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(this);
        }
        Map<String, String> hashMap = new HashMap<>();
        // The key is written lower-case as "user-agent", and the map goes out only through the
        // header-taking setVideoURI below.
        hashMap.put("user-agent", UserAgent);
        Uri videoUri = Uri.parse(link);
        // The header map carrying the user agent is only used when UserAgent is non-empty, through
        // the setVideoURI overload that takes headers, which needs API 21. Below it the stream is
        // opened without the user agent.
        if (UserAgent != null && !UserAgent.equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                videoView.setVideoURI(videoUri, hashMap);
            } else {
                videoView.setVideoURI(videoUri);
            }
        } else {
            videoView.setVideoURI(videoUri);
        }
        videoView.requestFocus();
        // The spinner stays visible until onPrepared calls loadComplete.
        loading();
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
    }

    /**
     * Playback starts only here, once the player reports it is prepared; the MediaPlayer argument
     * is unused.
     */
    private void loadComplete(MediaPlayer mediaPlayer) {
        load.setVisibility(View.GONE);
        videoView.start();
    }

    /**
     * The exomedia error callback sends the final report at once, without moving on to other
     * servers.
     */
    @Override
    public boolean onError() {
        hatabildir();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        loadComplete(mediaPlayer);
    }

    /**
     * Buffering start pauses a playing video and shows the spinner with the extra value as a rate,
     * and buffering end restarts playback and hides both; returning true reports every info event
     * as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    load.setVisibility(View.VISIBLE);
                    downloadRateView.setVisibility(View.VISIBLE);
                    // The rate text is the callback's extra value as given, e.g. extra 512 shows
                    // "512kb/s".
                    downloadRateView.setText(extra + "kb/s" + "  ");
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                videoView.start();
                load.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves to the next server on any playback error; kanalayikla also calls it with a null
     * player, which is never used here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Example with three servers: a failure on server 0 makes deneme 1, tries server 1 and
        // silently reports server 0; a failure on server 2 makes deneme 3, equal to the length, so
        // hatabildir reports server 2.
        deneme++;

        if (deneme == server_list.length) {
            hatabildir();
        } else {
            // The next server takes the same path choice as the first: direct play for an empty
            // pattern, fetch and extract otherwise.
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
                hatabildir2();

            } else {
                kanalayikla();
                hatabildir2();
            }
        }
        return false;
    }

    /**
     * Final failure report: a POST to the address in R.string.mailgonder naming the channel, its
     * id and the last server tried.
     */
    public void hatabildir() {

        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST,
                getString(R.string.mailgonder),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A successful reply is shown as a toast and in a dialog whose button
                        // closes this activity; a failed request only shows a toast and the
                        // activity stays open.
                        Toast.makeText(TvPlay2.this, response, Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder alert = new AlertDialog.Builder(TvPlay2.this);
                        alert.setTitle("Sorunlu Kanal Birdirme");
                        alert.setMessage(response);
                        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();

                            }
                        });
                        alert.show();
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TvPlay2.this, "Bir sorun oluştu ve geliştiriciye bildirildi", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("baslik", tv_Adi);
                params.put("id", id);
                // deneme - 1 is the server that just failed, since every caller raises deneme
                // before reporting; it is read when Volley builds the body, not when the request
                // is queued.
                params.put("mesaj", server_list[deneme - 1].trim());
                params.put("amac", "Kanal Hata");
                return params;
            }


        };

        // 50 s timeout with 0 retries, so the report is sent once.
        bildirimIstegi.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(bildirimIstegi);
    }

    /**
     * Same report as hatabildir with empty callbacks, so failures before the last server are
     * logged without stopping the switch to the next one.
     */
    public void hatabildir2() {
        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST,
                getString(R.string.mailgonder),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("baslik", tv_Adi);
                params.put("id", id);
                params.put("mesaj", server_list[deneme - 1].trim());
                params.put("amac", "Kanal Hata");
                return params;
            }


        };

        bildirimIstegi.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(bildirimIstegi);
    }


    /**
     * Fetches the ad settings; the fifth entry of "reklamlar" turns the full-screen ad on when its
     * "reklamgecis" value is "acik".
     */
    public void reklam() {

        StringRequest reklamIstegi = new StringRequest(Request.Method.GET, getString(R.string.reklam), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject results = new JSONObject(response);
                    JSONArray itemsArray = results.getJSONArray("reklamlar");
                    // An array with fewer than five entries throws JSONException here, which is
                    // caught, so no ad is shown.
                    JSONObject itemObj = itemsArray.getJSONObject(4);
                    String aktiflik = itemObj.getString("reklamgecis");
                    if (aktiflik.equals("acik")) {
                        mInterstitial = new InterstitialAd(TvPlay2.this);
                        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
                        mInterstitial.loadAd(new AdRequest.Builder().build());
                        // The listener shows the ad as soon as it has loaded, so it can appear
                        // over playback at any moment after the page opens.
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
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        reklamIstegi.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(reklamIstegi);

    }

    /**
     * Tries server deneme: it either plays it directly or fetches it and extracts the stream link,
     * moving on to the next server on each failure until hatabildir reports the last one.
     */
    public void kanalayikla() {

        // An empty pattern means the server is a stream itself: it is played without a fetch.
        if (bolme_text[deneme].trim().equals("")) {
            init(server_list[deneme].trim());
            return;
        }

        // The page is fetched with the channel's User-Agent and Referer from getHeaders below.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, server_list[deneme].trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("veriler", response);
                // The pattern must contain a capturing group, since only group 1 of the first
                // match is used.
                Pattern p = Pattern.compile(bolme_text[deneme].trim());
                Matcher m = p.matcher(response);
                if (m.find()) {
                    if (statik_text[deneme].trim().equals("") || statik_text[deneme].trim() == null) {
                        String link = m.group(1).replace("\\/", "/");
                        if (!link.equals("") && link != null) {
                            init(link);
                        } else {
                            // An empty link is a failed server: the next one is tried.
                            onError(null, 0, 0);
                        }
                    } else {
                        String link = (statik_text[deneme].trim() + m.group(1)).replace("\\/", "/");
                        if (!link.equals("") && link != null) {
                            init(link);
                        } else {
                            onError(null, 0, 0);
                        }
                    }
                } else {
                    // No match counts as a failed server, with the same advance-and-report steps
                    // as onError.
                    deneme++;

                    if (deneme == server_list.length) {

                        hatabildir();
                    } else {
                        kanalayikla();
                        hatabildir2();
                    }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error or timeout on the fetch also counts as a failed server.
                deneme++;

                if (deneme == server_list.length) {
                    hatabildir();
                } else {
                    kanalayikla();
                    hatabildir2();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // UserAgent and Headers must be non-null here, as equals is called on them
                // directly.
                if (!UserAgent.equals("")) {
                    params.put("User-Agent", UserAgent);
                }
                // Any non-empty Headers adds a Referer to every server's fetch, so a server whose
                // own entry is empty sends an empty Referer.
                if (!Headers.equals("")) {
                    params.put("Referer", header_bol[deneme].trim());
                }

                return params;
            }
        };
        // 50 s timeout with no retry gives each server one fetch before the next one is tried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(stringRequest);
    }

    /**
     * A reply that comes after the player is gone is dropped, so no dialog opens on a closed
     * window.
     */
    @Override
    protected void onDestroy() {
        Kuyruk.kapat(kuyruk);
        super.onDestroy();
    }


}
