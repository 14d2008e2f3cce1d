/*
 * Contract for objects that can restore themselves from a saved state.
 */
package com.bralevo.ngm.games.common4.core.model.state;

public interface GameStateOriginator<T> {

    void restore(T state);
}
