/*
 * Names a region by id, name and code, and adds an enabled flag and two lists, forecasts and
 * alerts, that are created on first access.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

import java.util.ArrayList;

public final class WeatherRegion {

    /**
     * name has no getter, so it is only stored through the constructor and never read here.
     */
    private String name;
    private String code;
    private ArrayList forecasts;
    private ArrayList alerts;
    private int id;
    /**
     * This flag is false until setEnabled(true) is called.
     */
    private boolean enabled;
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final void setEnabled(boolean e) {
        enabled = e;
    }

    public WeatherRegion(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public final int getId() {
        return id;
    }
    
    public final String getCode() {
        return code;
    }
    
    /**
     * Returns the same list on every call after the first, so callers add to it directly.
     */
    public final ArrayList getAlerts() {
        if (alerts == null) {
            alerts = new ArrayList();
        }
        return alerts;
    }

    public final ArrayList getForecasts() {
        if (forecasts == null) {
            forecasts = new ArrayList();
        }
        return forecasts;
    }

}
