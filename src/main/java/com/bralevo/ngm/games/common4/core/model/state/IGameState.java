/*
 * Marker type for game state objects; it declares no members.
 */
package com.bralevo.ngm.games.common4.core.model.state;

public interface IGameState {
}
