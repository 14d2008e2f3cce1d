// Stand-in for the engine's Animation (com.bralevo.ngm.uicore.animation); timed steps run by an Animator, no drawing.
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * init(time) starts the animation at time (ms); apply(time) updates it and returns the time left,
 * which is 0 or less once it is done (an overshoot, so that a sequence starts its next step on time).
 */
public abstract class Animation implements IAnimation {

    public enum State {
        ACTIVE, INACTIVE, CANCELED
    }

    protected float _start;
    Animator _animator;
    /** Started on an animator and not yet initialized. */
    boolean _pending;
    private State state = State.INACTIVE;
    private AnimationHandler handler;

    /** Starts on the engine's own animator. */
    public void start() {
        start(Project.animator());
    }

    /** Queues this animation; it is initialized on the animator's next paint. */
    public void start(Animator animator) {
        if (_animator != null) {
            _animator.remove(this);
        }
        _animator = animator;
        _pending = true;
        animator.add(this);
    }

    /** Cancels a started or running animation (onCancel); does nothing otherwise. */
    public void stop() {
        boolean running = _pending || state == State.ACTIVE;
        detach();
        if (running) {
            setState(State.CANCELED);
            if (handler != null) {
                handler.onCancel();
            }
        }
    }

    protected void init(float time) {
        _start = time;
        _pending = false;
        setState(State.ACTIVE);
        if (handler != null) {
            handler.onStart();
        }
    }

    protected abstract float apply(float time);

    /** One animator step. */
    void update(float time) {
        if (_pending) {
            init(time);
        }
        if (state == State.ACTIVE && _animator != null && apply(time) <= 0
                && state == State.ACTIVE && _animator != null && !_pending) {
            done();
        }
    }

    /** Ends the animation normally (onEnd). */
    void done() {
        detach();
        setState(State.INACTIVE);
        if (handler != null) {
            handler.onEnd();
        }
    }

    private void detach() {
        if (_animator != null) {
            _animator.remove(this);
            _animator = null;
        }
        _pending = false;
    }

    public boolean isActive() {
        return state == State.ACTIVE;
    }

    /** Started and not yet ended or canceled. */
    public boolean isAnimating() {
        return _pending || state == State.ACTIVE;
    }

    public State getState() {
        return state;
    }

    protected void setState(State state) {
        this.state = state;
    }

    public void setAnimationHandler(AnimationHandler handler) {
        this.handler = handler;
    }

    /** Receives the value of an animation of one number. */
    public static abstract class Value {
        public void init(Animation animation, float duration) {
        }

        public abstract void set(float value);
    }

    /** Receives the value of an animation of an object (a point, insets). */
    public interface Target<T> {
        void init(Animation animation, float duration);

        void set(T value);
    }

    public static abstract class ValueInsets implements Target<Insets> {
        @Override
        public void init(Animation animation, float duration) {
        }
    }

    /** An animation over a duration with an interpolator (linear unless set). */
    public static abstract class Interped extends Animation {
        protected Interpolator _interp = Interpolator.LINEAR;
        protected float _duration;

        public Interped in(float duration) {
            _duration = duration;
            return this;
        }

        public Interped using(Interpolator interp) {
            _interp = interp;
            return this;
        }

        public Interped linear() {
            return using(Interpolator.LINEAR);
        }

        /** Progress 0..1 at time. */
        protected float progress(float time) {
            return _duration <= 0 ? 1 : Math.max(0, Math.min(1, (time - _start) / _duration));
        }

        protected float lerp(float from, float to, Interpolator interp, float t) {
            return from + (to - from) * interp.interpolate(t);
        }
    }

    /** One number from -> to. */
    public static class One extends Interped {
        protected final Value _target;
        protected float _from, _to = 1;

        public One(Value target) {
            _target = target;
        }

        public One from(float from) {
            _from = from;
            return this;
        }

        public One to(float to) {
            _to = to;
            return this;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            _target.init(this, _duration);
        }

        @Override
        protected float apply(float time) {
            _target.set(lerp(_from, _to, _interp, progress(time)));
            return _start + _duration - time;
        }
    }

    /** A point from -> to. */
    public static class Two extends Interped {
        protected final Target<IPoint2D> _target;
        protected IPoint2D _from, _to;

        public Two(Target<IPoint2D> target) {
            _target = target;
        }

        public Two from(IPoint2D from) {
            _from = from;
            return this;
        }

