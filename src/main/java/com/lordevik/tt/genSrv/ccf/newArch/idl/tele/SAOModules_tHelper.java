/*
 * Converts SAOModules_t values to and from CORBA streams and Any containers, and builds the struct
 * TypeCode that describes them. write and read move the four flags as booleans in one fixed order.
 * insert and extract go through an Any's own streams. type() builds the TypeCode once and caches
 * it for later callers. The field order in read, write and type() must stay the same, or the other
 * side decodes flags into the wrong fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

   // helper
public abstract class SAOModules_tHelper
{
  
  /**
   * Repository id returned by id() and stamped into the TypeCode.
   */
  private static String repositoryId = "IDL:tele/SAOModules_t:1.0";
  
  /**
   * Encodes value into a stream taken from the Any, then loads those bytes back into the Any under
   * this type's TypeCode, so the Any ends up holding the encoded struct.
   */
  public static void insert(org.omg.CORBA.Any any, SAOModules_t value)
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, value);
    any.read_value(out.create_input_stream(), type());
  }
  
  /**
   * Decodes straight from the Any's stream without first checking the Any's TypeCode.
   */
  public static SAOModules_t extract(org.omg.CORBA.Any any)
  {
    return read(any.create_input_stream());
  }
  
  /**
   * True while type() is building the TypeCode; a call that re-enters during that window gets a
   * recursive TypeCode by id instead of starting another build.
   */
  private static boolean active = false;
  private static org.omg.CORBA.TypeCode typeCode = null;
  
  /**
   * Lazy build checked twice: the method lock and the TypeCode.class lock allow only one
   * construction, and every later call returns the cached result.
   */
  public synchronized static org.omg.CORBA.TypeCode type()
  {
    if (typeCode == null)
    {
      synchronized(org.omg.CORBA.TypeCode.class)
      {
        if (typeCode == null)
        {
          if (active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc(id());
          }
          active = true;
          // Members are listed in the same order that read and write stream the fields.
          org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[4];
          org.omg.CORBA.TypeCode memberTc = null;
          memberTc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          members[0] = new org.omg.CORBA.StructMember("collectTransfer",memberTc,null);
          memberTc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          members[1] = new org.omg.CORBA.StructMember("curElemTransfer",memberTc,null);
          memberTc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          members[2] = new org.omg.CORBA.StructMember("closingTransfer",memberTc,null);
          memberTc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          members[3] = new org.omg.CORBA.StructMember("transacTransfer",memberTc,null);
          typeCode = org.omg.CORBA.ORB.init().create_struct_tc(repositoryId,"SAOModules_t",members);
          active = false;
        }
      }
    }
    return typeCode;
  }
  
  public static String id()
  {
    return repositoryId;
  }
  
  /**
   * Reads four booleans into a new instance in the same order write emits them.
   */
  public static SAOModules_t read(org.omg.CORBA.portable.InputStream input)
  {
    SAOModules_t value = new SAOModules_t();
    value.collectTransfer = input.read_boolean();
    value.curElemTransfer = input.read_boolean();
    value.closingTransfer = input.read_boolean();
    value.transacTransfer = input.read_boolean();
    return value;
  }
  
  /**
   * value must be non-null, because each field is read from it directly.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, SAOModules_t value)
  {
    output.write_boolean(value.collectTransfer);
    output.write_boolean(value.curElemTransfer);
    output.write_boolean(value.closingTransfer);
    output.write_boolean(value.transacTransfer);
  }
  
}
