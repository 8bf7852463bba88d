// Sustituto (stand-in) de la información de actualización de Google Play.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

// Disponibilidad de una actualización
public class AppUpdateInfo {
    private final int availability;

    // Guarda la disponibilidad
    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    // Devuelve la disponibilidad
    public int updateAvailability() {
        return availability;
    }

    // Solo una actualización disponible admite el tipo inmediato
    public boolean isUpdateTypeAllowed(int type) {
        return availability == UpdateAvailability.UPDATE_AVAILABLE && type == AppUpdateType.IMMEDIATE;
    }
}
