/*
 * Moves FileType_e across CORBA streams and Any values, and builds the enum TypeCode that
 * describes it. write sends value() as a CORBA long, and read turns that long back into the shared
 * constant through from_int. Because of this, the member list in type() must hold the names in
 * code order: position 0 is UNKNOWN and position 80 is ROOT. insert and extract reuse write and
 * read, and type() builds its TypeCode once and caches it in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class FileType_eHelper
{

    public FileType_eHelper()
    {
    }

    /**
     * Marshals the value into a fresh stream taken from the Any, then loads that stream back into
     * the Any tagged with the enum TypeCode. A null value throws NullPointerException inside
     * write.
     */
    public static void insert(Any a, FileType_e that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static FileType_e extract(Any a)
    {
        return read(a.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    /**
     * True only while the enum TypeCode is being built. A call to type() that re-enters during the
     * build gets a recursive TypeCode for _id instead of starting a second build.
     */
    private static boolean __active = false;

    /**
     * The method is synchronized, and it also locks TypeCode.class around the null check and the
     * build. Once the cached TypeCode is set, every later call returns that same object.
     */
    public static synchronized TypeCode type()
    {
        if(__typeCode == null)
        {
            synchronized(TypeCode.class)
            {
                if(__typeCode == null)
                {
                    if(__active)
                    {
                        return ORB.init().create_recursive_tc(_id);
                    } else
                    {
                        __active = true;
                        __typeCode = ORB.init().create_enum_tc(FileType_eHelper.id(), "FileType_e", new String[] {
                            "UNKNOWN", "ETC_FILES", "LOGO_STC", "LOGO_PRT", "TICKET_PK", "TICKET_PK_SAV", "TICKET_COLL", "TICKET_PROG", "LOGO_IHM", "LOGO_MNT", 
                            "MSG_FR", "MSG_EN", "MSG_ES", "MSG_PT", "MSG_DE", "MSG_NL", "MSG_IT", "MSG_AR", "MSG_ZH", "MSG_PL", 
                            "MSG_SK", "MSG_CS", "MSG_FI", "MSG_SV", "MSG_NO", "MSG_DA", "MSG_LB", "MSG_IS", "MSG_SR", "MSG_HR", 
                            "MSG_SH", "MSG_BS", "MSG_SQ", "MSG_MK", "MSG_EL", "MSG_BG", "MSG_RU", "MSG_LV", "MSG_LT", "MSG_ET", 
                            "MSG_MT", "MSG_UK", "MSG_BE", "MSG_MO", "MSG_TR", "MSG_GA", "MSG_RO", "MSG_HU", "MSG_WA", "MSG_EU", 
                            "MSG_CA", "MSG_BR", "MSG_GD", "MSG_CY", "MSG_CO", "MSG_SC", "MSG_JA", "MSG_ID", "MSG_HE", "MSG_HI", 
                            "MSG_EO", "MSG_KO", "MSG_HY", "MSG_AF", "MSG_KA", "MSG_SL", "MSG_TH", "MSG_VI", "LOG_FILES", "LOGO_SCREEN", 
                            "PNG_IHM", "MSG_EN_US", "TZ", "MESSAGE", "GENERIC", "TRBASED", "PERSO", "TPAL_SCREEN", "SCRIPT", "SCRIPT_NOW", 
                            "ROOT"
                        });
                        __active = false;
                    }
                }
            }
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static FileType_e read(InputStream istream)
    {
        // read_long reads a 32-bit value, so a peer sending any code above 80 gets BAD_PARAM from
        // from_int rather than a new member.
        return FileType_e.from_int(istream.read_long());
    }

    public static void write(OutputStream ostream, FileType_e value)
    {
        ostream.write_long(value.value());
    }

    private static String _id = "IDL:xchg/msg/FileType_e:1.0";

}
