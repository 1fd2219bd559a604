/*
 * Declares a callback through which a view receives a Bundle of parameters.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.os.Bundle;

public interface BundleReceiver {
    void handleParams(Bundle params);
}
