/*
 * Date structure holding day of month, month and year, each as one signed byte that starts at
 * zero.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

//---------------------------------------------------------------------------
// Definition des types des donnees
//---------------------------------------------------------------------------

// Structure des dates
public final class Date_t implements org.omg.CORBA.portable.IDLEntity
{

        public Date_t(){}         // default constructor

        /**
         * Stores the three parts as given, with no range check on any of them.
         */
        public Date_t(byte _mday, byte _mon, byte _year)
        {
                mday = _mday;
                mon = _mon;
                year = _year;
        }

        public byte mday = 0;

        public byte mon = 0;

        public byte year = 0;

} // class Date_t
