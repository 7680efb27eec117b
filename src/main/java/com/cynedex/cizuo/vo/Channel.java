/*
 * Serializable bean holding seven string fields for a channel, with a getter and setter per field
 * and a toString that prints every field. No field is checked or converted, so each value stays
 * null until its setter runs, and numeric-looking data such as channelFilePrice is kept as text.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;

public class Channel implements Serializable {

    /**
     * Every field is a String, including id and channelFilePrice, so callers that need numbers
     * must parse them themselves.
     */
    private String id;
    private String channelName;
    private String channelIcon;
    private String channelFilmType;
    private String channelFilePrice;
    private String channelHallName;
    private String channelUrl;

    public String getChannelFilePrice() {
        return channelFilePrice;
    }

    public String getChannelFilmType() {
        return channelFilmType;
    }

    public String getChannelHallName() {
        return channelHallName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getId() {
        return id;
    }

    public void setChannelFilePrice(String channelFilePrice) {
        this.channelFilePrice = channelFilePrice;
    }

    public void setChannelFilmType(String channelFilmType) {
        this.channelFilmType = channelFilmType;
    }

    public void setChannelHallName(String channelHallName) {
        this.channelHallName = channelHallName;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' while an empty one
     * prints as '', which keeps the two cases apart in logs.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "id='" + id + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelIcon='" + channelIcon + '\'' +
                ", channelFilmType='" + channelFilmType + '\'' +
                ", channelFilePrice='" + channelFilePrice + '\'' +
                ", channelHallName='" + channelHallName + '\'' +
                ", channelUrl='" + channelUrl + '\'' +
                '}';
    }
}
