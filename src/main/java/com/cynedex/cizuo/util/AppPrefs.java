package com.cynedex.cizuo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's stored settings, all in one SharedPreferences file of the application context. Each
 * key is named after its accessors.
 */
public class AppPrefs {

    private static AppPrefs instance;

    /**
     * Separates the entries of the everyday-cities list, which is stored as one string to keep its
     * order.
     */
    private static final String SEPARATOR = ",";

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("cizuo_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("deviceId", deviceId).apply();
    }

    public boolean isPostDeviceIdForPromotion() {
        return prefs.getBoolean("postDeviceIdForPromotion", false);
    }

    public void setPostDeviceIdForPromotion(boolean posted) {
        prefs.edit().putBoolean("postDeviceIdForPromotion", posted).apply();
    }

    /**
     * Day of month of the last city refresh, 0 before the first one.
     */
    public int getRefreshState() {
        return prefs.getInt("refreshState", 0);
    }

    public void setRefreshState(int day) {
        prefs.edit().putInt("refreshState", day).apply();
    }

    /**
     * Time in milliseconds of the last channel refresh, 0 before the first one.
     */
    public long getRefreshChannelTime() {
        return prefs.getLong("refreshChannelTime", 0);
    }

    public void setRefreshChannelTime(long time) {
        prefs.edit().putLong("refreshChannelTime", time).apply();
    }

    public void setCurrentTab(int tab) {
        prefs.edit().putInt("currentTab", tab).apply();
    }

    /**
     * The chosen city's name, "" while none is chosen.
     */
    public String getCity() {
        return prefs.getString("city", "");
    }

    public void setCity(String city) {
        prefs.edit().putString("city", city).apply();
    }

    /**
     * The chosen city's id, "" while none is chosen.
     */
    public String getCityId() {
        return prefs.getString("cityId", "");
    }

    public void setCityId(String cityId) {
        prefs.edit().putString("cityId", cityId).apply();
    }

    /**
     * The city index (letters and names) in the order saved; empty if never saved.
     */
    public List<String> getEverydayCities() {
        String joined = prefs.getString("everydayCities", "");
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(SEPARATOR)));
    }

    public void saveEverydayCities(List<String> cities) {
        prefs.edit().putString("everydayCities", TextUtils.join(SEPARATOR, cities)).apply();
    }

    /**
     * A copy of the stored keywords, empty if none.
     */
    public Set<String> getSearchHistory() {
        return new HashSet<>(prefs.getStringSet("searchHistory", new HashSet<String>()));
    }

    public void saveSearchHistory(Set<String> history) {
        prefs.edit().putStringSet("searchHistory", new HashSet<>(history)).apply();
    }

    public void clearSearchHistory() {
        prefs.edit().remove("searchHistory").apply();
    }

    /**
     * Removes the keyword shown at position in items from the stored set.
     */
    public void removeSearchHistoryAt(List items, int position) {
        Set<String> history = getSearchHistory();
        history.remove(items.get(position));
        saveSearchHistory(history);
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("pushEnabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("pushEnabled", enabled).apply();
    }

    /**
     * True until the intro pages have been shown once.
     */
    public boolean isFirstOpenApp() {
        return prefs.getBoolean("firstOpenApp", true);
    }

    public void setFirstOpenApp(boolean first) {
        prefs.edit().putBoolean("firstOpenApp", first).apply();
    }

    /**
     * True while the film-tab tip is still to be shown; setShowFilmTip writes the same key.
     */
    public boolean isFirstOpenFilmFragment() {
        return prefs.getBoolean("showFilmTip", true);
    }

    public void setShowFilmTip(boolean show) {
        prefs.edit().putBoolean("showFilmTip", show).apply();
    }

    /**
     * True while the cinema tip is still to be shown; setShowCinemaTip writes the same key.
     */
    public boolean isFirstOpenCinemaFragment() {
        return prefs.getBoolean("showCinemaTip", true);
    }

    public void setShowCinemaTip(boolean show) {
        prefs.edit().putBoolean("showCinemaTip", show).apply();
    }

    public boolean isShowHomeTip() {
        return prefs.getBoolean("showHomeTip", true);
    }

    public void setShowHomeTip(boolean show) {
        prefs.edit().putBoolean("showHomeTip", show).apply();
    }
}
