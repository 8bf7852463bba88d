// Sustituto (stand-in) de la interfaz Install Referrer de Google Play.
package com.android.installreferrer.api;

// Recibe el resultado de la conexión con el servicio
public interface InstallReferrerStateListener {
    // Conexión terminada con un código de respuesta
    void onInstallReferrerSetupFinished(int responseCode);

    // Servicio desconectado
    void onInstallReferrerServiceDisconnected();
}
