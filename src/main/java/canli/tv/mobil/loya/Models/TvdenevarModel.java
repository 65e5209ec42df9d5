/*
 * Holds one record as seventeen String fields with plain getters and setters and no checks or
 * derived values. The constructor fills only KanalLogo, KategoriNo, KanalAdi and Aciklama. The
 * other thirteen, including ServerUrl and KategoriAdi, stay null until their setters run.
 */
package canli.tv.mobil.loya.Models;

public class TvdenevarModel {


    /**
     * These fields are package-private, so same-package classes can change them without the
     * setters.
     */
    String KanalLogo,KategoriNo,KategoriAdi,ServerUrl,KanalAdi,Aciklama;
    String PlayerType,PlayerControl,OpenType,PatternText,StaticText,UserAgent;
    String LinkIndex,Headers,SonGuncellemeTarihi,Favori,Secim;

    /**
     * Parameters are stored in the order logo, KategoriNo, kanalAdi, aciklama. All four are
     * Strings, so swapped arguments compile unnoticed.
     */
    public TvdenevarModel(String kanallogosu, String KategoriNo, String kanalAdi,String aciklama){
        this.KanalLogo=kanallogosu;
        // The this. prefix is required here because the parameter KategoriNo shadows the field. A
        // bare KategoriNo=KategoriNo would leave the field null.
        this.KategoriNo=KategoriNo;
        this.KanalAdi=kanalAdi;
        this.Aciklama=aciklama;

    }


    public String getKanalAdi() {
        return KanalAdi;
    }

    public void setKanalAdi(String kanalAdi) {
        KanalAdi = kanalAdi;
    }

    public String getKategoriNo() {
        return KategoriNo;
    }

    public void setKategoriNo(String kategoriNo) {
        KategoriNo = kategoriNo;
    }

    /**
     * Returns null unless setKategoriAdi was called, because the constructor sets KategoriNo but
     * not KategoriAdi.
     */
    public String getKategoriAdi() {
        return KategoriAdi;
    }

    public void setKategoriAdi(String kategoriAdi) {
        KategoriAdi = kategoriAdi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getKanalLogo() {
        return KanalLogo;
    }

    public void setKanalLogo(String kanalLogo) {
        KanalLogo = kanalLogo;
    }

    /**
     * Returns null until setServerUrl is called; nothing in this class derives it from the other
     * fields.
     */
    public String getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

    public String getPlayerType() {
        return PlayerType;
    }

    public void setPlayerType(String playerType) {
        PlayerType = playerType;
    }

    public String getPlayerControl() {
        return PlayerControl;
    }

    public void setPlayerControl(String playerControl) {
        PlayerControl = playerControl;
    }

    public String getOpenType() {
        return OpenType;
    }

    public void setOpenType(String openType) {
        OpenType = openType;
    }

    public String getPatternText() {
        return PatternText;
    }

    public void setPatternText(String patternText) {
        PatternText = patternText;
    }

    public String getStaticText() {
        return StaticText;
    }

    public void setStaticText(String staticText) {
        StaticText = staticText;
    }

    public String getLinkIndex() {
        return LinkIndex;
    }

    public void setLinkIndex(String linkIndex) {
        LinkIndex = linkIndex;
    }

    public String getHeaders() {
        return Headers;
    }

    public void setHeaders(String headers) {
        Headers = headers;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    public String getSonGuncellemeTarihi() {
        return SonGuncellemeTarihi;
    }

    public void setSonGuncellemeTarihi(String sonGuncellemeTarihi) {
        SonGuncellemeTarihi = sonGuncellemeTarihi;
    }

    public String getFavori() {
        return Favori;
    }

    public void setFavori(String favori) {
        Favori = favori;
    }

    /**
     * Secim is stored and returned as given; empty and null values pass through unchanged.
     */
    public String getSecim() {
        return Secim;
    }

    public void setSecim(String secim) {
        Secim = secim;
    }
}
