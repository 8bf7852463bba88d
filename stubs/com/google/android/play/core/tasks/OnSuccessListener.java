// Sustituto (stand-in) del oyente de éxito de Google Play.
package com.google.android.play.core.tasks;

// Recibe el resultado de una tarea
public interface OnSuccessListener<T> {
    // Resultado disponible
    void onSuccess(T result);
}
