/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): the fragment holds one GoogleMap, and its view, the renderer stand-in,
 * draws the markers' icons and titles around the camera's centre on a plain background of the map
 * type's colour. A tap on a marker counts as a tap on its info window.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	/**
	 * Never null here, unlike the real fragment, whose getMap can return null before its view
	 * exists or without Play services.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new Renderer(inflater.getContext());
		return map.view;
	}

	private class Renderer extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float density = getResources().getDisplayMetrics().density;

		Renderer(Context context) {
			super(context);
			paint.setTextSize(12 * density);
		}

		/** A plain equirectangular projection, 256 dp for the whole world at zoom 0. */
		private float[] project(LatLng point) {
			CameraPosition camera = map.getCameraPosition();
			double scale = 256 * density * Math.pow(2, camera.zoom) / 360;
			return new float[] { (float) (getWidth() / 2 + (point.longitude - camera.target.longitude) * scale),
					(float) (getHeight() / 2 - (point.latitude - camera.target.latitude) * scale) };
		}

		@Override
		protected void onDraw(Canvas canvas) {
			boolean normal = map.getMapType() == GoogleMap.MAP_TYPE_NORMAL;
			canvas.drawColor(normal ? Color.parseColor("#aad3df")
					: map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? Color.parseColor("#2f4f3f") : Color.parseColor("#4f6f5f"));
			paint.setColor(normal ? Color.BLACK : Color.WHITE);
			for (Marker marker : map.getMarkers()) {
				float[] at = project(marker.getPosition());
				Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.getIcon().getResourceId());
				canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2, at[1] - icon.getHeight() / 2, paint);
				canvas.drawText(marker.getTitle(), at[0] + icon.getWidth() / 2 + 2, at[1], paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				for (Marker marker : map.getMarkers()) {
					float[] at = project(marker.getPosition());
					// Lifting a finger within 24 dp of a marker's point fires the info-window
					// listener at once; the real map first shows the window on a marker tap.
					if (Math.hypot(at[0] - event.getX(), at[1] - event.getY()) < 24 * density) {
						map.clickInfoWindow(marker);
						break;
					}
				}
			}
			return true;
		}
	}
}
