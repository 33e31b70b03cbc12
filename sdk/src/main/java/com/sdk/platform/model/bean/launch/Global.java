/*
 * Holds launch-time location data and three client switches parsed from a JSON object. parser
 * requires countryCode, country, province, city and clientServer, and throws JSONException if any
 * of them is missing or has the wrong type. clientLogger and clientGateway use optBoolean and
 * default to false when absent. Once built, the instance is only read through its getters, and
 * toString lists every field for logging.
 */
package com.sdk.platform.model.bean.launch;

import org.json.JSONException;
import org.json.JSONObject;

public class Global {
    private final String countryCode;
    private final String country;
    private final String province;
    private final String city;
    private final boolean clientServer;
    /**
     * Optional in the JSON: false both when the key is absent and when it is explicitly false.
     */
    private final boolean clientLogger;
    private final boolean clientGateway;

    public Global(String countryCode, String country, String province, String city, boolean clientServer, boolean clientLogger, boolean clientGateway) {
        this.countryCode = countryCode;
        this.country = country;
        this.province = province;
        this.city = city;
        this.clientServer = clientServer;
        this.clientLogger = clientLogger;
        this.clientGateway = clientGateway;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isClientServer() {
        return clientServer;
    }

    public boolean isClientLogger() {
        return clientLogger;
    }

    public boolean isClientGateway() {
        return clientGateway;
    }

    @Override
    public String toString() {
        return "Global{" +
                "countryCode='" + countryCode + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", clientServer=" + clientServer +
                ", clientLogger=" + clientLogger +
                ", clientGateway=" + clientGateway +
                '}';
    }

    /**
     * Example: {"countryCode":"US","country":"a","province":"b","city":"c","clientServer":true}
     * yields clientLogger=false and clientGateway=false, whereas dropping clientServer makes the
     * whole parse fail.
     */
    public static Global parser(JSONObject jsonObject) throws JSONException {
        return new Global(
                jsonObject.getString("countryCode"),
                jsonObject.getString("country"),
                jsonObject.getString("province"),
                jsonObject.getString("city"),
                jsonObject.getBoolean("clientServer"),
                jsonObject.optBoolean("clientLogger"),
                jsonObject.optBoolean("clientGateway")
        );
    }
}
