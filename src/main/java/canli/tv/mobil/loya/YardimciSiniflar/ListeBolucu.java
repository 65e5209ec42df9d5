/*
 * A single static split that callers use to get one entry per server from a comma list.
 */
package canli.tv.mobil.loya.YardimciSiniflar;

import java.util.Arrays;

/**
 * Splits one of a channel's comma lists (PatternText, StaticText, Headers) into an entry per
 * server. Entries left out at the end are empty, so "x," and "x" for three servers both give
 * "x", "", "".
 */
public class ListeBolucu {

    public static String[] bol(String liste, int sunucuSayisi) {
        // The limit -1 keeps empty entries, trailing ones included. "a,,b" for two servers gives
        // "a", "", "b": three entries, because the result is never shorter than the split.
        String[] parcalar = liste.split(",", -1);
        String[] sonuc = new String[Math.max(parcalar.length, sunucuSayisi)];
        Arrays.fill(sonuc, "");
        System.arraycopy(parcalar, 0, sonuc, 0, parcalar.length);
        return sonuc;
    }
}
