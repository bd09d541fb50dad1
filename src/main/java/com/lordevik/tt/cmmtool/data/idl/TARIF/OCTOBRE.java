/*
 * An interface whose only member is the short constant 9, read as OCTOBRE.value.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public interface OCTOBRE
{
	public static final short value = (short)(9);
}
