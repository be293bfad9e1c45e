/*
 * Holds one city's weather report as plain Strings under result. Temperature, wind, humidity and
 * update time are not parsed, so their units and formats are whatever the stored text contains.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * The weather of one city.
 */
public class WeatherResponse extends BaseResponseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String city;
        private String weather;
        private String temperature;
        private String wind;
        private String humidity;
        /**
         * update_time is a String, not a date, so any comparison or formatting must parse it
         * first.
         */
        private String update_time;

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWind() {
            return wind;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
