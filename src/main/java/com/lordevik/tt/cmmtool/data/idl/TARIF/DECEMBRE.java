/*
 * An interface whose only member is the short constant 11, read as DECEMBRE.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface DECEMBRE
{
	public static final short value = (short)(11);
}
