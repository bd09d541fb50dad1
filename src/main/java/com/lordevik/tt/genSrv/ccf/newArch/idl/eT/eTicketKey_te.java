/*
 * Defines a fixed set of 68 singleton key constants, each wrapping an int code from 0 to 67, in
 * the CORBA-style enum pattern used before Java enums. Each code has an int constant, used as a
 * switch label and written on the wire, and a matching shared instance, used as the typed value.
 * from_int maps a code back to its shared instance, and readResolve uses it so Java
 * deserialization also returns those instances. toString gives each constant's name.
 * eTicketKey_teHelper marshals instances as their int code and builds a TypeCode whose enumerator
 * list must follow the same order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public class eTicketKey_te
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Fixes the Java serialization version; changing it makes streams written with the current value
   * fail to load with InvalidClassException.
   */
  private static final long serialVersionUID = -4359960359575583798L;
  /**
   * The code this instance stands for, in the range 0..67 for every static constant; it is set
   * once by the constructor and never reassigned here, and it is the only state equals and
   * toString look at.
   */
  private        int __value;

  /**
   * Each int code is declared just before the shared instance built from it, so the static
   * initializer creates the instances in code order; codes run 0..67 with no gaps. Adding a key
   * means a new int and instance here, a case in from_int and toString, and an entry at the same
   * index in the helper's enumerator array.
   */
  public static final int _Et_Reference                       = 0;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Et_Reference = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Et_Reference);
  /**
   * Code 1; like every pair below, the int constant and the instance must carry the same number,
   * because from_int and toString look the instance up by that number.
   */
  public static final int _Et_LinkedEt                       = 1;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Et_LinkedEt = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Et_LinkedEt);
  public static final int _Et_Status                         = 2;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Et_Status = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Et_Status);
  /**
   * Codes 3 and 4 start the group of keys whose names begin with Sale; the grouping is by name
   * only and has no effect on behaviour, since every key is handled identically by value, from_int
   * and toString.
   */
  public static final int _Sale_Vendor                       = 3;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Sale_Vendor = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Sale_Vendor);
  public static final int _Sale_Date                         = 4;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Sale_Date = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Sale_Date);
  /**
   * Codes 5 and 6 form the EndUser group; as with every constant here, the instance is created
   * once during class initialization and shared by every caller.
   */
  public static final int _EndUser_PlateNumber               = 5;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te EndUser_PlateNumber = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_EndUser_PlateNumber);
  public static final int _EndUser_Type                      = 6;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te EndUser_Type = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_EndUser_Type);
  /**
   * Codes 7 through 10 use the Payement spelling, while codes 36 and 37 further down use Payment;
   * the names are kept as they stand, and the int values, not the names, go on the wire.
   */
  public static final int _Payement_Reference                = 7;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Payement_Reference = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Payement_Reference);
  public static final int _Payement_Means                    = 8;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Payement_Means = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Payement_Means);
  public static final int _Payement_Detail                   = 9;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Payement_Detail = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Payement_Detail);
  public static final int _Payement_Currency                 = 10;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Payement_Currency = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Payement_Currency);
  /**
   * Codes 11 through 15 form the first Localisation group; the later Localisation_End keys at
   * codes 27 through 30 are separate constants with their own codes.
   */
  public static final int _Localisation_City                 = 11;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_City = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_City);
  public static final int _Localisation_Area                 = 12;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_Area = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_Area);
  public static final int _Localisation_SubArea              = 13;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_SubArea = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_SubArea);
  public static final int _Localisation_PnD                  = 14;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_PnD = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_PnD);
  public static final int _Localisation_PlaceNumber          = 15;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_PlaceNumber = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_PlaceNumber);
  /**
   * Codes 16 through 25 form the Product group; codes 31 and later Product keys continue numbering
   * after GenericValue, so group membership does not imply contiguous codes.
   */
  public static final int _Product_Type                      = 16;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_Type = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_Type);
  public static final int _Product_Date_Start                = 17;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_Date_Start = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_Date_Start);
  public static final int _Product_Date_End                  = 18;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_Date_End = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_Date_End);
  public static final int _Product_Payed_Amount              = 19;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_Payed_Amount = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_Payed_Amount);
  public static final int _Product_Payed_Duration            = 20;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_Payed_Duration = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_Payed_Duration);
  public static final int _Product_FreeDuration               = 21;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_FreeDuration = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_FreeDuration);
  public static final int _Product_ReloadAmount              = 22;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_ReloadAmount = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_ReloadAmount);
  public static final int _Product_ReloadedCardType          = 23;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_ReloadedCardType = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_ReloadedCardType);
  public static final int _Product_ReloadedCardRef           = 24;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_ReloadedCardRef = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_ReloadedCardRef);
  public static final int _Product_ReloadedKey               = 25;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_ReloadedKey = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_ReloadedKey);
  /**
   * Code 26 sits between the Product keys and the second Localisation group; its position matters
   * only because its code must match index 26 in the helper's enumerator array.
   */
  public static final int _GenericValue                      = 26;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te GenericValue = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_GenericValue);
  /**
   * Codes 27 through 30 continue the Localisation keys with End variants, numbered after
   * GenericValue rather than next to codes 11 through 15.
   */
  public static final int _Localisation_EndPND               = 27;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_EndPND = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_EndPND);
  public static final int _Localisation_EndCity              = 28;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_EndCity = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_EndCity);
  public static final int _Localisation_EndArea               = 29;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_EndArea = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_EndArea);
  public static final int _Localisation_EndSubArea           = 30;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Localisation_EndSubArea = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Localisation_EndSubArea);
  /**
   * Code 31 is a Product key placed after the End localisation keys; reordering it would change
   * its wire value and break any peer that uses 31.
   */
  public static final int _Product_MaxDate                   = 31;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Product_MaxDate = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Product_MaxDate);
  /**
   * Codes 32 through 35 are the ET creation and last-update keys, two for dates and two for
   * logins.
   */
  public static final int _ET_CreationDate                   = 32;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te ET_CreationDate = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_ET_CreationDate);
  public static final int _ET_CreationLogin                  = 33;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te ET_CreationLogin = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_ET_CreationLogin);
  public static final int _ET_LastUpdateDate                 = 34;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te ET_LastUpdateDate = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_ET_LastUpdateDate);
  public static final int _ET_LastUpdateLogin                = 35;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te ET_LastUpdateLogin = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_ET_LastUpdateLogin);
  /**
   * Codes 36 and 37 close the named keys; everything from 38 on is a numbered series.
   */
  public static final int _Payment_PanHached                 = 36;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Payment_PanHached = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Payment_PanHached);
  public static final int _Payment_Guarantee                 = 37;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Payment_Guarantee = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Payment_Guarantee);
  /**
   * Codes 38 through 47 are String1 to String10, so StringN has code 37 + N; for example, String4
   * is 41.
   */
  public static final int _String1                           = 38;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String1 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String1);
  public static final int _String2                           = 39;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String2 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String2);
  public static final int _String3                           = 40;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String3 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String3);
  public static final int _String4                           = 41;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String4 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String4);
  public static final int _String5                           = 42;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String5 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String5);
  public static final int _String6                           = 43;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String6 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String6);
  public static final int _String7                           = 44;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String7 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String7);
  public static final int _String8                           = 45;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String8 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String8);
  public static final int _String9                           = 46;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String9 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String9);
  public static final int _String10                          = 47;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te String10 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_String10);
  /**
   * Codes 48 through 57 are Integer1 to Integer10, so IntegerN has code 47 + N; for example,
   * Integer10 is 57.
   */
  public static final int _Integer1                          = 48;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer1 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer1);
  public static final int _Integer2                          = 49;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer2 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer2);
  public static final int _Integer3                          = 50;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer3 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer3);
  public static final int _Integer4                          = 51;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer4 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer4);
  public static final int _Integer5                          = 52;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer5 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer5);
  public static final int _Integer6                          = 53;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer6 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer6);
  public static final int _Integer7                          = 54;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer7 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer7);
  public static final int _Integer8                          = 55;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer8 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer8);
  public static final int _Integer9                          = 56;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer9 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer9);
  public static final int _Integer10                         = 57;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Integer10 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Integer10);
  /**
   * Codes 58 through 67 are Date1 to Date10, so DateN has code 57 + N; Date10 at 67 is the highest
   * code, which is why the helper's enumerator array has 68 entries.
   */
  public static final int _Date1                             = 58;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date1 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date1);
  public static final int _Date2                             = 59;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date2 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date2);
  public static final int _Date3                             = 60;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date3 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date3);
  public static final int _Date4                             = 61;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date4 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date4);
  public static final int _Date5                             = 62;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date5 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date5);
  public static final int _Date6                             = 63;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date6 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date6);
  public static final int _Date7                             = 64;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date7 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date7);
  public static final int _Date8                             = 65;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date8 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date8);
  public static final int _Date9                             = 66;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date9 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date9);
  public static final int _Date10                            = 67;
  public static final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te Date10 = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te(_Date10);

  /**
   * Returns the int code, which eTicketKey_teHelper.write puts on the wire; for example,
   * Sale_Date.value() is 4 and Payement_Currency.value() is 10.
   */
  public int value ()
  {
    return __value;
  }

  /**
   * Turns a code back into its shared instance, which eTicketKey_teHelper.read and readResolve
   * both rely on. Because it always returns one of the static constants, a caller may compare
   * results with ==. For example, from_int(13) returns Localisation_SubArea and from_int(67)
   * returns Date10, while -1 or 68 fall through to the default branch.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te from_int (int value)
  {
    switch (value) {
      // Each case returns the constant whose int equals the label, so from_int(x).value() == x
      // holds for every accepted x.
      case _Et_Reference:       return Et_Reference;
      case _Et_LinkedEt:       return Et_LinkedEt;
      case _Et_Status:       return Et_Status;
      case _Sale_Vendor:       return Sale_Vendor;
      case _Sale_Date:       return Sale_Date;
      case _EndUser_PlateNumber:       return EndUser_PlateNumber;
      case _EndUser_Type:       return EndUser_Type;
      case _Payement_Reference:       return Payement_Reference;
      case _Payement_Means:       return Payement_Means;
      case _Payement_Detail:       return Payement_Detail;
      case _Payement_Currency:       return Payement_Currency;
      case _Localisation_City:       return Localisation_City;
      case _Localisation_Area:       return Localisation_Area;
      case _Localisation_SubArea:       return Localisation_SubArea;
      case _Localisation_PnD:       return Localisation_PnD;
      case _Localisation_PlaceNumber:       return Localisation_PlaceNumber;
      case _Product_Type:       return Product_Type;
      case _Product_Date_Start:       return Product_Date_Start;
      case _Product_Date_End:       return Product_Date_End;
      case _Product_Payed_Amount:       return Product_Payed_Amount;
      case _Product_Payed_Duration:       return Product_Payed_Duration;
      case _Product_FreeDuration:       return Product_FreeDuration;
      case _Product_ReloadAmount:       return Product_ReloadAmount;
      case _Product_ReloadedCardType:       return Product_ReloadedCardType;
      case _Product_ReloadedCardRef:       return Product_ReloadedCardRef;
      case _Product_ReloadedKey:       return Product_ReloadedKey;
      case _GenericValue:       return GenericValue;
      case _Localisation_EndPND:       return Localisation_EndPND;
      case _Localisation_EndCity:       return Localisation_EndCity;
      case _Localisation_EndArea:       return Localisation_EndArea;
      case _Localisation_EndSubArea:       return Localisation_EndSubArea;
      case _Product_MaxDate:       return Product_MaxDate;
      case _ET_CreationDate:       return ET_CreationDate;
      case _ET_CreationLogin:       return ET_CreationLogin;
      case _ET_LastUpdateDate:       return ET_LastUpdateDate;
      case _ET_LastUpdateLogin:       return ET_LastUpdateLogin;
      case _Payment_PanHached:       return Payment_PanHached;
      case _Payment_Guarantee:       return Payment_Guarantee;
      case _String1:       return String1;
      case _String2:       return String2;
      case _String3:       return String3;
      case _String4:       return String4;
      case _String5:       return String5;
      case _String6:       return String6;
      case _String7:       return String7;
      case _String8:       return String8;
      case _String9:       return String9;
      case _String10:       return String10;
      case _Integer1:       return Integer1;
      case _Integer2:       return Integer2;
      case _Integer3:       return Integer3;
      case _Integer4:       return Integer4;
      case _Integer5:       return Integer5;
      case _Integer6:       return Integer6;
      case _Integer7:       return Integer7;
      case _Integer8:       return Integer8;
      case _Integer9:       return Integer9;
      case _Integer10:       return Integer10;
      case _Date1:       return Date1;
      case _Date2:       return Date2;
      case _Date3:       return Date3;
      case _Date4:       return Date4;
      case _Date5:       return Date5;
      case _Date6:       return Date6;
      case _Date7:       return Date7;
      case _Date8:       return Date8;
      case _Date9:       return Date9;
      case _Date10:       return Date10;
      // Any code outside 0..67 raises the CORBA BAD_PARAM system exception, an unchecked
      // exception, so a bad value read from a stream surfaces as this runtime error.
      default:         throw new org.omg.CORBA.BAD_PARAM ();
      }//switch
  }

  /**
   * The constructor is protected, so apart from the static constants, instances can only be
   * created from this package or from a subclass; such an instance with a code outside 0..67 makes
   * toString and readResolve throw BAD_PARAM.
   */
  protected eTicketKey_te (int value)
  {
    __value = value;
  }
  /**
   * Java deserialization builds a new object with the stored __value; returning from_int of that
   * value swaps it for the shared constant, so == comparisons keep working after a round trip. A
   * stream holding a code outside 0..67 makes from_int throw BAD_PARAM here, which is unchecked
   * and not an ObjectStreamException.
   */
  public java.lang.Object readResolve() throws java.io.ObjectStreamException {
    return from_int(value());
  }

  /**
   * Returns the constant's own name text for its code; for example, code 26 yields "GenericValue".
   * These strings are the same as the helper's enumerator entries at the same index.
   */
  public java.lang.String toString() {
    switch (__value) {
      case _Et_Reference:       return "Et_Reference";
      case _Et_LinkedEt:       return "Et_LinkedEt";
      case _Et_Status:       return "Et_Status";
      case _Sale_Vendor:       return "Sale_Vendor";
      case _Sale_Date:       return "Sale_Date";
      case _EndUser_PlateNumber:       return "EndUser_PlateNumber";
      case _EndUser_Type:       return "EndUser_Type";
      case _Payement_Reference:       return "Payement_Reference";
      case _Payement_Means:       return "Payement_Means";
      case _Payement_Detail:       return "Payement_Detail";
      case _Payement_Currency:       return "Payement_Currency";
      case _Localisation_City:       return "Localisation_City";
      case _Localisation_Area:       return "Localisation_Area";
      case _Localisation_SubArea:       return "Localisation_SubArea";
      case _Localisation_PnD:       return "Localisation_PnD";
      case _Localisation_PlaceNumber:       return "Localisation_PlaceNumber";
      case _Product_Type:       return "Product_Type";
      case _Product_Date_Start:       return "Product_Date_Start";
      case _Product_Date_End:       return "Product_Date_End";
      case _Product_Payed_Amount:       return "Product_Payed_Amount";
      case _Product_Payed_Duration:       return "Product_Payed_Duration";
      case _Product_FreeDuration:       return "Product_FreeDuration";
      case _Product_ReloadAmount:       return "Product_ReloadAmount";
      case _Product_ReloadedCardType:       return "Product_ReloadedCardType";
      case _Product_ReloadedCardRef:       return "Product_ReloadedCardRef";
      case _Product_ReloadedKey:       return "Product_ReloadedKey";
      case _GenericValue:       return "GenericValue";
      case _Localisation_EndPND:       return "Localisation_EndPND";
      case _Localisation_EndCity:       return "Localisation_EndCity";
      case _Localisation_EndArea:       return "Localisation_EndArea";
      case _Localisation_EndSubArea:       return "Localisation_EndSubArea";
      case _Product_MaxDate:       return "Product_MaxDate";
      case _ET_CreationDate:       return "ET_CreationDate";
      case _ET_CreationLogin:       return "ET_CreationLogin";
      case _ET_LastUpdateDate:       return "ET_LastUpdateDate";
      case _ET_LastUpdateLogin:       return "ET_LastUpdateLogin";
      case _Payment_PanHached:       return "Payment_PanHached";
      case _Payment_Guarantee:       return "Payment_Guarantee";
      case _String1:       return "String1";
      case _String2:       return "String2";
      case _String3:       return "String3";
      case _String4:       return "String4";
      case _String5:       return "String5";
      case _String6:       return "String6";
      case _String7:       return "String7";
      case _String8:       return "String8";
      case _String9:       return "String9";
      case _String10:       return "String10";
      case _Integer1:       return "Integer1";
      case _Integer2:       return "Integer2";
      case _Integer3:       return "Integer3";
      case _Integer4:       return "Integer4";
      case _Integer5:       return "Integer5";
      case _Integer6:       return "Integer6";
      case _Integer7:       return "Integer7";
      case _Integer8:       return "Integer8";
      case _Integer9:       return "Integer9";
      case _Integer10:       return "Integer10";
      case _Date1:       return "Date1";
      case _Date2:       return "Date2";
      case _Date3:       return "Date3";
      case _Date4:       return "Date4";
      case _Date5:       return "Date5";
      case _Date6:       return "Date6";
      case _Date7:       return "Date7";
      case _Date8:       return "Date8";
      case _Date9:       return "Date9";
      case _Date10:       return "Date10";
      // Reached only for an instance whose code is not one of the 68 listed values, which only a
      // constructor call outside the static constants can produce.
      default:         throw new org.omg.CORBA.BAD_PARAM ();
      }//switch
    }//toString

  /**
   * Equality is by code alone: any instance of this class or a subclass carrying the same __value
   * counts as equal, even if it is not the shared constant.
   */
  public boolean equals (java.lang.Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if ( obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te)
      return this.__value == ((com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te) obj).__value;
    else
      return false;
    }

  /**
   * Every instance hashes to 0, which is still consistent with equals, since any two equal objects
   * have equal hashes.
   */
  public int hashCode() {
    return 0;
    }
}
