// Stand-in for Baidu's forward-geocoding answer; ShowPositionActivity's listener receives it but does
// nothing with it, and the GeoCoder stand-in never makes one (the app only reverse-geocodes).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
