// Stand-in for Baidu search's SearchResult: the error field of a search answer
// (ShowPositionActivity compares result.error with SearchResult.ERRORNO.NO_ERROR).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
