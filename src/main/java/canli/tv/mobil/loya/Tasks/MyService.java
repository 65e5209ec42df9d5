package canli.tv.mobil.loya.Tasks;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.YardimciSiniflar.Kuyruk;
import canli.tv.mobil.loya.YardimciSiniflar.ListeBolucu;
import canli.tv.mobil.loya.player.ExoPlayer;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a playable link for one channel and hands it to ExoPlayer. The comma-separated extras
 * are parallel lists: entry i of ServerUrl, PatternText, StaticText and Headers all describe
 * server i.
 */
public class MyService extends Service {

    String[] server_list;
    String[] bolme_text;
    String[] statik_text;
    String[] header_bol;
    /**
     * Index of the server currently being tried. The request callbacks share it, so it only grows
     * across retries.
     */
    int deneme=0;
    String PatternText,StaticText,favoriler,katagori,
            tv_Adi,tv_url,id,Headers,UserAgent;
    /**
     * The service's one request queue, ended with the service in onDestroy.
     */
    RequestQueue kuyruk;

    @Override
    public void onCreate() {
        super.onCreate();
        kuyruk = Volley.newRequestQueue(this);
    }

    @Override
    public void onDestroy() {
        Kuyruk.kapat(kuyruk);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Toast.makeText(this, "Lütfen Bekleyin...", Toast.LENGTH_SHORT).show();

        tv_Adi=intent.getStringExtra("KanalAdi");
        tv_url=intent.getStringExtra("ServerUrl");
        UserAgent=intent.getStringExtra("UserAgent");
        Headers=intent.getStringExtra("Headers");
        PatternText=intent.getStringExtra("PatternText");
        StaticText=intent.getStringExtra("StaticText");
        id=intent.getStringExtra("id");
        katagori=intent.getStringExtra("kategoriid");
        favoriler=intent.getStringExtra("favoriler");

        // Every extra must be present, or split throws. The other lists get an entry for each
        // server, empty where they leave it out, so every index deneme takes is there.
        server_list = tv_url.split(",");
        bolme_text = ListeBolucu.bol(PatternText, server_list.length);
        statik_text = ListeBolucu.bol(StaticText, server_list.length);
        header_bol = ListeBolucu.bol(Headers, server_list.length);

        // Without a pattern the server url is played directly, otherwise the page is fetched and parsed
        if(bolme_text[deneme].trim().equals("")|| bolme_text[deneme].trim()==null){

            init(server_list[deneme].trim());
        }else{
            kanalayikla();
        }

        // Not restarted after its process is killed: a restart would come without the channel.
        return START_NOT_STICKY;
    }



    /**
     * Fetches the current server's page and plays capture group 1 of its pattern, optionally
     * prefixed. On a miss or network error it advances deneme and recurses to the next server.
     * A server whose pattern is empty is a stream itself, and is handed on without a fetch.
     */
    private void kanalayikla() {

        if (bolme_text[deneme].trim().equals("")) {
            init(server_list[deneme].trim());
            return;
        }

        StringRequest stringRequest=new StringRequest(Request.Method.GET,
                server_list[deneme].trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The pattern needs at least one capturing group, because group(1) is read
                        // below.
                        Pattern p = Pattern.compile(bolme_text[deneme].trim());
                        Matcher m = p.matcher(response);
                        if (m.find()) {
                            if (statik_text[deneme].trim().equals("") || statik_text[deneme].trim()==null) {

                                String link=m.group(1).replace("\\/", "/");
                                if(!link.equals("") && link!= null) {
                                    init(link);
                                }else{

                                    deneme++;
                                    hatabildir();

                                }



                            } else {

                                String link=(statik_text[deneme].trim() + m.group(1)).replace("\\/", "/");
                                if(!link.equals("") && link != null) {
                                    init(link);

                                }else{

                                    deneme++;
                                    hatabildir();

                                }

                            }
                        } else {

                            // Try the next server; report when all have failed
                            deneme++;
                            // deneme was already advanced, so this fires only after the last
                            // server fails.
                            if (deneme == server_list.length) {
                                hatabildir();
                            } else {
                                kanalayikla();
                                // The server just left is reported without user feedback while the
                                // next one is tried.
                                hatabildir2();
                            }

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deneme++;
                        if(deneme==server_list.length){
                            hatabildir();
                        }else{
                            kanalayikla();
                            hatabildir2();
                        }

                    }
                })

        {
            // User-Agent and Referer are sent only when their extras are non-empty. The Referer
            // comes from the Headers entry at the same index as the server.
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {

                Map<String,String> params = new HashMap<String, String>();
                if(!UserAgent.equals("")){ params.put("User-Agent", UserAgent);}
                if(!Headers.equals("")){params.put("Referer", header_bol[deneme].trim());}


                return params;
            }};

        kuyruk.add(stringRequest);


    }

    /**
     * Posts the channel name, id and last tried server to the R.string.mailgonder endpoint, then
     * shows the reply as a toast, then ends the service. deneme has been advanced past the failed
     * server on every call, so deneme-1 names it.
     */
    public void hatabildir() {

        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST, getString(R.string.mailgonder), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(MyService.this, response, Toast.LENGTH_SHORT).show();
                AlertDialog.Builder alert = new AlertDialog.Builder(MyService.this);
                alert.setTitle("Sorunlu Kanal Birdirme");
                alert.setMessage(response);
                alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                // A service has no window of its own, so a device refuses the dialog and only the
                // toast above shows the reply.
                try {
                    alert.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(MyService.this, "Bir sorun oluştu ve geliştiriciye bildirildi", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        })
        {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("baslik",tv_Adi);
                params.put("id", id);
                params.put("mesaj",  server_list[Math.max(deneme-1, 0)].trim());
                params.put("amac", "Kanal Hata");
                return params;
            }
        };

        kuyruk.add(bildirimIstegi);
    }

    /**
     * Sends the same post as hatabildir but shows nothing. It reads deneme-1 without clamping, so
     * it must only run after deneme has been incremented.
     */
    public void hatabildir2() {

        StringRequest bildirimIstegi = new StringRequest(Request.Method.POST, getString(R.string.mailgonder), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        })
        {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("baslik",tv_Adi);
                params.put("id", id);
                params.put("mesaj",  server_list[deneme-1].trim());
                params.put("amac", "Kanal Hata");

                return params;
            }
        };

        kuyruk.add(bildirimIstegi);
    }



    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
     */
    private void init(String link) {

        Intent yayinOynat = new Intent(this, ExoPlayer.class);
        yayinOynat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        yayinOynat.putExtra("ServerUrl", link);
        yayinOynat.putExtra("KanalAdi", tv_Adi);
        // Split on commas as this service does, ",,,son" yields ["", "", "", "son"]. The trailing
        // token keeps the empty entries; ",,," alone would split to an empty array.
        yayinOynat.putExtra("UserAgent", ",,,son");
        yayinOynat.putExtra("PatternText", ",,,son");
        yayinOynat.putExtra("StaticText", ",,,son");
        yayinOynat.putExtra("Headers", ",,,son");
        yayinOynat.putExtra("id", id);
        yayinOynat.putExtra("favoriler", favoriler);
        yayinOynat.putExtra("kategoriid", katagori);
        startActivity(yayinOynat);
        // Ends this service once a link has been handed to the player.
        stopService(new Intent(MyService.this, MyService.class));
    }

    /**
     * Binding always throws, so this class works only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
