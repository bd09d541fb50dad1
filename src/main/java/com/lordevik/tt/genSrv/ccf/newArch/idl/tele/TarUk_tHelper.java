/*
 * Converts the TarUk_t union to and from CORBA streams and Any values, using a short discriminator
 * to choose between a boolean branch and a StructTarifUk branch. type() builds the union TypeCode
 * once and caches it. insert writes the value to a new output stream and loads it back into the
 * Any under that TypeCode, and extract decodes it with read. read and write must keep the same
 * layout: the discriminator first, then only the chosen branch.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUkHelper;

/**
 * IDL union "TarUk_t"
 */
abstract public class TarUk_tHelper
{
  private static String  _id = "IDL:tele/TarUk_t:1.0";

  public static void insert(org.omg.CORBA.Any a, TarUk_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out,that);
    // Writing first and then calling read_value stores the marshalled bytes in the Any together
    // with its TypeCode.
    a.read_value(out.create_input_stream(),type());
  }

  public static TarUk_t extract(org.omg.CORBA.Any a)
  { return read(a.create_input_stream()); }

  private static org.omg.CORBA.TypeCode typeCode = null;
  /**
   * Set while the TypeCode is being built, so a re-entrant call for this id gets a recursive
   * placeholder instead of building forever.
   */
  private static boolean active = false;

  synchronized public static org.omg.CORBA.TypeCode type()
  {
    if (typeCode == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (typeCode == null) {
          if (active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          }
          active = true;
          org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember[2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          org.omg.CORBA.TypeCode _tcOf_members1 = null;
          // m_label value
          org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          // Label -4091 selects the boolean branch and must match the case used in read and write.
          _anyOf_members0.insert_short((short) -4091 );
          // m_type tariffUKAuthorization
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          // name, label, type 
          members[0] = new org.omg.CORBA.UnionMember("tariffUKAuthorization",_anyOf_members0,_tcOf_members0,null);
          // m_label value
          org.omg.CORBA.Any _anyOf_members1 = org.omg.CORBA.ORB.init().create_any();
          // Label -4092 selects the StructTarifUk branch and also appears in read and write.
          _anyOf_members1.insert_short((short) -4092 );
          // m_type tarUk
          _tcOf_members1 = StructTarifUkHelper.type();
          // name, label, type 
          members[1] = new org.omg.CORBA.UnionMember("tarUk",_anyOf_members1,_tcOf_members1,null);
          // discriminator type
          org.omg.CORBA.TypeCode _disc_type = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          typeCode = org.omg.CORBA.ORB.init().create_union_tc(_id,"TarUk_t",_disc_type,members);
          active = false;
        }
      }
    }
    return typeCode;
  }

  public static String id()
  { return _id; }

  public static TarUk_t read(org.omg.CORBA.portable.InputStream is)
  {
    TarUk_t value = new TarUk_t();
      short disc = 0;
    // The discriminator comes first on the wire and decides which branch's bytes follow.
    disc = is.read_short();
    switch( disc ) {
      case -4092 :
        StructTarifUk tarUk = null;
        tarUk = StructTarifUkHelper.read(is);
        value.tarUk(tarUk);
        break;
      case -4091 :
        boolean tariffUKAuthorization = false;
        tariffUKAuthorization = is.read_boolean();
        value.tariffUKAuthorization(tariffUKAuthorization);
        break;
      default:
        // Any other label raises BAD_OPERATION, so the read stops instead of returning an empty
        // union.
        throw new org.omg.CORBA.BAD_OPERATION();
    }
    return value;
 }

  public static void write(org.omg.CORBA.portable.OutputStream os, TarUk_t value)
  {
    // The discriminator is written before the branch, in the same order that read expects.
    os.write_short(value.discriminator());
    switch( value.discriminator() ) {
      case -4092 :
        StructTarifUkHelper.write(os,value.tarUk());
        break;
      case -4091 :
        os.write_boolean(value.tariffUKAuthorization());
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }
}
