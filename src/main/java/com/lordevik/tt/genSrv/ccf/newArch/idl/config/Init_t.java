/*
 * Holds one config initialisation record (a time zone, a list of ids, three byte-sized modes and
 * one string) as a CORBA IDL struct with public fields. Init_tHelper moves it to and from CORBA
 * streams, and the class itself gives text output and field-by-field equality. Fields can be set
 * through the six-argument constructor or directly after using the no-argument one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

    public final class Init_t
        implements org.omg.CORBA.portable.IDLEntity
    {        
        private static final long serialVersionUID = 1882329547068673074L;
        public int timezone = 0;
        /**
         * Stays null until it is assigned, unlike SIM_IdInfos, which starts as an empty string.
         */
        public java.lang.String idlIdList[] = null;
        public byte tariffType = 0;
        public byte exploitationMode = 0;
        public byte accountingMode = 0;
        public java.lang.String SIM_IdInfos = "";

        public Init_t ()
        {
        } // ctor

        public Init_t (int _timezone, java.lang.String _idlIdList[], byte _tariffType, byte _exploitationMode, byte _accountingMode, java.lang.String _SIM_IdInfos)
        {
            this.timezone = _timezone;
            // The array reference is stored as given, so later changes the caller makes to its
            // elements show up in this object.
            this.idlIdList = _idlIdList;
            this.tariffType = _tariffType;
            this.exploitationMode = _exploitationMode;
            this.accountingMode = _accountingMode;
            this.SIM_IdInfos = _SIM_IdInfos;
        } // ctor

        /**
         * Builds a multi-line dump with one "type name=value," line per field. For example,
         * timezone 2 and idlIdList {"A"} begin "struct Init_t {\nint
         * timezone=2,\njava.lang.String[] idlIdList={\n\"A\"\n},".
         */
        public String toString()
        {
            StringBuffer _ret = new StringBuffer("struct Init_t {");
            _ret.append("\nint timezone=");
                _ret.append(this.timezone);
                _ret.append(",");
            _ret.append("\njava.lang.String[] idlIdList=");
                _ret.append("{");    
                // A null list appends the text "null" right after the opening brace, and no
                // closing brace is added, so the output reads "{null,".
                if(idlIdList==null)
                    _ret.append(this.idlIdList);
                else
                {
                    for (int i = 0; i < this.idlIdList.length; i++)
                    {
                        _ret.append("\n");
                        // A null element is appended as the word null without quotes, so it can be
                        // told apart from the string "null", which prints with quotes.
                        _ret.append((this.idlIdList[i] != null) ? (('"' + this.idlIdList[i] + '"')) : null);
                        if (i < this.idlIdList.length - 1)
                        {
                            _ret.append(",");
                        }    
                    } 
                    _ret.append("\n");
                    _ret.append("}");
                }
                _ret.append(",");
            _ret.append("\nbyte tariffType=");
                _ret.append(this.tariffType);
                _ret.append(",");
            _ret.append("\nbyte exploitationMode=");
                _ret.append(this.exploitationMode);
                _ret.append(",");
            _ret.append("\nbyte accountingMode=");
                _ret.append(this.accountingMode);
                _ret.append(",");
            _ret.append("\njava.lang.String SIM_IdInfos=");
                _ret.append((this.SIM_IdInfos != null) ? (('"' + this.SIM_IdInfos + '"')) : null);
            _ret.append("\n}");
            return _ret.toString();
        } // toString

        public boolean equals(Object o)
        {
            if(this==o)
                return true;
            if(o==null)
                return false;
            if (o instanceof Init_t)
            {
                Init_t obj = (Init_t)o;
                boolean res = this.timezone == obj.timezone;
                if (res == false) return false;
                // The assignment sets res to the result of the length comparison, and the element
                // loop runs only when the lengths match; different lengths fall through to the
                // return false below.
                if (res = this.idlIdList.length == obj.idlIdList.length)
                {
                    // stops at the first differing element
                    for (int i = 0; res && i < this.idlIdList.length; i++)
                    {
                        // Elements match when both are null or when they are equal by
                        // String.equals.
                        res = (this.idlIdList[i] == null && obj.idlIdList[i] == null) || (this.idlIdList[i] != null && this.idlIdList[i].equals(obj.idlIdList[i]));
                    }
                }
                if (res == false) return false;
                res = this.tariffType == obj.tariffType;
                if (res == false) return false;
                res = this.exploitationMode == obj.exploitationMode;
                if (res == false) return false;
                res = this.accountingMode == obj.accountingMode;
                if (res == false) return false;
                // The last result is returned directly: SIM_IdInfos must be null on both sides or
                // equal by String.equals.
                res = (this.SIM_IdInfos == null && obj.SIM_IdInfos == null) || (this.SIM_IdInfos != null && this.SIM_IdInfos.equals(obj.SIM_IdInfos));
                return res;
            }
            else
                return false;
        } // equals

        /**
         * Every instance hashes to 0, which stays consistent with equals because equal objects
         * always share a hash.
         */
        public int hashCode()
        {
            return 0;
        } // hashCode
    } // struct Init_t
