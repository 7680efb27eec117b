/*
 * Serializable bag of optional values: the selected Film and Cinema, date values, adapter and
 * view-holder references with positions into them, two display flags, web page strings, a
 * DialogText and two pairs of time positions over timesBase. Every field is independent, with no
 * constructor, defaults or cross-checks, so a reader sees null, 0 or false for anything that was
 * not set.
 */
package com.cynedex.cizuo.vo;

import com.cynedex.cizuo.adapter.CinemaFilmViewHolder;
import com.cynedex.cizuo.adapter.FilmRoundAdapter;
import com.cynedex.cizuo.cinemachannel.ChannelAdapter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Extras implements Serializable {
    /**
     * Shared public constant; code that stores and looks up an Extras by name should reference
     * this field rather than repeating its text, so both sides stay in step.
     */
    public static final String FLAG = "wpw_extras";
    private Film film;
    private Cinema cinema;
    private Date date;
    /**
     * These hold live adapter and view-holder objects rather than data; Java serialization of an
     * Extras also tries to serialize them, which succeeds only if their classes are serializable
     * too.
     */
    private ChannelAdapter channelAdapter;
    private FilmRoundAdapter roundAdapter;
    private CinemaFilmViewHolder normalHolder;
    /**
     * filmPosition and roundPosition are plain ints defaulting to 0, which is also a valid first
     * index, so an unset position cannot be told apart from a real selection of the first item.
     */
    private int filmPosition;
    private int roundPosition;
    /**
     * Raw lists accept any element type; readers cast elements themselves.
     */
    private List channels;
    private List calendars;
    private Calendar calendar;
    /**
     * Both flags default to false when not set.
     */
    private boolean showHeader;
    private boolean showBackButton;
    private DialogText dialogText;
    private String webUrl;
    private String webUrlName;
    /**
     * The setters store any int, so a start greater than its end, or negative values, pass through
     * unchanged.
     */
    private int timeClickableStartPosition;
    private int timeClickableEndPosition;
    private String webLoadingText;
    private List timesBase;
    /**
     * timeStartPosition and timeEndPosition also default to 0 and are not checked against
     * timesBase's size.
     */
    private int timeStartPosition;
    private int timeEndPosition;

    public Calendar getCalendar() {
        return calendar;
    }

    public List getCalendars() {
        return calendars;
    }

    public ChannelAdapter getChannelAdapter() {
        return channelAdapter;
    }

    public List getChannels() {
        return channels;
    }

    public Cinema getCinema() {
        return cinema;
    }

    public Date getDate() {
        return date;
    }

    public DialogText getDialogText() {
        return dialogText;
    }

    public Film getFilm() {
        return film;
    }

    public int getFilmPosition() {
        return filmPosition;
    }

    public CinemaFilmViewHolder getNormalHolder() {
        return normalHolder;
    }

    public FilmRoundAdapter getRoundAdapter() {
        return roundAdapter;
    }

    public int getRoundPosition() {
        return roundPosition;
    }

    public int getTimeClickableEndPosition() {
        return timeClickableEndPosition;
    }

    public int getTimeClickableStartPosition() {
        return timeClickableStartPosition;
    }

    public int getTimeEndPosition() {
        return timeEndPosition;
    }

    public int getTimeStartPosition() {
        return timeStartPosition;
    }

    public List getTimesBase() {
        return timesBase;
    }

    public String getWebLoadingText() {
        return webLoadingText;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebUrlName() {
        return webUrlName;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setCalendars(List calendars) {
        this.calendars = calendars;
    }

    public void setChannelAdapter(ChannelAdapter channelAdapter) {
        this.channelAdapter = channelAdapter;
    }

    /**
     * Stores the given list reference directly, so later changes made by the caller show up here
     * as well.
     */
    public void setChannels(List channels) {
        this.channels = channels;
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }

    /**
     * Date and Calendar are mutable and stored by reference, so later changes to the passed object
     * are seen through this Extras.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setDialogText(DialogText dialogText) {
        this.dialogText = dialogText;
    }

    public void setFilm(Film film) {
        this.film = film;
    }

    public void setFilmPosition(int filmPosition) {
        this.filmPosition = filmPosition;
    }

    public void setNormalHolder(CinemaFilmViewHolder normalHolder) {
        this.normalHolder = normalHolder;
    }

    public void setRoundAdapter(FilmRoundAdapter roundAdapter) {
        this.roundAdapter = roundAdapter;
    }

    public void setRoundPosition(int roundPosition) {
        this.roundPosition = roundPosition;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setTimeClickableEndPosition(int timeClickableEndPosition) {
        this.timeClickableEndPosition = timeClickableEndPosition;
    }

    public void setTimeClickableStartPosition(int timeClickableStartPosition) {
        this.timeClickableStartPosition = timeClickableStartPosition;
    }

    public void setTimeEndPosition(int timeEndPosition) {
        this.timeEndPosition = timeEndPosition;
    }

    public void setTimeStartPosition(int timeStartPosition) {
        this.timeStartPosition = timeStartPosition;
    }

    public void setTimesBase(List timesBase) {
        this.timesBase = timesBase;
    }

    public void setWebLoadingText(String webLoadingText) {
        this.webLoadingText = webLoadingText;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebUrlName(String webUrlName) {
        this.webUrlName = webUrlName;
    }
}
