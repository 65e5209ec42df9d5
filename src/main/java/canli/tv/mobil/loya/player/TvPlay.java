/*
 * Plays a live TV channel in a full-screen Vitamio video view, trying the channel's servers one
 * after another until one plays. onCreate reads the channel's extras and splits them into parallel
 * per-server lists. It loads the channel list over Volley for a side panel, requests the ad
 * setting, then either plays server 0 directly or calls kanalayikla to fetch the server page and
 * cut the stream link out with a regex. The shared index deneme picks the current server: onError
 * and the failure paths of kanalayikla advance it, post a report with hatabildir2 while servers
 * remain, and call hatabildir once every server has failed. Tapping a channel in the panel hands
 * it to another screen or service by its player type, or restarts this retry chain with the new
 * channel's data.
 */
package canli.tv.mobil.loya.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the video view's completion, error, prepared, buffering and info
 * events and for clicks in the channel list.
 */
public class TvPlay extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, AdapterView.OnItemClickListener{

    private VideoView mVideoView;
    private TextView downloadRateView, loadRateView;
    private ProgressBar load;
    /**
     * Data of the playing channel, from the intent extras or from the last clicked list row; url
     * is the base address of the channel list server, read from Database2.
     */
    String PatternText,UserAgent,tv_url,tv_Adi,url,id,Headers,StaticText,favoriler,katagori;
    /**
     * Per-server lists built in onCreate and onItemClick, all indexed by deneme; server_list sets
     * their length.
     */
    String[] server_list, bolme_text,statik_text,header_bol;
    ListView tv_listesi,listemiz;
    TvKanalAdapter adaptorumuz;
    RelativeLayout tikla;
    LinearLayout channelcontainer;
    Button kapat;
    /**
     * Index of the server being tried; within one channel it only grows, and it is reset to 0 when
     * another channel is played here, so it runs from 0 to server_list.length, the last value
     * meaning every server has failed.
     */
    int deneme = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The player's one request queue, ended with the player in onDestroy.
     */
    RequestQueue kuyruk;


    /**
     * Filled only by the reply in listele, which appends to it and never clears it.
     */
    List<TvListModel> tv_model = new ArrayList<>(); // bu list kanal bilgilerini tutmak için kullanilan listemiz :)
    ArrayAdapter<TvListModel> dataAdapter;

    // reklam degişkenleri
    private InterstitialAd mInterstitial;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the Vitamio check, so kuyruk is set for onDestroy even when onCreate leaves
        // early.
        kuyruk = Volley.newRequestQueue(this);


