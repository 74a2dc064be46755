/*
 * Holds a weather reply: an error code, a date and a list of results, each with a city and a list
 * of daily entries of date and weather text.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Weather service reply: error 0 = ok; weather_data[0].date carries the realtime temperature.
 */
public class Weather implements Serializable {
    /**
     * Starts at 0 in a new instance, which is the ok value under the class comment, so an empty
     * object reads as success.
     */
    private int error;
    private String date;
    private List<Result> results;

    public int getError() {
        return error;
    }

    public String getDate() {
        return date;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result implements Serializable {
        private String currentCity;
        private List<Data> weather_data;

        public String getCurrentCity() {
            return currentCity;
        }

        public List<Data> getWeather_data() {
            return weather_data;
        }
    }

    public static class Data implements Serializable {
        private String date;
        private String weather;

        public String getDate() {
            return date;
        }

        public String getWeather() {
            return weather;
        }
    }
}
