// Stand-in for the maker's Timer (com.bralevo.utils.timer): runs tasks after a delay or repeatedly.
package com.bralevo.utils.timer;

public interface Timer {

    interface Handle {
        void cancel();
    }
}
