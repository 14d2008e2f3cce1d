// Stand-in for the maker's HandlerRegistration (com.bralevo.utils.concurrent).
package com.bralevo.utils.concurrent;

public interface HandlerRegistration {
    void removeHandler();
}
