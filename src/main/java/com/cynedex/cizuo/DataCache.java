package com.cynedex.cizuo;

import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Film;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory caches of the data screens have already loaded, kept until the app exits. All access
 * happens on the main thread. HashMaps, so a null key (no city id stored yet) is a plain miss.
 */
public final class DataCache {

    /**
     * Films of a city, keyed by the stored city id.
     */
    private static final Map<String, List<Film>> filmCache = new HashMap<>();

    /**
     * Lowest-price cinema, keyed by city id + "_" + film id.
     */
    private static final Map<String, Cinema> cinemaCache = new HashMap<>();

    /**
     * Cinema lists, keyed by city id + "_" + film id.
     */
    private static final Map<String, List<Cinema>> cinemaListCache = new HashMap<>();

    private DataCache() {
    }

    public static Map<String, List<Film>> getFilmCache() {
        return filmCache;
    }

    public static Map<String, Cinema> getCinemaCache() {
        return cinemaCache;
    }

    public static Map<String, List<Cinema>> getCinemaListCache() {
        return cinemaListCache;
    }

    /**
     * Empties every cache; called once when the user confirms leaving the app.
     */
    public static void release() {
        filmCache.clear();
        cinemaCache.clear();
        cinemaListCache.clear();
    }
}
