package biblia.de.estudio;

// Estado compartido de la aplicación durante el proceso
public class AppState {
    public static int backgroundState;
    public static boolean splashStarted;
    public static String lastSavedValue;
    public static boolean configLoaded;
    /**
     * Set by AdManager.load and RemoteConfigTask. Navigation waits until it is true.
     */
    public static boolean primaryServiceStarted;
    public static boolean secondaryServiceStarted;
}
