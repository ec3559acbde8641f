/*
 * Feeds MainActivity's pager three fixed pages: index 0 Monitoring, 1 Processes and 2 Tools, each
 * fragment created when the pager asks for its index.
 */
package com.obmelor.boozter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obmelor.boozter.fragment.MonitoringFragment;
import com.obmelor.boozter.fragment.ProcessesFragment;
import com.obmelor.boozter.fragment.ToolsFragment;

/**
 * Gives the pager one page for each tab of MainActivity, in tab order.
 */
public class TabAdapter extends FragmentPagerAdapter {

	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:
			return new MonitoringFragment();
		case 1:
			return new ProcessesFragment();
		// Any index other than 0 or 1 gives Tools; getCount keeps real indexes within 0 to 2.
		default:
			return new ToolsFragment();
		}
	}

	@Override
	public int getCount() {
		// Must match the number of tabs the activity adds, so that tabs and pages stay in step.
		return 3;
	}
}
