package biblia.de.estudio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import biblia.de.estudio.AppState;
import biblia.de.estudio.splash.PreferenceTag;
import biblia.de.estudio.splash.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

// Utilidades comunes de la aplicación
public class AppUtils {
    public static final AppUtils INSTANCE = new AppUtils();
    // Pantallas de inicio automático de capas chinas de Android
    public final Intent[] chineseIntents = {
            new Intent().setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new Intent().setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new Intent().setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")
    };
    private boolean activityActive;

    // Devuelve las preferencias privadas con ese nombre
    public SharedPreferences getPreferences(Context context, String name) {
        // The same name always gives the same file. The PreferenceTag and SplashActivity simple
        // names are the files used here.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // Pone la ventana a pantalla completa
    public void applyWindowStyle(Activity activity, Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Indica si el fabricante es Xiaomi
    public boolean isXiaomiDevice() {
        // The match ignores case, so "Xiaomi" matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // El permiso de superposición existe desde Android 6
    public boolean needsOverlayPermission(Context context) {
        // Only the SDK level decides: 23 and up gives true, whatever is already granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // Indica si el permiso chino ya fue gestionado
    public boolean hasChinesePermission(Context context) {
        // The key is written by PermissionActivity, not by the system, and defaults to false.
        return getPreferences(context, PreferenceTag.class.getSimpleName()).getBoolean("perm_chinese", false);
    }

    // Indica si el permiso de Xiaomi ya fue gestionado
    public boolean hasXiaomiPermission(Context context) {
        return getPreferences(context, PreferenceTag.class.getSimpleName()).getBoolean("perm_xiaomi", false);
    }

    // Indica si hay una red activa conectada
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Marca el servicio principal como iniciado
    public void startPrimaryService(Context context) {
        // This only sets a flag. Nothing is started here.
        AppState.primaryServiceStarted = true;
    }

    // Marca el servicio secundario como iniciado
    public void startSecondaryService(Context context) {
        AppState.secondaryServiceStarted = true;
    }

    // Registra que los servicios están activos
    public void initServices(Context context) {
        AnalyticsLogger.INSTANCE.logEvent(context, "Services", "Init", "OK");
    }

    // Texto JSON con los datos del dispositivo
    public String getDeviceData(Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("package", context.getPackageName());
        // A missing package leaves out "version" instead of failing the whole text.
        try {
            data.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        data.put("sdk", Build.VERSION.SDK_INT);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("model", Build.MODEL);
        data.put("language", Locale.getDefault().getLanguage());
        // HashMap order is not fixed, so the key order in the text can vary.
        return new JSONObject(data).toString();
    }

    // Codifica el texto en Base64 sin saltos de línea
    public String encode(String text) {
        // NO_WRAP keeps the result on one line, e.g. "abc" gives "YWJj".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // Hora actual en milisegundos
    public long getCurrentValue() {
        return System.currentTimeMillis();
    }

    // Da formato a una hora en milisegundos
    public String formatValue(long value) {
        // Locale.US keeps ASCII digits. The device time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(value));
    }

    // Aplica la escala de letra a la actividad
    public void applyFontScale(Activity activity, Configuration configuration, float scale) {
        // The passed Configuration is changed in place.
        configuration.fontScale = scale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    // La pantalla vuelve del segundo plano: registra y la recrea para repetir su arranque
    public void handleReturn(Activity activity, String screen) {
        AnalyticsLogger.INSTANCE.logEvent(activity, "Return", screen, "Background");
        // recreate runs the screen's creation again, so the opening is counted again.
        activity.recreate();
    }

    // Un arranque del lanzador que no es la raíz de la tarea debe cerrarse
    public boolean shouldFinish(Activity activity) {
        Intent intent = activity.getIntent();
        // Only a launcher start on top of an existing task closes. Other intents never do.
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && !activity.isTaskRoot();
    }

    // Registra si una pantalla de la aplicación está al frente
    public void setActivityActive(boolean active, Activity activity) {
        activityActive = active;
    }

    // Se sigue el referrer mientras no esté guardado
    public boolean shouldTrackReferrer(Context context) {
        // Once installReferer is saved in the SplashActivity file, it is never tracked again.
        return !getPreferences(context, SplashActivity.class.getSimpleName()).contains("installReferer");
    }
}
