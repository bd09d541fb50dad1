/*
 * An interface whose only member is the short constant 3, read as AVRIL.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface AVRIL
{
	public static final short value = (short)(3);
}
