/*
 * Plain holder that ThemeInstaller fills; any mode other than 1, including the default 0, counts
 * as not split.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

/**
 * What assets/split_info.data says about the theme package (ThemeInstaller.readSplitInfo). Mode 1
 * means the package is split into parts that must be merged before it can be installed.
 */
public final class SplitInfo {
	public int mode;
	public String info;

	public boolean isSplit() {
		return mode == 1;
	}
}
