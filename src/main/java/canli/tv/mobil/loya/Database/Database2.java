/*
 * Keeps one server address across app restarts: Sunucular writes it with sunucuKaydet and
 * TvKategori reads it back with kitapDetay(1).get("url"). Each method opens the database and
 * closes it before returning, so callers never need to close the helper.
 */
package canli.tv.mobil.loya.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Holds the chosen server. Row 1's "url" is the base address that the screens append
 * "/kanallar.php" to.
 */
public class Database2 extends SQLiteOpenHelper {

    private static final String TABLO = "sunucu";

    public Database2(Context context) {
        super(context, "sunucu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLO + " (id INTEGER PRIMARY KEY, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int eskiSurum, int yeniSurum) {
        // A version change drops the table, so the stored address is lost and a server has to be
        // chosen again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLO);
        onCreate(db);
    }

    /**
     * Stores the chosen base address as row 1, replacing the one before.
     */
    public void sunucuKaydet(String url) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues degerler = new ContentValues();
        degerler.put("id", 1);
        degerler.put("url", url);
        // replace works as INSERT OR REPLACE on the id key, so saving twice leaves a single row 1
        // holding the newer address.
        db.replace(TABLO, null, degerler);
        db.close();
    }

    /**
     * Returns the columns of row id by name, or an empty map when there is no such row.
     */
    public HashMap<String, String> kitapDetay(int id) {
        HashMap<String, String> satir = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        // The id is bound as a parameter rather than written into the SQL text.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLO + " WHERE id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            // Every column is copied under its own name, so the map holds "id" and "url", both as
            // strings; with no matching row it stays empty and get("url") returns null.
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                satir.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        cursor.close();
        db.close();
        return satir;
    }
}
