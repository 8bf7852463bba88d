package biblia.de.estudio;

// Pantalla principal de la aplicación
public class MainActivity extends BaseActivity { }
