package com.lordevik.tt.genSrv.Services.StatusService;

/**
 * Builds empty status categories for tests.
 */
public abstract class ForTestStatusCategoryFactory {

	public static StatusCategory getAnEmptyStatusCategory() {
		return new StatusCategory();
	}

}
