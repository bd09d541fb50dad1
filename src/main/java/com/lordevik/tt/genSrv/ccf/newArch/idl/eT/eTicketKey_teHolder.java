/*
 * Holds one eTicketKey_te in a public mutable field so CORBA can pass it as an out or inout
 * argument, delegating reading, writing and the TypeCode to eTicketKey_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/** 
  * Holder class for : eTicketKey_te
  */

public final class eTicketKey_teHolder
   implements org.omg.CORBA.portable.Streamable
{
   /**
    * The held key; it is null after the no-argument constructor until _read or the caller sets it.
    */
   public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te value;

   public eTicketKey_teHolder ()
   {
      value = null;
   }
   public eTicketKey_teHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te initial)
   {
      value = initial;
   }
   /**
    * Replaces value with a key read from the stream; a bad code throws BAD_PARAM and leaves value
    * unchanged.
    */
   public void _read (final org.omg.CORBA.portable.InputStream in)
   {
      value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.read(in);
   }
   /**
    * Writes the current value through the helper, which calls value() on it, so it must be set
    * first.
    */
   public void _write (final org.omg.CORBA.portable.OutputStream out)
   {
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.write(out,value);
   }
   /**
    * Returns the same cached TypeCode as eTicketKey_teHelper.type().
    */
   public org.omg.CORBA.TypeCode _type ()
   {
      return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.type ();
   }
}
