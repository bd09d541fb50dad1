/*
 * An interface whose only member is the short constant 5, read as JUIN.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface JUIN
{
	public static final short value = (short)(5);
}
