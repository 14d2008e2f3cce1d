// Stand-in for the maker's SyntheticTimer (com.bralevo.utils.timer): a timer driven by the times given to update.
package com.bralevo.utils.timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Time only moves through update(now) (ms). Tasks are due at the time of the last update (or the
 * constructor's) plus their delay; update runs every due task, earliest first, and a repeating
 * task as often as its period fits.
 */
public class SyntheticTimer implements Timer {

    protected double time;

    protected final List<Task> tasks = new ArrayList<>();

    public SyntheticTimer() {
        this(0);
    }

    public SyntheticTimer(double now) {
        time = now;
    }

    public Handle after(int delay, Runnable task) {
        return schedule(delay, 0, task);
    }

    public Handle every(int period, Runnable task) {
        return schedule(Math.max(1, period), Math.max(1, period), task);
    }

    protected Handle schedule(int delay, int period, Runnable runnable) {
        Task task = new Task(time + delay, period, runnable);
        tasks.add(task);
        return task;
    }

    public void update(double now) {
        time = now;
        for (Task next = nextDue(); next != null; next = nextDue()) {
            if (next.period > 0) {
                next.due += next.period;
            } else {
                tasks.remove(next);
            }
            next.runnable.run();
        }
    }

    /** Cancels every task. */
    public void reset() {
        tasks.clear();
    }

    private Task nextDue() {
        Task next = null;
        for (Task t : tasks) {
            if (t.due <= time && (next == null || t.due < next.due)) {
                next = t;
            }
        }
        return next;
    }

    protected class Task implements Handle {
        double due;
        final int period;
        final Runnable runnable;

        Task(double due, int period, Runnable runnable) {
            this.due = due;
            this.period = period;
            this.runnable = runnable;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
