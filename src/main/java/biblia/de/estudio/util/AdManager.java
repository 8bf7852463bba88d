// Sustituto (stand-in) de una red de anuncios: la red real no se reconstruye.
package biblia.de.estudio.util;

import android.content.Context;

import biblia.de.estudio.AppState;

// Gestor único de anuncios
public class AdManager {
    private static AdManager instance;
    private boolean loaded;

    // Devuelve la instancia única
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // Marca los anuncios como cargados y la configuración como lista
    public void load() {
        loaded = true;
        // Loading ads also marks the config as loaded, which lets navigation go on without
        // network.
        AppState.configLoaded = true;
    }

    // Indica si hay anuncios cargados
    public boolean isLoaded() {
        return loaded;
    }

    // Libera los anuncios de una pantalla
    public void release(String screen) {
        // Any screen name clears the single loaded flag.
        loaded = false;
    }
}
