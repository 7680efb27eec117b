/*
 * Serializable bean describing a film: an int id, name, image URL, duration, two int counts,
 * release and show dates as text, and an untyped list of rounds. Getters and setters pass values
 * through unchanged, and toString prints every field including the whole roundList.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;
import java.util.List;

public class Film implements Serializable {

    /**
     * filmId is an int here while FilmRound.filmId and Cinema.selectedFilmId are Strings, so
     * matching them needs a conversion such as String.valueOf(filmId).
     */
    private int filmId;
    private String filmName;
    private String filmImageUrl;
    /**
     * The int fields default to 0, so an unset duration or count reads the same as a real zero.
     */
    private int filmDuration;
    private int filmHasCinemaCount;
    private int filmHasRoundCount;
    /**
     * Both dates are kept as unparsed strings in whatever format the setter was given.
     */
    private String filmReleaseTime;
    private String filmShowDate;
    /**
     * Raw list with no element type, printed by toString through each element's own toString.
     */
    private List roundList;

    public int getFilmDuration() {
        return filmDuration;
    }

    public int getFilmHasCinemaCount() {
        return filmHasCinemaCount;
    }

    public int getFilmHasRoundCount() {
        return filmHasRoundCount;
    }

    public int getFilmId() {
        return filmId;
    }

    public String getFilmImageUrl() {
        return filmImageUrl;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getFilmReleaseTime() {
        return filmReleaseTime;
    }

    public String getFilmShowDate() {
        return filmShowDate;
    }

    public List getRoundList() {
        return roundList;
    }

    public void setFilmDuration(int filmDuration) {
        this.filmDuration = filmDuration;
    }

    public void setFilmHasCinemaCount(int filmHasCinemaCount) {
        this.filmHasCinemaCount = filmHasCinemaCount;
    }

    public void setFilmHasRoundCount(int filmHasRoundCount) {
        this.filmHasRoundCount = filmHasRoundCount;
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }

    public void setFilmImageUrl(String filmImageUrl) {
        this.filmImageUrl = filmImageUrl;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public void setFilmReleaseTime(String filmReleaseTime) {
        this.filmReleaseTime = filmReleaseTime;
    }

    public void setFilmShowDate(String filmShowDate) {
        this.filmShowDate = filmShowDate;
    }

    public void setRoundList(List roundList) {
        this.roundList = roundList;
    }

    /**
     * Numbers print unquoted and strings in single quotes; if roundList holds FilmRound objects,
     * their toString leaves out each round's channel list.
     */
    @Override
    public String toString() {
        return "Film{" +
                "filmId=" + filmId +
                ", filmName='" + filmName + '\'' +
                ", filmImageUrl='" + filmImageUrl + '\'' +
                ", filmDuration=" + filmDuration +
                ", filmHasCinemaCount=" + filmHasCinemaCount +
                ", filmHasRoundCount=" + filmHasRoundCount +
                ", filmReleaseTime='" + filmReleaseTime + '\'' +
                ", filmShowDate='" + filmShowDate + '\'' +
                ", roundList=" + roundList +
                '}';
    }
}
