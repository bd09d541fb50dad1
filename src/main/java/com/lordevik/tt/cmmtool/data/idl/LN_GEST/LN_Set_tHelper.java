/*
 * Marshals a sequence of at most 1000 LN_Desc_t as a Java array: write sends the count as a CORBA
 * long and then each element through LN_Desc_tHelper, and read takes them back in that order.
 * insert and extract carry the same encoding inside an Any, and type lazily builds the matching
 * bounded sequence type code under the repository id.
 */
package com.lordevik.tt.cmmtool.data.idl.LN_GEST;

abstract public class LN_Set_tHelper
{
        private static String  _id = "IDL:LN_GEST/LN_Set_t:1.0";

        public static void insert (org.omg.CORBA.Any a, LN_Desc_t[] that)
        {
                org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
                a.type (type ());
                write (out, that);
                // The value is written to a stream and read back into the Any, so the Any holds
                // the encoded form under this type code.
                a.read_value (out.create_input_stream (), type ());
        }

        public static LN_Desc_t[] extract (org.omg.CORBA.Any a)
        {
                return read (a.create_input_stream ());
        }

        private static org.omg.CORBA.TypeCode __typeCode = null;
        /**
         * Synchronized so that concurrent first calls build the type code only once.
         */
        synchronized public static org.omg.CORBA.TypeCode type ()
        {
                if (__typeCode == null)
                {
                        __typeCode = LN_Desc_tHelper.type ();
                        __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (1000, __typeCode);
                        __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (LN_Set_tHelper.id (), "LN_Set_t", __typeCode);
                }
                return __typeCode;
        }

        public static String id ()
        {
                return _id;
        }

        public static LN_Desc_t[] read (org.omg.CORBA.portable.InputStream istream)
        {
                LN_Desc_t value[] = null;
                int _len0 = istream.read_long ();
                // The count is checked before the array is allocated, so a count above 1000 fails
                // without creating it.
                if (_len0 > 1000)
                        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                value = new LN_Desc_t[_len0];
                for (int _o1 = 0;_o1 < value.length; ++_o1)
                        value[_o1] = LN_Desc_tHelper.read (istream);
                return value;
        }

        public static void write (org.omg.CORBA.portable.OutputStream ostream, LN_Desc_t[] value)
        {
                // value must not be null; 1001 elements throw before anything is written, while 3
                // elements give the count 3 followed by three element encodings.
                if (value.length > 1000)
                        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                ostream.write_long (value.length);
                for (int _i0 = 0;_i0 < value.length; ++_i0)
                        LN_Desc_tHelper.write (ostream, value[_i0]);
        }

}
