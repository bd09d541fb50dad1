/*
 * An interface whose only member is the negative short constant -1, read as NIL.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface NIL
{
	public static final short value = (short)(-1);
}
