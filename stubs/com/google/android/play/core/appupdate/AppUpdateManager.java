// Sustituto (stand-in) del gestor de actualizaciones de Google Play: la tienda no se reconstruye.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

// Responde que no hay actualización, salvo que una prueba la ofrezca
public class AppUpdateManager {
    // Disponibilidad que responde; solo la llamada propia de una prueba la cambia
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    // Veces que se inició el flujo de actualización
    private static int startedFlows;

    // Ofrece o retira una actualización inmediata y reinicia la cuenta (solo para pruebas)
    public static void offerImmediateUpdate(boolean offered) {
        availability = offered ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        startedFlows = 0;
    }

    // Devuelve cuántas veces se inició el flujo
    public static int getStartedFlows() {
        return startedFlows;
    }

    // Consulta la información de actualización
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(availability));
    }

    // Registra que el flujo de actualización se inició
    public void startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        startedFlows++;
    }

    // Quita un oyente de estado de instalación
    public void unregisterListener(InstallStateUpdatedListener listener) { }
}
