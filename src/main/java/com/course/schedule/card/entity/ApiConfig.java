/*
 * Holds constant strings: a base URL and two relative endpoint paths, for config-by-key and
 * policy-info requests.
 */
package com.course.schedule.card.entity;

public class ApiConfig {

    public static final String baseUrl = "http://ads.host.example/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";

}
