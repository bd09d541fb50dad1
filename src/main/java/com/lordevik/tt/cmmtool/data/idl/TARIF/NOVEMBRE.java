/*
 * An interface whose only member is the short constant 10, read as NOVEMBRE.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface NOVEMBRE
{
	public static final short value = (short)(10);
}
