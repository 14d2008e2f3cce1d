/*
 * Game state that also exposes a stack of the game modes it holds.
 */
package com.bralevo.ngm.games.common4.core.model.state;

import com.bralevo.ngm.games.common4.core.model.GameMode;

import java.util.Stack;

public interface IModeGameState extends IGameState {

    Stack<? extends GameMode> getModeStack();

}
