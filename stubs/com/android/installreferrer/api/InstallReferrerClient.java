// Sustituto (stand-in) del cliente Install Referrer de Google Play: el servicio real no se reconstruye.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

// Cliente que responde más tarde en el hilo principal, como el servicio real
public class InstallReferrerClient {
    // Referrer que informa; solo la llamada propia de una prueba lo da
    private static String reportedReferrer;
    private boolean ready;

    // Códigos de respuesta del servicio
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    // Constructor del cliente
    public static final class Builder {
        // Crea el cliente
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    // Devuelve un constructor del cliente
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // Fija el referrer que informará el servicio (solo para pruebas)
    public static void setReportedReferrer(String referrer) {
        reportedReferrer = referrer;
    }

    // Conecta y responde después, en el hilo principal
    public void startConnection(final InstallReferrerStateListener listener) {
        // This stub answers SERVICE_UNAVAILABLE whenever no referrer is set. The real client would
        // bind to the Play service.
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = reportedReferrer != null;
            listener.onInstallReferrerSetupFinished(ready ? InstallReferrerResponse.OK
                    : InstallReferrerResponse.SERVICE_UNAVAILABLE);
        });
    }

    // Indica si la conexión está lista
    public boolean isReady() {
        return ready;
    }

    // Devuelve los datos del referrer informado
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(reportedReferrer);
    }

    // Cierra la conexión
    public void endConnection() {
        ready = false;
    }
}
