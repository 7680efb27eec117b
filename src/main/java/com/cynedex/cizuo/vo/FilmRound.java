/*
 * Serializable bean for one round: string id, time, language, type, version, price, the owning
 * filmId as a String, and an untyped channelList. Getters and setters pass values through
 * unchanged, and toString prints every field except channelList.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;
import java.util.List;

public class FilmRound implements Serializable {

    private String roundId;
    private String roundTime;
    private String roundLanguage;
    private String roundType;
    private String roundVersion;
    /**
     * roundPrice is text, so any arithmetic or comparison on prices needs parsing first.
     */
    private String roundPrice;
    /**
     * A String, unlike Film.filmId which is an int, so comparing the two needs a conversion on one
     * side.
     */
    private String filmId;
    private List channelList;

    public List getChannelList() {
        return channelList;
    }

    public String getFilmId() {
        return filmId;
    }

    public String getRoundId() {
        return roundId;
    }

    public String getRoundLanguage() {
        return roundLanguage;
    }

    public String getRoundPrice() {
        return roundPrice;
    }

    public String getRoundTime() {
        return roundTime;
    }

    public String getRoundType() {
        return roundType;
    }

    public String getRoundVersion() {
        return roundVersion;
    }

    public void setChannelList(List channelList) {
        this.channelList = channelList;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public void setRoundLanguage(String roundLanguage) {
        this.roundLanguage = roundLanguage;
    }

    public void setRoundPrice(String roundPrice) {
        this.roundPrice = roundPrice;
    }

    public void setRoundTime(String roundTime) {
        this.roundTime = roundTime;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setRoundVersion(String roundVersion) {
        this.roundVersion = roundVersion;
    }

    /**
     * roundId and filmId print without quotes although they are Strings, and channelList is left
     * out, so the output does not show which channels a round has.
     */
    @Override
    public String toString() {
        return "FilmRound{" +
                "roundId=" + roundId +
                ", roundTime='" + roundTime + '\'' +
                ", roundLanguage='" + roundLanguage + '\'' +
                ", roundType='" + roundType + '\'' +
                ", roundVersion='" + roundVersion + '\'' +
                ", roundPrice='" + roundPrice + '\'' +
                ", filmId=" + filmId +
                '}';
    }
}
