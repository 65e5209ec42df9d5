/*
 * Draws one grid cell per category for TvKategori. ArrayAdapter keeps the list and serves getItem.
 * getView fills a reused or newly inflated cell with the category's logo URL, loaded through the
 * shared LogoYukleyici, and its name.
 */
package canli.tv.mobil.loya.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import canli.tv.mobil.loya.Models.TvKategoriModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.YardimciSiniflar.LogoYukleyici;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Category cells: the logo of the category's first channel and the category name.
 */
public class TvKategoriAdapter extends ArrayAdapter<TvKategoriModel> {

    private final Activity activity;
    private final ImageLoader resimYukleyici;

    public TvKategoriAdapter(Activity activity, List<TvKategoriModel> kategoriler) {
        super(activity, R.layout.tv_kategori_satir, kategoriler);
        this.activity = activity;
        // The first adapter to ask creates the shared loader; later ones get the same instance.
        this.resimYukleyici = LogoYukleyici.olustur(activity.getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled; both logo and name are set on every call, so a reused cell never
        // keeps the category it held before.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tv_kategori_satir, parent, false);
        }
        TvKategoriModel kategori = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.kategori_logo)).setImageUrl(kategori.getKanalLogo(), resimYukleyici);
        ((TextView) convertView.findViewById(R.id.kategori_adi)).setText(kategori.getKategoriAdi());
        return convertView;
    }
}
