/*
 * Option_t is a struct with an int machine_type, a char array city_name, a Circuit_type_e and two
 * boolean flags. Option_tHelper.write accepts city_name only when it holds exactly 9 chars, so the
 * default null must be replaced before marshalling.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class Option_t
   implements org.omg.CORBA.portable.IDLEntity
{
   public int machine_type = 0;
   public char[] city_name = null;
   public Circuit_type_e ordered_circuit = null;
   public boolean trolley = false;
   public boolean security_collection = false;

   public Option_t()
   {
   } // ctor

   public Option_t(int _machine_type, char[] _city_name, Circuit_type_e _ordered_circuit, boolean _trolley, boolean _security_collection)
   {
       machine_type = _machine_type;
       city_name = _city_name;
       ordered_circuit = _ordered_circuit;
       trolley = _trolley;
       security_collection = _security_collection;
   } // ctor

} // class Option_t
