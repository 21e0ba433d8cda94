/*
 * Shows stores as markers on a Google map, with a bottom sheet for the tapped store, a button that
 * centres on the device position, and a way to open store search. Stores are read from the default
 * Realm through StoreQuery. When that cache is empty, flagged as changed, or more than a day old,
 * fetchStores downloads the stores with Volley and rewrites the Visit rows, and onChange then
 * redraws the markers through showStores. The MapView is driven by hand from the fragment
 * lifecycle. The map arrives asynchronously in r, and a requested store id waits in
 * selectedStoreId until selectPendingStore can find its marker.
 */
package locationpermission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.StoreSearchActivity;
import com.obtevia.loyalty.store.StoreListingActivity;
import com.obtevia.widget.ErrorRetryView;

import g.s_2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import i7.g_2;
import i7.h_2;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p6.n_2;

import loyalty.api.StoresApi;

import app.loyalty2.Store;

import app.auth.ui.Helpers;
import app.format.Country;
import app.format.DateUtils;
import app.format.LayoutUtils;
import app.message.BaseBackHandlingFragment;
import app.model2.Visit;
import app.model2.VisitItem;
import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.session.AppConfig;
import app.session.EventBus;
import maps.MapUtils;
import store.db.StoreQuery;
import logging.NativeLibLoader;

/**
 * Acts as its own click, Realm change and location listener, and also implements the map-ready
 * callback r and onMarkerClick through the two i7 interfaces.
 */
