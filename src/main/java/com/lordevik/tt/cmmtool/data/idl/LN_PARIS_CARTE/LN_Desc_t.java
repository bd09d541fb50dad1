package com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE;

//---------------------------------------------------------------------------
// Definition des types des donnees
//---------------------------------------------------------------------------

// Structure d'une LN
// 2 octets
public final class LN_Desc_t implements org.omg.CORBA.portable.IDLEntity
{

        public LN_Desc_t(){}         // default constructor

        /**
         * numb is a 16-bit short here, giving the 2 octets noted above, unlike the 4-octet int in
         * LN_GEST.
         */
        public LN_Desc_t(short _numb)
        {
                numb = _numb;
        }

        public short numb = 0;

} // class LN_Desc_t
