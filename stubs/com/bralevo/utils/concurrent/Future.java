// Stand-in for the maker's Future (com.bralevo.utils.concurrent): the outcome of a finished task.
package com.bralevo.utils.concurrent;

/** Holds the task's data (the result, or the item that failed) and the exception, if any. */
public class Future<T> {

    protected T data;
    protected Throwable exception;

    public Future(T data, Throwable exception) {
        this.data = data;
        this.exception = exception;
    }

    public static <T> Future<T> success(T data) {
        return new Future<>(data, null);
    }

    public static <T> Future<T> failure(Throwable exception) {
        return new Future<>(null, exception);
    }

    public boolean hasException() {
        return exception != null;
    }

    public Throwable exception() {
        return exception;
    }

    public T data() {
        return data;
    }

    @Override
    public String toString() {
        return "Future[" + data + (exception != null ? ", " + exception : "") + "]";
    }
}
