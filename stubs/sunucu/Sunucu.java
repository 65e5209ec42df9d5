/*
 * Stand-in for the app's remote server, which can't be had here. Run it from the project folder as
 * {@code java stubs/sunucu/Sunucu.java [port] [folder]} (8080 and stubs/sunucu/veri by default).
 * GET /x.php answers the file x.json of the folder, any other GET the file at that path; POST
 * /mailgonder.php appends the form to bildirimler.txt in the folder and replies with a sentence
 * that names what it stored.
 */
package sunucu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Sunucu {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File klasor = new File(args.length > 1 ? args[1] : "stubs/sunucu/veri");
        baslat(port, klasor);
        System.out.println("Sunucu http://localhost:" + port + " adresinde, klasör " + klasor);
    }

    public static HttpServer baslat(int port, final File klasor) throws IOException {
        HttpServer sunucu = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        sunucu.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange istek) throws IOException {
                cevapla(istek, klasor);
            }
        });
        sunucu.start();
        return sunucu;
    }

    static void cevapla(HttpExchange istek, File klasor) throws IOException {
        String yol = istek.getRequestURI().getPath();
        int kod = 200;
        String tur = "text/plain; charset=utf-8";
        byte[] cevap;
        if (istek.getRequestMethod().equals("POST") && yol.equals("/mailgonder.php")) {
            String kayit = formuCoz(new BufferedReader(new InputStreamReader(istek.getRequestBody(), StandardCharsets.UTF_8)).readLine());
            try (OutputStream dosya = new FileOutputStream(new File(klasor, "bildirimler.txt"), true)) {
                dosya.write((kayit + "\n").getBytes(StandardCharsets.UTF_8));
            }
            cevap = ("Bildiriminiz kaydedildi: " + kayit).getBytes(StandardCharsets.UTF_8);
        } else {
            File dosya = new File(klasor, yol.endsWith(".php") ? yol.replaceAll("\\.php$", ".json") : yol);
            if (dosya.isFile()) {
                cevap = Files.readAllBytes(dosya.toPath());
                tur = yol.endsWith(".php") ? "application/json; charset=utf-8"
                        : yol.endsWith(".html") ? "text/html; charset=utf-8" : Files.probeContentType(dosya.toPath());
            } else {
                kod = 404;
                cevap = ("Bulunamadı: " + yol).getBytes(StandardCharsets.UTF_8);
            }
        }
        istek.getResponseHeaders().set("Content-Type", tur == null ? "application/octet-stream" : tur);
        istek.sendResponseHeaders(kod, cevap.length);
        try (OutputStream govde = istek.getResponseBody()) {
            govde.write(cevap);
        }
    }

    /**
     * "baslik=A&mesaj=B" becomes "baslik: A, mesaj: B".
     */
    static String formuCoz(String form) throws IOException {
        StringBuilder kayit = new StringBuilder();
        for (String alan : (form == null ? "" : form).split("&")) {
            String[] parca = alan.split("=", 2);
            if (kayit.length() > 0) {
                kayit.append(", ");
            }
            kayit.append(URLDecoder.decode(parca[0], "UTF-8")).append(": ")
                    .append(parca.length > 1 ? URLDecoder.decode(parca[1], "UTF-8") : "");
        }
        return kayit.toString();
    }
}
