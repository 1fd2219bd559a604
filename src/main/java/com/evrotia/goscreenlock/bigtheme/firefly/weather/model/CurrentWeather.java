/*
 * Holds the current conditions for one place, filled field by field through setters. Only
 * temperature, pressure, humidity and level can be read back. Unset numbers hold -10000, windScale
 * starts at 1 and most text starts as "--". sunrise, sunset and moonPhase start null, and nothing
 * in the class reads them.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

public final class CurrentWeather {
    /**
     * The constructor sets level to 1, so getLevel returns 1 until setLevel is called.
     */
    private int level;
    // 天气描述
    private String condition = "--";
    // 气温
    private String temperature = "--";
    // 体感温度
    private String feelsLike = "--";
    // 当前湿度
    private float humidity = -10000.0F;
    // 风向
    private String windDirection = "--";
    // 风级
    private int windScale = 1;
    // 风速
    private String windSpeed = "--";
    // 气压
    private float pressure = -10000.0F;
    // 能见度
    private float visibility = -10000.0F;
    // 紫外线指数
    private int uvIndex = -10000;
    // 日出
    private String sunrise;
    // 日落
    private String sunset;
    private String moonPhase; // 月相

    /**
     * All other defaults come from the field initializers, which run before this body.
     */
    public CurrentWeather() {
        level = 1;
    }

    public final void setVisibility(float visibility) {
        this.visibility = visibility;
    }

    public final void setWindScale(int windScale) {
        this.windScale = windScale;
    }

    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * Returns text rather than a number; it is "--" until setTemperature is called.
     */
    public final String getTemperature() {
        return temperature;
    }

    public final void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public final void setFeelsLike(String feelsLike) {
        this.feelsLike = feelsLike;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the marker -10000.0 until setPressure is called, so a caller must test for it before
     * showing a value.
     */
    public final float getPressure() {
        return pressure;
    }

    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    /**
     * Like pressure, this returns -10000.0 when no humidity was ever set.
     */
    public final float getHumidity() {
        return humidity;
    }

    public final void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public final void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public final void setSunrise(String s) {
        sunrise = s;
    }

    public final void setSunset(String s) {
        sunset = s;
    }

    public final void setMoonPhase(String s) {
        moonPhase = s;
    }

    public final int getLevel() {
        return level;
    }

}
