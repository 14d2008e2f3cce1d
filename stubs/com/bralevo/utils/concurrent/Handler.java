// Stand-in for the maker's Handler (com.bralevo.utils.concurrent).
package com.bralevo.utils.concurrent;

public interface Handler<T> {
    void handle(T event);
}
