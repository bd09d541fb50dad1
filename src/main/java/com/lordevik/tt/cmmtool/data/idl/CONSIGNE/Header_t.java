/*
 * Header_t is a plain struct with two int validity bounds and two strings. The strings start null
 * and must be set before Header_tHelper.write, because write calls length() on both of them.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class Header_t
   implements org.omg.CORBA.portable.IDLEntity
{
   public int validity_date_beg = 0;
   public int validity_date_end = 0;
   public String description = null;
   public String version = null;

   public Header_t()
   {
   } // ctor

   public Header_t(int _validity_date_beg, int _validity_date_end, String _description, String _version)
   {
       validity_date_beg = _validity_date_beg;
       validity_date_end = _validity_date_end;
       description = _description;
       version = _version;
   } // ctor

} // class Header_t
