/*
 * Lets the user pick a Chinese city, adds it with WeatherSettings.addCity, then finishes. The grid
 * starts with popular cities from a string array, and tapping one drills into its child cities.
 * Typing switches to a list filled by local CityLookup, and tapping the list header starts a
 * remote CitySearchTask whose paged results replace the list adapter. The current-city button
 * starts a staged locate, and retryLocate moves it through steps 1 to 3. Which list gridCities
 * equals and the showingPages flag decide what taps and the Back key do, and the static helpers
 * expose this state outside the instance.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.common.WeatherUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.LocationRequest;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherNode;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.CityLookup;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.SearchCallback;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity
  implements TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener
{
  private RelativeLayout searchLabel;
  private RelativeLayout popularLabel;
  /**
   * Current remote search result; in page mode its getParent and getChildren decide what each list
   * row stands for.
   */
  WeatherNode searchNode;
  /**
   * Backs pageAdapter; cleared in place when a new remote search starts while pages are already
   * shown.
   */
  ArrayList pageResults;
  SearchPageAdapter pageAdapter;
  private LinearLayout listHeader;
  private TextView keywordText;
  ProgressDialog progressDialog;
  private TextView tipLabel;
  private TextView tip1;
  private TextView tip2;
  private TextView tip3;
  View adView;
  View curCityView;
  ProgressBar curCityProgress;
  ImageView targetIcon;
  private EditText searchInput;
  private ImageView searchSubmit;
  private ImageButton focusDummy;
  ListView cityListView;
  private ChinaCityListAdapter listAdapter;
  private GridView cityGridView;
  private ChinaCityGridAdapter gridAdapter;
  /**
   * What the list shows in local mode; row position minus one indexes it because row 0 is the
   * header.
   */
  List listCities;
  private List hotCities;
  private List subCities;
  List searchResults;
  /**
   * Holds either hotCities or subCities, and List.equals against each tells which grid level is
   * showing.
   */
  List gridCities;
  LayoutInflater inflater;
  private TextView cityLabel;
  SearchResultHandler resultHandler;
  LocationRequest locationRequest;
  /**
   * Set true by the current-city tap and reset through clearLocating.
   */
  boolean locating;
  ChinaCityLocateHandler locateHandler;
  private ChinaCityQueryHandler queryHandler;
  private BroadcastReceiver localeReceiver;
  /**
   * Set in onDestroy so showMessage stops opening dialogs on a finished screen.
   */
  boolean destroyed;
  CitySearchTask searchTask = null;
  boolean searchBusy = false;
  /**
   * True while the list shows paged remote results; setListCities resets it and markShowingPages
   * sets it.
   */
  boolean showingPages = false;
  private SearchCallback searchCallback = new CitySearchListener(this);

  static void clearLocating(AddChinaCityActivity paramActivity)
  {
    paramActivity.locating = false;
  }

  static void clearSearchTask(AddChinaCityActivity paramActivity)
  {
    // Clears searchTask so the next search has no older task to stop.
    paramActivity.searchTask = null;
  }

  static void clearSearchBusy(AddChinaCityActivity paramActivity)
  {
    paramActivity.searchBusy = false;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.weather_act_add_china_city_layout);
    this.inflater = getLayoutInflater();
    this.curCityView = findViewById(R.id.add_china_city_title_curcity);
    this.curCityView.setOnClickListener(this);
    this.targetIcon = ((ImageView)this.curCityView.findViewById(R.id.add_china_city_target));
    this.curCityProgress = ((ProgressBar)this.curCityView.findViewById(R.id.add_china_city_curcity_progress));
    this.searchLabel = ((RelativeLayout)findViewById(R.id.search_city_label));
    this.popularLabel = ((RelativeLayout)findViewById(R.id.popular_city_label));
    this.searchInput = ((EditText)findViewById(R.id.add_china_city_search_input));
    this.searchInput.addTextChangedListener(this);
    this.searchInput.setOnKeyListener(this);
    this.searchSubmit = ((ImageView)findViewById(R.id.add_china_city_search_submit));
    this.searchSubmit.setOnClickListener(this);
    this.focusDummy = ((ImageButton)findViewById(R.id.add_china_city_search_dummy));
    this.cityListView = ((ListView)findViewById(R.id.add_china_city_list));
    // Not attached yet; setAdapter waits until the header view has been added.
    this.listAdapter = new ChinaCityListAdapter(this, (byte)0);
    this.cityListView.setOnItemClickListener(this);
    // Moves focus off the search input so the screen doesn't open with the input focused.
    this.focusDummy.requestFocus();
    this.cityGridView = ((GridView)findViewById(R.id.add_china_city_grid));
    this.gridAdapter = new ChinaCityGridAdapter(this, (byte)0);
    this.cityGridView.setAdapter(this.gridAdapter);
    this.cityGridView.setOnItemClickListener(this);
    this.cityLabel = ((TextView)findViewById(R.id.china_popular_city_label));
    this.cityLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
    this.hotCities = new ArrayList();
    this.searchResults = new ArrayList();
    this.subCities = new ArrayList();
    // loadHotCities only fills an empty list, so this clear makes it load.
    this.hotCities.clear();
    loadHotCities();
    setGridCities(this.hotCities);
    this.resultHandler = new SearchResultHandler(this);
    this.locating = false;
    this.locationRequest = new LocationRequest(this, WeatherUtils.getLanguage(this));
    this.locateHandler = new ChinaCityLocateHandler(this);
    this.queryHandler = new ChinaCityQueryHandler(this, getContentResolver());
    this.pageResults = new ArrayList();
    this.pageAdapter = new SearchPageAdapter(this, (byte)0);
    this.listHeader = ((LinearLayout)this.inflater.inflate(R.layout.weather_add_china_city_list_header, null));
    this.listHeader.setOnClickListener(this);
    this.keywordText = ((TextView)this.listHeader.findViewById(R.id.add_china_city_keyword));
    // Added before setAdapter, which older ListView versions require for header views.
    this.cityListView.addHeaderView(this.listHeader);
    this.cityListView.setAdapter(this.listAdapter);
    this.tipLabel = ((TextView)findViewById(R.id.add_china_city_search_tip_label));
    this.tip1 = ((TextView)findViewById(R.id.add_china_city_search_tip_1));
    this.tip2 = ((TextView)findViewById(R.id.add_china_city_search_tip_2));
    this.tip3 = ((TextView)findViewById(R.id.add_china_city_search_tip_3));
    this.adView = findViewById(R.id.weather_guanggao_china);
    this.adView.setOnClickListener(new AdClickListener(this));
  }

  /**
   * Shows paramList in local list mode: pointing the list back at listAdapter leaves page mode,
   * and the label switches to the search-result text.
   */
  private void setListCities(List paramList)
  {
    this.listCities = paramList;
    if (this.cityLabel != null)
      this.cityLabel.setText(getResources().getString(R.string.addcity_search_result_label));
    this.cityListView.setAdapter(this.listAdapter);
    this.showingPages = false;
  }

  /**
   * Setting the adapter again makes the grid rebuild from the new gridCities.
   */
  private void setGridCities(List paramList)
  {
    this.gridCities = paramList;
    if (this.cityLabel != null)
      this.cityLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
    this.cityGridView.setAdapter(this.gridAdapter);
  }

  private void loadHotCities()
  {
    // Builds one name-only WeatherPlace per entry of R.array.hot_location, so 12 names give 12
    // grid cells; does nothing once hotCities has entries.
    if (this.hotCities.size() == 0)
    {
      String[] names = getResources().getStringArray(R.array.hot_location);
      for (int i = 0; i < names.length; i++)
      {
        WeatherPlace localWeatherPlace = new WeatherPlace(null, names[i], null, null, null, null);
        this.hotCities.add(localWeatherPlace);
      }
    }
  }

  private void hideKeyboard()
  {
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    // Focus goes to the dummy button so the input doesn't take it back and reopen the keyboard.
    this.focusDummy.requestFocus();
  }

  static void onCitySelected(AddChinaCityActivity paramActivity, CityQueryToken paramCityQueryToken)
  {
    paramActivity.selectCity(paramCityQueryToken);
  }

  private void selectCity(CityQueryToken paramCityQueryToken)
  {
    // Only the token's city is read here; the type that callers set (1 for local or grid picks, 2
    // for paged results) is not used in this method.
    WeatherSettings.addCity(this, paramCityQueryToken.city);
    finish();
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView.equals(this.curCityView))
    {
      // The icon is hidden while locating, so this ignores taps during a running locate.
      // resetLocateViews undoes these three changes.
      if (this.targetIcon.getVisibility() == View.VISIBLE)
      {
        this.curCityView.setClickable(false);
        this.targetIcon.setVisibility(View.GONE);
        this.curCityProgress.setVisibility(View.VISIBLE);
        this.locating = true;
        startLocate(0, 1, 15);
      }
    }
    else if (paramView.equals(this.searchSubmit))
    {
      // setText("") fires onTextChanged with empty text, which clears searchResults before the
      // grid reset below.
      this.searchInput.setText("");
      hideKeyboard();
      this.cityGridView.setVisibility(View.VISIBLE);
      this.cityListView.setVisibility(View.GONE);
      this.searchLabel.setVisibility(View.GONE);
      this.popularLabel.setVisibility(View.VISIBLE);
      setGridCities(this.hotCities);
    }
    else if (paramView.equals(this.listHeader))
    {
      String keyword = this.searchInput.getText().toString();
      // Stops the running task so an older search doesn't keep going next to the new one.
      if (this.searchTask != null)
        this.searchTask.stopSearch();
      this.searchTask = new CitySearchTask(this, this.searchCallback, keyword, WeatherUtils.getLanguage(this));
      this.searchTask.execute();
      hideKeyboard();
      String title = getResources().getString(R.string.addcity_search_dialog_title);
      String message = getResources().getString(R.string.addcity_serach_dialog_content);
      ProgressDialog localProgressDialog = new ProgressDialog(this);
      localProgressDialog.setTitle(title);
      localProgressDialog.setMessage(message);
      localProgressDialog.setOnDismissListener(null);
      this.progressDialog = localProgressDialog;
      // CityDismissListener replaces the null listener set just above.
      this.progressDialog.setOnDismissListener(new CityDismissListener(this));
      this.progressDialog.show();
      // In page mode the old pages are emptied in place; otherwise the list switches to
      // pageAdapter. showingPages itself changes only through markShowingPages.
      if (this.showingPages)
      {
        this.pageResults.clear();
        this.pageAdapter.notifyDataSetChanged();
      }
      else
      {
        this.cityListView.setAdapter(this.pageAdapter);
      }
      showSearchTips(false);
    }
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    // Empty text returns to the popular grid. setListCities sets the search-result label, so the
    // popular label is set back right after it.
    if (paramCharSequence.toString().length() == 0)
    {
      this.searchResults.clear();
      this.cityListView.setVisibility(View.GONE);
      this.cityGridView.setVisibility(View.VISIBLE);
      this.searchLabel.setVisibility(View.GONE);
      this.popularLabel.setVisibility(View.VISIBLE);
      setListCities(this.searchResults);
      if (this.cityLabel != null)
        this.cityLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
    }
    else
    {
      this.searchLabel.setVisibility(View.VISIBLE);
      this.popularLabel.setVisibility(View.GONE);
      if (this.cityGridView.getVisibility() == View.VISIBLE)
        this.cityGridView.setVisibility(View.GONE);
      if (this.cityListView.getVisibility() == View.GONE)
        this.cityListView.setVisibility(View.VISIBLE);
      // CityLookup refills searchResults for the typed text, setListCities leaves page mode, and
      // the header row echoes the text as the remote search keyword.
      CityLookup.findCities(this, paramCharSequence.toString(), this.searchResults);
      setListCities(this.searchResults);
      showSearchTips(false);
      this.keywordText.setText(paramCharSequence);
    }
  }

  @Override
  public boolean onKey(View paramView, int keyCode, KeyEvent paramKeyEvent)
  {
    // Only Enter on key down in the search input is consumed, and it just hides the keyboard.
    // Other keys get default handling.
    if ((paramView != this.searchInput) || (keyCode != KeyEvent.KEYCODE_ENTER) || (paramKeyEvent.getAction() != KeyEvent.ACTION_DOWN))
      return false;
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent)
  {
    // Back key steps back one view level before falling through to the default, which leaves
    // the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.cityListView.getVisibility() == View.VISIBLE)
      {
        showSearchTips(false);
        // With local results, Back returns to the popular grid and clears the input.
        if (!this.showingPages)
        {
          this.searchResults.clear();
          this.cityListView.setVisibility(View.GONE);
          this.cityGridView.setVisibility(View.VISIBLE);
          this.searchLabel.setVisibility(View.GONE);
          this.popularLabel.setVisibility(View.VISIBLE);
          setGridCities(this.hotCities);
          this.searchInput.setText("");
          return true;
        }
        // With paged remote results, Back goes one level up to the local lookup results for the
        // current text, which also leaves page mode.
        CityLookup.findCities(this, this.searchInput.getText().toString(), this.searchResults);
        setListCities(this.searchResults);
        return true;
      }
      // When the grid shows child cities, Back returns to the popular cities.
      if ((this.cityGridView.getVisibility() == View.VISIBLE) && (this.gridCities.equals(this.subCities)))
      {
        setGridCities(this.hotCities);
        return true;
      }
    }
    return super.onKeyDown(keyCode, paramKeyEvent);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    if (paramAdapterView instanceof GridView)
    {
      // The bounds check drops taps whose position no longer fits gridCities.
      if ((this.gridCities != null) && (position >= 0) && (position < this.gridCities.size()))
      {
        WeatherPlace localWeatherPlace = (WeatherPlace)this.gridCities.get(position);
        // Tapping a popular city fills subCities with its children and shows them; tapping a child
        // city adds it with type 1.
        if (this.gridCities.equals(this.hotCities))
        {
          CityLookup.findChildCities(this, localWeatherPlace.getName(), this.subCities);
          setGridCities(this.subCities);
        }
        else if (this.gridCities.equals(this.subCities))
        {
          CityQueryToken localCityQueryToken = new CityQueryToken();
          localCityQueryToken.city = localWeatherPlace;
          localCityQueryToken.type = 1;
          selectCity(localCityQueryToken);
        }
      }
    }
    else if (paramAdapterView instanceof ListView)
    {
      if (!this.showingPages)
      {
        // position 0 is the list header
        if ((this.listCities != null) && (position > 0) && (position <= this.listCities.size()))
        {
          ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          WeatherPlace localWeatherPlace2 = (WeatherPlace)this.listCities.get(position - 1);
          CityQueryToken localCityQueryToken2 = new CityQueryToken();
          localCityQueryToken2.city = localWeatherPlace2;
          localCityQueryToken2.type = 1;
          selectCity(localCityQueryToken2);
        }
      }
      else if (this.searchNode != null)
      {
        // Rows run: header at 0, then the parent entry if searchNode has one, then the results,
        // then the next-page row.
        int index = position - 1;
        if (position != 0)
        {
          if (this.searchNode.getParent() != null)
          {
            // With a parent, row 1 posts message 2 carrying the parent node to resultHandler, and
            // later rows shift down by one; row 4 gives index 2.
            if (index == 0)
            {
              Message localMessage = new Message();
              localMessage.what = 2;
              localMessage.obj = this.searchNode.getParent();
              this.resultHandler.sendMessage(localMessage);
              return;
            }
            index--;
          }
          // the item after the last result loads the next page
          if (index == this.pageResults.size())
          {
            // Moves the node to its next page and searches with it, after stopping any running
            // task.
            this.searchNode.nextPage();
            if (this.searchTask != null)
              this.searchTask.stopSearch();
            this.searchTask = new CitySearchTask(this, this.searchCallback, this.searchNode);
            this.searchTask.execute();
            // Reuses the dialog from the header search; if none was ever created, the search runs
            // without one.
            if (this.progressDialog != null)
            {
              this.progressDialog.setTitle(getResources().getString(R.string.addcity_search_dialog_title));
              this.progressDialog.setMessage(getResources().getString(R.string.addcity_serach_dialog_content));
              this.progressDialog.show();
            }
          }
          else
          {
            // The bound above uses pageResults but the place comes from searchNode.getChildren, so
            // both must list the same places in the same order. With a parent and 5 results, rows
            // 2 to 6 pick children 0 to 4 and row 7 loads the next page.
            CityQueryToken localCityQueryToken1 = new CityQueryToken();
            localCityQueryToken1.city = (WeatherPlace)this.searchNode.getChildren().get(index);
            localCityQueryToken1.type = 2;
            selectCity(localCityQueryToken1);
          }
        }
      }
    }
  }

  static void showMessage(AddChinaCityActivity paramActivity, String paramString)
  {
    // Opens an OK-only dialog with paramString unless onDestroy has run.
    if (!paramActivity.destroyed)
      new WeatherDialog(paramActivity).init().setMessage(paramString).setPositiveButton(R.string.button_ok, null).show();
  }

  @Override
  protected void onDestroy()
  {
    // Set first so showMessage stops opening dialogs. The pending locate and search are then
    // stopped, and the locale receiver is released if it is still registered.
    this.destroyed = true;
    if (this.locationRequest != null)
      this.locationRequest.cancel();
    if (this.searchTask != null)
      this.searchTask.stopSearch();
    if (this.localeReceiver != null)
      unregisterReceiver(this.localeReceiver);
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Pairs with onPause, so the locale receiver is registered only while the screen is paused.
    // The field keeps its reference, but onPause replaces it before onDestroy can run, so
    // onDestroy unregisters the current one.
    if (this.localeReceiver != null)
      unregisterReceiver(this.localeReceiver);
    // The ad view is hidden when the package named here is installed.
    if ((this.adView != null) && (LockerUtils.isPackageInstalled(this, "com.gau.go.launcherex.gowidget.weatherwidget")))
      this.adView.setVisibility(View.GONE);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Registers a new ChinaCityFinishReceiver for locale changes each time the screen leaves the
    // foreground.
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
    this.localeReceiver = new ChinaCityFinishReceiver(this);
    registerReceiver(this.localeReceiver, localIntentFilter);
  }

  static void markShowingPages(AddChinaCityActivity paramActivity)
  {
    paramActivity.showingPages = true;
  }

  static void resetLocateViews(AddChinaCityActivity paramActivity)
  {
    paramActivity.curCityProgress.setVisibility(View.GONE);
    paramActivity.targetIcon.setVisibility(View.VISIBLE);
    paramActivity.curCityView.setClickable(true);
  }

  final void startLocate(int type, int step, int timeoutSeconds)
  {
    // Runs one locate step with the given type, step and timeout in seconds; the listener is built
    // with the same type and step.
    this.locationRequest.locate(type, step, timeoutSeconds, new CityLocateListener(this, type, step));
  }

  // Moves on to the next location step after a failed attempt.
  static void retryLocate(AddChinaCityActivity paramActivity, int type, int step, int errorCode)
  {
    // Step 1 moves to step 2 with a 15-second timeout, and step 2 moves to step 3 with 50 seconds.
    // When step 3 fails, message 5 goes to locateHandler, and any other step does nothing.
    switch (step)
    {
    case 1:
      // Unless the error is 6 or 7, the next request uses the failed step as its type. For
      // example, the tap's locate (type 0, step 1) failing with error 3 continues as
      // startLocate(1, 2, 15), while error 6 gives startLocate(0, 2, 15).
      if ((errorCode != 6) && (errorCode != 7))
      {
        paramActivity.startLocate(step, 2, 15);
        break;
      }
      paramActivity.startLocate(type, 2, 15);
      break;
    case 2:
      // Same rule at step 2, with errors 1 and 2 keeping the type; any other error makes the next
      // request type 2.
      if ((errorCode != 2) && (errorCode != 1))
      {
        paramActivity.startLocate(step, 3, 50);
        break;
      }
      paramActivity.startLocate(type, 3, 50);
      break;
    case 3:
      paramActivity.locateHandler.sendEmptyMessage(5);
      break;
    default:
      break;
    }
  }

  static void setSearchTipsVisible(AddChinaCityActivity paramActivity, boolean paramBoolean)
  {
    // Static entry point to showSearchTips.
    paramActivity.showSearchTips(paramBoolean);
  }

  private void showSearchTips(boolean paramBoolean)
  {
    // Hiding uses INVISIBLE, so the tips keep their layout space.
    if (paramBoolean)
    {
      this.tipLabel.setVisibility(View.VISIBLE);
      this.tip1.setVisibility(View.VISIBLE);
      this.tip2.setVisibility(View.VISIBLE);
      this.tip3.setVisibility(View.VISIBLE);
      return;
    }
    this.tipLabel.setVisibility(View.INVISIBLE);
    this.tip1.setVisibility(View.INVISIBLE);
    this.tip2.setVisibility(View.INVISIBLE);
    this.tip3.setVisibility(View.INVISIBLE);
  }
}
