package com.evrotia.goscreenlock.bigtheme.firefly.view;

/***
 * Implements of Refreshable are refreshed when the root view dispatches a
 * refresh.
 * 
 */

public interface Refreshable {
    /**
     * Called for refresh, new params and new settings events alike.
     */
    void refresh();

}
