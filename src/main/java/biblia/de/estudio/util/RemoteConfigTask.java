package biblia.de.estudio.util;

import android.content.Context;
import android.os.AsyncTask;

import biblia.de.estudio.AppState;
import biblia.de.estudio.splash.PreferenceTag;
import biblia.de.estudio.splash.SplashActivity;

// Tarea que marca en segundo plano la configuración como cargada
public class RemoteConfigTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    // Conserva el contexto de la aplicación de la pantalla de entrada
    public RemoteConfigTask(SplashActivity activity) {
        // Uses the application context so the task does not hold the activity after it closes.
        context = activity.getApplicationContext();
    }

    // Guarda que la configuración está cargada, donde la navegación la lee
    @Override
    protected Void doInBackground(Void... params) {
        // commit, not apply, so the value is on disk before onPostExecute sets the flag.
        AppUtils.INSTANCE.getPreferences(context, PreferenceTag.class.getSimpleName()).edit()
                .putBoolean("kconfundidoIsrael", true).commit();
        return null;
    }

    // Marca la configuración como cargada en el proceso
    @Override
    protected void onPostExecute(Void result) {
        AppState.configLoaded = true;
    }
}
