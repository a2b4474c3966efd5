/*
 * Runs in one of two modes chosen by the isWatching extra. Watching only fills the three text
 * views from the extras and stops. Picking asks LocationCmp for a fix, shows it with the city,
 * then reverse-geocodes it; the geocoder callback fills address and addressTitle and redraws. send
 * returns a result only once a fix has arrived, and address and addressTitle stay null while the
 * geocode has not answered or has failed.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.LocationCmp;

/**
 * A position in a chat. With isWatching it shows the position of a location message (latitude,
 * longitude, title, des). Otherwise it finds my position and its address, and 发送 returns
 * latitude, longitude, address and addressTitle to the chat.
 */
public class ChatMapActivity extends MagBaseActivity implements OnGetGeoCoderResultListener {
    @BindView(R.id.map_title)
    TextView mapTitle;
    @BindView(R.id.map_address)
    TextView mapAddress;
    @BindView(R.id.map_latlng)
    TextView mapLatlng;

    private double latitude;
    private double longitude;
    private String address;
    private String addressTitle;
    /**
     * Set by the first fix; until then send only shows a toast.
     */
    private boolean located;
    /**
     * Created only in picking mode; onDestroy sets it to null, which also tells a late location
     * callback to do nothing.
     */
    private GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_chat_map);
        getNavigator().setTitle("位置");
        Intent it = getIntent();
        if (it.getBooleanExtra("isWatching", false)) {
            // Missing coordinates default to 0.
            showPosition(it.getDoubleExtra("latitude", 0), it.getDoubleExtra("longitude", 0),
                    it.getStringExtra("title"), it.getStringExtra("des"));
            return;
        }
        getNavigator().setActionText("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mapTitle.setText("正在定位…");
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        Ioc.get(LocationCmp.class).getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The fix can arrive after onDestroy; the null geocoder then stops it from
                // touching the finished screen.
                if (geoCoder == null) {
                    return;
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                located = true;
                // The city stands in as the address until the reverse geocode answers.
                showPosition(latitude, longitude, "地理位置", location.getCity());
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
            }
        });
    }

    private void showPosition(double lat, double lng, String title, String des) {
        mapTitle.setText(title);
        mapAddress.setText(des);
        // Shown as "lat, lng" with Java's default double-to-text formatting.
        mapLatlng.setText(lat + ", " + lng);
    }

    private void send() {
        if (!located) {
            showToast("正在定位，请稍候");
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        data.putExtra("address", address);
        data.putExtra("addressTitle", addressTitle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Forward geocoding is not asked for; only the reverse callback below does work.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the fix and city shown earlier stay, and address stays as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        address = result.getAddress();
        if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
            // The title is the name of the first nearby point; with no points it keeps its earlier
            // value, null on the first answer, and 地理位置 is shown instead.
            addressTitle = result.getPoiList().get(0).name;
        }
        showPosition(latitude, longitude, addressTitle == null ? "地理位置" : addressTitle, address);
    }

    @Override
    protected void onDestroy() {
        if (geoCoder != null) {
            // Releases the geocoder; nulling the field marks the screen as closed for the location
            // callback.
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }
}
