/*
 * Sends a statistics report to a local StandInServer and checks the unsent flag in the
 * activate_theme preferences. The flag is cleared when the server answers HTTP 200, and kept on
 * any other status or a failed connection. Tests point the reporter elsewhere by writing its
 * private static priceUrl field through reflection, and restoreUrl sets it back after each test.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The statistics report against the local stand-in server, and its error paths. */
@RunWith(HttpClientFriendlyRunner.class)
public class StatisticsReporterTest {
	private static final String FLAG = "is_statistics_activate_unsend";
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(0, new File("src/main/assets/cities.txt"));
		// Read once, when StatisticsReporter is loaded.
		System.setProperty("statistics.url", base() + StandInServer.PRICE_PATH);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void restoreUrl() throws Exception {
		// The class doesn't read the property again, so copying the property back into the field
		// undoes the address a test set; otherwise the next test would see it.
		priceUrl().set(null, System.getProperty("statistics.url"));
	}

	@Test
	public void clearsUnsentFlagWhenServerAnswers200() {
		assertFalse(report());
	}

	@Test
	public void keepsUnsentFlagWhenServerAnswersNon200() throws Exception {
		priceUrl().set(null, base() + "/no-such-page.jsp");
		assertTrue(report());
	}

	@Test
	public void keepsUnsentFlagWhenServerIsUnreachable() throws Exception {
		int port;
		// Binding port 0 on loopback and then closing the socket leaves a port with nothing
		// listening, so the report's connection fails.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		priceUrl().set(null, "http://localhost:" + port + StandInServer.PRICE_PATH);
		assertTrue(report());
	}

	/** Sets the flag, reports, and returns the flag afterwards. */
	private static boolean report() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("activate_theme", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is true before the report starts.
		prefs.edit().putBoolean(FLAG, true).commit();
		StatisticsInfo info = new StatisticsInfo(17, StatisticsReporter.getDeviceId(app),
				StatisticsReporter.getSimCountry(app), StatisticsReporter.getAppPackage(app), 1, "200",
				"1.0", "en", "1", app.getPackageName(), 0, "");
		// The flag is read straight after this call returns, so the test relies on the report
		// finishing within the call.
		StatisticsReporter.reportStatistics(app, FLAG, info);
		return prefs.getBoolean(FLAG, false);
	}

	private static String base() {
		return "http://localhost:" + server.getPort();
	}

	private static Field priceUrl() throws Exception {
		// getDeclaredField reaches the private field. null is passed to set because the field is
		// static.
		Field field = StatisticsReporter.class.getDeclaredField("priceUrl");
		field.setAccessible(true);
		return field;
	}
}
