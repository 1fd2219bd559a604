/*
 * Holds the weather for one hour slot. The constructor fills numbers with -10000 and text with
 * "--", except windScale and dayOfWeek, which start at 1. Values can only be set, and none can be
 * read back.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

public final class HourlyWeather {
    // 时间偏移
    private String time;
    // 温度
    private float temperature;
    // 湿度
    private int humidity;
    // 风向
    private String windDirection;
    // 风速
    private float windSpeed;
    // 日期
    private int dayOfWeek;
    // 降雨几率
    private int pop;
    // 风级
    private int windScale;
    /**
     * code and name have setters; weatherText has none, so it stays "--" for every instance.
     */
    private int code;
    private String name;
    private String weatherText;

    /**
     * The defaults are set here rather than in initializers, and -10000 marks a value that was
     * never written.
     */
    public HourlyWeather() {
        code = -10000;
        time = "--";
        temperature = -10000.0F;
        pop = -10000;
        humidity = -10000;
        windDirection = "--";
        windScale = 1;
        weatherText = "--";
        windSpeed = -10000.0F;
        dayOfWeek = 1;
        name = "--";
    }

    public final void setWindScale(int windScale) {
        this.windScale = windScale;
    }

    public final void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public final void setName(String n) {
        name = n;
    }
    
    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    /**
     * Takes a float; if it is never called, the temperature stays -10000.0.
     */
    public final void setTemperature(float temp) {
        this.temperature = temp;
    }

    public final void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public final void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * pop starts at -10000, so 0 here is a real value and not a missing one.
     */
    public final void setPop(int pop) {
        this.pop = pop;
    }
}
