/*
 * Encodes SAO_t unions on CORBA streams and Any containers, and builds their union TypeCode. On
 * the wire a short discriminator comes first, then the chosen branch, each branch handled by the
 * matching SAO_tPackage helper. read and write accept only tags 1889, 1890 and 2161 and throw
 * BAD_OPERATION for any other tag. type() builds the TypeCode once under locks and caches it,
 * calling the branch helpers' type() while it does so.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

   // helper 
public abstract class SAO_tHelper
{
  
  private static String repositoryId = "IDL:tele/SAO_t:1.0";
  
  /**
   * Encodes value into a stream taken from the Any, then loads the bytes back into the Any under
   * the union TypeCode, so the Any holds the encoded union.
   */
  public static void insert(org.omg.CORBA.Any any, SAO_t value)
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, value);
    any.read_value(out.create_input_stream(), type());
  }
  
  /**
   * Decodes straight from the Any's stream without checking its TypeCode; the tag rules of read
   * apply.
   */
  public static SAO_t extract(org.omg.CORBA.Any any)
  {
    return read(any.create_input_stream());
  }
  
  /**
   * Marks that the TypeCode is being built; the branch helpers' type() calls run inside that
   * window, so a call that comes back here gets a recursive TypeCode by id instead of looping.
   */
  private static boolean active = false;
  private static org.omg.CORBA.TypeCode typeCode = null;
  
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
          // The discriminator TypeCode is short, matching the short tag that SAO_t stores.
          org.omg.CORBA.TypeCode discTc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember[3];
          // Each member gets its own Any holding its case label, and the labels must equal the
          // tags SAO_t's setters assign.
          org.omg.CORBA.Any memberAny = org.omg.CORBA.ORB.init().create_any();
          org.omg.CORBA.TypeCode memberTc = null;
          memberAny.insert_short((short) 1889);
          memberTc = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_tHelper.type();
          members[0] = new org.omg.CORBA.UnionMember("standardTfr",memberAny,memberTc,null);
          memberAny = org.omg.CORBA.ORB.init().create_any();
          memberAny.insert_short((short) 1890);
          memberTc = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_tHelper.type();
          members[1] = new org.omg.CORBA.UnionMember("transacTfr",memberAny,memberTc,null);
          memberAny = org.omg.CORBA.ORB.init().create_any();
          memberAny.insert_short((short) 2161);
          memberTc = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_tHelper.type();
          members[2] = new org.omg.CORBA.UnionMember("specialTfr",memberAny,memberTc,null);
          // Builds the union TypeCode under this helper's repository id and caches it for later
          // calls.
          typeCode = org.omg.CORBA.ORB.init().create_union_tc(repositoryId,"SAO_t",discTc,members);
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
   * Reads the tag first and lets it choose which branch helper decodes the rest; for example a tag
   * of 1890 sends the following bytes to TransacTransfer_tHelper.read and stores the result
   * through transacTfr.
   */
  public static SAO_t read(org.omg.CORBA.portable.InputStream input)
  {
    SAO_t value = new SAO_t();
    short disc = 0;
    disc = input.read_short();
    switch (disc)
    {
      case 1889:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t standardTfr = null;
        standardTfr = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_tHelper.read(input);
        value.standardTfr(standardTfr);
        break;
      }
      case 1890:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_t transacTfr = null;
        transacTfr = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_tHelper.read(input);
        value.transacTfr(transacTfr);
        break;
      }
      case 2161:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t specialTfr = null;
        specialTfr = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_tHelper.read(input);
        value.specialTfr(specialTfr);
        break;
      }
      // A tag with no branch, including 0 from _default, is rejected rather than turned into a
      // default union.
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
    return value;
  }
  
  /**
   * value must be initialised, because discriminator() throws otherwise; the tag goes out before
   * the branch so that read can pick the branch from it.
   */
  public static void write(org.omg.CORBA.portable.OutputStream output, SAO_t value)
  {
    output.write_short(value.discriminator());
    switch (value.discriminator())
    {
      case 1889:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_tHelper.write(output,value.standardTfr());
        break;
      case 1890:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_tHelper.write(output,value.transacTfr());
        break;
      case 2161:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_tHelper.write(output,value.specialTfr());
        break;
      // A union set through _default has no branch to write and is rejected here, after its tag
      // has already gone to the stream.
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }
  
}
