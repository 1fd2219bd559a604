/*
 * Fetches and parses one page of online city results and reports it through SearchCallback.
 * execute starts a new thread for the task, and run makes its callbacks on that thread, so a
 * listener that touches views must pass the result to the UI thread itself. stopped and connection
 * are the only state shared with the caller: stopSearch sets the flag and breaks the connection,
 * and run checks the flag before any callback. Paging chains tasks: a result node fed into the
 * second constructor fetches the next page and becomes the new node's parent.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherNode;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One page of an online city search on a worker thread: GET city_search_url?keyword=K&lang=L&page=N,
 * answered {"page":N,"hasNext":..,"cities":[{"id","name","province","country"},..]}. The result
 * node's children are WeatherPlaces like CityLookup's, hasNextPage() is hasNext and its parent is the
 * node the task was made from (the previous page), if any.
 */
public final class CitySearchTask implements Runnable
{
	/** Address of the city search; null means R.string.city_search_url (tests set their own). */
	public static String searchUrl = null;

	private final Context context;
	private final SearchCallback callback;
	private final String keyword;
	private final String language;
	private final int page;
	private final WeatherNode previous;
	/**
	 * Volatile because stopSearch runs on the caller's thread while run reads these fields on the
	 * worker thread.
	 */
	private volatile boolean stopped = false;
	private volatile HttpURLConnection connection;

	/**
	 * The first page of a search for the keyword.
	 */
	public CitySearchTask(Context context, SearchCallback callback, String keyword, String language)
	{
		this.context = context;
		this.callback = callback;
		this.keyword = keyword;
		this.language = language;
		// A new search always starts at page 1 with no parent node.
		this.page = 1;
		this.previous = null;
	}

	/**
	 * The page the node asks for (see WeatherNode.nextPage()) of the node's search.
	 */
	public CitySearchTask(Context context, SearchCallback callback, WeatherNode node)
	{
		this.context = context;
		this.callback = callback;
		this.keyword = node.getKeyword();
		this.language = node.getLanguage();
		this.page = node.getRequestPage();
		this.previous = node;
	}

	public final void execute()
	{
		// Each call starts a separate thread running this task.
		new Thread(this, "CitySearchTask").start();
	}

	/**
	 * No callback is made after this.
	 */
	public final void stopSearch()
	{
		this.stopped = true;
		// Read once into a local, so the null check and the disconnect see the same value.
		HttpURLConnection localConnection = this.connection;
		if (localConnection != null)
			localConnection.disconnect();
	}

	@Override
	public final void run()
	{
		ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager != null) ? manager.getActiveNetworkInfo() : null;
		// No active or connected network gives onSearchNoNetwork, without any request.
		if ((info == null) || !info.isConnected())
		{
			if (!this.stopped)
				this.callback.onSearchNoNetwork();
			return;
		}
		WeatherNode node;
		try
		{
			// Download and parse failures both leave node null, so the callback reports them all
			// as a server error.
			node = parse(download());
		}
		catch (IOException e)
		{
			node = null;
		}
		catch (JSONException e)
		{
			node = null;
		}
		// Checked after the work, so a stop during the download, which makes it fail through
		// disconnect, ends silently instead of as a server error.
		if (this.stopped)
			return;
		// An answer that parsed but holds no cities counts as empty, not as a success.
		if (node == null)
			this.callback.onSearchServerError();
		else if (node.getChildren().isEmpty())
			this.callback.onSearchEmpty();
		else
			this.callback.onSearchSuccess(node);
	}

	private String download() throws IOException
	{
		// With keyword "new york", language "en" and page 2 the query is
		// "?keyword=new+york&lang=en&page=2", since URLEncoder turns spaces into '+'.
		String url = (searchUrl != null ? searchUrl : this.context.getString(R.string.city_search_url)) + "?keyword="
				+ URLEncoder.encode(this.keyword, "UTF-8") + "&lang="
				+ URLEncoder.encode(this.language, "UTF-8") + "&page=" + this.page;
		HttpURLConnection localConnection = (HttpURLConnection) new URL(url).openConnection();
		// Published before the request, so stopSearch can break it while it is blocked.
		this.connection = localConnection;
		try
		{
			// Connect and read each give up after 15 s, so a stalled server ends as a server error
			// rather than a hung thread.
			localConnection.setConnectTimeout(15000);
			localConnection.setReadTimeout(15000);
			// Any status but 200 becomes an IOException and so a server error.
			if (localConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + localConnection.getResponseCode());
			InputStream in = localConnection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((count = in.read(buffer)) > 0)
				out.write(buffer, 0, count);
			return out.toString("UTF-8");
		}
		finally
		{
			// Disconnected on success and on failure alike.
			localConnection.disconnect();
		}
	}

	private WeatherNode parse(String text) throws JSONException
	{
		// Missing keys or wrong types throw JSONException, so a partial answer gives no node at
		// all.
		JSONObject answer = new JSONObject(text);
		WeatherNode node = new WeatherNode();
		node.setKeyword(this.keyword);
		node.setLanguage(this.language);
		// The page number comes from the answer, not from the request.
		node.setPage(answer.getInt("page"));
		node.setHasNextPage(answer.getBoolean("hasNext"));
		node.setParent(this.previous);
		JSONArray cities = answer.getJSONArray("cities");
		for (int i = 0; i < cities.length(); i++)
		{
			JSONObject city = cities.getJSONObject(i);
			String name = city.getString("name");
			String province = city.getString("province");
			String country = city.getString("country");
			// Built like CityLookup's places: the fourth argument is null and the label joins
			// name, province and country.
			node.getChildren().add(new WeatherPlace(city.getString("id"), name, province, null, country,
					name + ", " + province + ", " + country));
		}
		return node;
	}
}
