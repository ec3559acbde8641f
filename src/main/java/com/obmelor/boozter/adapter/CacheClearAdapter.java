/*
 * Binds CacheApp items to rows of the cache_clear_row layout, one row per app, showing its icon,
 * label and cache size. The list passed to the constructor is the adapter's backing data, so
 * getItem reads straight from it.
 */
package com.obmelor.boozter.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmelor.boozter.R;
import com.obmelor.boozter.model.CacheApp;

import java.util.ArrayList;

/**
 * Shows each app's icon, name and cache size.
 */
public class CacheClearAdapter extends ArrayAdapter<CacheApp> {

	public CacheClearAdapter(Context context, ArrayList<CacheApp> apps) {
		super(context, R.layout.cache_clear_row, apps);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused when the list passes one. Every field below is rewritten, so no
		// value from an earlier app stays on it.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.cache_clear_row, parent, false);
		}
		CacheApp app = getItem(position);
		((ImageView) view.findViewById(R.id.ivIcon)).setImageDrawable(app.getIcon());
		((TextView) view.findViewById(R.id.tvName)).setText(app.getName());
		((TextView) view.findViewById(R.id.tvSize)).setText(Formatter.formatFileSize(getContext(), app.getSize()));
		return view;
	}
}
