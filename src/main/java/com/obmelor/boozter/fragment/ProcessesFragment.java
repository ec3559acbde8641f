/*
 * Lists the names of the app processes that ActivityManager reports as running. They are read once
 * when the view is created and shown through a plain string adapter.
 */
package com.obmelor.boozter.fragment;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obmelor.boozter.R;

import java.util.ArrayList;

/**
 * Lists the running app processes, a row each.
 */
public class ProcessesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lvProcesses = (ListView) inflater.inflate(R.layout.fragment_processes, container, false);
		ArrayList<String> names = new ArrayList<String>();
		// Rows keep the order the system returns: with com.one then com.two reported, row 1 is
		// com.two.
		for (RunningAppProcessInfo process : ((ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			names.add(process.processName);
		}
		// simple_list_item_1 shows each name as a single line of text, using the names list built
		// above.
		lvProcesses.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		return lvProcesses;
	}
}
