package com.evrotia.goscreenlock.bigtheme.firefly.view;

/***
 * release() of elements that implement this interface but not ViewLifecycle
 * is invoked when the theme is destroyed.
 * 
 */

public interface Releasable {
    /**
     * Called before the root removes all of its children.
     */
    void release();
}
