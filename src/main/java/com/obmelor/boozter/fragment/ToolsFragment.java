/*
 * Hosts the Tools page with two buttons and acts as the click listener for both. A click picks the
 * target activity from the button's id and starts it from the host activity.
 */
package com.obmelor.boozter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.obmelor.boozter.CacheClearActivity;
import com.obmelor.boozter.R;
import com.obmelor.boozter.SystemCleanActivity;

/**
 * Opens the Cache Clear and System Clean screens.
 */
public class ToolsFragment extends Fragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tools, container, false);
		// The fragment itself is the listener, so the choice of screen happens in onClick.
		view.findViewById(R.id.btnCacheClear).setOnClickListener(this);
		view.findViewById(R.id.btnSystemClean).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only btnCacheClear leads to CacheClearActivity; any other view sent here opens
		// SystemCleanActivity.
		Class<?> screen = v.getId() == R.id.btnCacheClear ? CacheClearActivity.class : SystemCleanActivity.class;
		startActivity(new Intent(getActivity(), screen));
	}
}
