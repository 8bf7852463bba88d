/*
 * Robolectric run of a real launcher start of SplashActivity against a local config server that
 * serves files from stubs/configserver. It lets the main looper run until the splash finishes or
 * the wait runs out. It then prints the next activity started, with its extras, and the sorted
 * SplashActivity preferences.
 */
package biblia.de.estudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import biblia.de.estudio.splash.SplashActivity;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Arranca la aplicación como el lanzador de Android, con el servidor de configuración de stubs/
@RunWith(RobolectricTestRunner.class)
public class Launch {

    // Abre la pantalla de entrada, deja correr el hilo principal y muestra a dónde sigue
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server must listen on the port of the URL the app requests, so the port is read from
        // that string resource.
        int port = URI.create(app.getString(R.string.acuandoEsto)).getPort();
        HttpServer server = ConfigServer.start(port, new File("stubs/configserver"));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            SharedPreferences prefs = app.getSharedPreferences("SplashActivity", 0);
            // At most 200 rounds, each sleeping 50 ms of real time and advancing the looper clock
            // by 50 ms, so about 10 s in total; the real sleep gives work off the main thread time
            // to post back.
            for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Opened: " + next.getComponent().getClassName() + " " + next.getExtras());
            // TreeMap orders the keys so the printed preferences come out in a stable order.
            System.out.println("SplashActivity prefs: " + new TreeMap<>(prefs.getAll()));
        } finally {
            // Stopping with a delay of 0 releases the port even when the launch throws.
            server.stop(0);
        }
    }
}
