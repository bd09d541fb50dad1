/*
 * An interface whose only member is the short constant 6, read as JUILLET.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface JUILLET
{
	public static final short value = (short)(6);
}