public class StoreMapFragment extends BaseBackHandlingFragment implements View.OnClickListener, RealmChangeListener<Realm>, LocationListener, i7.c_2,
		i7.a_2.a_3 {
	/**
	 * Read in onCreate. shown makes the store listing open once stores exist, granted turns on the
	 * background loader during fetches, rationaleShown adds the state filter to search, and a
	 * nonzero requestCode replaces the default marker icon resource.
	 */
	public PermissionState arguments;
	public LocationManager locationManager;
	/**
	 * Coarse comes first, so onRequestPermissionsResult, which reads only grantResults[0], decides
	 * on the coarse answer.
	 */
	public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
	public int locationPermissionRequestCode = 10001;
	/**
	 * The listing screen and the search screen share this code, so onActivityResult reads the "id"
	 * extra the same way for both.
	 */
	public int storeListingRequestCode = 10002;

	public ErrorRetryView errorRetryView;
	public ProgressBar loaderView;
	public ProgressBar backgroundLoaderView;

	public View mapContainer;
	public MapView mapView;
	public View bottomSheetView;
	public BottomSheetBehavior<View> bottomSheetBehavior;

	public TextView storeNameText;
	public TextView storeStateText;
	public FloatingActionButton storeFab;

	public View newStoreView;
	public View operationHoursContainer;
	public TextView operationHoursText;
	public View contactNumberContainer;
	public TextView contactNumberText;
	public View addressContainer;
	public TextView addressText;

	public Realm realm;

	/**
	 * Null until r runs, so showStores and the camera calls depend on r having run first.
	 */
	public i7.a_2 googleMap;
	/**
	 * Rebuilt together with markerStores on each showStores call; markerStores maps the a() value
	 * of each store marker to its Visit.
	 */
	public ArrayList markers;
	public HashMap<String, Visit> markerStores;
	/**
	 * Set by selectMarker and cleared by deselectMarker; the directions button builds its geo URI
	 * from this marker.
	 */
	public k7.b_2 selectedMarker;
	public k7.b_2 currentLocationMarker;
	public boolean mapReady = false;
	/**
	 * A store to select once the map and markers exist; it comes from the "id" argument or from a
	 * listing or search result.
	 */
	public String selectedStoreId;
	/**
	 * Each showStores call rebuilds this from its previous contents, lowercased, and uses it to
	 * filter the markers.
	 */
	public ArrayList searchTags;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.loyalty_fragment_store, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		errorRetryView = view.findViewById(R.id.errorRetryView);
		loaderView = view.findViewById(R.id.loaderView);
		backgroundLoaderView = view.findViewById(R.id.backgroundLoaderView);
		// A retry tap restarts the whole download, with the same loader handling as the first
		// attempt.
		errorRetryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchStores();
			}
		});

		mapContainer = view.findViewById(R.id.mapContainer);

		ImageButton btnCurrentPosition = view.findViewById(R.id.btn_currentPosition);
		btnCurrentPosition.setOnClickListener(this);

		ImageButton btnSearch = view.findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);

		mapView = view.findViewById(R.id.map);
		// Map state that onSaveInstanceState stored under the same key is handed back to the map
		// on recreation.
		Bundle mapBundle = null;
		if (savedInstanceState != null) {
			mapBundle = savedInstanceState.getBundle("mapViewSaveState");
		}

		// create the map view with disk access allowed
		StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
		// The finally block restores the caller's policy even when creating the map throws.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
		try {
			// Passes the create step, with any saved map bundle, to the map's lifecycle helper.
			w6.a_2 mapLifecycle = mapView.a;
			mapLifecycle.d(mapBundle, new w6.f_2(mapLifecycle, mapBundle));
			if (mapView.a.a == null) {
				w6.a_2.b(mapView);
			}
		} finally {
			StrictMode.setThreadPolicy(threadPolicy);
		}

		// request the map, or queue this callback until the map delegate exists
		n_2.f("getMapAsync() must be called on the main thread");
		h_2 mapHelper = mapView.a;
		w6.c_2 mapDelegate = mapHelper.a;
		// With a delegate already present the ready callback is registered at once; otherwise this
		// fragment is added to the helper's pending list i, so r runs later. In either case r can
		// run after onViewCreated has returned. A RemoteException is rethrown wrapped in v1.c_2,
		// as in each map call in this class.
		if (mapDelegate != null) {
			g_2 viewDelegate = (g_2) mapDelegate;
			try {
				viewDelegate.b.r(new i7.f_2(this, 0));
			} catch (RemoteException e) {
				throw new v1.c_2(e);
			}
		} else {
			mapHelper.i.add(this);
		}

		bottomSheetView = view.findViewById(R.id.mapBottomSheet);
		// The sheet and the directions button start out of view and are brought in only by
		// selectMarker.
		bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
		bottomSheetBehavior.D(true);
		storeNameText = view.findViewById(R.id.loyalty_store_name);
		storeStateText = view.findViewById(R.id.loyalty_store_state);
		storeFab = view.findViewById(R.id.loyaltyStoreFab);
		storeFab.setOnClickListener(this);
		storeFab.setVisibility(View.GONE);
		storeFab.i();

		newStoreView = view.findViewById(R.id.loyalty_store_isNewStore);
		operationHoursContainer = view.findViewById(R.id.loyalty_store_operationHours_container);
		operationHoursText = view.findViewById(R.id.loyalty_store_operationHours);
		contactNumberContainer = view.findViewById(R.id.loyalty_store_contactNumber_container);
		contactNumberText = view.findViewById(R.id.loyalty_store_contactNumber);
		addressContainer = view.findViewById(R.id.loyalty_store_address_container);
		addressText = view.findViewById(R.id.loyalty_store_address);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The parcelable is read only on first creation; after recreation the field is null and
		// falls back to PermissionState(0).
		if (savedInstanceState == null && getArguments() != null) {
			arguments = getArguments().getParcelable("ly.se.scn");
		}
		if (arguments == null) {
			arguments = new PermissionState(0);
		}
		// The id is removed after it is read, so a recreated fragment, which gets the same
		// arguments bundle again, does not reselect that store.
		if (getArguments() != null) {
			selectedStoreId = getArguments().getString("id");
			getArguments().remove("id");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Opened here and closed in onStop. Writes to the default Realm reach this fragment
		// through onChange.
		realm = Realm.getDefaultInstance();
		realm.Q(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		w6.a_2 mapLifecycle = mapView.a;
		// Passes the resume step to the map's lifecycle helper.
		mapLifecycle.d(null, new w6.j_2(mapLifecycle));
		if (getView() != null) {
			// The root view must be focusable and must hold focus, or the key listener below gets
			// no back key.
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							// The back key is consumed only when deselectMarker actually changed
							// something; otherwise it passes on to the host.
							return deselectMarker();
						}
					}
					return false;
				}
			});
		}
		// Picks up an id that onActivityResult stored, because Android delivers that result before
		// onResume.
		selectPendingStore();
	}

	@Override
	public void onPause() {
		w6.a_2 mapLifecycle = mapView.a;
		// Passes the pause step to the delegate when one exists; otherwise c(5) goes to the
		// lifecycle helper.
		w6.c_2 mapDelegate = mapLifecycle.a;
		if (mapDelegate != null) {
			mapDelegate.h();
		} else {
			mapLifecycle.c(5);
		}
		super.onPause();
		// Stops location updates so the listener does not keep running while the screen is paused.
		stopLocationUpdates();
	}

	@Override
	public boolean handleBackPressed() {
		// Returns false to let the host handle back only when the sheet is hidden and the button
		// is not shown; otherwise it closes the selection and consumes the event.
		if (bottomSheetBehavior.J == BottomSheetBehavior.STATE_HIDDEN && !storeFab.isShown()) {
			return false;
		}
		deselectMarker();
		return true;
	}

	/**
	 * Builds the query part of the geo URI, using the store name or, failing that, its location
	 * name. For a store named "Central" this gives "q=Central". It returns an empty string when
	 * the marker has no store entry (such as the current-position marker) or when both names are
	 * empty.
	 */
	public String getMarkerQuery(k7.b_2 marker) {
		Visit store = markerStores.get(marker.a());
		if (store != null) {
			if (!TextUtils.isEmpty(store.getName())) {
				return Helpers.newBuilder("q=").append(store.getName()).toString();
			} else if (!TextUtils.isEmpty(store.getLocationName())) {
				return Helpers.newBuilder("q=").append(store.getLocationName()).toString();
			}
		}
		return "";
	}

	/**
	 * The result tells the back-key listener whether anything was closed.
	 */
	public boolean deselectMarker() {
		boolean handled = false;
		if (selectedMarker != null) {
			try {
				selectedMarker.a.j();
			} catch (RemoteException e) {
				throw new v1.c_2(e);
			}
			selectedMarker = null;
			handled = true;
		}
		// Hides the sheet and the button when the sheet is expanded or the button is showing; a
		// collapsed sheet with a hidden button is left as it is.
		if (bottomSheetBehavior.J == BottomSheetBehavior.STATE_EXPANDED || storeFab.isShown()) {
			bottomSheetBehavior.D(true);
			bottomSheetBehavior.F(BottomSheetBehavior.STATE_HIDDEN);
			storeFab.setVisibility(View.GONE);
			storeFab.i();
			handled = true;
		}
		return handled;
	}

	@Override
	public void r(i7.a_2 map) {
		googleMap = map;
		mapReady = true;

		na.c_2 uiSettings = map.c();
		try {
			((j7.e_2) uiSettings.b).O();
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}
		na.c_2 currentUiSettings = googleMap.c();
		try {
			((j7.e_2) currentUiSettings.b).E();
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}

		// The country is fixed to MALAYSIA, so the three switches give latitude 4.8633452,
		// longitude 109.6500184 and zoom 4.5. Any other region picks its own centre and zoom.
		// JOHOR and PAHANG keep the starting zoom of 8, and the default cases give 0, 0 with zoom
		// 0.
		Country country = Country.MALAYSIA;
		double latitude;
		switch (country) {
			case MALAYSIA:
				latitude = 4.8633452;
				break;
			case JOHOR:
				latitude = 2.0002893;
				break;
			case KEDAH:
				latitude = 5.81074;
				break;
			case KELANTAN:
				latitude = 5.3831441;
				break;
			case KUALA_LUMPUR:
				latitude = 3.139003;
				break;
			case LABUAN:
				latitude = 5.3170871;
				break;
			case MELAKA:
				latitude = 2.2732205;
				break;
			case NEGERI_SEMBILAN:
				latitude = 2.8398229;
				break;
			case PAHANG:
				latitude = 3.619337;
				break;
			case PENANG:
				latitude = 5.3540039;
				break;
			case PERAK:
				latitude = 4.8012042;
				break;
			case PERLIS:
				latitude = 6.4899688;
				break;
			case SABAH:
				latitude = 5.7396191;
				break;
			case SARAWAK:
				latitude = 2.9176939;
				break;
			case SELANGOR:
				latitude = 3.2312963;
				break;
			case TERENGGANU:
				latitude = 4.9224545;
				break;
			default:
				latitude = 0.0;
				break;
		}
		double longitude = 0.0;
		switch (country) {
			case MALAYSIA:
				longitude = 109.6500184;
				break;
			case JOHOR:
				longitude = 103.4952193;
				break;
			case KEDAH:
				longitude = 100.6611889;
				break;
			case KELANTAN:
				longitude = 102.0034429;
				break;
			case KUALA_LUMPUR:
				longitude = 101.6868554;
				break;
			case LABUAN:
				longitude = 115.21284;
				break;
			case MELAKA:
				longitude = 102.2821323;
				break;
			case NEGERI_SEMBILAN:
				longitude = 102.2021089;
				break;
			case PAHANG:
				longitude = 102.7779638;
				break;
			case PENANG:
				longitude = 100.3628774;
				break;
			case PERAK:
				longitude = 101.0566352;
				break;
			case PERLIS:
				longitude = 100.2437587;
				break;
			case SABAH:
				longitude = 117.3045425;
				break;
			case SARAWAK:
				longitude = 112.608017;
				break;
			case SELANGOR:
				longitude = 101.379106;
				break;
			case TERENGGANU:
				longitude = 102.935723;
				break;
			default:
				break;
		}
		LatLng cameraPosition = new LatLng(latitude, longitude);

		float zoomLevel = 8.0F;
		switch (country) {
			case MALAYSIA:
				zoomLevel = 4.5F;
				break;
			case JOHOR:
			case PAHANG:
				break;
			case KEDAH:
			case NEGERI_SEMBILAN:
			case SELANGOR:
				zoomLevel = 9.0F;
				break;
			case KELANTAN:
				zoomLevel = 8.25F;
				break;
			case KUALA_LUMPUR:
				zoomLevel = 11.0F;
				break;
			case LABUAN:
				zoomLevel = 12.0F;
				break;
			case MELAKA:
				zoomLevel = 9.85F;
				break;
			case PENANG:
				zoomLevel = 10.0F;
				break;
			case PERAK:
				zoomLevel = 7.8F;
				break;
			case PERLIS:
				zoomLevel = 10.5F;
				break;
			case SABAH:
				zoomLevel = 6.85F;
				break;
			case SARAWAK:
				zoomLevel = 6.5F;
				break;
			case TERENGGANU:
				zoomLevel = 8.5F;
				break;
			default:
				zoomLevel = 0.0F;
				break;
		}
		// The resulting centre and zoom are applied to the map as its starting camera.
		b3.d_2 cameraUpdate = MapUtils.newLatLngZoom(cameraPosition, zoomLevel);
		try {
			googleMap.a.f0((w6.b_2) cameraUpdate.b);
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}

		// Cached stores are drawn straight away, before any network check.
		List<Visit> stores = StoreQuery.loadStores();
		if (stores.size() != 0) {
			showStores(stores);
			mapContainer.setVisibility(View.VISIBLE);
			// When shown is set, the listing opens and the return skips the freshness check, the
			// fetch and the pending selection.
			if (arguments.shown) {
				startActivityForResult(new Intent(getContext(), StoreListingActivity.class), storeListingRequestCode);
				return;
			} else if (getArguments() != null && getArguments().getBoolean("searchMode", false)) {
				getArguments().remove("searchMode");
				openSearch();
			}
		}

		boolean needUpdate = true;
		if (stores.size() != 0) {
			SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE);

			// check is there new content in store
			boolean newContentAvailable = sharedPreferences.getBoolean("f.se.ue.rd", true);
			if (newContentAvailable) {
				NativeLibLoader.log(StoreQuery.DB_NAME, "New content available");
			} else {
				// check are stored contents outdated
				long updatedOn = sharedPreferences.getLong("f.se.ud.on", 0);
				long nowSeconds = DateUtils.nowSeconds();
				long oneDay = 60 * 60 * 24;
				if (nowSeconds - updatedOn > oneDay) {
					NativeLibLoader.log(StoreQuery.DB_NAME, "Content outdated");
				} else {
					NativeLibLoader.log(StoreQuery.DB_NAME, "Content is up-to-date");
					needUpdate = false;
				}
			}
		} else {
			needUpdate = true;
		}

		if (needUpdate) {
			fetchStores();
		}

		// The map is ready at this point, so a stored id can now be matched to its marker.
		selectPendingStore();

		EventBus.notifyListeners("loyaltyLegacy:store:store:screen-loaded", null);
	}

	/**
	 * Finds the marker whose store id equals selectedStoreId and selects it. The id is cleared
	 * once the search has run, even with no match. If the map or markers are not ready yet, the id
	 * is kept for the next call.
	 */
	public void selectPendingStore() {
		if (!TextUtils.isEmpty(selectedStoreId)) {
			if (mapReady && markerStores != null) {
				for (Map.Entry<String, Visit> it: markerStores.entrySet()) {
					// Store ids are compared first, then the list is scanned for the marker whose
					// a() equals the matching key.
					if (!it.getValue().getId().equals(selectedStoreId)) {
						continue;
					}
					String markerId = it.getKey();

					k7.b_2 storeMarker = null;
					if (markers != null) {
						for (Iterator iterator = markers.iterator(); iterator.hasNext(); ) {
							k7.b_2 m = (k7.b_2) iterator.next();
							if (m.a().equals(markerId)) {
								storeMarker = m;
								break;
							}
						}
					}
					if (storeMarker != null) {
						selectMarker(storeMarker);
						break;
					}
				}
				selectedStoreId = null;
			}
		} else {
			// With no pending id, the sheet and the button are put out of view, so onResume closes
			// any open store details.
			bottomSheetBehavior.D(true);
			bottomSheetBehavior.F(BottomSheetBehavior.STATE_HIDDEN);
			storeFab.setVisibility(View.GONE);
			storeFab.i();
		}
	}

	public void fetchStores() {
		// The full-screen loader and hidden map appear only when nothing is cached; otherwise the
		// map stays usable while the download runs.
		errorRetryView.hide();
		if (arguments.granted) {
			backgroundLoaderView.setVisibility(View.VISIBLE);
		}
		if (StoreQuery.loadStores().size() == 0) {
			mapContainer.setVisibility(View.GONE);
			loaderView.setVisibility(View.VISIBLE);
		}
		// Passes this as the final argument, the same object onStop gives to cancelAll, so
		// requests still running when the fragment stops are cancelled.
		StoresApi.getStores(getContext(), AppConfig.loadConfig(getContext()), new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				List<Store> stores = (List<Store>) response;
				// A response can arrive after the fragment is detached; in that case it is dropped
				// before any view is touched.
				if (getActivity() == null || !StoreMapFragment.this.isAdded()) {
					return;
				}

				backgroundLoaderView.setVisibility(View.GONE);
				loaderView.setVisibility(View.GONE);

				// An empty response shows the no-content retry view and leaves the cached stores
				// in place.
				if (stores.size() == 0) {
					mapContainer.setVisibility(View.GONE);
					errorRetryView.setVisibility(View.VISIBLE);
					errorRetryView.setRetryText(getString(R.string.store_noContent));
				} else {
					Context context = getContext();

					// replace the cached stores with the fetched ones
					Realm clearRealm = Realm.getDefaultInstance();
					// The delete and the insert run as two separate transactions on two
					// short-lived instances, each closed right after its commit.
					clearRealm.beginTransaction();
					clearRealm.f0(Visit.class);
					clearRealm.e();
					clearRealm.close();

					Realm insertRealm = Realm.getDefaultInstance();
					insertRealm.beginTransaction();
					RealmList<Visit> visits = new RealmList<>();
					for (Store store : stores) {
						visits.add(new Visit(store));
					}
					insertRealm.y0(visits);
					insertRealm.e();
					insertRealm.close();

					// These two values drive the freshness check in r. commit writes them
					// synchronously, before the callback returns.
					SharedPreferences.Editor editor = context.getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE).edit();
					editor.putLong("f.se.ud.on", DateUtils.nowSeconds());
					editor.putBoolean("f.se.ue.rd", false);
					editor.commit();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || !StoreMapFragment.this.isAdded()) {
					return;
				}
				String errorMsg = VolleyUtils.getErrorMessage(error);
				backgroundLoaderView.setVisibility(View.GONE);
				errorRetryView.setRetryText(errorMsg);
				// With cached stores the error is hidden and the map stays visible; without them
				// the retry view shows the error message.
				if (StoreQuery.loadStores().size() == 0) {
					mapContainer.setVisibility(View.GONE);
					loaderView.setVisibility(View.GONE);
					errorRetryView.setVisibility(View.VISIBLE);
				} else {
					errorRetryView.hide();
					mapContainer.setVisibility(View.VISIBLE);
				}
			}
		}, this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.vRetryButton) {
			fetchStores();
		} else if (view.getId() == R.id.btn_currentPosition) {
			boolean startToFetchCurrentPosition = false;
			// Below Android M, permissions are granted at install time, so updates start directly.
			// From M on, both fine and coarse permission are required here.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
					e0.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					e0.a_2.a(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				startToFetchCurrentPosition = true;
			} else {
				// When g returns true for fine location, a yes/no explanation dialog is shown
				// first. Otherwise the system request goes out directly, and its answer arrives in
				// onRequestPermissionsResult.
				if (d0.a_2.g((Activity) getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					AlertController.AlertParams params = builder.a;
					params.d = "Permission required";
					params.f = "Location access is required to determine your current position.\n\nWould you like to grant permission";
					builder.h(getString(R.string.general_yes), new PermissionRequestListener(this));
					builder.f(getString(R.string.general_no), new PermissionDeniedListener(this));
					builder.b(false);
					builder.a().show();
				} else {
					requestPermissions(locationPermissions, locationPermissionRequestCode);
				}
			}

			if (startToFetchCurrentPosition) {
				startLocationUpdates();
			}
		} else if (view.getId() == R.id.btn_search) {
			openSearch();
		} else if (view.getId() == R.id.loyaltyStoreFab) {
			// For a marker at 3.139003,101.6868554 whose store is named "Central", this opens
			// "geo:3.139003,101.6868554?q=Central". A toast is shown if no app handles the intent.
			k7.b_2 marker = selectedMarker;
			if (marker != null) {
				String fabGeoString = String.format("geo:%s,%s?%s", marker.b().latitude, marker.b().longitude, getMarkerQuery(marker));
				try {
					Uri gmmIntentUri = Uri.parse(fabGeoString);
					Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getContext(), "You don't have any map related application installed", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onMarkerClick(k7.b_2 marker) {
		selectMarker(marker);
		// Returning true consumes the click, so the map's default marker handling does not run.
		return true;
	}

	public void selectMarker(k7.b_2 marker) {
		marker.d(true);
		try {
			marker.a.o();
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}
		// Centres the camera on the marker at zoom 14 before the sheet content is filled.
		googleMap.b(MapUtils.newLatLngZoom(marker.b(), 14.0f));
		selectedMarker = marker;
		Visit store = markerStores.get(marker.a());
		// A marker with no store entry, such as the current-position marker, is still selected,
		// but the sheet and the button are put out of view.
		if (store == null) {
			bottomSheetBehavior.D(true);
			bottomSheetBehavior.F(BottomSheetBehavior.STATE_HIDDEN);

			storeFab.setVisibility(View.GONE);
			storeFab.i();
		} else {
			if (bottomSheetBehavior.J != BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.J != BottomSheetBehavior.STATE_COLLAPSED) {
				bottomSheetBehavior.F(BottomSheetBehavior.STATE_COLLAPSED);
				storeFab.setVisibility(View.VISIBLE);
				storeFab.p(null, true);
			}

			storeNameText.setText(store.getName());
			storeStateText.setText(store.getState());
			newStoreView.setVisibility(store.isNewStore() ? View.VISIBLE : View.GONE);
			if (TextUtils.isEmpty(store.getOperationHours())) {
				operationHoursContainer.setVisibility(View.GONE);
			} else {
				operationHoursContainer.setVisibility(View.VISIBLE);
				operationHoursText.setText(store.getOperationHours().trim());
			}
			if (TextUtils.isEmpty(store.getContactNumber())) {
				contactNumberContainer.setVisibility(View.GONE);
			} else {
				contactNumberContainer.setVisibility(View.VISIBLE);
				contactNumberText.setText(store.getContactNumber().trim());
			}
			if (TextUtils.isEmpty(store.formatAddress())) {
				addressContainer.setVisibility(View.GONE);
			} else {
				addressContainer.setVisibility(View.VISIBLE);
				addressText.setText(store.formatAddress().trim());
			}
			// The two text heights come from the last layout pass, not from the text just set.
			// Their sum plus 46dp converted to pixels is passed to the sheet behaviour's E.
			bottomSheetBehavior.E(storeStateText.getHeight() + storeNameText.getHeight() + MapUtils.dpToPx(getContext(), 46.0F));

			bottomSheetBehavior.D(false);

			// measure the bottom sheet again so that it wraps its new content
			ViewGroup subTreeRoot = (ViewGroup) bottomSheetView;
			Log.d(LayoutUtils.TAG, "+++ LayoutWrapContentUpdater wrapContentAgain on subTreeRoot=[" + subTreeRoot + "], with w=0 and h=0");
			if (subTreeRoot != null) {
				ViewGroup.LayoutParams layoutParams = subTreeRoot.getLayoutParams();
				// a measure spec of 0 is an unspecified size
				int widthSpec = layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && subTreeRoot.getWidth() > 0
						? View.MeasureSpec.makeMeasureSpec(subTreeRoot.getWidth(), View.MeasureSpec.EXACTLY) : 0;
				int heightSpec = layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && subTreeRoot.getHeight() > 0
						? View.MeasureSpec.makeMeasureSpec(subTreeRoot.getHeight(), View.MeasureSpec.EXACTLY) : 0;
				subTreeRoot.measure(widthSpec, heightSpec);
				LayoutUtils.reLayoutChildren(subTreeRoot);
				subTreeRoot.requestLayout();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the request made by this fragment is handled, and an empty result, such as a
		// cancelled request, is ignored.
		if (requestCode == locationPermissionRequestCode && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocationUpdates();
			} else {
				Toast.makeText(getContext(), "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Works for both the listing and the search screen, since they share the request code. The
		// id is applied in onResume by selectPendingStore.
		if (requestCode == storeListingRequestCode && resultCode == Activity.RESULT_OK) {
			selectedStoreId = intent.getStringExtra("id");
		}
	}

	public void startLocationUpdates() {
		Criteria criteria = new Criteria();
		// With no accuracy requirement, the first enabled provider returned is used.
		criteria.setAccuracy(Criteria.NO_REQUIREMENT);

		locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		List<String> providerNamesForCriteria = locationManager.getProviders(criteria, true);
		String locationProviderName;
		if (providerNamesForCriteria != null && providerNamesForCriteria.size() > 0) {
			locationProviderName = providerNamesForCriteria.get(0);
		} else {
			locationProviderName = "";
		}

		// Either permission is enough here, whereas the button in onClick asks for both.
		if (!(e0.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				e0.a_2.a(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			Toast.makeText(getContext(), "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
			return;
		}
		// A last known network fix, if there is one, is shown at once while a fresh fix is
		// awaited.
		Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (lastKnownLocation != null) {
			showCurrentPosition(lastKnownLocation);
		}

		// When GPS is off, only the settings dialog appears and no updates are requested, even if
		// another provider is enabled.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			AlertController.AlertParams params = builder.a;
			params.d = "GPS Disabled";
			params.f = "Please enabled your GPS in setting menu and try again";
			builder.h("Go to Setting", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			builder.f(getString(R.string.general_cancel), null);
			builder.b(true);
			builder.a().show();
		} else {
			// Zero time and distance limits ask for the next fix as soon as possible;
			// onLocationChanged stops updates after that first fix.
			locationManager.requestLocationUpdates(locationProviderName, 0, 0, this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		showCurrentPosition(location);
		// Updates stop after the first fix, so each button press gives a single position.
		stopLocationUpdates();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public void stopLocationUpdates() {
		// locationManager stays null until startLocationUpdates has run, so a pause before any
		// position request does nothing.
		if (e0.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				e0.a_2.a(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		}
	}

	/**
	 * Builds a marker for the fix, adds it to the map in place of the earlier current-position
	 * marker, and selects it. showStores never adds this marker to markerStores, so selectMarker
	 * finds no store entry for it.
	 */
	public void showCurrentPosition(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		LatLng cp = new LatLng(latitude, longitude);

		k7.c_2 options = new k7.c_2();
		options.b = "Your position";
		options.a = cp;
		options.g = false;
		s_2 icon;
		try {
			d7.e_2 iconFactory = we.e_2.b;
			n_2.k(iconFactory, "IBitmapDescriptorFactory is not initialized");
			w6.b_2 iconWrapper = iconFactory.a();
			icon = new s_2(iconWrapper);
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}
		options.d = icon;

		if (currentLocationMarker != null) {
			currentLocationMarker.c();
		}
		currentLocationMarker = googleMap.a(options);
		selectMarker(currentLocationMarker);
	}

	public void showStores(List<Visit> stores) {
		// Does nothing before r has set the map. r draws the cached stores, and onChange redraws
		// them after Realm changes.
		if (googleMap == null) {
			return;
		}
		try {
			googleMap.a.clear();
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}
		// New collections replace the old ones, so lookups made after this point use only the
		// markers created below.
		markers = new ArrayList();
		markerStores = new HashMap<>();

		// A nonzero requestCode from arguments is used as the icon resource; otherwise the default
		// store icon is used. One descriptor is shared by all markers.
		int iconId = arguments.requestCode;
		if (iconId == 0) {
			iconId = R.drawable.loyalty_ic_store_map_marker;
		}
		s_2 icon;
		try {
			d7.e_2 iconFactory = we.e_2.b;
			n_2.k(iconFactory, "IBitmapDescriptorFactory is not initialized");
			w6.b_2 iconWrapper = iconFactory.P(iconId);
			icon = new s_2(iconWrapper);
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}
		k7.c_2 options = null;
		for (Visit store: stores) {
			options = new k7.c_2();
			options.b = store.getName();
			options.a = new LatLng(store.getLatitude(), store.getLongitude());
			options.d = icon;
			k7.b_2 marker = googleMap.a(options);
			markers.add(marker);
			// Each store gets a marker titled with its name at its coordinates. The marker's a()
			// value becomes the key used by getMarkerQuery, selectMarker and selectPendingStore.
			markerStores.put(marker.a(), store);
		}

		ArrayList tags = searchTags;
		synchronized (this) {
			// Any selection from the previous marker set is closed before the new filter is
			// applied.
			deselectMarker();
			searchTags = new ArrayList();
			if (tags != null) {
				// Tags are lowercased so they can match the lowercased service names below.
				for (String s: (ArrayList<String>) tags) {
					searchTags.add(s.toLowerCase());
				}
			}
			if (markers != null) {
				if (searchTags.size() == 0) {
					for (k7.b_2 mapMarker: (ArrayList<k7.b_2>) markers) {
						mapMarker.d(true);
					}
				} else {
					if (markers != null) {
						for (k7.b_2 mapMarker: (ArrayList<k7.b_2>) markers) {
							Visit store = markerStores.get(mapMarker.a());
							List<String> storeServiceWords = new ArrayList();
							for (VisitItem service: (RealmList<VisitItem>) store.getServices()) {
								storeServiceWords.add(service.getName().toLowerCase());
							}
							// A tag must equal a whole service name. With tags ["wifi"] and
							// services "WiFi" and "Parking", the marker gets d(true); with tags
							// ["wifi", "atm"] it gets d(false). With no tags, each marker gets
							// d(true).
							boolean valid = storeServiceWords.containsAll(searchTags);
							mapMarker.d(valid);
						}
					}
				}
			}
		}

		try {
			googleMap.a.q0(new i7.d_2(this));
		} catch (RemoteException e) {
			throw new v1.c_2(e);
		}
	}

	public void openSearch() {
		Intent intent = new Intent(requireContext(), StoreSearchActivity.class);
		// The rationaleShown flag adds enableStateFilter to the search intent. The search result
		// comes back under the listing request code.
		if (arguments.rationaleShown) {
			intent.putExtra("enableStateFilter", true);
		}
		startActivityForResult(intent, storeListingRequestCode);
	}

	@Override
	public void onChange(Realm element) {
		List<Visit> stores = StoreQuery.loadStores();
		if (stores.size() == 0) {
			mapContainer.setVisibility(View.GONE);
			errorRetryView.setVisibility(View.VISIBLE);
			errorRetryView.setErrorDescription(getString(R.string.store_noContent));
		} else {
			errorRetryView.hide();
			mapContainer.setVisibility(View.VISIBLE);
			showStores(stores);
			if (arguments.shown) {
				startActivityForResult(new Intent(getContext(), StoreListingActivity.class), storeListingRequestCode);
			} else if (getArguments() != null && getArguments().getBoolean("searchMode", false)) {
				getArguments().remove("searchMode");
				openSearch();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the requests started with this as their tag before the Realm instance from
		// onStart is closed.
		ApiRequestQueue.getSharedInstance().cancelAll(this);
		realm.z0(this);
		realm.close();
	}

	@Override
	public void onDestroy() {
		// Passes the destroy step to the delegate when one exists; otherwise c(1) goes to the
		// lifecycle helper.
		w6.a_2 mapLifecycle = mapView.a;
		w6.c_2 mapDelegate = mapLifecycle.a;
		if (mapDelegate != null) {
			mapDelegate.f();
		} else {
			mapLifecycle.c(1);
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Map state is written into a copy of outState and stored under the key that onViewCreated
		// reads back. Without a delegate, any bundle still held in the helper's b is carried over.
		Bundle mapBundle = new Bundle(outState);
		w6.a_2 mapLifecycle = mapView.a;
		w6.c_2 mapDelegate = mapLifecycle.a;
		if (mapDelegate != null) {
			mapDelegate.m(mapBundle);
		} else {
			Bundle pendingState = mapLifecycle.b;
			if (pendingState != null) {
				mapBundle.putAll(pendingState);
			}
		}
		outState.putBundle("mapViewSaveState", mapBundle);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The low-memory signal is passed on only when the map delegate exists.
		w6.c_2 mapDelegate = mapView.a.a;
		if (mapDelegate != null) {
			mapDelegate.onLowMemory();
		}
	}
}
