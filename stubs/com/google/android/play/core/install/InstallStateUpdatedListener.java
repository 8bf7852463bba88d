// Sustituto (stand-in) del oyente de instalación de Google Play.
package com.google.android.play.core.install;

// Recibe los cambios de estado de instalación
public interface InstallStateUpdatedListener {
    // Notifica un estado nuevo
    void onStateUpdate(InstallState installState);
}
