/*
 * Backs the filterable channel list. getView builds each row from the current list, reads the
 * favourite state from VeriTabani and toggles it when the star is tapped. getFilter swaps in the
 * matches. Two references are kept: tumKanallar stays the list given to the constructor, and
 * kanallar is whatever the last filter published, so getCount, getItem and getView all read
 * kanallar. Filtering walks kanallar, so a new search only looks among the rows already shown
 * until resetData puts tumKanallar back.
 */
package canli.tv.mobil.loya.Adapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import canli.tv.mobil.loya.Database.VeriTabani;
import canli.tv.mobil.loya.Models.TvListModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.YardimciSiniflar.LogoYukleyici;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Channel rows: logo, name and a favourite star. The filter narrows the rows shown to the channels
 * whose name contains the typed text; resetData brings back the whole list.
 */
public class TvKanalAdapter extends BaseAdapter implements Filterable {

    /**
     * Lowercasing with the Turkish locale maps "I" to "ı" and "İ" to "i", so typing "istanbul"
     * matches a name written "İSTANBUL".
     */
    private static final Locale TURKCE = new Locale("tr", "TR");

    private final Activity activity;
    private final List<TvListModel> tumKanallar;
    /**
     * Starts as the same list object as tumKanallar; publishResults later replaces it with a new
     * ArrayList of matches.
     */
    private List<TvListModel> kanallar;
    private final ImageLoader resimYukleyici;

    public TvKanalAdapter(Activity activity, List<TvListModel> kanallar, Application application) {
        this.activity = activity;
        this.tumKanallar = kanallar;
        this.kanallar = kanallar;
        // LogoYukleyici returns one shared loader, so every adapter reuses the same queue and
        // bitmap cache.
        this.resimYukleyici = LogoYukleyici.olustur(application);
    }

    @Override
    public int getCount() {
        return kanallar.size();
    }

    @Override
    public TvListModel getItem(int position) {
        return kanallar.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so the same channel can get a different id after
        // filtering.
        return position;
    }

    public void resetData() {
        // Only the reference is swapped; nothing here tells the list view to redraw.
        kanallar = tumKanallar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the logo, name and star are all set below, so
        // nothing stale remains from the channel the row showed before.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tv_kanal_satir, parent, false);
        }
        final TvListModel kanal = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.kanal_logo)).setImageUrl(kanal.getKanalLogo(), resimYukleyici);
        ((TextView) convertView.findViewById(R.id.kanal_adi)).setText(kanal.getKanalAdi());

        final ImageView favori = (ImageView) convertView.findViewById(R.id.favori);
        VeriTabani veriTabani = new VeriTabani(activity);
        // A result of 2 from kanalFavoriMi means the channel is a favourite; the helper is closed
        // right after this single read.
        yildizGoster(favori, veriTabani.kanalFavoriMi(kanal.getKanalNo()) == 2);
        veriTabani.close();
        favori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeriTabani veriTabani = new VeriTabani(activity);
                // The state is read again at tap time instead of trusting the star, so a change
                // made elsewhere since the row was drawn is toggled correctly.
                boolean favoriydi = veriTabani.kanalFavoriMi(kanal.getKanalNo()) == 2;
                if (favoriydi) {
                    veriTabani.favoriSil(kanal.getKanalNo());
                } else {
                    veriTabani.favoriEkle(kanal.getKanalNo());
                }
                veriTabani.close();
                // The star flips to the new state without another query.
                yildizGoster(favori, !favoriydi);
            }
        });
        return convertView;
    }

    private void yildizGoster(ImageView favori, boolean favoriMi) {
        favori.setImageResource(favoriMi ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this off the main thread and publishResults back on it; both the
                // search text and the names use the Turkish locale, so letter case never blocks a
                // match.
                String aranan = constraint.toString().toLowerCase(TURKCE);
                List<TvListModel> bulunanlar = new ArrayList<>();
                // Walks the list now shown, so the result is a subset of it in the same order.
                for (TvListModel kanal : kanallar) {
                    if (kanal.getKanalAdi().toLowerCase(TURKCE).contains(aranan)) {
                        bulunanlar.add(kanal);
                    }
                }
                FilterResults sonuc = new FilterResults();
                sonuc.values = bulunanlar;
                sonuc.count = bulunanlar.size();
                return sonuc;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the list and notifying makes getCount and getView use the matches at
                // once; an empty result leaves zero rows.
                kanallar = (List<TvListModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
