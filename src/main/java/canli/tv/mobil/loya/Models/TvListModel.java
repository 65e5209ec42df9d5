/*
 * Holds one record as eighteen String fields behind plain getters and setters, with no validation
 * or derived values. The twelve-argument constructor fills twelve of them. PlayerControl,
 * OpenType, LinkIndex, SonGuncellemeTarihi, Favori and Secim stay null until set. Callers read the
 * values back one by one through the getters, and nothing here copies, trims or checks them.
 */
package canli.tv.mobil.loya.Models;

public class TvListModel {


    /**
     * These fields are package-private, so classes in the same package may bypass the setters.
     */
    String KategoriNo,KategoriAdi,KanalAdi,Aciklama;
    String KanalLogo,ServerUrl,PlayerType,PlayerControl,OpenType,PatternText;
    String StaticText,LinkIndex,Headers,UserAgent,Favori,Secim;
    String SonGuncellemeTarihi,KanalNo;

    /**
     * KanalNo is filled from the constructor's Kanalid argument, which is the tenth parameter.
     */
    public String getKanalNo() {
        return KanalNo;
    }

    public void setKanalNo(String kanalNo) {
        KanalNo = kanalNo;
    }

    /**
     * Arguments are mapped by position, not by field order. For example, the second argument,
     * KanalUrlsu, goes to ServerUrl, and the ninth, KanalKategoriAdi, goes to KategoriAdi. Since
     * all twelve are Strings, a swapped pair still compiles and lands in the wrong fields.
     */
    public TvListModel(String KanalAdi, String KanalUrlsu,String KanalLogosu,String KanalUserAgent,String KanalHeader,
                       String KanalPatternText,String KanalStaticText,String KanalKategoriNo,String KanalKategoriAdi,
                       String Kanalid,String KanalPlayerType,String KanalAciklama){
        // The this. prefix is needed because the parameter KanalAdi shadows the field of the same
        // name. Without it the parameter would be assigned to itself and the field would stay
        // null.
        this.KanalAdi=KanalAdi;
        this.Aciklama=KanalAciklama;
        this.KanalLogo=KanalLogosu;
        this.ServerUrl=KanalUrlsu;
        this.UserAgent=KanalUserAgent;
        this.Headers=KanalHeader;
        this.PatternText=KanalPatternText;
        this.StaticText=KanalStaticText;
        this.KategoriNo=KanalKategoriNo;
        this.KategoriAdi=KanalKategoriAdi;
        this.KanalNo=Kanalid;
        this.PlayerType=KanalPlayerType;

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

    /**
     * Always null unless setPlayerControl is called, since the constructor does not take this
     * value.
     */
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

    /**
     * Headers holds the KanalHeader argument as one string; nothing here splits or parses it into
     * separate headers.
     */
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

    public String getSecim() {
        return Secim;
    }

    public void setSecim(String secim) {
        Secim = secim;
    }
}
