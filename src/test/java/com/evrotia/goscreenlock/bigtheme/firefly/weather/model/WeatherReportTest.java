/*
 * Sets the default zone to Asia/Shanghai, eight hours from the string's +0000, so the expected
 * milliseconds hold only if parseTime honours the offset; finally puts the previous zone back for
 * other tests.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

/** Weather report times: a time string that carries its zone is read as that instant. */
public class WeatherReportTest {
	@Test
	public void zonedTimeIsTheSameInstantInAnyDefaultZone() {
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
			assertEquals(1765785600000L, WeatherReport.parseTime("2025/12/15 08:00 +0000"));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
