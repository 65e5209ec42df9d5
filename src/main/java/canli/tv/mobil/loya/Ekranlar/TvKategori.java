/*
 * Builds the category grid from the channel listing. onCreate reads row 1's address from
 * Database2, appends "/kanallar.php" and calls listele, which enqueues a GET and shows a
 * non-cancelable progress dialog. The reply listener groups channels into TvKategoriModel entries,
 * closes the dialog and sets the adapter. A tap on a cell opens TvListesi for that category.
 */
package canli.tv.mobil.loya.Ekranlar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import canli.tv.mobil.loya.Adapter.TvKategoriAdapter;
import canli.tv.mobil.loya.Database.Database2;
import canli.tv.mobil.loya.Models.TvKategoriModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.YardimciSiniflar.CustomRequest;
import canli.tv.mobil.loya.YardimciSiniflar.Kuyruk;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category grid. It loads every channel from the chosen server and shows one cell per distinct
 * KategoriNo, with the logo of its first channel, in order of first appearance.
 */
public class TvKategori extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by the reply listener and handed to the adapter whole; another call to listele would
     * append to this same list.
     */
    List<TvKategoriModel> kategoriler = new ArrayList<>();
    ProgressDialog pdia;
    GridView kategori_listesi;
    RequestQueue kuyruk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue exists before listele runs so the request can be added in onCreate;
        // Kuyruk.kapat stops it in onDestroy.
        kuyruk = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_tv_kategori);

        kategori_listesi = (GridView) findViewById(R.id.kategori_listesi);
        kategori_listesi.setOnItemClickListener(this);

        Database2 db2 = new Database2(getApplicationContext());
        listele(db2.kitapDetay(1).get("url") + "/kanallar.php");
    }

    public void listele(String adres) {
        // "?kanallar=s" is appended to the address, and params are null because this GET carries
        // no body.
        CustomRequest jsonReq = new CustomRequest(Request.Method.GET, adres + "?kanallar=s", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Holds the KategoriNo values already seen. For channels in categories 5,
                        // 3, 5 with logos a.png, b.png, c.png, the grid shows category 5 with
                        // a.png, then 3 with b.png; the third channel adds nothing.
                        List<String> eklenenler = new ArrayList<>();
                        try {
                            JSONArray icerik = response.getJSONArray("Kanallar");
                            for (int i = 0; i < icerik.length(); i++) {
                                JSONObject kanal = icerik.getJSONObject(i);
                                String kategorino = kanal.getString("KategoriNo");
                                if (!eklenenler.contains(kategorino)) {
                                    eklenenler.add(kategorino);
                                    kategoriler.add(new TvKategoriModel(kanal.getString("KanalLogo"), kategorino, kanal.getString("KategoriAdi")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdia.dismiss();
                        kategori_listesi.setAdapter(new TvKategoriAdapter(TvKategori.this, kategoriler));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdia.dismiss();
                        Toast.makeText(TvKategori.this, "Sunucuya ulaşılamıyor...", Toast.LENGTH_SHORT).show();
                    }
                });
        kuyruk.add(jsonReq);
        // Created after the request is queued; Volley delivers the reply on the main thread only
        // after onCreate returns, so pdia is already set when either listener runs.
        pdia = new ProgressDialog(this);
        pdia.setMessage("Yükleniyor");
        pdia.setCancelable(false);
        pdia.show();
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
        TvKategoriModel tiklanan = (TvKategoriModel) listview.getItemAtPosition(position);
        Intent i = new Intent(this, TvListesi.class);
        i.putExtra("kategoriid", tiklanan.getKategoriNo());
        // "0" is the favoriler value used for an ordinary category list.
        i.putExtra("favoriler", "0");
        startActivity(i);
    }

    /**
     * A reply that comes after the screen is gone is dropped, and the dialog closes with it.
     */
    @Override
    protected void onDestroy() {
        Kuyruk.kapat(kuyruk);
        // pdia is never null here, because onCreate always calls listele.
        pdia.dismiss();
        super.onDestroy();
    }
}
