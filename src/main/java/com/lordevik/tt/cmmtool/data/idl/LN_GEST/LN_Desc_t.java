package com.lordevik.tt.cmmtool.data.idl.LN_GEST;

// Structure d'une LN de type CLASSIQUE
// 4 octets
public final class LN_Desc_t implements org.omg.CORBA.portable.IDLEntity
{

        public LN_Desc_t(){}         // default constructor

        /**
         * numb is a full 32-bit int here, giving the 4 octets noted above.
         */
        public LN_Desc_t(int _numb)
        {
                numb = _numb;
        }

        public int numb = 0;

} // class LN_Desc_t
