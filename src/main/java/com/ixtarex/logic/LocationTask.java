/*
 * One shared instance, made with the application context so that no activity is held, asks the
 * network provider for a single fix delivered on the main looper. onLocationChanged copies the
 * coordinates and looks up the city on a new thread, because Geocoder blocks. It then posts the
 * entity back to the main thread. The listener must be set before a fix arrives, since it is
 * called without a null check.
 */
package com.ixtarex.logic;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixtarex.data.enitity.PositionEntity;
import com.ixtarex.listener.OnLocationGetListener;

import java.util.List;
import java.util.Locale;

/**
 * 单次定位：系统LocationManager取一次位置，Geocoder在子线程取城市，结果在主线程交给onLocationGet
 */
public class LocationTask implements LocationListener {

	private static LocationTask sLocationTask;
	private LocationManager mLocationManager;
	private Geocoder mGeocoder;
	private OnLocationGetListener mOnLocationGetListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private LocationTask(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mGeocoder = new Geocoder(context, Locale.CHINA);
	}

	public static synchronized LocationTask getInstance(Context context) {
		if (sLocationTask == null) {
			sLocationTask = new LocationTask(context.getApplicationContext());
		}
		return sLocationTask;
	}

	public void setOnLocationGetListener(OnLocationGetListener listener) {
		mOnLocationGetListener = listener;
	}

	public void startSingleLocate() {
		// Needs location permission, or LocationManager throws SecurityException; each call yields
		// at most one onLocationChanged.
		mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this,
				Looper.getMainLooper());
	}

	@Override
	public void onLocationChanged(final Location location) {
		final PositionEntity entity = new PositionEntity();
		entity.latitue = location.getLatitude();
		entity.longitude = location.getLongitude();
		new Thread() {
			@Override
			public void run() {
				try {
					List<Address> list = mGeocoder.getFromLocation(entity.latitue,
							entity.longitude, 1);
					// A failed lookup, or an empty result that makes get(0) throw, leaves city
					// null, and the coordinates are still reported.
					entity.city = list.get(0).getLocality();
				} catch (Exception e) {
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mOnLocationGetListener.onLocationGet(entity);
					}
				});
			}
		}.start();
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
}
