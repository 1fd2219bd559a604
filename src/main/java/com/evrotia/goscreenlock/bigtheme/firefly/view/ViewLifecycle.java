package com.evrotia.goscreenlock.bigtheme.firefly.view;

/***
 * Interface for this theme. Declare your UI elements as implements of this
 * Interface if they have states and multi-lifecycles.
 * 
 */
public interface ViewLifecycle {
    /**
     * UnlockView calls these on every descendant that implements this interface.
     */
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
