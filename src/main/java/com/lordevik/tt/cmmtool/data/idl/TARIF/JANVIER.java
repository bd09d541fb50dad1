/*
 * An interface whose only member is the short constant 0, read as JANVIER.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface JANVIER
{
	public static final short value = (short)(0);
}
