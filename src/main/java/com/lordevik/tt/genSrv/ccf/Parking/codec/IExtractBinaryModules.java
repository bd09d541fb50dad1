/*
 * Declares a single shared constant, SECTION_SIZE, equal to 19.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

public interface IExtractBinaryModules
{
	public static final int SECTION_SIZE = 19;	
}
