package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

/**
 * Place record with string fields that stay null until set.
 */
public final class WeatherPlace {
    private String id;
    private String name;
    private String zone;
    private String type;
    private String region;
    private String country;
    private String extra;

    /**
     * extra is not set by this constructor; only setExtra writes it. country can only be given
     * here.
     */
    public WeatherPlace(String id, String name, String zone,
            String type, String region, String country) {
        this.id = id;
        this.name = name;
        this.zone = zone;
        this.type = type;
        this.region = region;
        this.country = country;
    }
    
    /**
     * Every field stays null until a setter is called.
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
    
    public final String getZone() {
        return zone;
    }
    
    public final void setZone(String zone) {
        this.zone = zone;
    }

    public final String getRegion() {
        return region;
    }
    
    public final void setRegion(String region) {
        this.region = region;
    }
    
    public final String getCountry() {
        return country;
    }
    
    public final void setExtra(String s) {
        this.extra = s;
    }
}
