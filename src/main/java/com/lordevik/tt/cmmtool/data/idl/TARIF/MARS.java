/*
 * An interface whose only member is the short constant 2, read as MARS.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface MARS
{
	public static final short value = (short)(2);
}
