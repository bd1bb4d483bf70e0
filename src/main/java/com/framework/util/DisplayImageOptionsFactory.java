/*
 * Builds Universal Image Loader display options around a single placeholder drawable, with memory
 * and disk caching turned on. The no-argument form uses the default loading drawable, and each
 * call builds a new options object.
 */
package com.framework.util;

import com.ixtarex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayImageOptionsFactory {

	public static DisplayImageOptions getInstance() {
		return getInstance(R.drawable.ic_default_loading);
	}

	/** placeholder shown while loading, for an empty url and on failure */
	public static DisplayImageOptions getInstance(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
