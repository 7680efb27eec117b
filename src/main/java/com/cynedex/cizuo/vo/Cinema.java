/*
 * Serializable bean describing one cinema: identity and contact strings, a distance, a channel
 * count and a lowest price kept as text, seven boolean flags, coordinates as strings, two untyped
 * lists, hadShowDate and four selected* strings. Each field has a plain getter and setter with no
 * checks, and toString prints all of them in declaration order. The bean does not check that the
 * selected* values match entries in filmList or channelList.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;
import java.util.List;

public class Cinema implements Serializable {

    private String id;
    private String cinemaName;
    /**
     * cinemaMeter, channelCount and lowestPrice are Strings, so sorting or comparing them as
     * numbers needs parsing first; compared as text, "10" orders before "9".
     */
    private String cinemaMeter;
    private String cinemaAddress;
    private String phone;
    private String channelCount;
    private String lowestPrice;
    /**
     * The seven flags are primitives and so default to false, meaning a freshly built Cinema
     * reports none of them set until its setter is called.
     */
    private boolean imax;
    private boolean bigImax;
    private boolean dolby;
    private boolean d3;
    private boolean d4;
    private boolean k4;
    private boolean vip;
    /**
     * lng and lat are stored as raw strings with no parsing or range check.
     */
    private String lng;
    private String lat;
    /**
     * Raw List types: any element type can be stored and readers must cast elements themselves;
     * toString prints them through each element's own toString.
     */
    private List channelList;
    private List filmList;
    /**
     * These five strings start null; nothing in this class links selectedFilmId or selectedRoundId
     * to entries in filmList, so the caller must keep them consistent.
     */
    private String hadShowDate;
    private String selectedFilmId;
    private String selectedRoundId;
    private String selectedDateString;
    private String selectedTimeString;

    public String getChannelCount() {
        return channelCount;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned list are visible
     * through this Cinema.
     */
    public List getChannelList() {
        return channelList;
    }

    public String getCinemaAddress() {
        return cinemaAddress;
    }

    public String getCinemaMeter() {
        return cinemaMeter;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public List getFilmList() {
        return filmList;
    }

    public String getHadShowDate() {
        return hadShowDate;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getSelectedDateString() {
        return selectedDateString;
    }

    public String getSelectedFilmId() {
        return selectedFilmId;
    }

    public String getSelectedRoundId() {
        return selectedRoundId;
    }

    public String getSelectedTimeString() {
        return selectedTimeString;
    }

    public boolean isBigImax() {
        return bigImax;
    }

    public boolean isD3() {
        return d3;
    }

    public boolean isD4() {
        return d4;
    }

    public boolean isDolby() {
        return dolby;
    }

    public boolean isImax() {
        return imax;
    }

    public boolean isK4() {
        return k4;
    }

    public boolean isVip() {
        return vip;
    }

    public void setBigImax(boolean bigImax) {
        this.bigImax = bigImax;
    }

    public void setChannelCount(String channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Stores the caller's list without copying, so later edits by the caller also change this
     * Cinema's list; null is accepted.
     */
    public void setChannelList(List channelList) {
        this.channelList = channelList;
    }

    public void setCinemaAddress(String cinemaAddress) {
        this.cinemaAddress = cinemaAddress;
    }

    public void setCinemaMeter(String cinemaMeter) {
        this.cinemaMeter = cinemaMeter;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public void setD3(boolean d3) {
        this.d3 = d3;
    }

    public void setD4(boolean d4) {
        this.d4 = d4;
    }

    public void setDolby(boolean dolby) {
        this.dolby = dolby;
    }

    public void setFilmList(List filmList) {
        this.filmList = filmList;
    }

    public void setHadShowDate(String hadShowDate) {
        this.hadShowDate = hadShowDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImax(boolean imax) {
        this.imax = imax;
    }

    public void setK4(boolean k4) {
        this.k4 = k4;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelectedDateString(String selectedDateString) {
        this.selectedDateString = selectedDateString;
    }

    public void setSelectedFilmId(String selectedFilmId) {
        this.selectedFilmId = selectedFilmId;
    }

    public void setSelectedRoundId(String selectedRoundId) {
        this.selectedRoundId = selectedRoundId;
    }

    public void setSelectedTimeString(String selectedTimeString) {
        this.selectedTimeString = selectedTimeString;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Strings appear in single quotes while booleans and lists are unquoted, so a null string
     * prints as 'null' and a null list as null; a large filmList makes this output long because
     * each element is printed in full.
     */
    @Override
    public String toString() {
        return "Cinema{" +
                "id='" + id + '\'' +
                ", cinemaName='" + cinemaName + '\'' +
                ", cinemaMeter='" + cinemaMeter + '\'' +
                ", cinemaAddress='" + cinemaAddress + '\'' +
                ", phone='" + phone + '\'' +
                ", channelCount='" + channelCount + '\'' +
                ", lowestPrice='" + lowestPrice + '\'' +
                ", imax=" + imax +
                ", bigImax=" + bigImax +
                ", dolby=" + dolby +
                ", d3=" + d3 +
                ", d4=" + d4 +
                ", k4=" + k4 +
                ", vip=" + vip +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", channelList=" + channelList +
                ", filmList=" + filmList +
                ", hadShowDate='" + hadShowDate + '\'' +
                ", selectedFilmId='" + selectedFilmId + '\'' +
                ", selectedRoundId='" + selectedRoundId + '\'' +
                ", selectedDateString='" + selectedDateString + '\'' +
                ", selectedTimeString='" + selectedTimeString + '\'' +
                '}';
    }
}
