// Stand-in for the Baidu location SDK: one location fix as LocationClient reports it.
package com.baidu.location;

/**
 * A failed fix has the loc type TypeServerError, both coordinates 4.9E-324 and every text "".
 * The texts are never null.
 */
public class BDLocation {

    /**
     * Loc type of a successful fix.
     */
    public static final int TypeNetWorkLocation = 161;

    /**
     * Loc type of a failed fix.
     */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(int locType, double latitude, double longitude, float radius, String city,
               String district, String street) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy in metres.
     */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public Address getAddress() {
        return new Address(city);
    }
}
