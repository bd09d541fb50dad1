/*
 * Holds the static marshalling routines for the FamilyItem_t struct: it writes and reads three
 * fixed four-element arrays plus one trailing short in a fixed order, and lazily builds the
 * matching CORBA struct TypeCode. insert and extract route a value through an Any using write and
 * read. type() caches its TypeCode in shared static state, which the Holder's _type() also
 * returns. read and write must keep the same field order and element counts, or values decode into
 * the wrong fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class FamilyItem_tHelper {
    private static String _id = "IDL:tele/FamilyItem_t:1.0";

    public static void insert(org.omg.CORBA.Any a, FamilyItem_t that) {
        // The value is written into a fresh output stream, and read_value then copies those bytes
        // into the Any under this helper's TypeCode. Because of this, the Any ends up holding an
        // encoded copy rather than a reference to the caller's object.
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static FamilyItem_t extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    /**
     * Built on the first call to type() and reused afterwards; until then it stays null, which is
     * what the lazy check tests.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set only while the TypeCode is being built, so that a nested call to type() made during
     * construction can be detected.
     */
    private static boolean __active = false;

    /**
     * Both the method and the inner block lock, and Java locks are reentrant, so a nested call
     * from the same thread gets through. The __active flag then stops it from recursing without
     * end.
     */
    public synchronized static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        // Gives a recursive placeholder TypeCode naming this struct's id rather
                        // than starting a second build while the first one is unfinished.
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // Builds four members in wire order: name (4 longs), productHelpId (4 shorts),
                    // productInstantMsg (4 longs) and firstProductItem (a single short, with no
                    // array wrapper).
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0=org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                _tcOf_members0=org.omg.CORBA.ORB.init().create_array_tc(4,_tcOf_members0);
                _members0[0]=new org.omg.CORBA.StructMember("name", _tcOf_members0, null);
                _tcOf_members0=org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                _tcOf_members0=org.omg.CORBA.ORB.init().create_array_tc(4,_tcOf_members0);
                _members0[1]=new org.omg.CORBA.StructMember("productHelpId", _tcOf_members0, null);
                _tcOf_members0=org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                _tcOf_members0=org.omg.CORBA.ORB.init().create_array_tc(4,_tcOf_members0);
                _members0[2]=new org.omg.CORBA.StructMember("productInstantMsg", _tcOf_members0, null);
                _tcOf_members0=org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                _members0[3]=new org.omg.CORBA.StructMember("firstProductItem", _tcOf_members0, null);
                __typeCode=org.omg.CORBA.ORB.init().create_struct_tc(FamilyItem_tHelper.id(), "FamilyItem_t", _members0);
                // The flag is cleared only after __typeCode is assigned. Later calls then return
                // the cached value at the null check and never reach the recursion branch.
                __active=false;
            }
        }
    }
    return __typeCode;
  }

  public static String id() {
    return _id;
  }

    /**
     * Each array is allocated with exactly 4 slots before it is filled. So a decoded value always
     * has length-4 arrays, whatever the caller later puts into the fields.
     */
    public static FamilyItem_t read(org.omg.CORBA.portable.InputStream $is) {
        FamilyItem_t value = new FamilyItem_t();
        value.name = new int[4];
        for (int _o0 = 0;_o0 < 4; ++_o0) {
            value.name[_o0] = $is.read_long();
        }
        value.productHelpId = new short[4];
        for (int _o1 = 0;_o1 < 4; ++_o1) {
            value.productHelpId[_o1] = $is.read_short();
        }
        value.productInstantMsg = new int[4];
        for (int _o2 = 0;_o2 < 4; ++_o2) {
            value.productInstantMsg[_o2] = $is.read_long();
        }
        value.firstProductItem = $is.read_short();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, FamilyItem_t value) {
        // Each array must have exactly length 4; any other length throws MARSHAL. A null array
        // throws NullPointerException instead. When an exception comes from a later array, the
        // earlier arrays have already been written to the stream.
        if (value.name.length != 4) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i0 = 0; _i0 < 4; ++_i0) {
            $os.write_long(value.name[_i0]);
        }
        if (value.productHelpId.length != 4) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i1 = 0; _i1 < 4; ++_i1) {
            $os.write_short(value.productHelpId[_i1]);
        }
        if (value.productInstantMsg.length != 4) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i2 = 0; _i2 < 4; ++_i2) {
            $os.write_long(value.productInstantMsg[_i2]);
        }
        // The single short goes last, matching the final read_short in read.
        $os.write_short(value.firstProductItem);
    }
}
