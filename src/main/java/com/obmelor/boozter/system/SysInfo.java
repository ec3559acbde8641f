/*
 * Mutable holder for one System Clean row. Setters fill it when the screen scans, and its check
 * box changes it afterwards.
 */
package com.obmelor.boozter.system;

/**
 * A row of the System Clean screen: what can be cleaned, how much of it was found, and whether
 * it is to be cleaned.
 */
public class SysInfo {

	private int id;
	/**
	 * A drawable resource id, which the adapter passes to setImageResource.
	 */
	private int icon;
	private String name;
	/**
	 * Shown as plain text; for the empty-folder row it is the number of empty folders found.
	 */
	private long count;
	/**
	 * Written by the row's check box through SysCleanAdapter, and read when the selected rows are
	 * cleaned.
	 */
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
