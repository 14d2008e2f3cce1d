// Stand-in for the maker's Timer (com.bralevo.utils.timer): runs tasks after a delay or repeatedly.
package com.bralevo.utils.timer;

public interface Timer {

    interface Handle {
        void cancel();
    }

    /** Runs the task once, delay ms after the timer's current time. */
    Handle after(int delay, Runnable task);

    /** Runs the task every period ms (period at least 1). */
    Handle every(int period, Runnable task);
}
