/*
 * An interface whose only member is the short constant 7, read as AOUT.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface AOUT
{
	public static final short value = (short)(7);
}
