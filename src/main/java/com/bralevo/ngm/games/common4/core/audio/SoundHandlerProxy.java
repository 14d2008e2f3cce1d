/*
 * Forwards each SoundHandler callback to a wrapped handler after running the base implementation.
 * A subclass can then override one callback, call super, and add behaviour while the wrapped
 * handler still receives every event. A null wrapped handler is allowed, and callbacks then run
 * only the base code.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * A wrapper for the {@link SoundHandler}.
 */
public class SoundHandlerProxy<T extends Sound> extends SoundHandler<T> {
    /**
     * May be null; each callback checks it before forwarding.
     */
    protected SoundHandler<T> handler;

    public SoundHandlerProxy(SoundHandler<T> handler) {
        this.handler = handler;
    }

    @Override
    public void onStart(T caller) {
        super.onStart(caller);
        if (handler != null) handler.onStart(caller);
    }

    @Override
    public void onRepeat(T caller, int remain) {
        super.onRepeat(caller, remain);
        if (handler != null) handler.onRepeat(caller, remain);
    }

    @Override
    public void onResume(T caller) {
        super.onResume(caller);
        if (handler != null) handler.onResume(caller);
    }

    @Override
    public void onPause(T caller) {
        super.onPause(caller);
        if (handler != null) handler.onPause(caller);
    }

    @Override
    public void onStop(T caller) {
        super.onStop(caller);
        if (handler != null) handler.onStop(caller);
    }

    @Override
    public void onComplete(T caller) {
        super.onComplete(caller);
        if (handler != null) handler.onComplete(caller);
    }

    @Override
    public void onTick(T caller, int elapsed) {
        super.onTick(caller, elapsed);
        if (handler != null) handler.onTick(caller, elapsed);
    }
}
