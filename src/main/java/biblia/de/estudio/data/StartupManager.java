package biblia.de.estudio.data;

import android.content.Context;

// Gestor único de arranque que conserva el contexto de la aplicación
public class StartupManager {
    private static StartupManager instance;
    private Context context;

    // Devuelve la instancia única
    public static synchronized StartupManager getInstance() {
        if (instance == null) {
            instance = new StartupManager();
        }
        return instance;
    }

    // Guarda el contexto de la aplicación
    public void initialize(Context context) {
        // Keeps the application context, not the caller's, so this static instance never holds an
        // activity. A null context throws.
        this.context = context.getApplicationContext();
    }
}
