/*
 * Entry screen that runs startup work and then forwards to MainActivity or PermissionActivity.
 * onCreate reads counters and modes from preferences, checks for vendor-specific settings screens,
 * and, when the network is up, starts services and posts a Volley request whose reply goes to
 * applyRemoteConfig. applyRemoteConfig stores the ad and mode settings, then asks Play for an
 * immediate update. scheduleNavigation posts a runnable on the activity's handler that re-posts
 * itself every 1500 ms until a config flag is set in preferences or AppState, then chooses the
 * next screen from the permission fields. onPause and onDestroy remove that runnable.
 */
package biblia.de.estudio.splash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.Window;

import biblia.de.estudio.AppState;
import biblia.de.estudio.BaseActivity;
import biblia.de.estudio.MainActivity;
import biblia.de.estudio.R;
import biblia.de.estudio.data.StartupManager;
import biblia.de.estudio.util.AdManager;
import biblia.de.estudio.util.AnalyticsLogger;
import biblia.de.estudio.util.AppUtils;
import biblia.de.estudio.util.RemoteConfigTask;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Actividad principal de entrada de la aplicación
public class SplashActivity extends BaseActivity
        implements InstallReferrerStateListener, InstallStateUpdatedListener {
    /**
     * Shared singleton helper used for preferences, device checks, services and window styling.
     */
    private final AppUtils helper;
    private final AnalyticsLogger analytics;
    /**
     * Set to this in onCreate; any method that uses it must run after onCreate.
     */
    private Context context;
    /**
     * Preferences named after this class's simple name, opened in onCreate; every read and write
     * below depends on onCreate having run.
     */
    private SharedPreferences prefs;
    /**
     * Read once in onCreate and turned into a font scale in onResume.
     */
    private int fontSize;
    private InstallReferrerClient referrerClient;
    /**
     * Set only after startConnection returns; the setup callback needs it true before it reads the
     * referrer.
     */
    private boolean referrerConnected;
    /**
     * Created only when the network is available, so it stays null offline and onDestroy checks
     * for that.
     */
    private RequestQueue requestQueue;
    /**
     * Persisted as "timesPerm"; each PermissionActivity launch adds one, and reaching retryLimit
     * sends the user straight to MainActivity.
     */
    private int permissionPromptCount;
    /**
     * These three flags stay false unless refreshPermissionState runs.
     */
    private boolean permLocation;
    private boolean permState;
    private boolean permOverlay;
    /**
     * Forced to true in preferences below Android 6, which skips every permission branch.
     */
    private boolean neverPermissions;
    /**
     * Both modes default to integer string resources and are overwritten by the remote "find" and
     * "state" values; navigation compares them with 0 and 1.
     */
    private int findMode;
    private int stateMode;
    /**
     * Read from the "kconfundidoIsrael" key: in onCreate from this class's preferences, and in the
     * navigation runnable from the PreferenceTag-named preferences.
     */
    private boolean configLoaded;
    /**
     * Holds the most recently posted runnable so onPause and onDestroy can remove it.
     */
    private Runnable navigationRunnable;
    private boolean isChinese;
    private boolean permChinese;
    private boolean isXiaomi;
    private boolean permXiaomi;
    /**
     * Created only when the config was not yet loaded; onDestroy releases it only if it exists.
     */
    private AdManager adManager;
    @SuppressWarnings("FieldCanBeLocal")
    private final int updateRequestCode;
    /**
     * Set by scheduleImmediateUpdate; onResume skips handleReturn while it is true.
     */
    private boolean updateStarted;
    private final int retryLimit;
    /**
     * Null until applyRemoteConfig runs on API 21+, so the lifecycle methods check it before
     * unregistering.
     */
    private AppUpdateManager appUpdateManager;
    private final ActivityHandler handler;

    // Inicializa campos y valores por defecto
    public SplashActivity() {
        // The immediate-update flow is started with this request code, so its result comes back
        // tagged with 3545.
        updateRequestCode = 3545;
        // With a limit of 2, the third navigation after two PermissionActivity launches goes
        // directly to MainActivity.
        retryLimit = 2;
        analytics = AnalyticsLogger.INSTANCE;
        helper = AppUtils.INSTANCE;
        isChinese = false;
        isXiaomi = false;
        // The handler holds this activity through a weak reference and runs the delayed navigation
        // runnables.
        handler = new ActivityHandler(this);
    }

    // Determina el estado actual de los permisos
    private void refreshPermissionState() {
        // Location and state are marked granted without any check.
        permLocation = true;
        permState = true;
        if (helper.needsOverlayPermission(context)) {
            // Below API 23 this evaluates to false whenever the helper reports the overlay
            // permission as needed.
            permOverlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context);
        } else {
            permOverlay = true;
        }
        // The vendor permissions are queried only for a detected vendor; otherwise they keep their
        // default false.
        if (isChinese) {
            permChinese = helper.hasChinesePermission(context);
        }
        if (isXiaomi) {
            permXiaomi = helper.hasXiaomiPermission(context);
        }
    }

    // Verifica actualizaciones inmediatas y lanza flujo si corresponde
    private void scheduleImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        // Both conditions must hold; if the update is available but immediate updates are not
        // allowed, updateStarted is reset to false.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, updateRequestCode);
                // Reached only when startUpdateFlowForResult does not throw; on
                // SendIntentException updateStarted keeps its previous value.
                updateStarted = true;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            updateStarted = false;
        }
    }

    // Programa navegación a la siguiente pantalla tras una espera
    private void scheduleNavigation(final int delayMillis) {
        // Each call replaces the field, so removeCallbacks always targets the newest pending
        // runnable.
        navigationRunnable = new Runnable() {
            @Override
            public void run() {
                // Re-read on every run, so a flag written while waiting is picked up on the next
                // 1500 ms retry.
                configLoaded = helper.getPreferences(getApplicationContext(), PreferenceTag.class.getSimpleName()).getBoolean("kconfundidoIsrael", false);
                if (configLoaded || AppState.configLoaded) {
                    Intent intent;
                    // Goes straight to MainActivity if all permissions are held on a non-vendor
                    // device, prompts are disabled, the retry limit is reached, both modes are 0,
                    // or the granted permissions match the active mode. Example: findMode 1,
                    // stateMode 0, permLocation true selects MainActivity.
                    if ((permLocation && permState && permOverlay && !isChinese && !isXiaomi) || neverPermissions ||
                            permissionPromptCount >= retryLimit || (findMode == 0 && stateMode == 0) ||
                            (findMode == 0 && stateMode == 1 && permState && permOverlay) ||
                            (findMode == 1 && stateMode == 0 && permLocation)) {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                    } else {
                        // Diferencia entre permisos gestionados y concedidos para activar flow
                        if (permLocation && permState && permOverlay && (permChinese || !isChinese) && (permXiaomi || !isXiaomi)) {
                            intent = new Intent(SplashActivity.this, MainActivity.class);
                        } else {
                            intent = new Intent(SplashActivity.this, PermissionActivity.class);
                            permissionPromptCount++;
                            // Persisted at once so the next onCreate reads the updated count at
                            // the "timesPerm" key.
                            prefs.edit().putInt("timesPerm", permissionPromptCount).apply();
                        }
                    }
                    // The same extras are sent to either target so it sees the permission and
                    // vendor state found here.
                    intent.putExtra("Perm_Location", permLocation);
                    intent.putExtra("Perm_State", permState);
                    intent.putExtra("Perm_Overlay", permOverlay);
                    intent.putExtra("Perm_Chinese", permChinese);
                    intent.putExtra("Is_Chinese", isChinese);
                    intent.putExtra("Perm_Xiaomi", permXiaomi);
                    intent.putExtra("Is_Xiaomi", isXiaomi);
                    intent.putExtra("Ref", "Splash");
                    startActivity(intent);
                    // Finishing removes the splash screen from the back stack.
                    finish();
                } else {
                    // Espera hasta que la configuración esté cargada
                    scheduleNavigation(1500);
                }
            }
        };
        // Runs on the main looper after delayMillis; onCreate uses 3000 and retries use 1500.
        handler.postDelayed(navigationRunnable, delayMillis);
    }

    // Recibe respuesta del Install Referrer y guarda el referrer si corresponde
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Captura el ID de referencia de Google Play
        if (referrerClient.isReady() && referrerConnected) {
            // Only OK reads and stores the referrer, and only these three codes end the
            // connection.
            if (referrerClient != null) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            if (response != null) {
                                String referrerUrl = response.getInstallReferrer();
                                if (prefs != null) {
                                    // Stored as "installReferer" only when prefs was already set
                                    // by onCreate.
                                    prefs.edit().putString("installReferer", referrerUrl).apply();
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        referrerClient.endConnection();
                        break;
                }
            }
        }
    }

    // Acción al desconectar el servicio de Install Referrer
    @Override
    public void onInstallReferrerServiceDisconnected() {
        /* Not implemented */
    }

    // Creación de la pantalla de entrada; ajustes iniciales y carga de config
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ventana_companero);
        context = this;
        helper.applyWindowStyle(this, getWindow());
        // 0 marks the app as in front; onStop sets 1 and onResume checks it.
        AppState.backgroundState = 0;
        AppState.splashStarted = true;
        prefs = helper.getPreferences(getApplicationContext(), getClass().getSimpleName());
        // Android 6-
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            prefs.edit().putBoolean("neverPermissions", true).apply();
        }
        // Captures the value the previous onResume saved, before this run's onResume overwrites
        // it.
        AppState.lastSavedValue = prefs.getString("pazgnoticiaSoberbios", "DEFAULT");
        int timesOpened = prefs.getInt("timesApp", 0);
        // Pre-increment stores the new count; the first launch saves 1.
        prefs.edit().putInt("timesApp", ++timesOpened).apply();
        permissionPromptCount = prefs.getInt("timesPerm", 0);
        neverPermissions = prefs.getBoolean("neverPermissions", false);
        findMode = prefs.getInt("find", Integer.parseInt(getString(R.string.jentranasCiudades)));
        stateMode = prefs.getInt("state", Integer.parseInt(getString(R.string.kperturboseConocemos)));
        configLoaded = prefs.getBoolean("kconfundidoIsrael", false);
        fontSize = prefs.getInt("fontSize", 0);
        // Copied to AppState so the navigation runnable can pass on either flag.
        AppState.configLoaded = configLoaded; // Evita cargar nuevo si ya cargó
        // Ads are loaded only while the config is not yet loaded.
        if (!AppState.configLoaded) {
            adManager = AdManager.getInstance(getApplicationContext());
            adManager.load();
        }
        // Guarda la acción recibida en el intent, si existe
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String link = extras.getString("Action");
            // If "Action" is absent, putString with null removes the "ExtraData" key.
            prefs.edit().putString("ExtraData", link).apply();
        }
        if (analytics != null) {
            analytics.logScreen(this, "Splash");
        }
        // The first intent that resolves to an activity marks the device as Chinese and stops the
        // loop; "is_chinese" is only ever written as true here.
        for (Intent intent : helper.chineseIntents) {
            ResolveInfo chineseResolve = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (chineseResolve != null) {
                isChinese = true;
                prefs.edit().putBoolean("is_chinese", true).apply();
                break;
            }
        }
        // Intenta detectar un dispositivo Xiaomi
        isXiaomi = helper.isXiaomiDevice();
        if (isXiaomi) {
            prefs.edit().putBoolean("is_xiaomi", true).apply();
        }
        // Offline, no services start and no remote config is requested, so navigation waits on the
        // config flag set elsewhere.
        if (helper.isNetworkAvailable(this)) {
            // Inicializa Analytics
            if (analytics != null) {
                analytics.initialize(getApplicationContext());
                analytics.startSession(getApplicationContext());
            }
            // Each service start is skipped when its AppState flag says it already started.
            if (!AppState.primaryServiceStarted) {
                helper.startPrimaryService(context.getApplicationContext());
            }
            if (!AppState.secondaryServiceStarted) {
                helper.startSecondaryService(context.getApplicationContext());
            }
            helper.initServices(getApplicationContext());
            // Descarga configuración remota
            final String url = getResources().getString(R.string.acuandoEsto) + getPackageName() + ".json";
            Request<String> jsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Re-encoding as ISO-8859-1 and decoding as UTF-8 turns Latin-1-decoded
                        // text back into UTF-8. Example: "é" arriving as "Ã©" becomes "%C3%A9",
                        // which decodes to "é".
                        applyRemoteConfig(URLDecoder.decode(URLEncoder.encode(response, "iso8859-1"), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        if (analytics != null) {
                            analytics.logEvent(context, "Message", "Error", String.valueOf(e));
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (analytics != null) {
                        analytics.logEvent(context, "Json", "Read", "Error: " + error);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The POST body carries one field, "request", holding the encoded device data.
                    Map<String, String> params = new HashMap<>();
                    params.put("request", helper.encode(helper.getDeviceData(context)));
                    return params;
                }
            };
            // The class tag lets onDestroy cancel this request if it is still pending.
            jsonRequest.setTag(SplashActivity.class);
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(jsonRequest);
            StartupManager.getInstance().initialize(getApplicationContext());
            new RemoteConfigTask(this).execute();
        }
        // At this point in onCreate, the update check has not run yet.
        if (!updateStarted) {
            scheduleNavigation(3000);
        }

        // Determina el estado de permisos si se requiere o no fue gestionado y aceptado
        if (!neverPermissions && (findMode == 1 || stateMode == 1 ||
                (!helper.hasChinesePermission(context) && isChinese ||
                        !helper.hasXiaomiPermission(context) && isXiaomi))) {
            refreshPermissionState();
        }
    }

    // Limpieza al destruir la actividad
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && navigationRunnable != null) {
            // Prevents a pending navigation from starting another activity after destruction.
            handler.removeCallbacks(navigationRunnable);
        }
        if (requestQueue != null) {
            requestQueue.stop();
            // Stops the queue and cancels any request still tagged with this class.
            requestQueue.cancelAll(SplashActivity.class);
        }
        helper.setActivityActive(false, this);
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
        if (adManager != null) {
            // Releases the ads under the key "SplashActivity", the simple name of this class.
            adManager.release(context.getClass().getSimpleName());
        }
    }

    // Limpia tareas pendientes al pausar
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null && navigationRunnable != null) {
            // Removing the runnable here cancels any pending navigation while the screen is not in
            // front.
            handler.removeCallbacks(navigationRunnable);
        }
    }

    // Ajusta preferencias y ventana al reanudar
    @Override
    public void onResume() {
        super.onResume();
        // Establece tamaño de letra
        helper.applyFontScale(this, getResources().getConfiguration(), Float.parseFloat("1." + fontSize + "f"));
        // Actualiza cambios
        SharedPreferences.Editor editor = helper.getPreferences(getApplicationContext(), getClass().getSimpleName()).edit();
        // Saved here and read back into AppState.lastSavedValue by the next onCreate.
        editor.putString("pazgnoticiaSoberbios", helper.formatValue(helper.getCurrentValue()));
        editor.apply();
        // backgroundState is 1 only after onStop, so this runs when the user comes back, unless an
        // update flow started.
        if (AppState.backgroundState == 1) {
            if (!updateStarted) {
                helper.handleReturn(this, "Splash");
            }
        }
        if (helper.shouldFinish(this)) {
            finish();
        }
    }

    // Obtiene el referrer de instalación cuando la actividad inicia
    @Override
    public void onStart() {
        super.onStart();
        if (helper.shouldTrackReferrer(getApplicationContext())) {
            // A new client is built on each start; startConnection reports back through
            // onInstallReferrerSetupFinished.
            referrerClient = InstallReferrerClient.newBuilder(getApplicationContext()).build();
            try {
                referrerClient.startConnection(this);
                referrerConnected = true;
            } finally {
                if (analytics != null) {
                    // Inside finally, this event is logged every time the block runs, whether or
                    // not startConnection throws.
                    analytics.logEvent(context, "Referer", "Error", "No");
                }
            }
        }
        if (helper.shouldFinish(this)) {
            finish();
        }
    }

    // Marca que la aplicación quedó en segundo plano
    @Override
    public void onStop() {
        super.onStop();
        AppState.backgroundState = 1;
        if (appUpdateManager != null) {
            // Unregistered on every stop, and again in onDestroy if the manager exists.
            appUpdateManager.unregisterListener(this);
        }
    }

    // Aplica configuración remota recibida desde el servidor
    public void applyRemoteConfig(String response) {
        // One editor is shared; each apply saves the edits made so far.
        final SharedPreferences.Editor editor = prefs.edit();
        String run = null;
        String natives = null;
        String inters = null;
        String exits = null;
        String find = null;
        String toolbar = null;
        String nat = null;
        String state = null;
        String store = null;
        String video = null;
        String shortcut = null;
        String toolPrompt = null;
        String callPrompt = null;
        try {
            final JSONObject settings = new JSONObject(response);
            // An empty object skips every key, but the update check below still runs.
            if (settings.length() != 0) {
                // Si falta una clave, las siguientes quedan sin valor
                try {
                    // A key holding JSON null turns into "null", which later throws
                    // NumberFormatException in parseInt. Example: {"run":"1","natives":"3"} stores
                    // isPurchased true and natives 3, and the missing "inters" leaves the rest
                    // null.
                    run = String.valueOf(settings.get("run"));
                    natives = String.valueOf(settings.get("natives"));
                    inters = String.valueOf(settings.get("inters"));
                    exits = String.valueOf(settings.get("exits"));
                    find = String.valueOf(settings.get("find"));
                    toolbar = String.valueOf(settings.get("toolbar"));
                    nat = String.valueOf(settings.get("nat"));
                    state = String.valueOf(settings.get("state"));
                    store = String.valueOf(settings.get("store"));
                    video = String.valueOf(settings.get("video"));
                    shortcut = String.valueOf(settings.get("shortcut"));
                    toolPrompt = String.valueOf(settings.get("tool_prompt"));
                    callPrompt = String.valueOf(settings.get("call_prompt"));
                } catch (JSONException error) {
                    error.printStackTrace();
                }
                if (run != null) {
                    // Values other than "0" and "1" leave "isPurchased" unchanged.
                    switch (run) {
                        case "0":
                            editor.putBoolean("isPurchased", false).apply();
                            break;
                        case "1":
                            editor.putBoolean("isPurchased", true).apply();
                            break;
                    }
                }
                if (natives != null) {
                    // A non-integer value throws NumberFormatException, caught below, which skips
                    // later keys; earlier applies stay saved.
                    editor.putInt("natives", Integer.parseInt(natives)).apply();
                }
                if (inters != null) {
                    editor.putInt("inters", Integer.parseInt(inters)).apply();
                }
                if (exits != null) {
                    editor.putInt("exits", Integer.parseInt(exits)).apply();
                }
                if (nat != null) {
                    editor.putInt("nat", Integer.parseInt(nat)).apply();
                }
                if (store != null) {
                    editor.putInt("store", Integer.parseInt(store)).apply();
                }
                if (video != null) {
                    editor.putInt("video", Integer.parseInt(video)).apply();
                }
                if (shortcut != null) {
                    editor.putInt("shortcut", Integer.parseInt(shortcut)).apply();
                }
                if (toolbar != null) {
                    editor.putInt("toolbar", Integer.parseInt(toolbar)).apply();
                }
                if (toolPrompt != null) {
                    editor.putInt("tool_prompt", Integer.parseInt(toolPrompt)).apply();
                }
                if (callPrompt != null) {
                    editor.putInt("call_prompt", Integer.parseInt(callPrompt)).apply();
                }
                if (find != null) {
                    editor.putInt("find", Integer.parseInt(find)).apply();
                    // Also updates the in-memory mode so a pending navigation runnable uses the
                    // remote value.
                    findMode = Integer.parseInt(find);
                }
                if (state != null) {
                    editor.putInt("state", Integer.parseInt(state)).apply();
                    stateMode = Integer.parseInt(state);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // Detecta actualizaciones de la aplicación
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    scheduleImmediateUpdate(appUpdateInfo);
                }
            });
        }
    }

    // Notifica el estado de instalación de una actualización flexible
    @Override
    public void onStateUpdate(InstallState installState) { }

    // Clase que representa un manejador para la actividad
    private static class ActivityHandler extends Handler {
        /**
         * Keeps only a weak reference to the activity.
         */
        private final WeakReference<SplashActivity>  activity;

        public ActivityHandler(SplashActivity activity) {
            this.activity = new WeakReference<>(activity);
        }
    }
}
