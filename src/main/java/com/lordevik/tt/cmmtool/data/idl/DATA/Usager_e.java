/*
 * Enumeration of five user kinds in the CORBA style: each constant is an object holding its int
 * ordinal, and from_int maps an ordinal back to that object through a static table filled by the
 * constructor.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

public class Usager_e implements org.omg.CORBA.portable.IDLEntity
{
        private        int __value;
        private static int __size = 5;
        /**
         * Declared before the constants so the table exists when their constructors run, since
         * static fields initialise in textual order.
         */
        private static Usager_e[] __array = new Usager_e [__size];

        public static final int _USAGER1 = 0;
        public static final Usager_e USAGER1 = new Usager_e(_USAGER1);
        public static final int _USAGER2 = 1;
        public static final Usager_e USAGER2 = new Usager_e(_USAGER2);
        public static final int _USAGER3 = 2;
        public static final Usager_e USAGER3 = new Usager_e(_USAGER3);
        public static final int _USAGER4 = 3;
        public static final Usager_e USAGER4 = new Usager_e(_USAGER4);
        public static final int _USAGER5 = 4;
        public static final Usager_e USAGER5 = new Usager_e(_USAGER5);

        public int value ()
        {
                return __value;
        }

        public static Usager_e from_int (int value)
        {
                // For example, from_int(2) returns USAGER3, while -1 or 5 throws BAD_PARAM.
                if (value >= 0 && value < __size)
                        return __array[value];
                else
                        throw new org.omg.CORBA.BAD_PARAM ();
        }

        protected Usager_e (int value)
        {
                __value = value;
                __array[__value] = this;
        }
}
