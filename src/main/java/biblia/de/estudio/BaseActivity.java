package biblia.de.estudio;

import android.app.Activity;

// Clase base de las pantallas de la aplicación
public class BaseActivity extends Activity { }
