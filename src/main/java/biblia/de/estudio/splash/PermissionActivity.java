/*
 * Opens the system settings screens for each permission the launching Intent marks as missing,
 * then moves on to MainActivity and finishes. The overlay screen opens when Perm_Overlay is false.
 * On a device flagged as Chinese or Xiaomi whose permission is not yet marked, it opens the
 * matching autostart or MIUI editor screen. It then stores a true flag in the PreferenceTag
 * preference file, which AppUtils.hasChinesePermission and hasXiaomiPermission later read.
 */
package biblia.de.estudio.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import biblia.de.estudio.BaseActivity;
import biblia.de.estudio.MainActivity;
import biblia.de.estudio.util.AppUtils;

// Pantalla que abre los ajustes de cada permiso que falta
public class PermissionActivity extends BaseActivity {

    // Abre los ajustes que faltan, registra los gestionados y sigue a la principal
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent received = getIntent();
        // The default of true means an Intent without this extra never opens the overlay settings.
        if (!received.getBooleanExtra("Perm_Overlay", true)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        if (received.getBooleanExtra("Is_Chinese", false) && !received.getBooleanExtra("Perm_Chinese", false)) {
            // Only the first candidate that resolves to an activity is opened; the break skips the
            // rest.
            for (Intent intent : AppUtils.INSTANCE.chineseIntents) {
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                    break;
                }
            }
            // The flag is stored even when none of the candidate screens resolved.
            record("perm_chinese");
        }
        if (received.getBooleanExtra("Is_Xiaomi", false) && !received.getBooleanExtra("Perm_Xiaomi", false)) {
            startActivity(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", getPackageName()));
            record("perm_xiaomi");
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    // Guarda que el permiso quedó gestionado
    private void record(String key) {
        AppUtils.INSTANCE.getPreferences(this, PreferenceTag.class.getSimpleName()).edit().putBoolean(key, true).apply();
    }
}
