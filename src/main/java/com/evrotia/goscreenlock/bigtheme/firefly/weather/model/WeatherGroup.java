/*
 * Pairs an id, title and subtitle, fixed at construction, with a list of items.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

import java.util.ArrayList;

public final class WeatherGroup {
    private int id;
    private String title;
    private String subtitle;
    private ArrayList items;

    public WeatherGroup(int tId, String tTitle, String tSubtitle) {
        id = tId;
        title = tTitle;
        subtitle = tSubtitle;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }
    
    /**
     * Creates the list on the first call and returns that same list afterwards, so additions
     * persist. It is raw-typed, so element types go unchecked.
     */
    public final ArrayList getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }
}
