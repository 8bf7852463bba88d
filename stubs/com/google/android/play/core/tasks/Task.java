// Sustituto (stand-in) de la tarea de Google Play, ya completada con su resultado.
package com.google.android.play.core.tasks;

// Tarea con resultado
public class Task<T> {
    private final T result;

    // Guarda el resultado
    public Task(T result) {
        this.result = result;
    }

    // Entrega el resultado al oyente
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Calls the listener at once, unlike Play Core, which calls it asynchronously.
        listener.onSuccess(result);
        return this;
    }
}
