/*
 * An interface whose only member is the negative short constant -2, read as GRATUIT.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface GRATUIT
{
	public static final short value = (short)(-2);
}
