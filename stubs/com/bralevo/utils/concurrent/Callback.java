// Stand-in for the maker's Callback (com.bralevo.utils.concurrent).
package com.bralevo.utils.concurrent;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable cause);
}
