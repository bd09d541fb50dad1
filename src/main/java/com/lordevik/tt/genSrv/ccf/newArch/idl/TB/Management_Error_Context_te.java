/*
 * Maps the 23 error-context ordinals 0 to 22 to shared instances, each paired with an int constant
 * usable as a switch label. Static fields initialize top to bottom: __size and __array come first,
 * and each constant's constructor then files itself into the array slot of its ordinal. from_int
 * looks values up in that array, toString names them from a parallel list, and readResolve turns a
 * deserialized copy back into the shared instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL enum Management_Error_Context_te: one shared instance per value, sent on the wire as its ordinal.
 */
public class Management_Error_Context_te implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The ordinal of this instance; it is also the index into __array and into the name list in
   * toString.
   */
  private        int __value;
  /**
   * Must equal the number of constants, 23. from_int uses it as the upper bound, and a constant
   * with ordinal 23 or more would overflow the array in the constructor.
   */
  private static int __size = 23;
  /**
   * Declared before the constants so it already exists when their constructors run; moved below
   * them, it would be null and class initialization would fail.
   */
  private static Management_Error_Context_te[] __array = new Management_Error_Context_te [__size];

  /**
   * Each int constant is paired with the instance built right after it. The ints must run from 0
   * without gaps, because from_int returns null for any in-range slot that no constructor filled.
   */
  public static final int _Management_Error_Context_Branch_System = 0;
  public static final Management_Error_Context_te Management_Error_Context_Branch_System = new Management_Error_Context_te(_Management_Error_Context_Branch_System);
  public static final int _Management_Error_Context_Branch_Init_Trans = 1;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Init_Trans = new Management_Error_Context_te(_Management_Error_Context_Branch_Init_Trans);
  public static final int _Management_Error_Context_Branch_Trans = 2;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Trans = new Management_Error_Context_te(_Management_Error_Context_Branch_Trans);
  public static final int _Management_Error_Context_Branch_Str_Trans = 3;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Str_Trans = new Management_Error_Context_te(_Management_Error_Context_Branch_Str_Trans);
  public static final int _Management_Error_Context_Branch_Valid_Trans = 4;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Valid_Trans = new Management_Error_Context_te(_Management_Error_Context_Branch_Valid_Trans);
  public static final int _Management_Error_Context_Branch_Bank_Pay = 5;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Bank_Pay = new Management_Error_Context_te(_Management_Error_Context_Branch_Bank_Pay);
  /**
   * Values are carried as these numbers, so renumbering any of them changes which value a given
   * number decodes to.
   */
  public static final int _Management_Error_Context_Branch_TGAZ_Init = 6;
  public static final Management_Error_Context_te Management_Error_Context_Branch_TGAZ_Init = new Management_Error_Context_te(_Management_Error_Context_Branch_TGAZ_Init);
  public static final int _Management_Error_Context_Branch_TGAZ_Abandon = 7;
  public static final Management_Error_Context_te Management_Error_Context_Branch_TGAZ_Abandon = new Management_Error_Context_te(_Management_Error_Context_Branch_TGAZ_Abandon);
  public static final int _Management_Error_Context_Branch_TGAZ_Consigne = 8;
  public static final Management_Error_Context_te Management_Error_Context_Branch_TGAZ_Consigne = new Management_Error_Context_te(_Management_Error_Context_Branch_TGAZ_Consigne);
  public static final int _Management_Error_Context_Branch_TGAZ_Rechargement = 9;
  public static final Management_Error_Context_te Management_Error_Context_Branch_TGAZ_Rechargement = new Management_Error_Context_te(_Management_Error_Context_Branch_TGAZ_Rechargement);
  public static final int _Management_Error_Context_Branch_TGAZ_DetectBouteille = 10;
  public static final Management_Error_Context_te Management_Error_Context_Branch_TGAZ_DetectBouteille = new Management_Error_Context_te(_Management_Error_Context_Branch_TGAZ_DetectBouteille);
  public static final int _Management_Error_Context_Branch_Init_Comn = 11;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Init_Comn = new Management_Error_Context_te(_Management_Error_Context_Branch_Init_Comn);
  public static final int _Management_Error_Context_Branch_Right_Onl = 12;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Right_Onl = new Management_Error_Context_te(_Management_Error_Context_Branch_Right_Onl);
  public static final int _Management_Error_Context_Branch_Wkup = 13;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Wkup = new Management_Error_Context_te(_Management_Error_Context_Branch_Wkup);
  /**
   * The four Services_Pay values take ordinals 14 to 17 and are distinct instances; from_int(15)
   * returns Management_Error_Context_Branch_Services_Pay2.
   */
  public static final int _Management_Error_Context_Branch_Services_Pay = 14;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Services_Pay = new Management_Error_Context_te(_Management_Error_Context_Branch_Services_Pay);
  public static final int _Management_Error_Context_Branch_Services_Pay2 = 15;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Services_Pay2 = new Management_Error_Context_te(_Management_Error_Context_Branch_Services_Pay2);
  public static final int _Management_Error_Context_Branch_Services_Pay3 = 16;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Services_Pay3 = new Management_Error_Context_te(_Management_Error_Context_Branch_Services_Pay3);
  public static final int _Management_Error_Context_Branch_Services_Pay4 = 17;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Services_Pay4 = new Management_Error_Context_te(_Management_Error_Context_Branch_Services_Pay4);
  public static final int _Management_Error_Context_Branch_Services_Bank = 18;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Services_Bank = new Management_Error_Context_te(_Management_Error_Context_Branch_Services_Bank);
  public static final int _Management_Error_Context_Branch_Init_Pbs = 19;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Init_Pbs = new Management_Error_Context_te(_Management_Error_Context_Branch_Init_Pbs);
  public static final int _Management_Error_Context_Branch_Fine = 20;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Fine = new Management_Error_Context_te(_Management_Error_Context_Branch_Fine);
  public static final int _Management_Error_Context_Branch_Bank_Token = 21;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Bank_Token = new Management_Error_Context_te(_Management_Error_Context_Branch_Bank_Token);
  /**
   * The highest ordinal, 22, fills the last of the 23 slots. A new value needs __size raised and
   * its name appended at the same position in toString.
   */
  public static final int _Management_Error_Context_Branch_Plate_Validated = 22;
  public static final Management_Error_Context_te Management_Error_Context_Branch_Plate_Validated = new Management_Error_Context_te(_Management_Error_Context_Branch_Plate_Validated);

  public int value ()
  {
    return __value;
  }

  public static Management_Error_Context_te from_int (int value)
  {
    // Accepts 0 through 22; -1 or 23 raise BAD_PARAM instead of an array index exception.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected Management_Error_Context_te (int value)
  {
    // Records the ordinal and registers this instance so from_int can return it. A second instance
    // built with the same ordinal would replace the first in the array.
    __value = value;
    __array[__value] = this;
  }

  public String toString ()
  {
    // The name array is rebuilt on each call and indexed by ordinal, so its order must match the
    // constants; 12 gives Management_Error_Context_Branch_Right_Onl.
    return new String[] {"Management_Error_Context_Branch_System", "Management_Error_Context_Branch_Init_Trans", "Management_Error_Context_Branch_Trans", "Management_Error_Context_Branch_Str_Trans", "Management_Error_Context_Branch_Valid_Trans", "Management_Error_Context_Branch_Bank_Pay", "Management_Error_Context_Branch_TGAZ_Init", "Management_Error_Context_Branch_TGAZ_Abandon", "Management_Error_Context_Branch_TGAZ_Consigne", "Management_Error_Context_Branch_TGAZ_Rechargement", "Management_Error_Context_Branch_TGAZ_DetectBouteille", "Management_Error_Context_Branch_Init_Comn", "Management_Error_Context_Branch_Right_Onl", "Management_Error_Context_Branch_Wkup", "Management_Error_Context_Branch_Services_Pay", "Management_Error_Context_Branch_Services_Pay2", "Management_Error_Context_Branch_Services_Pay3", "Management_Error_Context_Branch_Services_Pay4", "Management_Error_Context_Branch_Services_Bank", "Management_Error_Context_Branch_Init_Pbs", "Management_Error_Context_Branch_Fine", "Management_Error_Context_Branch_Bank_Token", "Management_Error_Context_Branch_Plate_Validated"}[__value];
  }

  private Object readResolve () throws java.io.ObjectStreamException
  {
    // Java deserialization creates a fresh object; returning the registered instance keeps ==
    // comparisons between values working.
    return from_int (__value);
  }
}
