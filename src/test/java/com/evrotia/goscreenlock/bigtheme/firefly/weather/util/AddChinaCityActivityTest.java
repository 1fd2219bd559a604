/*
 * Drives AddChinaCityActivity through four ways of picking a city: the popular-city grid, local
 * matches for typed text, paged online search and locating the device. The online search runs
 * against a local HTTP server that serves the assets city file. Each successful path ends with
 * savedCityId, which checks that WeatherSettings now holds city mode 0 and returns the stored id,
 * and with the activity finishing. Search results and location steps are delivered after
 * background work, so the tests wait with waitFor or idle the main looper before asserting.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.CityLookup;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.CitySearchTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Picking a weather city from popular cities, local matches, the online search and the location. */
@RunWith(RobolectricTestRunner.class)
public class AddChinaCityActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets a freshly set-up
	 * activity.
	 */
	private final AddChinaCityActivity activity = Robolectric.setupActivity(AddChinaCityActivity.class);
	private StandInServer server;

	@After
	public void stopServer() {
		// searchUrl is static, so it is cleared after every test; server is null when a test never
		// started one or has already stopped it.
		CitySearchTask.searchUrl = null;
		if (server != null) {
			server.stop();
		}
	}

	private void startServer() throws Exception {
		// Port 0 takes any free port; the URL uses the port actually bound.
		server = StandInServer.start(0, new File("src/main/assets/cities.txt"));
		CitySearchTask.searchUrl = "http://localhost:" + server.getPort() + StandInServer.CITY_PATH;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of 10 ms, about 4 s; each round idles the main looper so results posted
		// from worker threads are delivered, and the last assertion fails if the condition never
		// held.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String row(AdapterView<?> list, int position) {
		// Builds a fresh row view from the adapter; rows without addcity_list_item_title are read
		// from R.id.text instead.
		View v = list.getAdapter().getView(position, null, list);
		TextView t = v.findViewById(R.id.addcity_list_item_title);
		return String.valueOf(t != null ? t.getText() : ((TextView) v.findViewById(R.id.text)).getText());
	}

	private static void click(AdapterView<?> list, int position) {
		// Uses the position as the item id and passes no view, then idles so work the click posted
		// runs before the next assertion.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String savedCityId() {
		// Picking a city switches the settings to mode 0, the stored-city mode, before the id is
		// read.
		assertEquals(0, WeatherSettings.getCityMode(activity));
		return WeatherSettings.getCurrentCity(activity).getCityId();
	}

	@Test
	public void popularCityOpensSubCitiesAndTappedOneIsSaved() {
		AdapterView<?> grid = activity.findViewById(R.id.add_china_city_grid);
		// Nine popular cities; tapping Beijing replaces them in the same grid with its five
		// sub-cities, of which Haidian is row 3 and saves CN0104.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("Beijing", row(grid, 0));
		click(grid, 0);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("Haidian", row(grid, 3));
		click(grid, 3);
		assertEquals("CN0104", savedCityId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void typingListsLocalMatchesOrThePlaceholder() {
		TextView input = activity.findViewById(R.id.add_china_city_search_input);
		ListView list = activity.findViewById(R.id.add_china_city_list);
		input.setText("zzz");
		assertEquals(2, list.getAdapter().getCount()); // header + placeholder
		assertEquals(activity.getString(R.string.none_try_search_again), row(list, 1));
		// The placeholder row is disabled, so it cannot be picked as a city.
		assertFalse(list.getAdapter().isEnabled(1));
		// a label without ", " shows ungrayed, an empty one shows too
		activity.searchResults.add(new WeatherPlace("X1", "Beijing", null, null, null, "Beijing"));
		activity.searchResults.add(new WeatherPlace("X2", "", null, null, null, ""));
		// searchResults is changed directly and rows 1 and 2 are rebuilt through getView; the
		// title must be Spanned, and it carries no ForegroundColorSpan in either row.
		for (int i = 1; i <= 2; i++) {
			TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.addcity_list_item_title);
			assertEquals(0, ((Spanned) t.getText()).getSpans(0, t.length(), ForegroundColorSpan.class).length);
		}
		input.setText("HAI");
		// Matching ignores case: "HAI" finds Haidian, Shanghai and Haizhu, so header plus three
		// rows makes 4, with labels as "name, province, country".
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Haidian, Beijing, China", row(list, 1));
		assertEquals("Shanghai, Shanghai, China", row(list, 2));
		assertEquals("Haizhu, Guangdong, China", row(list, 3));
		click(list, 3);
		assertEquals("CN0303", savedCityId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlineSearchPagesForwardAndBack() throws Exception {
		startServer();
		// The full result list for the same keyword, used to compare labels and ids with the paged
		// rows.
		List<WeatherPlace> all = new ArrayList<WeatherPlace>();
		CityLookup.findCities(activity, "an", all); // 34 places, the server's order
		((TextView) activity.findViewById(R.id.add_china_city_search_input)).setText("an");
		ListView list = activity.findViewById(R.id.add_china_city_list);
		list.getAdapter().getView(0, null, list).performClick(); // the header row
		// Header, 10 results and a next-page row make 12.
		waitFor(() -> list.getAdapter().getCount() == 12);
		// header, 10 results, next page
		assertEquals(all.get(0).getLabel(), row(list, 1));
		assertEquals(all.get(9).getLabel(), row(list, 10));
		assertEquals(activity.getString(R.string.next_page), row(list, 11));

		click(list, 11);
		// Page 2 adds a previous-page row: header, previous, 10 results, next makes 13, with
		// result 10 (the eleventh) at row 2.
		waitFor(() -> list.getAdapter().getCount() == 13 && row(list, 2).equals(all.get(10).getLabel()));
		// header, previous page, 10 results, next page
		assertEquals(activity.getString(R.string.previous_page), row(list, 1));
		assertEquals(activity.getString(R.string.next_page), row(list, 12));
		CityPageAdapter pages = new CityPageAdapter(activity, (byte) 0); // rows without the header
		// Without the header, position 0 is the previous-page row, so result 10 is at position 1,
		// and the next-page row at 11 gives null.
		assertEquals(all.get(10).getLabel(), pages.getItem(1));
		assertEquals(null, pages.getItem(11));
		click(list, 12);
		waitFor(() -> row(list, 2).equals(all.get(20).getLabel()));
		click(list, 12);
		// 34 results give pages of 10, 10, 10 and 4, so page 4 has header, previous and 4 results,
		// 6 rows, with result 33 last at row 5.
		waitFor(() -> list.getAdapter().getCount() == 6); // page 4: previous, 4 results, no next
		assertEquals(all.get(33).getLabel(), row(list, 5));

		click(list, 1);
		// Checked without waitFor, since the earlier page is shown again straight away.
		assertEquals(all.get(20).getLabel(), row(list, 2)); // page 3 again, without the server
		click(list, 3);
		// On page 3 row 2 is result 20, so tapping row 3 saves the id of result 21.
		assertEquals(all.get(21).getId(), savedCityId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyResultShowsTipsFailuresToast() throws Exception {
		startServer();
		TextView input = activity.findViewById(R.id.add_china_city_search_input);
		ListView list = activity.findViewById(R.id.add_china_city_list);
		View tips = activity.findViewById(R.id.add_china_city_search_tip_label);
		input.setText("zzz");
		list.getAdapter().getView(0, null, list).performClick();
		// A keyword with no online match makes the tip label visible.
		waitFor(() -> tips.getVisibility() == View.VISIBLE);

		server.stop();
		server = null;
		list.getAdapter().getView(0, null, list).performClick();
		waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.addcity_search_server_error)));
		// With the server stopped the search fails, the server-error toast shows and the tip label
		// is hidden again.
		assertEquals(View.INVISIBLE, tips.getVisibility());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		list.getAdapter().getView(0, null, list).performClick();
		waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.addcity_search_no_network)));
	}

	@Test
	public void locateRetriesThreeStepsThenAddsTheFoundCity() throws Exception {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		View locate = activity.findViewById(R.id.add_china_city_title_curcity);
		View icon = activity.findViewById(R.id.add_china_city_target);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.96);
		here.setLongitude(116.30);

		// the Geocoder knows no address: steps 1, 2 and 3 each locate anew, then "not found"
		locate.performClick();
		// Each step hides the locate icon, answers the current listener and waits until either a
		// dialog appears or a single new listener has replaced the old one; steps 1 and 2 retry,
		// step 3 gives up with a dialog.
		for (int step = 1; step <= 3; step++) {
			assertEquals(View.GONE, icon.getVisibility());
			LocationListener old = shadowOf(lm).getLocationUpdateListeners().get(0);
			shadowOf(lm).simulateLocation(here);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					|| shadowOf(lm).getLocationUpdateListeners().size() == 1
					&& shadowOf(lm).getLocationUpdateListeners().get(0) != old);
			assertEquals(step < 3, ShadowAlertDialog.getLatestAlertDialog() == null);
		}
		assertEquals(activity.getString(R.string.addcity_gps_result_no),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, icon.getVisibility());
		// Clears the dialog so the later parts do not see it.
		ShadowAlertDialog.reset();

		// no location at all: the step times out after 15 s
		locate.performClick();
		// No location arrives; 16 s of looper time passes the 15 s step limit, giving the timeout
		// toast and the icon back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals(activity.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, icon.getVisibility());

		Address address = new Address(Locale.ENGLISH);
		address.setLocality("Beijing");
		address.setSubLocality("Haidian");
		// The activity's own Geocoder is read from locationRequest's private field so that its
		// shadow answers with this address.
		ShadowGeocoder geocoder = Shadow.extract(ReflectionHelpers.<Geocoder>getField(activity.locationRequest, "geocoder"));
		geocoder.setFromLocation(Collections.singletonList(address));
		locate.performClick();
		shadowOf(lm).simulateLocation(here);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog names sub-locality then locality, joined by a comma: "Haidian,Beijing".
		assertEquals(String.format(activity.getString(R.string.addcity_gps_result_ok), "Haidian,Beijing"),
				shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming saves CN0104, the same id the popular grid gives for Haidian.
		assertEquals("CN0104", savedCityId());
		assertTrue(activity.isFinishing());
	}
}
