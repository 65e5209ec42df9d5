/*
 * Starting screen. onCreate loads the address array from resources into a plain list. onItemClick
 * saves the tapped address through Database2.sunucuKaydet, then starts TvKategori, which reads the
 * address back in its own onCreate. Because the save comes before startActivity, the next screen
 * always finds the newly chosen address.
 */
package canli.tv.mobil.loya.Ekranlar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import canli.tv.mobil.loya.Database.Database2;
import canli.tv.mobil.loya.R;

/**
 * The launcher: lists the server base addresses. A tap stores the address as row 1 of Database2,
 * which every channel list reads, and opens the categories.
 */
public class Sunucular extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept as a field because the same array backs the list, so a tap's position indexes it
     * directly.
     */
    String[] sunucular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sunucular);

        sunucular = getResources().getStringArray(R.array.sunucular);
        ListView sunucu_listesi = (ListView) findViewById(R.id.sunucu_listesi);
        sunucu_listesi.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sunucular));
        sunucu_listesi.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
        Database2 db2 = new Database2(getApplicationContext());
        // sunucuKaydet closes its database itself, so the helper is not closed here.
        db2.sunucuKaydet(sunucular[position]);
        startActivity(new Intent(this, TvKategori.class));
    }
}
