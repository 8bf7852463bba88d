package biblia.de.estudio.splash;

// Su nombre simple da nombre a un archivo de preferencias
public class PreferenceTag { }
