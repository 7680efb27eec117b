// Stand-in for the Baidu map SDK: the user's position shown by the my-location layer.
package com.baidu.mapapi.map;

public class MyLocationData {

    public final double latitude;

    public final double longitude;

    public final float accuracy;

    public final float direction;

    MyLocationData(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
    }

    /**
     * Takes only these four values; the SDK's builder also takes speed and satellite count.
     */
    public static class Builder {

        double latitude;

        double longitude;

        float accuracy;

        float direction;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
