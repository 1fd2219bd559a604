/*
 * Holds one tip or advisory as eight text fields, written only through setters and never read
 * back; all start null. WeatherConditions points to one through its details field.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

public final class WeatherTips {
    private String title;
    private String subtitle;
    private String content;
    private String type;
    /**
     * Here level is text, unlike the int level in WeatherConditions and CurrentWeather.
     */
    private String level;
    private String advice;
    
    private String date;
    private String source;

    public WeatherTips() {

    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setAdvice(String advice) {
        this.advice = advice;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setSource(String source) {
        this.source = source;
    }
}
