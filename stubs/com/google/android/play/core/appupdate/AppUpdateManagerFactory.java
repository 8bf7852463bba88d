// Sustituto (stand-in) de la fábrica de actualizaciones en la app de Google Play.
package com.google.android.play.core.appupdate;

import android.content.Context;

// Crea el gestor de actualizaciones
public class AppUpdateManagerFactory {
    // Devuelve un gestor nuevo
    public static AppUpdateManager create(Context context) {
        // Ignores context here, unlike the Play Core factory, which uses it.
        return new AppUpdateManager();
    }
}
