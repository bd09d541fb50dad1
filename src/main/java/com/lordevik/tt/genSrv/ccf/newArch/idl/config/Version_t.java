/*
 * Holds a pair of strings, name and version, as a CORBA IDL struct. It offers constructors, a
 * quoted text dump and null-aware equality.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

    public final class Version_t
        implements org.omg.CORBA.portable.IDLEntity
    {        
        private static final long serialVersionUID = -7884414651348342191L;
        /**
         * Both strings start empty rather than null, though either constructor argument may still
         * set null.
         */
        public java.lang.String name = "";
        public java.lang.String version = "";

        public Version_t ()
        {
        } // ctor

        public Version_t (java.lang.String _name, java.lang.String _version)
        {
            this.name = _name;
            this.version = _version;
        } // ctor

        public String toString()
        {
            StringBuffer _ret = new StringBuffer("struct Version_t {");
            _ret.append("\njava.lang.String name=");
                // A null field prints as bare null, and a set field is wrapped in double quotes.
                _ret.append((this.name != null) ? (('"' + this.name + '"')) : null);
                _ret.append(",");
            _ret.append("\njava.lang.String version=");
                _ret.append((this.version != null) ? (('"' + this.version + '"')) : null);
            _ret.append("\n}");
            return _ret.toString();
        } // toString

        /**
         * Equal when each field is null on both sides or equal by String.equals; name is compared
         * first and stops the check early.
         */
        public boolean equals(Object o)
        {
            if(this==o)
                return true;
            if(o==null)
                return false;
            if (o instanceof Version_t)
            {
                Version_t obj = (Version_t)o;
                boolean res = (this.name == null && obj.name == null) || (this.name != null && this.name.equals(obj.name));
                if (res == false) return false;
                res = (this.version == null && obj.version == null) || (this.version != null && this.version.equals(obj.version));
                return res;
            }
            else
                return false;
        } // equals

        /**
         * A constant 0 for every instance keeps hashing consistent with equals.
         */
        public int hashCode()
        {
            return 0;
        } // hashCode
    } // struct Version_t
