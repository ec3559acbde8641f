/*
 * Shows a one-time snapshot of system memory. It reads ActivityManager.MemoryInfo when the view is
 * created and writes the total, available and used sizes as three text lines. The numbers are not
 * refreshed while the page stays shown.
 */
package com.obmelor.boozter.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmelor.boozter.R;

/**
 * Shows the device's total, available and used memory.
 */
public class MonitoringFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root view is itself the TextView, which is why the inflated view is cast
		// and returned directly.
		TextView tvMemory = (TextView) inflater.inflate(R.layout.fragment_monitoring, container, false);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// Used memory is derived as total minus available, so 4 GiB total with 1 GiB available
		// reads as 3 GiB used.
		tvMemory.setText("Total: " + Formatter.formatFileSize(getActivity(), info.totalMem) + "\nAvailable: "
				+ Formatter.formatFileSize(getActivity(), info.availMem) + "\nUsed: "
				+ Formatter.formatFileSize(getActivity(), info.totalMem - info.availMem));
		return tvMemory;
	}
}