        public Two to(IPoint2D to) {
            _to = to;
            return this;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            _target.init(this, _duration);
        }

        @Override
        protected float apply(float time) {
            float t = progress(time);
            _target.set(new Point2D(lerp(_from.x(), _to.x(), _interp, t), lerp(_from.y(), _to.y(), _interp, t)));
            return _start + _duration - time;
        }
    }

    /** Insets from -> to, with an interpolator per side (top, right, bottom, left). */
    public static class Four extends Interped {
        protected final Target<Insets> _target;
        protected Insets _from, _to;
        protected Interpolator[] _interps;

        public Four(Target<Insets> target) {
            _target = target;
        }

        public Four from(Insets from) {
            _from = from;
            return this;
        }

        public Four to(Insets to) {
            _to = to;
            return this;
        }

        public Four using(Interpolator top, Interpolator right, Interpolator bottom, Interpolator left) {
            _interps = new Interpolator[] {top, right, bottom, left};
            return this;
        }

        private Interpolator interp(int side) {
            return _interps != null && _interps[side] != null ? _interps[side] : _interp;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            _target.init(this, _duration);
        }

        @Override
        protected float apply(float time) {
            float t = progress(time);
            _target.set(new Insets(lerp(_from.top(), _to.top(), interp(0), t), lerp(_from.right(), _to.right(), interp(1), t),
                    lerp(_from.bottom(), _to.bottom(), interp(2), t), lerp(_from.left(), _to.left(), interp(3), t)));
            return _start + _duration - time;
        }
    }

    /** Runs its animations together; done when all are. */
    public static class Group extends Animation {
        protected final List<Animation> _anims;
        protected final List<Animation> _running = new ArrayList<>();

        public Group(Animation... anims) {
            _anims = Arrays.asList(anims);
        }

        @Override
        protected void init(float time) {
            super.init(time);
            _running.clear();
            _running.addAll(_anims);
            for (Animation a : _anims) {
                a.init(time);
            }
        }

        @Override
        protected float apply(float time) {
            float remain = _running.isEmpty() ? 0 : -Float.MAX_VALUE;
            for (Animation a : new ArrayList<>(_running)) {
                float r = a.isActive() ? a.apply(time) : 0;
                if (r <= 0) {
                    _running.remove(a);
                    if (a.isActive()) {
                        a.done();
                    }
                }
                remain = Math.max(remain, r);
            }
            return remain;
        }

        @Override
        public void stop() {
            for (Animation a : new ArrayList<>(_running)) {
                a.stop();
            }
            _running.clear();
            super.stop();
        }
    }

    /** Runs its animations one after another. */
    public static class Sequence extends Animation {
        protected final List<Animation> _anims;
        protected int _current;

        public Sequence(Animation... anims) {
            _anims = Arrays.asList(anims);
        }

        @Override
        protected void init(float time) {
            super.init(time);
            _current = 0;
            if (!_anims.isEmpty()) {
                _anims.get(0).init(time);
            }
        }

        @Override
        protected float apply(float time) {
            float r = 0;
            while (_current < _anims.size()) {
                Animation a = _anims.get(_current);
                r = a.isActive() ? a.apply(time) : 0;
                if (r > 0) {
                    return r;
                }
                if (a.isActive()) {
                    a.done();
                }
                if (++_current < _anims.size()) {
                    _anims.get(_current).init(time + r);
                }
            }
            return r;
        }

        @Override
        public void stop() {
            if (_current < _anims.size()) {
                _anims.get(_current).stop();
            }
            _current = _anims.size();
            super.stop();
        }
    }

    /** Restarts its animation each time it ends, until stopped. */
    public static class Repeat extends Animation {
        protected final Animation _anim;

        public Repeat(Animation anim) {
            _anim = anim;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            _anim.init(time);
        }

        @Override
        protected float apply(float time) {
            float r = _anim.apply(time);
            if (r <= 0) {
                _anim.init(time + r);
                if (r < 0) {
                    _anim.apply(time);
                }
            }
            return 1;
        }

        @Override
        public void stop() {
            _anim.stop();
            super.stop();
        }
    }

    /** Runs once, taking no time. */
    public static abstract class Action extends Animation {
        public abstract void run();

        @Override
        protected float apply(float time) {
            run();
            return _start - time;
        }
    }

    /** Does nothing, taking no time. */
    public static class Noop extends Animation {
        @Override
        protected float apply(float time) {
            return _start - time;
        }
    }
}
