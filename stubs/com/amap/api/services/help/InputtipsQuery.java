// Stand-in for the AMap search SDK's InputtipsQuery (com.amap.api.services.help.InputtipsQuery).
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;

    /**
     * The city is not used: the place list covers one city.
     */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
