/*
 * Lets an object expose one Date so DateRangeFilter can test it.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import java.util.Date;

public interface Datable
{
	public abstract Date getDate();
}
