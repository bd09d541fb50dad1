/*
 * An interface whose only member is the short constant 1, read as FEVRIER.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface FEVRIER
{
	public static final short value = (short)(1);
}
