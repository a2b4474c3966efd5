/*
 * Lets the user pick a location for a post and returns it as an activity result. On create it
 * requests location permissions and adds a header holding a city row and a hidden row. It then
 * builds an adapter whose refresh gets the device location from LocationCmp, stores it in
 * mylocation and reverse-geocodes it; the geocoder callback fills the list with nearby POIs. Every
 * choice ends the activity with RESULT_OK and an intent whose "type" extra is 1 plus address, lat
 * and lng, or 0 for the hidden row.
 */
package net.duohuo.magappx.circle.show;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.circle.show.dataview.ShowSelectDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.view.MagListView;

public class ShowPositionActivity extends MagBaseActivity {
	@BindView(R.id.listview)
	MagListView listV;
	private LocationAdapter adapter;
	View cityLineV;
	TextView cityV;
	View hiddenV;
	@Inject
	LocationCmp locationCmp;
	/**
	 * Set only by the location callback in LocationAdapter.refresh; the city-row click reads it.
	 */
	BDLocation mylocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		getPermission();
		setTitle("选择地理位置");
		
		listV.setBackgroundResource(R.color.grey_bg);
		View view = LayoutInflater.from(this).inflate(R.layout.show_post_head, null);
		cityV = (TextView) view.findViewById(R.id.city);
		cityLineV = view.findViewById(R.id.cityline);
		hiddenV = view.findViewById(R.id.hidden);
		listV.addHeaderView(view);
		// The empty string passed to super at construction means rows come from the reverse
		// geocoder through addAll, not from a page URL.
		adapter = new LocationAdapter(getActivity(), "show_select_position");
		adapter.setDataView("show_select_position", ShowSelectDataView.class);
		// Together with the empty next() and hideMoreView, the POI list is one page with no
		// load-more.
		adapter.singlePage();
		adapter.refresh();
		listV.setAdapter(adapter);
		listV.hideMoreView();
		setListener();
	}

	private void setListener() {
		cityLineV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("type",1);
				// Here "address" carries the city name rather than a POI name, with the device's
				// own coordinates.
				intent.putExtra("address",mylocation.getCity());
				intent.putExtra("lat",mylocation.getLatitude());
				intent.putExtra("lng",mylocation.getLongitude());
				setResult(RESULT_OK,intent);
				finish();
			}
		});

		hiddenV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// Type 0 carries no address or coordinates, so the caller gets only the flag that
				// no location was chosen.
				intent.putExtra("type",0);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include header rows, so the POI index is position minus header
				// count; with one header, tapping position 3 picks POI 2, and taps on the header
				// give a negative index and are ignored.
				if(position-listV.getHeaderViewsCount()>=0) {
					PoiInfo info = (PoiInfo) adapter.getTItem(position - listV.getHeaderViewsCount());
					Intent intent = new Intent();
					intent.putExtra("type",1);
					intent.putExtra("address",info.name);
					intent.putExtra("lat",info.location.latitude);
					intent.putExtra("lng",info.location.longitude);
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		adapter.destroy();
		super.onDestroy();
	}

	class LocationAdapter extends DataPageAdapter implements OnGetGeoCoderResultListener {

		/**
		 * One GeoCoder per adapter, created in the constructor and released by destroy() from the
		 * activity's onDestroy.
		 */
		GeoCoder mSearch = null;

		public LocationAdapter(Activity context, String viewType) {
			super(context, "", viewType);
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
		}

		@Override
		public void next() {

		}

		public void destroy() {
			mSearch.destroy();
		}

		@Override
		public void refresh() {
			locationCmp.getLocation(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					mylocation=location;
					// An empty or missing city hides the city row, so it cannot be chosen without
					// a city name.
					if(TextUtils.isEmpty(location.getCity())){
						cityLineV.setVisibility(View.GONE);
					}else{
						cityLineV.setVisibility(View.VISIBLE);
						cityV.setText(location.getCity());
					}
					// Reverse geocoding runs asynchronously; its POI list arrives in
					// onGetReverseGeoCodeResult.
					LatLng ptCenter = new LatLng((location.getLatitude()), location.getLongitude());
					// 反Geo搜索
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(ptCenter));

				}
				public void onReceivePoi(BDLocation arg0) {

				}
			});

		}

		/**
		 * geocode 回调  geocoder 回调
		 */
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {


		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			// Progress is hidden even on failure; a null result or any error code returns early
			// and leaves the current rows in place.
			hideProgress();
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			}
			// Clearing first makes each result replace the list instead of appending to it.
			clear();
			addAll(result.getPoiList());

		}

	}

	private static final int PERMISSION_REQUEST_CODE = 1;
	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION
	};

	private void getPermission() {
		PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
		if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
			// Both location permissions are requested together under code 1, and the outcome
			// arrives in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Success does nothing here; a different request code or any denied permission shows the
		// failure toast.
		if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
		} else {
			showToast("权限获取失败！");
		}
	}

	/**
	 * An empty results array has no denied entry, so it counts as all granted and no toast is
	 * shown.
	 */
	private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

}
