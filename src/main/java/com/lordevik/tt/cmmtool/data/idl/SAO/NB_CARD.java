/*
 * Exposes the IDL constant 8 as the short field value.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/** Interface : NB_CARD
 */
public interface NB_CARD
{
  short value = 8;
}
