// Sustituto (stand-in) de la disponibilidad de actualización de Google Play.
package com.google.android.play.core.install.model;

// Valores de disponibilidad
public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
