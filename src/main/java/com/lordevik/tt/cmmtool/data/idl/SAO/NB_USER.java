/*
 * Exposes the IDL constant 5 as the short field value.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/** Interface : NB_USER
 */
public interface NB_USER
{
  short value = 5;
}
