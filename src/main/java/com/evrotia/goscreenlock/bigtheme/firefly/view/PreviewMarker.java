package com.evrotia.goscreenlock.bigtheme.firefly.view;

/***
 * Marker interface checked when the root view receives new settings.
 * 
 */

public interface PreviewMarker {

}
