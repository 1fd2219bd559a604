package com.evrotia.goscreenlock.bigtheme.firefly.view;

/***
 * Marker interface checked when the root view dispatches onResume().
 * 
 */

public interface ToggleMarker {

}
