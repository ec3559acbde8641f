/*
 * Binds SysInfo items to rows of the system_clean_row layout and ties each row's check box to its
 * item. The item, not the view, holds the checked state, so marks survive row recycling and can be
 * read back from the list when cleaning.
 */
package com.obmelor.boozter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmelor.boozter.R;
import com.obmelor.boozter.system.SysInfo;

import java.util.ArrayList;

/**
 * Shows each System Clean row with its icon, name, count and a check box that marks it for
 * cleaning.
 */
public class SysCleanAdapter extends ArrayAdapter<SysInfo> {

	public SysCleanAdapter(Context context, ArrayList<SysInfo> list) {
		super(context, R.layout.system_clean_row, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.system_clean_row, parent, false);
		}
		final SysInfo info = getItem(position);
		((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(info.getIcon());
		((TextView) view.findViewById(R.id.tvName)).setText(info.getName());
		((TextView) view.findViewById(R.id.tvCount)).setText(String.valueOf(info.getCount()));
		CheckBox cbChecked = view.findViewById(R.id.cbChecked);
		// The listener is cleared before setChecked because a recycled box still carries the
		// listener of the item it showed before. Without this, setting the box would write this
		// row's state into that earlier item.
		cbChecked.setOnCheckedChangeListener(null);
		cbChecked.setChecked(info.isChecked());
		cbChecked.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The final info captured here is the item for this position, so a tap updates
				// exactly that SysInfo.
				info.setChecked(isChecked);
			}
		});
		return view;
	}
}
