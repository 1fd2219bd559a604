/*
 * Describes one place by id, name, province, type, country and label; WeatherNode holds these as
 * its children. Every field except label has a setter, every field except extra has a getter, and
 * all fields are plain strings with no checks.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

public final class WeatherPlace {
    private String id;
    private String name;
    private String province;
    private String type;
    private String country;
    private String label;
    private String extra;

    /**
     * extra is not set by this constructor; only setExtra writes it. label can only be given
     * here.
     */
    public WeatherPlace(String id, String name, String province,
            String type, String country, String label) {
        this.id = id;
        this.name = name;
        this.province = province;
        this.type = type;
        this.country = country;
        this.label = label;
    }
    
    /**
     * Every field stays null until a setter runs, and label, which has no setter, stays null for
     * places made this way.
     */
    public WeatherPlace() {
       
    }

    public final String getId() {
        return id;
    }
    
    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getType() {
        return type;
    }
    
    public final void setType(String type) {
        this.type = type;
    }
    
    public final String getProvince() {
        return province;
    }
    
    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCountry() {
        return country;
    }
    
    public final void setCountry(String country) {
        this.country = country;
    }
    
    public final String getLabel() {
        return label;
    }
    
    /**
     * extra has no getter, so nothing in this class reads it back.
     */
    public final void setExtra(String s) {
        this.extra = s;
    }
}
