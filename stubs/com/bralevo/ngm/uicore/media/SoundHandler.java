// Stand-in for the engine's SoundHandler (com.bralevo.ngm.uicore.media); hears a playing sound, keeps its position.
package com.bralevo.ngm.uicore.media;

public class SoundHandler<T extends Sound> {

    private int position;

    public void onStart(T caller) {
        position = 0;
    }

    /** A cycle ended and the next one starts; remain cycles are left (negative: endless). */
    public void onRepeat(T caller, int remain) {
    }

    public void onPause(T caller) {
    }

    public void onResume(T caller) {
    }

    /** Stopped before the end. */
    public void onStop(T caller) {
    }

    /** The last cycle ended. */
    public void onComplete(T caller) {
    }

    /** Each engine frame while playing; elapsed is the position (ms) in the current cycle. */
    public void onTick(T caller, int elapsed) {
        position = elapsed;
    }

    /** The position of the last tick. */
    public int getPosition() {
        return position;
    }
}
