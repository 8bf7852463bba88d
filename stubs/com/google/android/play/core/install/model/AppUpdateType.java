// Sustituto (stand-in) de los tipos de actualización de Google Play.
package com.google.android.play.core.install.model;

// Tipos de actualización
public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
