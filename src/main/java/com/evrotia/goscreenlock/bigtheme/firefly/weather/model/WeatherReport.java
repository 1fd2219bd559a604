/*
 * Bundles what is known about one city's weather: current conditions, the hourly, daily, alert and
 * index lists, and the forecast, update and expiry times. The fields are public and volatile, so
 * another thread sees each one as last written. A change that spans several fields is still not
 * atomic.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class WeatherReport {
    public volatile long forecastTime;
    public volatile String cityName;
    public volatile long updateTime = 0l;
    public volatile String cityId;
    public volatile long expireTime;
    public volatile int code = -10000;
    public volatile WeatherConditions current;
    public volatile List hourly;
    public volatile List daily;
    public volatile List alerts;
    public volatile List indexes;
    private String sunrise;
    private String sunset;
    
    public WeatherReport(String name, String id) {
        cityName = name;
        updateTime = 0l;
        cityId = id;
        // -10000 marks the forecast and expiry times as unknown until they are assigned.
        forecastTime = -10000L;
        expireTime = -10000L;
        current = new WeatherConditions();
        hourly = new ArrayList();
        daily = new ArrayList();
        alerts = new ArrayList();
        indexes = new ArrayList();
    }
    
    public final void setSunrise(String s) {
        sunrise = s;
    }
    
    public final void setSunset(String s) {
        sunset = s;
    }
    
    /**
     * Turns text such as year/month/day, hours:minutes and an offset like +0800 into epoch
     * milliseconds. When the text does not match, it prints the stack trace and returns -10000.
     */
    public static long parseTime(String s) {
        long time = -10000L;
        SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm Z");
        try {
            // The string carries its zone, so the parsed time is already absolute.
            time = fm.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
