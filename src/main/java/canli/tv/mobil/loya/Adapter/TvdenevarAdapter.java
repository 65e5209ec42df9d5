/*
 * Fills the guide grid. ArrayAdapter holds the programme list and serves getItem. getView inflates
 * or reuses a tvdenevar_satir row and sets its logo through the shared LogoYukleyici, then fills
 * in the time, channel name and programme text from the model.
 */
package canli.tv.mobil.loya.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import canli.tv.mobil.loya.Models.TvdenevarModel;
import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.YardimciSiniflar.LogoYukleyici;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Guide rows: logo, time (the model keeps Zamani in KategoriNo), channel name and program.
 */
public class TvdenevarAdapter extends ArrayAdapter<TvdenevarModel> {

    private final Activity activity;
    private final ImageLoader resimYukleyici;

    public TvdenevarAdapter(Activity activity, List<TvdenevarModel> programlar) {
        super(activity, R.layout.tvdenevar_satir, programlar);
        this.activity = activity;
        this.resimYukleyici = LogoYukleyici.olustur(activity.getApplicationContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field of a reused row is overwritten below, so no text or logo carries over from
        // its previous programme.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tvdenevar_satir, parent, false);
        }
        TvdenevarModel program = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.logo)).setImageUrl(program.getKanalLogo(), resimYukleyici);
        ((TextView) convertView.findViewById(R.id.zaman)).setText(program.getKategoriNo());
        ((TextView) convertView.findViewById(R.id.kanal_adi)).setText(program.getKanalAdi());
        ((TextView) convertView.findViewById(R.id.program)).setText(program.getAciklama());
        return convertView;
    }
}
