/*
 * An interface whose only member is the short constant 8, read as SEPTEMBRE.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface SEPTEMBRE
{
	public static final short value = (short)(8);
}
