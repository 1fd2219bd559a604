/*
 * Carries one day of a forecast, filled only through setters. No field can be read back, and every
 * field starts at the Java default of null or 0, with no -10000 marker as in the other weather
 * models.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

public final class ForecastDay {

    private int index;
    private String date;
    private String week;
    private String weather;
    private int humidity;
    /**
     * Humidity and pressure are whole numbers here, unlike the float readings in CurrentWeather.
     */
    private int pressure;
    
    private String wind;
    private String windDirection;
    /**
     * The high and low temperatures are kept as the text handed to the setters, with no parsing.
     */
    private String tempHigh;
    private String tempLow;
    private String icon;
    
    /**
     * Leaves every field at its default, so a day that is never filled has index 0 and null text.
     */
    public ForecastDay() {

    }
    
    public final void setDate(String date) {
        this.date = date;
    }
    
    public final void setWeek(String week) {
        this.week = week;
    }

    public final void setWeather(String weather) {
        this.weather = weather;
    }

    public final void setWind(String wind) {
        this.wind = wind;
    }

    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public final void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public final void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public final void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }
    
    public final void setPressure(int p) {
       pressure = p;
    }

}
