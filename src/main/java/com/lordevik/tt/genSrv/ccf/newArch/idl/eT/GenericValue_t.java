/*
 * Holds a CORBA discriminated union that carries one of three values: a string, a date int or a
 * long int. Each setter records which branch is active and stores the value. Each getter checks
 * that branch before casting, and GenericValue_tHelper reads and writes the union through these
 * accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

    public final class GenericValue_t
        implements org.omg.CORBA.portable.IDLEntity
    {        
        private static final long serialVersionUID = -1793177488244735210L;
        /**
         * Holds the active branch's value; int branches are stored boxed as Integer.
         */
        private java.lang.Object __object = null;
        private eGenericValueTyp_te __discriminator;
        /**
         * True from construction until any setter runs; every getter, including discriminator,
         * throws BAD_OPERATION while it is set.
         */
        private boolean __uninitialized = true;
        public eGenericValueTyp_te discriminator()
        {
            if(__uninitialized)
                throw new org.omg.CORBA.BAD_OPERATION();
            return __discriminator;
        }
        /**
         * Throws BAD_OPERATION if the union is unset or if another branch is active, so a union
         * set by date cannot be read as a string.
         */
        public java.lang.String szValue()
        {
            if(__uninitialized)
                throw new org.omg.CORBA.BAD_OPERATION();
            if(__discriminator!=eGenericValueTyp_te.GenericString)
                throw new org.omg.CORBA.BAD_OPERATION();
            return (java.lang.String)__object;
        }
        /**
         * A setter can be called at any time and switches the branch, replacing any earlier value.
         */
        public void szValue(java.lang.String value)
        {
            __discriminator = eGenericValueTyp_te.GenericString;
            __object = value;
            __uninitialized = false;
        }

        public int date()
        {
            if(__uninitialized)
                throw new org.omg.CORBA.BAD_OPERATION();
            if(__discriminator!=eGenericValueTyp_te.GenericDate)
                throw new org.omg.CORBA.BAD_OPERATION();
            // The cast is only reached once the discriminator check passes, and only date or
            // lValue store an Integer under their own discriminator.
            return ((Integer)__object).intValue();
        }
        public void date(int value)
        {
            __discriminator = eGenericValueTyp_te.GenericDate;
            // Both int branches store an Integer, so only the discriminator tells a date from an
            // lValue holding the same number.
            __object = new Integer(value);
            __uninitialized = false;
        }


        public int lValue()
        {
            if(__uninitialized)
                throw new org.omg.CORBA.BAD_OPERATION();
            if(__discriminator!=eGenericValueTyp_te.GenericLong)
                throw new org.omg.CORBA.BAD_OPERATION();
            return ((Integer)__object).intValue();
        }
        public void lValue(int value)
        {
            __discriminator = eGenericValueTyp_te.GenericLong;
            __object = new Integer(value);
            __uninitialized = false;
        }


        /**
         * Calls discriminator(), so an unset union throws BAD_OPERATION here instead of printing;
         * each case calls the matching getter to format one "name=value" line.
         */
        public String toString()
        {
            StringBuffer _ret = new StringBuffer("union GenericValue_t {");
            switch(discriminator().value())
            {
                case 0: 
                    _ret.append("\n");
                    _ret.append("java.lang.String szValue=");
                    _ret.append((szValue() != null) ? (('"' + (szValue()) + '"')) : null);
                    break;
                case 1: 
                    _ret.append("\n");
                    _ret.append("int lValue=");
                    _ret.append(lValue());
                    break;
                case 2: 
                    _ret.append("\n");
                    _ret.append("int date=");
                    _ret.append(date());
                    break;
            }
            _ret.append("\n}");
            return _ret.toString();
        }

        /**
         * Compares the private fields directly, so unset unions do not throw, and two unset unions
         * are equal because both fields are null.
         */
        public boolean equals(Object o)
        {
            if(this==o)
                return true;
            if(o==null)
                return false;
            if (o instanceof GenericValue_t)
            {
                GenericValue_t obj = (GenericValue_t)o;
                // Checked first, because date(5) and lValue(5) both hold Integer 5 and must not
                // compare equal.
                boolean res = this.__discriminator == obj.__discriminator;
                if (res == false) return false;
                // Values match when the references are the same (which covers both null) or when
                // both are non-null and equal by equals.
                res = this.__object == obj.__object || (this.__object != null && obj.__object != null && (this.__object.equals(obj.__object)));
                return res;
            }
            else
                return false;
        }

        /**
         * Every instance hashes to 0, which stays consistent with equals.
         */
        public int hashCode()
        {
            return 0;
        }
    }
