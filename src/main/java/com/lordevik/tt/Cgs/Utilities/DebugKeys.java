/*
 * Defines the debug level codes that DebugUtilities maps to message labels; a level matching no
 * key gets the label ": ".
 */
package com.lordevik.tt.Cgs.Utilities;

/**
 * Debug level keys.
 **/
public interface DebugKeys
{
	
	/**
	 * Each level is a distinct single bit, doubling from 0x01 up to 0x100.
	 */
	public static final int TRACE       = 0x01;
    public static final int DEBUG       = 0x02;
    public static final int INFO        = 0x04;
    public static final int BEHAVIOR    = 0x08;
    public static final int WARNING     = 0x10;
    public static final int ERROR       = 0x20;
    public static final int FAILURE     = 0x40;
    public static final int PERFORMANCE = 0x80;
    public static final int STATISTICS  = 0x100;
}