        // Without an initialised Vitamio the activity stops here, with no layout set and nothing
        // loaded.
        if (!Vitamio.isInitialized(getApplicationContext())) {
            return;
        }
        Vitamio.isInitialized(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        setContentView(R.layout.activity_tv);
        // Logs a SELECT_CONTENT event with the channel name as both the item id and the item name.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getIntent().getStringExtra("KanalAdi"));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getIntent().getStringExtra("KanalAdi"));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // bir önceki intent dan kanal bilgileri geliyor
        tv_Adi       = getIntent().getStringExtra("KanalAdi");
        tv_url       = getIntent().getStringExtra("ServerUrl");
        UserAgent    = getIntent().getStringExtra("UserAgent");
        Headers      = getIntent().getStringExtra("Headers");
        PatternText  = getIntent().getStringExtra("PatternText");
        StaticText   = getIntent().getStringExtra("StaticText");
        id           = getIntent().getStringExtra("id");
        favoriler    = getIntent().getStringExtra("favoriler");
        katagori     = getIntent().getStringExtra("kategoriid");

        // These four extras are comma-separated lists read in parallel: entry n of ServerUrl,
        // PatternText, StaticText and Headers all belong to the same server, and deneme is the
        // shared index. Each must be present, since split on null throws. The other lists get an
        // entry for each server, empty where they leave it out, so "a" or "a,," for three servers
        // gives "a", "", "".
        server_list = tv_url.split(",");
        bolme_text  = ListeBolucu.bol(PatternText, server_list.length);
        statik_text = ListeBolucu.bol(StaticText, server_list.length);
        header_bol  = ListeBolucu.bol(Headers, server_list.length);


        Database2 db2 = new Database2(getApplicationContext());
        // Row 1 of Database2 holds the base address that listele appends /kanallar.php to.
        url = db2.kitapDetay(1).get("url");



        // KANAL LİSTESİ STATELERİ
        channelcontainer = (LinearLayout) findViewById(R.id.channels_videolayout);
        tikla =(RelativeLayout)findViewById(R.id.tiklama);
        final Handler handler = new Handler();
        // Hides the channel panel 5 s after start, whether or not the user has touched it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                channelcontainer.setVisibility(View.GONE);
            }
        },5000);

        tv_listesi = (ListView)findViewById(R.id.lv_videolayout);
        tv_listesi.setOnItemClickListener(this);
        tv_listesi.setTextFilterEnabled(true);
        // Starts the channel list request; the panel fills when the reply comes, apart from
        // playback.
        listele();




        // The ad request runs alongside the stream start below.
        reklam();
        // An empty pattern for server 0 means its URL is the stream and plays at once; otherwise
        // kanalayikla fetches the page first.
        if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
            // video player başlatalım
            init(server_list[deneme].trim());
        } else {
            Log.v("verilink", server_list[deneme].trim());
            kanalayikla();
        }

        Toast.makeText(TvPlay.this, "Lütfen bekleyin...", Toast.LENGTH_LONG).show();









        kapat = (Button) findViewById(R.id.kapat);
        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only hides the panel; the touch overlay can show it again.
                channelcontainer.setVisibility(View.GONE);
            }
        });


        tikla.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A touch on the hidden panel shows it and schedules an auto-hide after 12 s, a
                // touch on the shown panel hides it.
                if (channelcontainer.getVisibility() != View.VISIBLE)
                {
                    channelcontainer.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            channelcontainer.setVisibility(View.GONE);
                        }
                    },12000);
                } else {
                    channelcontainer.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed, so the overlay's own touch handling
                // still runs.
                return false;
            }
        });




    }

    //KANAL LISTESIYLE ILGILI TIKLANMA OLAYI
    @Override
    public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
        // The row's PlayerType picks the target: webtarayici opens TarayiciAc, direkac hands the
        // URL to any app that takes ACTION_VIEW, youtube opens YoutubePlay, exoplayer2 and
        // androidplayer open ExoPlayer and TvPlay2, and parcala starts MyService. The last three
        // also get this screen's favoriler and kategoriid. Any other type plays here.
        TvListModel listede_tiklanan = (TvListModel) listview.getItemAtPosition(position);
        if (listede_tiklanan.getPlayerType().equals("webtarayici")){
            Intent i = new Intent(TvPlay.this, TarayiciAc.class);
            i.putExtra("tarayici", listede_tiklanan.getServerUrl());
            startActivity(i);
        }else if (listede_tiklanan.getPlayerType().equals("direkac")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listede_tiklanan.getServerUrl())));
            }
            catch(ActivityNotFoundException e)
            {
                // When no installed app handles the URL, a toast says so instead of the screen
                // crashing.
                Toast.makeText(TvPlay.this, "Bu yayını açacak uygulama yok", Toast.LENGTH_SHORT).show();
            }
        } else if (listede_tiklanan.getPlayerType().equals("youtube")){
            Intent i = new Intent(TvPlay.this, YoutubePlay.class);
            i.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            i.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            i.putExtra("Aciklama", listede_tiklanan.getAciklama());
            startActivity(i);
        }else if (listede_tiklanan.getPlayerType().equals("exoplayer2")){
            Intent i = new Intent(TvPlay.this, ExoPlayer.class);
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
        }else if (listede_tiklanan.getPlayerType().equals("parcala")){
            Intent i = new Intent(TvPlay.this, MyService.class);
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
        }else if (listede_tiklanan.getPlayerType().equals("androidplayer")){
            Intent i = new Intent(TvPlay.this, TvPlay2.class);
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
        } else {
            // Any other type replaces this screen's channel data and restarts the server chain
            // from deneme 0, with the lists rebuilt as in onCreate; favoriler and katagori stay as
            // they came in.
            tv_Adi = listede_tiklanan.getKanalAdi();
            tv_url = listede_tiklanan.getServerUrl();
            UserAgent = listede_tiklanan.getUserAgent();
            Headers = listede_tiklanan.getHeaders();
            PatternText = listede_tiklanan.getPatternText();
            StaticText = listede_tiklanan.getStaticText();
            this.id = listede_tiklanan.getKanalNo();
            deneme = 0;
            server_list = tv_url.split(",");
            bolme_text = ListeBolucu.bol(PatternText, server_list.length);
            statik_text = ListeBolucu.bol(StaticText, server_list.length);
            header_bol = ListeBolucu.bol(Headers, server_list.length);

            Toast.makeText(TvPlay.this, "Lütfen bekleyin...", Toast.LENGTH_LONG).show();
            if (bolme_text[deneme].trim() == null || bolme_text[deneme].trim().equals("")) {
                // video player başlatalım
                init(server_list[deneme].trim());
            } else {
                kanalayikla();
            }
        }
    }



    // ADAPTERE VERILERI EKLENIYOR
    public void listele(){
        // Fetches the full channel list and keeps only the rows for this screen. With favoriler
        // "1", a row must also have kanalFavoriMi return 2. Then it must share this screen's
        // category, or katagori must be "0", which takes every category. For example, katagori "3"
        // keeps rows whose KategoriNo is "3".
        StringRequest kanalIstegi = new StringRequest(Request.Method.GET,
                url+"/kanallar.php?kanallar=s",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            JSONArray icerik = o.getJSONArray("Kanallar");
                            int boyut = icerik.length();
                            for (int i = 0; i < boyut; i++) {
                                JSONObject N_json_object = icerik.getJSONObject(i);
                                //JSON_OBJECT DEGISKENLERE ULASTIRMA
                                String logo = N_json_object.getString("KanalLogo");
                                // This local url shadows the field; it is the row's own server
                                // list, not the base address.
                                String url = N_json_object.getString("ServerUrl");
                                String adi = N_json_object.getString("KanalAdi");
                                String user = N_json_object.getString("UserAgent");
                                String headers = N_json_object.getString("Headers");
                                String bolmeyeri = N_json_object.getString("PatternText");
                                String StaticText = N_json_object.getString("StaticText");
                                String kategorino = N_json_object.getString("KategoriNo");
                                String kategoriad = N_json_object.getString("KategoriAdi");
                                String kanalid=N_json_object.getString("KanalNo");
                                String oynatici=N_json_object.getString("PlayerType");
                                String aciklama=N_json_object.getString("Aciklama");

                                // favoriler and katagori must be non-null here, since equals is
                                // called on them.
                                if(favoriler.equals("1")){
                                    // A database helper is opened and closed for each row.
                                    VeriTabani veriTabani2 = new VeriTabani(getApplicationContext());
                                    if (veriTabani2.kanalFavoriMi(kanalid)==2) {
                                        if (kategorino.equals(katagori)) {
                                            tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad,kanalid,oynatici,aciklama));
                                        } else if (katagori.equals("0")) {
                                            tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri,  StaticText, kategorino, kategoriad,kanalid,oynatici,aciklama));
                                        }
                                    }
                                    veriTabani2.close();
                                }
                                else{
                                    if (kategorino.equals(katagori)) {
                                        tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad,kanalid,oynatici,aciklama));
                                    } else if (katagori.equals("0")) {
                                        tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad,kanalid,oynatici,aciklama));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is attached even after a JSONException, so channels parsed
                        // before the bad entry still appear. On a network error it is never
                        // attached and the list stays empty, and a toast says so.
                        listemiz = (ListView)findViewById(R.id.lv_videolayout);
                        adaptorumuz = new TvKanalAdapter(TvPlay.this,tv_model,getApplication());
                        listemiz.setAdapter(adaptorumuz);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TvPlay.this, "Sunucuya ulaşılamıyor...", Toast.LENGTH_SHORT).show();
                    }
                });
        kuyruk.add(kanalIstegi);
    }
















    /**
     * Sets up the video view for one stream link and starts loading; playback begins in the
     * prepared callback. It is called again for each server tried and binds the same view and
     * listeners each time.
     */
    public void init(String link) {


        Toast.makeText(TvPlay.this, "İyi seyirler...", Toast.LENGTH_LONG).show();


        load = (ProgressBar) findViewById(R.id.load);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);

        mVideoView = (VideoView) findViewById(R.id.surface_view);

        mVideoView.setVideoLayout(2, 0);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnInfoListener(this);


        Map<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("user-agent",UserAgent);
        Uri videoUri = Uri.parse(link);

        // The user-agent header map is passed only when UserAgent is non-empty; a null or empty
        // one plays with the player's default headers.
        if(UserAgent==null||UserAgent.equals("")){
            mVideoView.setVideoURI(videoUri);
        }else{
            mVideoView.setVideoURI(videoUri,hashMap);
        }

        mVideoView.requestFocus();
        // This listener replaces the one set to this activity above, so preparation sets speed 1.0
        // and full volume before loadComplete starts playback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setPlaybackSpeed(1.0f);
                mediaPlayer.setVolume(1.0f, 1.0f);
                loadComplete(mediaPlayer);
            }
        });

        // The spinner stays up until loadComplete hides it.
        loading();

    }


    private void loading() {
        load.setVisibility(VideoView.VISIBLE);
    }

    private void loadComplete(MediaPlayer mp) {
        load.setVisibility(VideoView.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        // Buffering start pauses only a playing video and shows the spinner with cleared rate
        // labels. Buffering end restarts playback and hides them, whatever the state. A rate
        // change writes extra as kb/s, so 350 shows "350kb/s  ".
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    loading();
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(VideoView.VISIBLE);
                    loadRateView.setVisibility(VideoView.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:

                mVideoView.start();
                load.setVisibility(VideoView.GONE);
                downloadRateView.setVisibility(VideoView.GONE);
                loadRateView.setVisibility(VideoView.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                downloadRateView.setText("" + extra + "kb/s" + "  ");
                break;
        }
        // Returns true for every info code, handled or not.
        return true;
    }





























    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // A percent of 42 shows "42%"; the label is visible only while buffering.
        loadRateView.setText(percent + "%");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("ONLINE TV", "Prepared");
        loadComplete(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("ONLINE TV", "Error");
       // Moves to the next server. With three servers, a failure on server 0 sets deneme to 1,
       // starts server 1 and reports server 0 through hatabildir2. A failure on server 2 sets
       // deneme to 3, equal to the length, so hatabildir sends the final report. kanalayikla calls
       // this with a null player when an extracted link is empty.
       deneme++;
        if(deneme==server_list.length) {
            hatabildir();
        } else {
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                // video player başlatalım
                init(server_list[deneme].trim());
                // The report is queued after the next server starts and names server deneme-1, the
                // one that failed.
                hatabildir2();
            } else {
                kanalayikla();
                hatabildir2();

            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("ONLINE TV", "Complete");
    }

    // sunucu sayfasından desen ile yayın linki ayıklanıyor


    public void kanalayikla(){
        // An empty pattern means the server is a stream itself: it is played without a fetch.
        if (bolme_text[deneme].trim().equals("")) {
            init(server_list[deneme].trim());
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                server_list[deneme].trim(),//gönderilen url
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("veriler",response);
                        Pattern p=Pattern.compile(bolme_text[deneme].trim());
                        Matcher m=p.matcher(response);
                        if(m.find()){
                            // With no static text, the captured group is the link as it is;
                            // otherwise the static text goes in front of it.
                            if(statik_text[deneme].trim().equals("") || statik_text[deneme].trim()==null) {
                                String link = m.group(1).replace("\\/", "/");
                                if(link.equals("") || link==null){
                                    // An empty link is a failed server: the next one is tried.
                                    onError(null, 0, 0);
                                }
                                else{
                                    init(link);

                                }

                            }
                            else{
                                String link = ( statik_text[deneme].trim() + m.group(1) ).replace("\\/", "/");
                                if(link.equals("") || link==null){
                                    onError(null, 0, 0);
                                }
                                else{
                                    init(link);
                                }
                            }

                        }

                        else{
                            // No match counts as a failed server and is handled as in onError, but
                            // always through kanalayikla, which plays directly if the next server
                            // has an empty pattern.
                            deneme++;
                            if(deneme==server_list.length) {
                                hatabildir();
                            } else {
                                kanalayikla();
                                hatabildir2();

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error or timeout also advances to the next server.
                        deneme++;
                        if(deneme==server_list.length) {
                            hatabildir();
                        } else {
                            kanalayikla();
                            hatabildir2();

                        }

                    }

                }

        ){//göndereceğim parametreler






            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // UserAgent veya Headers boşsa ilgili başlık eklenmiyor
                Map<String, String> params = new HashMap<String, String>();
                // UserAgent and Headers must be non-null. Headers is checked as a whole, but the
                // Referer sent is this server's own entry, so with Headers "r1," the second server
                // sends an empty Referer.
                if(!UserAgent.equals("")){
                    params.put("User-Agent", UserAgent);
                }
                if(!Headers.equals("")){
                    params.put("Referer", header_bol[deneme].trim());
                }


                return params;
            }


        };
        // A 50000 ms timeout with 0 retries means each server page is asked for once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(stringRequest);//queue

    }




// BILDIRIM ALAN DIYALOG KODLARI START


    public void hatabildir() {


        // Sends the final failure report for the channel to the address in R.string.mailgonder.
        // The server's reply is shown as a toast and in a dialog whose Tamam button finishes the
        // activity. If the post fails, only a toast appears and the screen stays open.
        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST,
                getString(R.string.mailgonder),//gönderilen url
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Toast.makeText(TvPlay.this, response,Toast.LENGTH_SHORT).show();

                        AlertDialog.Builder alert = new AlertDialog.Builder(TvPlay.this);
                        alert.setTitle("Sorunlu Kanal Birdirme");
                        alert.setMessage(response);
                        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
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
                        Toast.makeText(TvPlay.this, "Bir sorun oluştu ve geliştiriciye bildirildi",Toast.LENGTH_SHORT).show();
                    }
                }
        ){//göndereceğim parametreler
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("baslik",tv_Adi);
                params.put("id",id);
                // deneme has passed the last index by now, so deneme-1 is the server that failed
                // last; with three servers deneme is 3 and server 2 is named.
                params.put("mesaj",server_list[deneme-1].trim());
                params.put("amac","Kanal Hata");


                return params;
            }
        };
        bildirimIstegi.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(bildirimIstegi);//queue


    }


    public void hatabildir2(){

        // Posts the same report fields as hatabildir for a server that failed while others remain,
        // and ignores both the reply and any error, so the viewer sees nothing.
        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST,
                getString(R.string.mailgonder),//gönderilen url
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ){//göndereceğim parametreler
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("baslik",tv_Adi);
                params.put("id",id);
                params.put("mesaj",server_list[deneme-1].trim());
                params.put("amac","Kanal Hata");



                return params;
            }
        };
        bildirimIstegi.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(bildirimIstegi);//queue

    }










    // BILDIRIM ALAN DIYALOG KODLARI START----SON---






    public void reklam(){
        // Reads the ad settings from the address in R.string.reklam and uses only entry 4 of
        // reklamlar. When its reklamgecis is "acik", an interstitial is loaded and shown as soon
        // as it arrives. A shorter array or a missing key throws JSONException, which is caught,
        // so no ad shows; a network error is ignored.
        StringRequest reklamIstegi = new StringRequest(Request.Method.GET,
                getString(R.string.reklam),//gönderilen url
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            JSONArray icerik = o.getJSONArray("reklamlar");
                            JSONObject N_json_object = icerik.getJSONObject(4);
                            String reklamgecis = N_json_object.getString("reklamgecis");

                            if(reklamgecis.equals("acik")){
                                mInterstitial = new InterstitialAd(TvPlay.this);
                                mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
                                mInterstitial.loadAd(new AdRequest.Builder().build());

                                // The listener is set after loadAd is called; onAdLoaded shows the
                                // ad only if it reports itself loaded.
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        kuyruk.add(reklamIstegi);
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
