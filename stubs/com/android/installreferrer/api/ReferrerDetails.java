// Sustituto (stand-in) de los datos de Install Referrer de Google Play.
package com.android.installreferrer.api;

// Datos del referrer de instalación
public class ReferrerDetails {
    private final String installReferrer;

    // Guarda el referrer
    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    // Devuelve el referrer
    public String getInstallReferrer() {
        return installReferrer;
    }
}
