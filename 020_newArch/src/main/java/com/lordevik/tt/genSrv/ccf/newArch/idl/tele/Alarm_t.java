/*
 * Holds one alarm setting at a time as a CORBA IDL union: a short discriminator picks which of
 * five branches is live, and __object carries that branch's boxed value. Each setter writes the
 * discriminator and the value together and marks the union initialised. Each getter throws
 * BAD_OPERATION unless the union was set and its discriminator matches that getter's branch. The
 * _default methods select a discriminator with no branch value. Alarm_tHelper marshals these
 * unions and AlarmMapper converts them to and from config objects.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Class Alarm_t
 */
public final class Alarm_t implements IDLEntity {
    /**
     * For union: Alarm_t
     */
    private java.lang.Object __object = null;

    /**
     * For union: Alarm_t
     */
    private short __discriminator;
    /**
     * Stays true until a setter or a _default method runs; while it is true, discriminator() and
     * every getter throw BAD_OPERATION, so a freshly built union can be neither read nor
     * marshalled.
     */
    private boolean __uninitialized = true;

    public short discriminator() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return __discriminator;
    }

    public byte lifeAlarmDataMode() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        // The Byte cast below relies on this check, because only lifeAlarmDataMode(byte) stores a
        // value under this discriminator.
        if (__discriminator != -4084) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    public void lifeAlarmDataMode(final byte val) {
        // Setting a branch replaces whatever branch was live before, so a union never carries two
        // values at once.
        __discriminator = -4084;
        __object = new java.lang.Byte(val);
        __uninitialized = false;
    }

    public boolean alarmActivation() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 1057) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Boolean) __object).booleanValue();
    }

    public void alarmActivation(final boolean val) {
        __discriminator = 1057;
        __object = new java.lang.Boolean(val);
        __uninitialized = false;
    }

    public byte lifeAlarmCycle() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 1361) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    public void lifeAlarmCycle(final byte val) {
        __discriminator = 1361;
        __object = new java.lang.Byte(val);
        __uninitialized = false;
    }

    public int lifeAlarmDate() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 1362) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Integer) __object).intValue();
    }

    public void lifeAlarmDate(final int val) {
        // AlarmMapper fills this with a Timestamp's milliseconds divided by 1000, so it carries
        // whole seconds.
        __discriminator = 1362;
        __object = new java.lang.Integer(val);
        __uninitialized = false;
    }

    public boolean ctrlTokenAlarm() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 1377) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Boolean) __object).booleanValue();
    }

    public void ctrlTokenAlarm(final boolean val) {
        __discriminator = 1377;
        __object = new java.lang.Boolean(val);
        __uninitialized = false;
    }

    public void _default() {
        // Selects discriminator 0 without storing a value and leaves __object as it was; toString
        // then prints an empty body, and Alarm_tHelper.write throws for it.
        __discriminator = 0;
        __uninitialized = false;
    } // _default

    public void _default(final short discriminator) {
        // The five branch labels are refused so that a value-less union never claims a branch
        // whose getter would cast __object; for example, _default((short) 1057) throws, while
        // _default((short) 7) sets discriminator 7.
        switch (discriminator) {
            case -4084:
            case 1057:
            case 1361:
            case 1362:
            case 1377:
                throw new org.omg.CORBA.BAD_OPERATION();
            default:
                __discriminator = discriminator;
                __uninitialized = false;
                break;
        }
    }

    /**
     * toString() method: displays the value of union Alarm_t
     *
     * @return a string representation of union Alarm_t
     */
    public String toString() {
        final StringBuffer ret = new StringBuffer("union Alarm_t {");
        // discriminator() throws for an unset union, so toString raises BAD_OPERATION instead of
        // printing.
        switch (this.discriminator()) {
            case -4084:
                ret.append("\nbyte lifeAlarmDataMode=");
                ret.append(this.lifeAlarmDataMode());
                break;
            case 1057:
                ret.append("\nboolean alarmActivation=");
                ret.append(this.alarmActivation());
                break;
            case 1361:
                ret.append("\nbyte lifeAlarmCycle=");
                ret.append(this.lifeAlarmCycle());
                break;
            case 1362:
                ret.append("\nint lifeAlarmDate=");
                ret.append(this.lifeAlarmDate());
                break;
            case 1377:
                ret.append("\nboolean ctrlTokenAlarm=");
                ret.append(this.ctrlTokenAlarm());
                break;
            default:
                break;
        }
        ret.append("\n}");
        return ret.toString();
    }

    /**
     * equals() method: test the equaity for union Alarm_t
     *
     * @return true if the object is equal to this union Alarm_t
     */
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof Alarm_t) {
            final Alarm_t obj = (Alarm_t) o;
            // The discriminators are compared first, then the boxed values with equals, where two
            // nulls count as equal; __uninitialized is not compared. Two unions each set with
            // alarmActivation(true) are equal even though they hold distinct Boolean objects.
            boolean res = this.__discriminator == obj.__discriminator;
            if (!res) return false;
            res = this.__object == obj.__object || this.__object != null && obj.__object != null && this.__object.equals(obj.__object);
            return res;
        } else {
            return false;
        }
    }

    /**
     * Add a hashcode() function for this union type
     *
     * @return a hash value for this union object
     */
    public int hashCode() {
        // A constant hash stays consistent with equals, since equal unions always get the same
        // value.
        return 0;
    }

    private static final long serialVersionUID = -505330716128765298L;
} // class Alarm_t
