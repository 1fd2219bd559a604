/*
 * Gathers detailed conditions for one place: temperature, wind, humidity, pressure, astronomy and
 * air readings, each written by its own setter. Numbers start at -10000 and text at "--" as
 * no-data markers, while level and moonPhaseIndex start at 1. Only windSpeed, dewPoint, level and
 * tempHigh have getters. details is public with no default, so it stays null until assigned
 * directly.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

public final class WeatherConditions {

    // 天气描述
    private String weatherDesc = "--";
    // 指数等级
    private int level = 1;
    // 白天温度
    private float tempHigh = -10000.0F;
    // 降水量
    private int precipitation = -10000;
    // 风速
    private float windSpeed = -10000.0F;
    // 露点
    private float dewPoint = -10000.0F;

    /**
     * This float humidity has a setter but no getter, so nothing outside the class can read it.
     */
    private float humidity = -10000.0F;
    // 气压
    private float pressure = -10000.0F;
    // 能见度
    private float visibility = -10000.0F;
    // 云量
    private float cloud = -10000.0F;
    // 风向
    private String windDirection = "--";
    // 风力
    private String windPower = "--";
    // 紫外线
    private int uvIndex = -10000;
    // 体感温度
    private float feelsLike = -10000.0F;
    // 日出时间
    private String sunrise = "--";
    // 日落时间
    private String sunset = "--";
    // 月相
    private int moonPhaseIndex = 1;
    // 降水量
    private float precipitationAmount = -10000.0F;
    // 累计蒸发
    private float evaporation = -10000.0F;
    
    /**
     * The six air readings are ints, all -10000 until set, and none has a getter.
     */
    private int airQuality = -10000; // 空气质量
    private int ozone = -10000; // 臭氧
    private int pm25 = -10000; // pm2.5
    private int pm10 = -10000; // pm10
    private int co = -10000; // 一氧化碳
    private int so2 = -10000; // 二氧化硫
    /**
     * There is no setter for details; callers assign the field directly and must expect null
     * before that.
     */
    public WeatherTips details;
    
    public final void setOzone(int o) {
        ozone = o;
    }
    
    public final void setPm25(int pm) {
        pm25 = pm;
    }
    
    public final void setPm10(int pm) {
        pm10 = pm;
    }
    
    public final void setCo(int co) {
        this.co = co;
    }
    public final void setSo2(int so2) {
        this.so2 = so2;
    }

    /**
     * precipitationAmount is a separate float from the int precipitation written by
     * setPrecipitation, and each keeps its own value.
     */
    public final void setPrecipitationAmount(float precipitationAmount) {
        this.precipitationAmount = precipitationAmount;
    }

    /**
     * The default is 1 rather than -10000, so an unset phase looks like a real index.
     */
    public final void setMoonPhaseIndex(int moonPhaseIndex) {
        this.moonPhaseIndex = moonPhaseIndex;
    }

    public final void setFeelsLike(float feelsLike) {
        this.feelsLike = feelsLike;
    }

    public final void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public final void setVisibility(float visibility) {
        this.visibility = visibility;
    }

    public final void setCloud(float cloud) {
        this.cloud = cloud;
    }

    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public final void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public final void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public final void setSunrise(String s) {
        sunrise = s;
    }

    /**
     * Returns -10000.0 when setWindSpeed was never called, so test for that before display.
     */
    public final float getWindSpeed() {
        return windSpeed;
    }

    public final void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    /**
     * Like wind speed, the dew point reads -10000.0 until it is set.
     */
    public final float getDewPoint() {
        return dewPoint;
    }

    public final void setDewPoint(float dewPoint) {
        this.dewPoint = dewPoint;
    }

    public final void setWeatherDesc(String s) {
        weatherDesc = s;
    }

    /**
     * Starts at 1 rather than at the -10000 marker, so an unset level reads as 1.
     */
    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns -10000.0 until setTempHigh is called.
     */
    public final float getTempHigh() {
        return tempHigh;
    }

    public final void setTempHigh(float tempHigh) {
        this.tempHigh = tempHigh;
    }

    public final void setPrecipitation(int p) {
        precipitation = p;
    }

    public final void setEvaporation(float e) {
        evaporation = e;
    }

    public final void setAirQuality(int aq) {
        airQuality = aq;
    }

}
