// Sustituto (stand-in) de un servicio de analítica: escribe cada evento en Logcat.
package biblia.de.estudio.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

// Registro de analítica
public class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();
    private static final String TAG = "Analytics";

    // Inicializa el servicio
    public void initialize(Context context) {
        // Tests look for "initialize" to tell whether services were started.
        Log.i(TAG, "initialize");
    }

    // Abre una sesión
    public void startSession(Context context) {
        Log.i(TAG, "session");
    }

    // Registra una pantalla
    public void logScreen(Activity activity, String screen) {
        // Tests match entries by the "screen " and "event " prefixes under the tag Analytics.
        // Changing this text breaks them.
        Log.i(TAG, "screen " + screen);
    }

    // Registra un evento
    public void logEvent(Context context, String category, String action, String label) {
        Log.i(TAG, "event " + category + " " + action + " " + label);
    }
}
