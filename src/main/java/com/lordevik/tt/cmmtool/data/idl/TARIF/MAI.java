/*
 * An interface whose only member is the short constant 4, read as MAI.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface MAI
{
	public static final short value = (short)(4);
}
