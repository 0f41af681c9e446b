// Stand-in for com.huawei.hmf.tasks.Task (Huawei hmf tasks): the result of an HMS/AGConnect call.
// The stand-ins finish their work on the calling thread, so a Task is created already complete
// and hands its result or error to each listener as the listener is added.
package com.huawei.hmf.tasks;

public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) { this.result = result; this.exception = exception; }
    public static <T> Task<T> forResult(T result) { return new Task<>(result, null); }
    public static <T> Task<T> forException(Exception exception) { return new Task<>(null, exception); }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) { listener.onSuccess(result); }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) { listener.onFailure(exception); }
        return this;
    }
}
