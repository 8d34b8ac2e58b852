/*
 * Wraps one QuerybbrecommendlistResponse, held by reference and replaceable through setResponse.
 * Receivers therefore see the same object the sender holds, not a copy.
 */
package com.telvavex.mkyd.event.circle;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;

public class QuerybbrecommendEventbus {

    private QuerybbrecommendlistResponse response;


    public QuerybbrecommendEventbus(QuerybbrecommendlistResponse response) {
        this.response = response;
    }

    public QuerybbrecommendlistResponse getResponse() {
        return response;
    }

    public void setResponse(QuerybbrecommendlistResponse response) {
        this.response = response;
    }
}
