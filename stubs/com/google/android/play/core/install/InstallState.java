// Sustituto (stand-in) del estado de instalación de Google Play.
package com.google.android.play.core.install;

// Estado de una instalación en curso
public class InstallState { }
