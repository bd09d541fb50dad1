/*
 * Exposes the IDL constant 14 as the short field value.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/** Interface : NB_CANAL
 */
public interface NB_CANAL
{
  short value = 14;
}
