package com.privalio.dxb.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

public class GpsUtil {
	/*
	 * 返回是否开启定位服务（GPS 或网络）
	 */
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// True when either the GPS or the network provider is enabled. It says nothing about
		// permission or whether a fix exists.
		if (gps || network) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 功 能: 根据经度纬度 坐标 得到相应 国家 省份 城市
	 * @param context 上下文
	 * @param location
	 * @return
	 */
	public static Address getAddress(Context context, Location location) {
		List<Address> addList = null;
		Geocoder ge = null;
		try {
			if (location != null) {
				ge = new Geocoder(context, Locale.getDefault());
				// At most one result is requested. A null location, an empty list or any geocoder
				// exception all return null.
				addList = ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (addList != null && !addList.isEmpty()) {
			return addList.get(0);
		}
		return null;
	}

	/**
	 * 功 能:描 述: 根据地理位置对象 得到地理位置
	 * @param context
	 */
	public static Location getGPSLocation(Context context) {
		// 获取地理位置管理器
		LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 获取GPS提供位置
		Location location = null;
		// 判断是否存在地理位置管理器
		if (mLocationManager != null) {
			location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) { // 如果获取不到 获取网络位置
				// Asks the network provider for updates every 2000 ms with no minimum distance, so
				// that a later call finds its fix. The listener removes itself at the first fix.
				mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000L, 0.0F, new LocationListener() {
					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {

					}

					@Override
					public void onLocationChanged(Location location) {
						mLocationManager.removeUpdates(this);
					}

					@Override
					public void onProviderEnabled(String provider) {

					}

					@Override
					public void onProviderDisabled(String provider) {

					}
				});
				// Updates arrive asynchronously, so this reads only a fix cached before the call,
				// and it may still be null.
				location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}
		return location;
	}

	// 判断city 是否直辖市
	public static boolean isMunicipalities(String city) {
		if (StrUtils.isEmpty(city)) {
			return false;
		}
		// The match is exact, so "北京" without the 市 suffix returns false.
		String strings[] = { "北京市", "上海市", "天津市", "重庆市" };
		for (String string : strings) {
			if (string.equals(city)) {
				return true;
			}
		}
		return false;
	}

}
