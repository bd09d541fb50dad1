/*
 * A struct holding a String array machines and a Command_t array commands, both null until
 * assigned.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

final public class Machine_t
   implements org.omg.CORBA.portable.IDLEntity
{
   public String[] machines = null;
   public Command_t[] commands = null;

   public Machine_t()
   {
   } // ctor

   public Machine_t(String[] _machines, Command_t[] _commands)
   {
       machines = _machines;
       commands = _commands;
   } // ctor

} // class Machine_t
