/*
 * Plays a live TV channel full screen in an ExoMedia video view, trying the channel's
 * comma-separated servers one at a time. A server with no pattern is played from its address;
 * otherwise its page is fetched and a regex pulls the stream link out of it. On a playback or
 * fetch failure, deneme moves to the next server and a silent report is posted. When every server
 * has failed, a final report is posted and its reply is shown in a dialog that closes the player.
 * Meanwhile a channel list loaded from the server fills an overlay, whose items either replay here
 * or open elsewhere by type. All requests share the kuyruk queue, and an interstitial ad is shown
 * when the remote config allows it.
 */
package canli.tv.mobil.loya.player;

import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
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
import android.widget.RelativeLayout;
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
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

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
 * Acts as its own listener for player preparation and errors, list clicks and video-view touches.
 * The per-server arrays and deneme must be rebuilt together whenever a new channel is chosen here.
 */
public class ExoPlayer extends AppCompatActivity implements OnPreparedListener, OnErrorListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * These fields hold the current channel's launch extras. The fallback branch of onItemClick
     * overwrites all of them except favoriler and katagori, which keep their launch values and
     * keep filtering the channel list.
     */
    String tv_Adi, tv_url, UserAgent, Headers, PatternText, StaticText, id, katagori, favoriler;
    String[] server_list;
    String[] bolme_text;
    String[] statik_text;
    EMVideoView emVideoView;
    ListView tv_listesi, listemiz;
    String url;
    TvKanalAdapter adaptorumuz;
    ArrayAdapter<TvListModel> dataAdapter;
    LinearLayout channelcontainer;
    Button kapat;
    /**
     * deneme is the index of the server being tried, shared by server_list, bolme_text,
     * statik_text and header_bol.
     */
    int deneme = 0;
    private InterstitialAd mInterstitial;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Only grows; listele runs once per player, so entries are not duplicated.
     */
    List<TvListModel> tv_model = new ArrayList<TvListModel>();
    RelativeLayout tikla;
    String[] header_bol;
    /**
     * The player's one request queue, ended with the player in onDestroy.
     */
    RequestQueue kuyruk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because listele, reklam and kanalayikla all add their
        // requests to this queue.
        kuyruk = Volley.newRequestQueue(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a select_content event that uses the channel name as both item id and item name.
        Bundle params1 = new Bundle();
        params1.putString(FirebaseAnalytics.Param.ITEM_ID, getIntent().getStringExtra("KanalAdi"));
        params1.putString(FirebaseAnalytics.Param.ITEM_NAME, getIntent().getStringExtra("KanalAdi"));
        params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
        Intent gelen = getIntent();
        tv_Adi = gelen.getStringExtra("KanalAdi");
        tv_url = gelen.getStringExtra("ServerUrl");
        UserAgent = gelen.getStringExtra("UserAgent");
        Headers = gelen.getStringExtra("Headers");
        PatternText = gelen.getStringExtra("PatternText");
        StaticText = gelen.getStringExtra("StaticText");
        id = gelen.getStringExtra("id");
        favoriler = gelen.getStringExtra("favoriler");
        katagori = gelen.getStringExtra("kategoriid");
        // The four extras are split into parallel lists, so entry k of each describes server k.
        // Example: ServerUrl "a,b" with PatternText ",x" gives server 0 with pattern "" and server
        // 1 with pattern "x". The other lists get an entry for each server, empty where they leave
        // it out, so "x" or "x," for two servers gives ["x", ""].
        server_list = tv_url.split(",");
        bolme_text = ListeBolucu.bol(PatternText, server_list.length);
        statik_text = ListeBolucu.bol(StaticText, server_list.length);
        header_bol = ListeBolucu.bol(Headers, server_list.length);
        Database2 db2 = new Database2(getApplicationContext());
        // Base address for the channel-list request in listele, read from the url column of record
        // 1.
        url = db2.kitapDetay(1).get("url");
        channelcontainer = (LinearLayout) findViewById(R.id.channels_videolayout);
        tikla = (RelativeLayout) findViewById(R.id.tiklama);
        emVideoView = (EMVideoView) findViewById(R.id.video_view);
        UiModeManager uiManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // On a TV the overlay list is hidden at once; on other devices it stays visible for 5
        // seconds, then hides.
        if (uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            channelcontainer.setVisibility(View.GONE);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelcontainer.setVisibility(View.GONE);
                }
            }, 5000);

        }

        tv_listesi = (ListView) findViewById(R.id.lv_videolayout);
        tv_listesi.setOnItemClickListener(ExoPlayer.this);
        tv_listesi.setTextFilterEnabled(true);
        listele();
        reklam();
        // Starts with server 0: an empty pattern means its address is played directly, otherwise
        // its page is fetched first.
        if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
            init(server_list[deneme].trim());
        } else {
            Log.v("verilink", server_list[deneme].trim());
            kanalayikla();
        }
        Toast.makeText(ExoPlayer.this, "Lütfen bekleyin...", Toast.LENGTH_LONG).show();
        kapat = (Button) findViewById(R.id.kapat);
        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelcontainer.setVisibility(View.GONE);
            }
        });

        // A tap on the hidden list shows it and the player controls and hides the list again after
        // 12 seconds. A tap on the shown list hides it at once. Returning false lets the touch
        // carry on to other handlers.
        tikla.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (channelcontainer.getVisibility() != View.VISIBLE) {
                    channelcontainer.setVisibility(View.VISIBLE);
                    emVideoView.showControls();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            channelcontainer.setVisibility(View.GONE);
                        }
                    }, 12000);
                } else {
                    channelcontainer.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> listview, View v, int i, long id) {
        // The item's PlayerType is matched as an exact string. Only the final else plays here;
        // every named type hands the channel to another screen or service. An unknown or misspelt
        // type therefore falls through to playing in this player.
        TvListModel listede_tiklanan = (TvListModel) listview.getItemAtPosition(i);
        if (listede_tiklanan.getPlayerType().equals("webtarayici")) {
            Intent tarayiciac = new Intent(this, TarayiciAc.class);
            tarayiciac.putExtra("tarayici", listede_tiklanan.getServerUrl());
            startActivity(tarayiciac);
        } else if (listede_tiklanan.getPlayerType().equals("direkac")) {
            try {
                // Hands the address to whatever app accepts ACTION_VIEW for it; if no app does, a
                // toast is shown instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listede_tiklanan.getServerUrl())));
            } catch (ActivityNotFoundException activityNotFound) {
                Toast.makeText(this, "Bu yayını açacak uygulama yok", Toast.LENGTH_SHORT).show();
            }
        } else if (listede_tiklanan.getPlayerType().equals("youtube")) {
            Intent yayinOynat = new Intent(this, YoutubePlay.class);
            yayinOynat.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            yayinOynat.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            yayinOynat.putExtra("Aciklama", listede_tiklanan.getAciklama());
            startActivity(yayinOynat);
        } else if (listede_tiklanan.getPlayerType().equals("vitamio")) {
            Intent yayinOynat = new Intent(this, TvPlay.class);
            yayinOynat.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            yayinOynat.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            yayinOynat.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            yayinOynat.putExtra("Headers", listede_tiklanan.getHeaders());
            yayinOynat.putExtra("PatternText", listede_tiklanan.getPatternText());
            yayinOynat.putExtra("StaticText", listede_tiklanan.getStaticText());
            yayinOynat.putExtra("id", listede_tiklanan.getKanalNo());
            // favoriler and kategoriid come from this player's own extras, not from the clicked
            // item, so the next player filters its list the same way.
            yayinOynat.putExtra("favoriler", favoriler);
            yayinOynat.putExtra("kategoriid", katagori);
            startActivity(yayinOynat);
        } else if (listede_tiklanan.getPlayerType().equals("parcala")) {
            // This type starts a service rather than an activity, so this player stays on screen.
            Intent yayinOynat = new Intent(this, MyService.class);
            yayinOynat.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            yayinOynat.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            yayinOynat.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            yayinOynat.putExtra("Headers", listede_tiklanan.getHeaders());
            yayinOynat.putExtra("PatternText", listede_tiklanan.getPatternText());
            yayinOynat.putExtra("StaticText", listede_tiklanan.getStaticText());
            yayinOynat.putExtra("id", listede_tiklanan.getKanalNo());
            yayinOynat.putExtra("favoriler", favoriler);
            yayinOynat.putExtra("kategoriid", katagori);
            startService(yayinOynat);
        } else if (listede_tiklanan.getPlayerType().equals("androidplayer")) {
            Intent yayinOynat = new Intent(this, TvPlay2.class);
            yayinOynat.putExtra("ServerUrl", listede_tiklanan.getServerUrl());
            yayinOynat.putExtra("KanalAdi", listede_tiklanan.getKanalAdi());
            yayinOynat.putExtra("UserAgent", listede_tiklanan.getUserAgent());
            yayinOynat.putExtra("Headers", listede_tiklanan.getHeaders());
            yayinOynat.putExtra("PatternText", listede_tiklanan.getPatternText());
            yayinOynat.putExtra("StaticText", listede_tiklanan.getStaticText());
            yayinOynat.putExtra("id", listede_tiklanan.getKanalNo());
            yayinOynat.putExtra("favoriler", favoriler);
            yayinOynat.putExtra("kategoriid", katagori);
            startActivity(yayinOynat);
        } else {
            tv_Adi = listede_tiklanan.getKanalAdi();
            tv_url = listede_tiklanan.getServerUrl();
            UserAgent = listede_tiklanan.getUserAgent();
            Headers = listede_tiklanan.getHeaders();
            PatternText = listede_tiklanan.getPatternText();
            StaticText = listede_tiklanan.getStaticText();
            this.id = listede_tiklanan.getKanalNo();
            // deneme must be reset before the lists are rebuilt. After failing over to server 2 of
            // 3, picking a one-server channel without the reset would read index 2 of a one-entry
            // array.
            deneme = 0;
            server_list = tv_url.split(",");
            bolme_text = ListeBolucu.bol(PatternText, server_list.length);
            statik_text = ListeBolucu.bol(StaticText, server_list.length);
            header_bol = ListeBolucu.bol(Headers, server_list.length);
            Toast.makeText(ExoPlayer.this, "Lütfen bekleyin...", Toast.LENGTH_LONG).show();
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
            } else {
                kanalayikla();
            }
        }
    }


    public void listele() {
        StringRequest kanalIstegi = new StringRequest(Request.Method.GET,
                url + "/kanallar.php?kanallar=s",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Each getString throws if its key is missing, which ends the loop.
                            // Channels added before the bad entry are still shown, because the
                            // adapter is set after the catch.
                            JSONObject o = new JSONObject(response);
                            JSONArray icerik = o.getJSONArray("Kanallar");
                            int boyut = icerik.length();
                            for (int i = 0; i < boyut; i++) {
                                JSONObject N_json_object = icerik.getJSONObject(i);
                                String logo = N_json_object.getString("KanalLogo");
                                // This local url shadows the field url only inside the loop, so
                                // the base address is left unchanged.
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
                                // In favourites mode a channel must also have kanalFavoriMi return
                                // 2. Either way the category must match, unless katagori is "0",
                                // which keeps every category. Example: with katagori "3", a
                                // channel in category "3" is kept and one in "5" is dropped; with
                                // "0", both are kept.
                                if (favoriler.equals("1")) {
                                    // In favourites mode a database helper is opened and closed
                                    // once per channel.
                                    VeriTabani veriTabani2 = new VeriTabani(getApplicationContext());
                                    if (veriTabani2.kanalFavoriMi(kanalid) == 2) {
                                        if (kategorino.equals(katagori)) {
                                            tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                                        } else if (katagori.equals("0")) {
                                            tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                                        }
                                    }
                                    veriTabani2.close();
                                } else {
                                    if (kategorino.equals(katagori)) {
                                        tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                                    } else if (katagori.equals("0")) {
                                        tv_model.add(new TvListModel(adi, url, logo, user, headers, bolmeyeri, StaticText, kategorino, kategoriad, kanalid, oynatici, aciklama));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a good parse or a parse failure, but not after a network
                        // error, which shows only a toast and leaves the list empty.
                        listemiz = (ListView) findViewById(R.id.lv_videolayout);
                        adaptorumuz = new TvKanalAdapter(ExoPlayer.this, tv_model, getApplication());
                        listemiz.setAdapter(adaptorumuz);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ExoPlayer.this, "Sunucuya ulaşılamıyor...", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        kuyruk.add(kanalIstegi);


    }

    private void init(String link) {
        Toast.makeText(ExoPlayer.this, "İyi seyirler...", Toast.LENGTH_LONG).show();
        // Called once per attempt, including fallbacks, so each call points the same view at a new
        // address.
        emVideoView = (EMVideoView) findViewById(R.id.video_view);
        emVideoView.setOnPreparedListener(this);
        emVideoView.setOnErrorListener(this);
        emVideoView.setVideoURI(Uri.parse(link));
        // ScaleType.NONE shows the video at its own size rather than stretching it to the view.
        emVideoView.setScaleType(ScaleType.NONE);
        // The touch listener returns false, so touches still reach the video view's own controls.
        emVideoView.setOnTouchListener(this);
        emVideoView.requestFocus();
    }

    @Override
    public void onPrepared() {
        // Playback begins as soon as each new address is ready, including addresses set during
        // fallback.
        emVideoView.start();
    }

    @Override
    public boolean onError() {
        // Fall back to the next server; report when all have failed
        deneme++;
        // With 3 servers, the third failure raises deneme to 3, equal to the length, so the final
        // report is sent instead of another attempt.
        if (deneme == server_list.length) {
            hatabildir();
        } else {
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
                // hatabildir2 reports server deneme - 1, the one that just failed, after the next
                // one has been started.
                hatabildir2();
            } else {
                kanalayikla();
                hatabildir2();
            }
        }
        return false;
    }

    /**
     * Fetches the page at server_list[deneme] and looks for bolme_text[deneme] in the response.
     * Capture group 1 of the first match is the stream link, so each pattern needs at least one
     * capturing group or m.group(1) throws. A server whose pattern is empty is a stream itself,
     * and is played without a fetch.
     */
    public void kanalayikla() {
        // Covers calls from onError or the fallback chain that land on a server with no pattern.
        if (bolme_text[deneme].trim().equals("")) {
            init(server_list[deneme].trim());
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                server_list[deneme].trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("veriler", response);
                        // bolme_text and statik_text are read by deneme when the response arrives;
                        // only one fetch chain runs at a time, so it still points at the fetched
                        // server.
                        final Pattern p = Pattern.compile(bolme_text[deneme].trim());
                        final Matcher m = p.matcher(response);
                        if (m.find()) {
                            // An empty link is a failed server, and the next one is tried.
                            // With no static prefix the captured text is used on its own.
                            // JSON-escaped slashes are turned back into plain ones, so "x\/y"
                            // becomes "x/y".
                            if (statik_text[deneme].trim().equals("") || statik_text[deneme].trim() == null) {
                                // Example: a captured "a\/b" becomes "a/b".
                                String link = m.group(1).replace("\\/", "/");
                                if (link.equals("") || link == null) {
                                    onError();
                                } else {
                                    init(link);
                                }
                            } else {
                                // With a prefix, the captured text is appended to it before
                                // unescaping, so a prefix "pre/" and a capture "a\/b" give
                                // "pre/a/b".
                                String link = statik_text[deneme].trim() + m.group(1);
                                link = link.replace("\\/", "/");
                                if (link.equals("") || link == null) {
                                    onError();
                                } else {
                                    init(link);
                                }
                            }

                        } else {
                            // A page with no match counts as a failed server: advance, then either
                            // try the next one or send the final report.
                            deneme++;
                            if (deneme == server_list.length) {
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
                        // A network error or a timeout falls back exactly like a page with no
                        // match.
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
                Map<String, String> params = new HashMap<String, String>();
                // User-Agent is sent only when the launch value is non-empty, and the same value
                // is used for every server.
                if (!UserAgent.equals("")) {
                    params.put("User-Agent", UserAgent);
                }
                if (!Headers.equals("")) {
                    // Referer is sent whenever the whole Headers string is non-empty, using this
                    // server's own entry. Example: "r," for two servers sends Referer "r" to
                    // server 0 and an empty Referer to server 1.
                    params.put("Referer", header_bol[deneme].trim());
                }
                return params;

            }


        };
        // 50000 ms timeout with zero retries: each server gets one attempt, and a server that
        // never answers holds up fallback for up to 50 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(stringRequest);

    }


    /**
     * Final report, sent once deneme has run past the last server.
     */
    public void hatabildir() {
        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST,
                getString(R.string.mailgonder),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server's reply is shown both as a toast and as the dialog message.
                        Toast.makeText(ExoPlayer.this, response, Toast.LENGTH_SHORT).show();
                        final AlertDialog.Builder alert = new AlertDialog.Builder(ExoPlayer.this);
                        alert.setTitle("Sorunlu Kanal Birdirme");
                        alert.setMessage(response);
                        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Tamam closes the player. The dialog appears only when the report
                                // gets a reply; a failed report shows a toast and leaves the
                                // player open.
                                finish();
                            }

                        });
                        alert.show();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ExoPlayer.this, "Bir sorun oluştu ve geliştiriciye bildirildi", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("baslik", tv_Adi);
                params.put("id", id);
                // Here deneme already equals the server count, so deneme - 1 is the last server
                // tried; with 2 servers that is index 1.
                params.put("mesaj", server_list[deneme - 1].trim());
                params.put("amac", "Kanal Hata");
                return params;
            }

        };
        bildirimIstegi.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        kuyruk.add(bildirimIstegi);
    }

    public void hatabildir2() {
        // Sends the same report body as hatabildir but gives no feedback: both the reply and any
        // error are ignored, and the player keeps going.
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
                Map<String, String> params = new HashMap<String, String>();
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


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch on the video view to its own handling.
        return false;
    }


    public void reklam() {
        StringRequest reklamIstegi = new StringRequest(Request.Method.GET,
                getString(R.string.reklam),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject veriler2 = new JSONObject(response);
                            JSONArray icerik2 = veriler2.getJSONArray("reklamlar");
                            // Only the fifth entry of reklamlar is read. A shorter array throws a
                            // JSONException, which is caught, so no ad is shown.
                            JSONObject sonuc = icerik2.getJSONObject(4);
                            String reklamgecis = sonuc.getString("reklamgecis");
                            // The ad is built and loaded only when that entry's reklamgecis is
                            // "acik"; any other value leaves mInterstitial null.
                            if (reklamgecis.equals("acik")) {
                                mInterstitial = new InterstitialAd(ExoPlayer.this);
                                mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mInterstitial.loadAd(adRequest);
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        if (mInterstitial.isLoaded()) {
                                            // The interstitial is shown over the video as soon as
                                            // it has loaded.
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
