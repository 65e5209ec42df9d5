/*
 * JUnit rule giving each test its own server: before copies stubs/sunucu/veri into a new temporary
 * folder, so yaz and the server's own writes never touch the source data, starts Sunucu on it and
 * saves ADRES through Database2; after stops it. bekle and sure let tests wait for replies while
 * the main looper runs.
 */
package canli.tv.mobil.loya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import canli.tv.mobil.loya.Database.Database2;
import sunucu.Sunucu;

/**
 * Runs the server stand-in on port 8080, the port of strings.xml, over a copy of its data folder,
 * and stores it as the chosen server.
 */
public class TestSunucusu extends ExternalResource {

    public static final String ADRES = "http://localhost:8080";
    public File klasor;
    public HttpServer sunucu;

    @Override
    protected void before() throws Throwable {
        klasor = Files.createTempDirectory("veri").toFile();
        // The path is relative, so tests must run with the project folder as working directory.
        for (File dosya : new File("stubs/sunucu/veri").listFiles()) {
            Files.copy(dosya.toPath(), new File(klasor, dosya.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        sunucu = Sunucu.baslat(8080, klasor);
        new Database2(RuntimeEnvironment.getApplication()).sunucuKaydet(ADRES);
    }

    @Override
    protected void after() {
        // A delay of 0 stops at once without waiting for open exchanges.
        sunucu.stop(0);
    }

    public void yaz(String dosya, String icerik) throws Exception {
        Files.write(new File(klasor, dosya).toPath(), icerik.getBytes(StandardCharsets.UTF_8));
    }

    public String bildirimler() throws Exception {
        File dosya = new File(klasor, "bildirimler.txt");
        // Gives an empty string until the first report has been written.
        return dosya.exists() ? new String(Files.readAllBytes(dosya.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Runs the main looper, where Volley delivers its replies, until the condition holds.
     */
    public static void bekle(Callable<Boolean> kosul) throws Exception {
        // Ten-second limit; each round idles the looper, checks, then sleeps 20 ms so the server
        // and network threads can run.
        long son = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.call()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                throw new AssertionError("beklenen durum gelmedi; son uyarı: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper for a while, for replies that must change nothing.
     */
    public static void sure(long ms) throws Exception {
        final long son = System.currentTimeMillis() + ms;
        bekle(() -> System.currentTimeMillis() > son);
    }
}
