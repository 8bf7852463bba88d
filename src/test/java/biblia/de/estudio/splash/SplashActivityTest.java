package biblia.de.estudio.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import biblia.de.estudio.AppState;
import biblia.de.estudio.MainActivity;
import biblia.de.estudio.R;
import biblia.de.estudio.util.AdManager;
import biblia.de.estudio.util.AppUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

// Pruebas de cada trabajo de la pantalla de entrada, arrancada como la arranca Android
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final File SAMPLE = new File("stubs/configserver/biblia.de.estudio.json");
    /**
     * The server serves a copy, so tests can delete or rewrite it without touching the sample.
     */
    private static final File ANSWER = new File("target/config", SAMPLE.getName());
    private static HttpServer server;
    private final List<ActivityController<SplashActivity>> started = new ArrayList<>();
    private Application app;
    private SharedPreferences prefs;

    // Sirve la configuración de ejemplo y deja los sustitutos sin actualización ni referrer
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SplashActivity", 0);
        // The server is static and started once. Tests share it and change only the copied file.
        if (server == null) {
            ANSWER.getParentFile().mkdirs();
            server = ConfigServer.start(URI.create(app.getString(R.string.acuandoEsto)).getPort(), ANSWER.getParentFile());
        }
        Files.copy(SAMPLE.toPath(), ANSWER.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Stub settings are static and outlive each test, so they are reset here.
        AppUpdateManager.offerImmediateUpdate(false);
        InstallReferrerClient.setReportedReferrer(null);
    }

    // Destruye las pantallas abiertas para que ninguna respuesta pase a otra prueba
    @After
    public void tearDown() {
        started.stream().filter(controller -> !controller.get().isDestroyed()).forEach(ActivityController::destroy);
    }

    // Prepara la pantalla de entrada con el Intent del lanzador de Android
    private ActivityController<SplashActivity> launcher(String action) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class).putExtra("Action", action);
        // Every controller is kept so tearDown can destroy it.
        started.add(Robolectric.buildActivity(SplashActivity.class, intent));
        return started.get(started.size() - 1);
    }

    // Arranca la pantalla de entrada desde el lanzador hasta reanudarla
    private SplashActivity start() {
        return launcher(null).setup().get();
    }

    // Deja la red sin conexión
    private void offline() {
        // A null active network makes isNetworkAvailable false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    // Avanza el reloj y devuelve la siguiente pantalla abierta, si hay
    private static Intent next(Activity activity, int millis) {
        // Runs main-thread posts due within that much fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    // Comprueba que el Intent abre esa pantalla
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    // Deja correr el hilo principal en vueltas cortas hasta que se cumpla la condición
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms real sleep for replies from other threads. Fails if the
        // condition is still false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    // Indica si la analítica registró un texto que empieza así
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.startsWith(text));
    }

    // Pantalla completa con su diseño, cuenta el arranque, registra la pantalla y guarda la acción
    @Test
    public void startCountsOpeningAndStoresAction() {
        // 4 stored becomes 5, since each creation adds one.
        prefs.edit().putInt("timesApp", 4).commit();
        SplashActivity splash = launcher("abrir").setup().get();
        assertEquals(5, prefs.getInt("timesApp", 0));
        assertEquals("abrir", prefs.getString("ExtraData", null));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertTrue(logged("screen Splash"));
    }

    // Un dispositivo chino y uno Xiaomi quedan marcados
    @Test
    public void detectsChineseAndXiaomiDevices() {
        // Only the second autostart screen resolves, which is enough to mark the device Chinese.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(AppUtils.INSTANCE.chineseIntents[1], new ResolveInfo());
        start();
        assertTrue(prefs.getBoolean("is_chinese", false));
        // A device that is not Xiaomi leaves the key absent, not false.
        assertFalse(prefs.contains("is_xiaomi"));
        ShadowBuild.setManufacturer("Xiaomi");
        start();
        assertTrue(prefs.getBoolean("is_xiaomi", false));
    }

    // Guarda cada valor de la configuración remota y que la configuración está cargada
    @Test
    public void storesRemoteConfig() throws Exception {
        start();
        SharedPreferences tag = app.getSharedPreferences(PreferenceTag.class.getSimpleName(), 0);
        // Waits for the last key and the task flag, both written off the main thread.
        await(() -> prefs.contains("call_prompt") && tag.getBoolean("kconfundidoIsrael", false));
        JSONObject sample = new JSONObject(new String(Files.readAllBytes(SAMPLE.toPath())));
        // The default true makes an absent key fail, so isPurchased must be stored as false.
        assertFalse(prefs.getBoolean("isPurchased", true));
        for (Iterator<String> keys = sample.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // "run" is not stored as an int, so it is skipped.
            if (!key.equals("run")) {
                assertEquals(key, sample.getInt(key), prefs.getInt(key, -1));
            }
        }
    }

    // Una respuesta 404 se registra y el arranque sigue; si falta una clave o su valor no es un número,
    // ni ella ni las siguientes se guardan
    @Test
    public void missingConfigOrKeyStoresNothingMore() throws Exception {
        // With no file, the server answers 404.
        ANSWER.delete();
        SplashActivity splash = start();
        await(() -> logged("event Json Read Error"));
        assertOpens(MainActivity.class, next(splash, 3000));
        // A failed read stores nothing, not even isPurchased.
        assertFalse(prefs.contains("isPurchased"));
        JSONObject sample = new JSONObject(new String(Files.readAllBytes(SAMPLE.toPath())));
        // Without exits, keys before it stay and the ones after it are missing.
        sample.remove("exits");
        Files.write(ANSWER.toPath(), sample.toString().getBytes());
        start();
        await(() -> prefs.contains("inters"));
        assertTrue(prefs.contains("isPurchased") && prefs.contains("natives"));
        assertFalse(prefs.contains("exits") || prefs.contains("nat") || prefs.contains("call_prompt"));
        // Cleared so the null case starts with no keys.
        prefs.edit().clear().commit();
        // A JSON null in place of a number also stops at exits.
        Files.write(ANSWER.toPath(), sample.put("exits", JSONObject.NULL).toString().getBytes());
        start();
        await(() -> prefs.contains("inters"));
        assertFalse(prefs.contains("exits") || prefs.contains("nat"));
    }

    // Tras una respuesta, aunque no sea JSON y no guarde nada, una actualización inmediata inicia su flujo
    @Test
    public void answerNotJsonStoresNothingAndUpdateStarts() throws Exception {
        // A plain text body cannot be parsed as JSON.
        Files.write(ANSWER.toPath(), "Sin configuración".getBytes());
        AppUpdateManager.offerImmediateUpdate(true);
        start();
        // The update check still runs after a failed parse.
        await(() -> AppUpdateManager.getStartedFlows() == 1);
        assertFalse(prefs.contains("isPurchased") || prefs.contains("natives"));
    }

    // Sin red: no hay petición, los anuncios cargan y la navegación espera la configuración cada 1,5 s
    @Test
    public void offlineNavigationWaitsForLoadedConfig() {
        offline();
        SplashActivity splash = start();
        assertFalse(logged("initialize"));
        // Ad loading set the flag. It is cleared to test the wait.
        assertTrue(AppState.configLoaded);
        AppState.configLoaded = false;
        assertNull(next(splash, 3000));
        AppState.configLoaded = true;
        // Checks repeat every 1.5 s. The next one is at 4.5 s, so 1.4 s more opens nothing and 100
        // ms more opens main.
        assertNull(next(splash, 1400));
        assertOpens(MainActivity.class, next(splash, 100));
    }

    // A los 3 s abre la principal con sus extras y termina
    @Test
    public void opensMainWithExtrasAfterThreeSeconds() {
        SplashActivity splash = start();
        // Nothing opens at 2.9 s. Main opens at 3 s.
        assertNull(next(splash, 2900));
        Intent intent = next(splash, 100);
        assertOpens(MainActivity.class, intent);
        // Sorted, so the set of extra keys compares as one string.
        assertEquals("[Is_Chinese, Is_Xiaomi, Perm_Chinese, Perm_Location, Perm_Overlay, Perm_State, Perm_Xiaomi, Ref]",
                new TreeSet<>(intent.getExtras().keySet()).toString());
        assertEquals("Splash", intent.getStringExtra("Ref"));
        assertTrue(splash.isFinishing());
    }

    // Un modo con permisos que faltan abre PermissionActivity hasta el límite de 2 avisos;
    // en un dispositivo chino y Xiaomi abre cada ajuste que falta, los registra y sigue a la principal
    @Test
    public void permissionScreenOpensSettingsAndGoesOn() {
        offline();
        Intent chinese = AppUtils.INSTANCE.chineseIntents[2];
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(chinese, new ResolveInfo());
        ShadowBuild.setManufacturer("Xiaomi");
        // state 1 asks for permissions. timesPerm 1 is under the limit of 2.
        prefs.edit().putInt("state", 1).putInt("timesPerm", 1).commit();
        Intent intent = next(start(), 3000);
        assertOpens(PermissionActivity.class, intent);
        // That notice reaches the limit, so the next start goes straight to main.
        assertEquals(2, prefs.getInt("timesPerm", 0));
        assertOpens(MainActivity.class, next(start(), 3000));
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(PermissionActivity.class, intent).setup().get());
        // Started screens come back newest first, the reverse of the order PermissionActivity
        // starts them.
        assertOpens(MainActivity.class, screen.getNextStartedActivity());
        assertEquals("miui.intent.action.APP_PERM_EDITOR", screen.getNextStartedActivity().getAction());
        assertEquals(chinese.getComponent(), screen.getNextStartedActivity().getComponent());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, screen.getNextStartedActivity().getAction());
        assertTrue(AppUtils.INSTANCE.hasChinesePermission(app) && AppUtils.INSTANCE.hasXiaomiPermission(app));
    }

    // Un servicio no disponible no guarda nada; el referrer informado se guarda
    @Test
    public void storesReportedInstallReferrerOnly() throws Exception {
        start();
        // One idle runs the posted reply. With no referrer the service is unavailable and nothing
        // is saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("installReferer"));
        InstallReferrerClient.setReportedReferrer("utm_source=prueba");
        start();
        await(() -> prefs.contains("installReferer"));
        assertEquals("utm_source=prueba", prefs.getString("installReferer", null));
    }

    // Al reanudar aplica la letra y guarda la hora; al volver del segundo plano arranca de nuevo y la lee
    @Test
    public void resumeAppliesFontAndReturnFromBackgroundStartsAgain() {
        prefs.edit().putInt("fontSize", 2).commit();
        ActivityController<SplashActivity> controller = launcher(null).setup();
        // fontSize 2 gives a fontScale of 1.2.
        assertEquals(1.2f, controller.get().getResources().getConfiguration().fontScale, 0.001f);
        // Resume saves the current time under this key in the formatValue pattern.
        String saved = prefs.getString("pazgnoticiaSoberbios", "");
        assertTrue(saved.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Coming back from the background recreates the screen, so the count reaches 2.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs.getInt("timesApp", 0));
        assertEquals(saved, AppState.lastSavedValue);
    }

    // Un segundo arranque del lanzador sobre la aplicación abierta se cierra
    @Test
    public void secondLauncherStartOnTopCloses() {
        ActivityController<SplashActivity> controller = launcher(null).create();
        // A launcher intent on a screen that is not the task root makes start close it.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.start().get().isFinishing());
    }

    // La pausa cancela la navegación y la destrucción libera los anuncios
    @Test
    public void pauseCancelsNavigationAndDestroyReleasesAds() {
        ActivityController<SplashActivity> controller = launcher(null).setup().pause();
        // Paused before 3 s, the pending navigation never fires.
        assertNull(next(controller.get(), 3000));
        controller.stop().destroy();
        // Destroy releases the ads, clearing the shared AdManager flag.
        assertFalse(AdManager.getInstance(app).isLoaded());
    }
}
