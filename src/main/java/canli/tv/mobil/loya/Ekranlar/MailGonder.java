/*
 * Sends the contact form. onCreate binds the two fields and the button, and each tap calls gonder.
 * gonder checks the fields, builds a Volley POST and enqueues it. The reply body, or a failure
 * message, later appears on the main thread as a toast; nothing else on screen changes.
 */
package canli.tv.mobil.loya.Ekranlar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import canli.tv.mobil.loya.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact form. The subject and message are posted to R.string.mailgonder and the server's reply
 * is shown as a toast.
 */
public class MailGonder extends AppCompatActivity {

    EditText baslik, mesaj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_gonder);

        baslik = (EditText) findViewById(R.id.baslik);
        mesaj = (EditText) findViewById(R.id.mesaj);
        findViewById(R.id.gonder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gonder();
            }
        });
    }

    public void gonder() {
        // Both values are final because the listeners and getParams read them after gonder has
        // returned; trimming makes a field of only spaces count as empty.
        final String konu = baslik.getText().toString().trim();
        final String icerik = mesaj.getText().toString().trim();
        // Either field empty stops here with a toast and sends nothing; EkranlarTest checks this
        // with only the title filled.
        if (konu.equals("") || icerik.equals("")) {
            Toast.makeText(this, "Lütfen konu ve mesaj yazın", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new queue is created for each send.
        RequestQueue rq = Volley.newRequestQueue(this);
        StringRequest istek = new StringRequest(Request.Method.POST, getString(R.string.mailgonder),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server's reply text is shown as it is, so the message the user reads
                        // is whatever the server returns.
                        Toast.makeText(MailGonder.this, response, Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, whether no connection or an error status, ends here
                        // with the same message.
                        Toast.makeText(MailGonder.this, "Sunucuya ulaşılamıyor...", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // Volley sends these as form fields in the POST body; amac always carries the same
                // value for this form.
                Map<String, String> params = new HashMap<String, String>();
                params.put("baslik", konu);
                params.put("mesaj", icerik);
                params.put("amac", "İletişim");
                return params;
            }
        };
        rq.add(istek);
    }
}
