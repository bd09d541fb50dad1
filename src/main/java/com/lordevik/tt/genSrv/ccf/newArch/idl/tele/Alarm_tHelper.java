/*
 * Marshals Alarm_t unions to and from CORBA streams and Anys and builds their union TypeCode. read
 * and write share one layout: the short discriminator first, then the single value of that branch
 * as an octet, boolean or long. Both throw BAD_OPERATION for a discriminator outside the five
 * branch labels. insert and extract go through read and write, and the TypeCode is built once and
 * cached in static fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper class for : Alarm_t
 */
public abstract class Alarm_tHelper {
    /**
     * Insert Alarm_t into an any
     * @param a an any
     * @param t Alarm_t value
     */
    public static void insert(final org.omg.CORBA.Any a, final Alarm_t t) {
        // The union is written into a stream that the Any itself creates; read_value then loads
        // those marshalled bytes back into the Any under the union TypeCode.
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, t);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Extract Alarm_t from an any
     * @param a an any
     * @return the extracted Alarm_t value
     */
    public static Alarm_t extract(final org.omg.CORBA.Any a) {
        // The Any's TypeCode is not checked; its contents are read as an Alarm_t, and an unknown
        // discriminator throws BAD_OPERATION.
        return read(a.create_input_stream());
    }

    /**
     * _tc caches the built TypeCode, and _active marks a build in progress so that a reentrant
     * call does not start a second build.
     */
    private static org.omg.CORBA.TypeCode _tc = null;
    private static boolean _active = false;


    /**
     * Return the Alarm_t TypeCode
     * @return a TypeCode
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        // Both the synchronized method and the lock on TypeCode.class serialise the first build,
        // and later calls return the cached _tc.
        if (_tc == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_tc == null) {
                    // A reentrant call during the build gets a recursive TypeCode that refers to
                    // _id instead of looping; _active is reset once _tc is stored.
                    if (_active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    _active = true;
                    final org.omg.CORBA.TypeCode _disc_tc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(2));
                    // Five members in the same order as the Alarm_t branches, each label Any
                    // holding the same short that the matching Alarm_t setter stores, with no
                    // IDLType supplied.
                    final org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[5];
                    org.omg.CORBA.Any _memberAny = null;
                    org.omg.CORBA.TypeCode _memberTypeCode = null;
                    _memberAny = org.omg.CORBA.ORB.init().create_any();
                    _memberAny.insert_short((short) -4084);
                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(10));
                    _members[0] = new org.omg.CORBA.UnionMember("lifeAlarmDataMode", _memberAny, _memberTypeCode, null);
                    _memberAny = org.omg.CORBA.ORB.init().create_any();
                    _memberAny.insert_short((short) 1057);
                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8));
                    _members[1] = new org.omg.CORBA.UnionMember("alarmActivation", _memberAny, _memberTypeCode, null);
                    _memberAny = org.omg.CORBA.ORB.init().create_any();
                    _memberAny.insert_short((short) 1361);
                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(10));
                    _members[2] = new org.omg.CORBA.UnionMember("lifeAlarmCycle", _memberAny, _memberTypeCode, null);
                    _memberAny = org.omg.CORBA.ORB.init().create_any();
                    _memberAny.insert_short((short) 1362);
                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3));
                    _members[3] = new org.omg.CORBA.UnionMember("lifeAlarmDate", _memberAny, _memberTypeCode, null);
                    _memberAny = org.omg.CORBA.ORB.init().create_any();
                    _memberAny.insert_short((short) 1377);
                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8));
                    _members[4] = new org.omg.CORBA.UnionMember("ctrlTokenAlarm", _memberAny, _memberTypeCode, null);
                    // The union TypeCode is created with id() and the name Alarm_t and has no
                    // default member.
                    _tc = org.omg.CORBA.ORB.init().create_union_tc(id(), "Alarm_t", _disc_tc, _members);
                    _active = false;
                }
            }
        }
        return _tc;
    }


    /**
     * Return the Alarm_t IDL ID
     * @return an ID
     */
    public static String id() {
        return _id;
    }

    /**
     * Repository id returned by id() and used for the recursive placeholder in type().
     */
    private static final String _id = "IDL:tele/Alarm_t:1.0";

    /**
     * Read Alarm_t from a marshalled stream
     * @param istream the input stream
     * @return the readed Alarm_t value
     */
    public static Alarm_t read(final org.omg.CORBA.portable.InputStream istream) {
        // The new union stays uninitialised until one of the setters in the switch runs.
        final Alarm_t new_one = new Alarm_t();
        short disc = 0;
        disc = istream.read_short();
        switch (disc) {
            case -4084: {
                byte tmp__discriminator_0 = 0;
                // The octet is stored as a raw Java byte, with no sign conversion.
                tmp__discriminator_0 = istream.read_octet();
                new_one.lifeAlarmDataMode(tmp__discriminator_0);
                break;
            }
            case 1057: {
                boolean tmp__discriminator_1 = false;
                tmp__discriminator_1 = istream.read_boolean();
                new_one.alarmActivation(tmp__discriminator_1);
                break;
            }
            case 1361: {
                byte tmp__discriminator_2 = 0;
                tmp__discriminator_2 = istream.read_octet();
                new_one.lifeAlarmCycle(tmp__discriminator_2);
                break;
            }
            case 1362: {
                int tmp__discriminator_3 = 0;
                // read_long returns a Java int, which matches lifeAlarmDate's type.
                tmp__discriminator_3 = istream.read_long();
                new_one.lifeAlarmDate(tmp__discriminator_3);
                break;
            }
            case 1377: {
                boolean tmp__discriminator_4 = false;
                tmp__discriminator_4 = istream.read_boolean();
                new_one.ctrlTokenAlarm(tmp__discriminator_4);
                break;
            }
            default:
                // An unknown discriminator aborts the read after that discriminator has already
                // been consumed from the stream.
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return new_one;
    }

    /**
     * Write Alarm_t into a marshalled stream
     * @param ostream the output stream
     * @param value Alarm_t value
     */
    public static void write(final org.omg.CORBA.portable.OutputStream ostream, final Alarm_t value) {
        // discriminator() throws for an unset union before anything is written, and writing it
        // first lets read choose the branch.
        ostream.write_short(value.discriminator());
        switch (value.discriminator()) {
            case -4084:
                ostream.write_octet(value.lifeAlarmDataMode());
                break;
            case 1057:
                ostream.write_boolean(value.alarmActivation());
                break;
            case 1361:
                ostream.write_octet(value.lifeAlarmCycle());
                break;
            case 1362:
                ostream.write_long(value.lifeAlarmDate());
                break;
            case 1377:
                ostream.write_boolean(value.ctrlTokenAlarm());
                break;
            default:
                // This throw comes after the discriminator is already on the stream, so a union
                // set through _default leaves a partial write behind.
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

}
