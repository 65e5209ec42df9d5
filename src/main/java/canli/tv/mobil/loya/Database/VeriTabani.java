/*
 * Stores favourite channels as one row per KanalNo in favoriler.db. TvKanalAdapter reads it for
 * every row and changes it on every star tap. The methods open the database through the helper but
 * leave it open, so the caller must close the helper after its calls.
 */
package canli.tv.mobil.loya.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite channels, by KanalNo. The caller closes the helper when it is done.
 */
public class VeriTabani extends SQLiteOpenHelper {

    private static final String TABLO = "favoriler";

    public VeriTabani(Context context) {
        super(context, "favoriler.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLO + " (KanalNo TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int eskiSurum, int yeniSurum) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLO);
        onCreate(db);
    }

    public void favoriEkle(String kanalNo) {
        ContentValues degerler = new ContentValues();
        degerler.put("KanalNo", kanalNo);
        // The KanalNo primary key together with CONFLICT_IGNORE makes a second add of the same
        // channel a no-op.
        getWritableDatabase().insertWithOnConflict(TABLO, null, degerler, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void favoriSil(String kanalNo) {
        // Deleting a channel that is not stored changes nothing.
        getWritableDatabase().delete(TABLO, "KanalNo = ?", new String[]{kanalNo});
    }

    /**
     * Returns 2 for a favourite channel and 1 otherwise, as the channel lists read it.
     */
    public int kanalFavoriMi(String kanalNo) {
        long sayi = DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLO, "KanalNo = ?", new String[]{kanalNo});
        // The primary key keeps the count at 0 or 1, so 1 gives 2 and 0 gives 1.
        return sayi > 0 ? 2 : 1;
    }
}
