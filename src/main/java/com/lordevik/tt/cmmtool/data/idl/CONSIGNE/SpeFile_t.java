/*
 * A struct holding an int local_id and a String srv_name, which stay 0 and null unless the full
 * constructor sets them.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class SpeFile_t
   implements org.omg.CORBA.portable.IDLEntity
{
   public int local_id = 0;
   public String srv_name = null;

   public SpeFile_t()
   {
   } // ctor

   public SpeFile_t(int _local_id, String _srv_name)
   {
       local_id = _local_id;
       srv_name = _srv_name;
   } // ctor

} // class SpeFile_t
