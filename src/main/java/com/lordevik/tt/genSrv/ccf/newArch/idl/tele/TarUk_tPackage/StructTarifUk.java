/*
 * Holds one UK tariff as a CORBA IDL struct: a checksum, a tariff id, a currency, user and
 * daily-table counts, a sequence of message strings, one weekly table, and sequences of
 * ResWeeklyTable_t and DailyTable_t entries. All fields are public and are set either directly or
 * through the full constructor. toString prints every field with its IDL type on its own line.
 * equals compares the fields in declaration order and returns false at the first difference.
 * hashCode gives the same value for every instance, which keeps it consistent with equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage;


/** structure defining a tariff for UK
	*/
public final class StructTarifUk implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * A fixed serialization id stops Java from deriving one from the class shape; changing it makes
   * instances serialized with the current value fail to deserialize.
   */
  private static final long serialVersionUID = -3796232172954394528l;

  /**
   * This class only stores, prints and compares the checksum; nothing here computes or verifies
   * it.
   */
  public short checksum = (short)0;

  /** id account code.
		*/
  public short tariffId = (short)0;

  /** currency appliqued.
		*/
  public byte currency = (byte)0;

  /** number of users.
		*/
  public byte userNb = (byte)0;

  /** number of daily periods.
		*/
  public byte dailyTableNb = (byte)0;

  /** sequence of user messages.
		*/
  public String messSeq[] = null;

  /** weeklyTable.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t weeklyTable = null;

  /** sequence of weeklyTables.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t resWeeklyTableSeq[] = null;

  /** sequence of dailyTables.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_t dailyTableSeq[] = null;

  /**
   * Leaves every array and weeklyTable null; equals treats two null fields as equal.
   */
  public StructTarifUk ()
  {
  } // ctor

  /**
   * Each argument is assigned to the matching field without copying, so the struct shares its
   * arrays and weeklyTable with the caller, and later changes to those arrays show up here.
   */
  public StructTarifUk (short _checksum, short _tariffId, byte _currency, byte _userNb, byte _dailyTableNb, String[] _messSeq, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t _weeklyTable, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t[] _resWeeklyTableSeq, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_t[] _dailyTableSeq)
  {
    checksum = _checksum;
    tariffId = _tariffId;
    currency = _currency;
    userNb = _userNb;
    dailyTableNb = _dailyTableNb;
    messSeq = _messSeq;
    weeklyTable = _weeklyTable;
    resWeeklyTableSeq = _resWeeklyTableSeq;
    dailyTableSeq = _dailyTableSeq;
  } // ctor

  public String toString ()
  {
    // The output starts with the struct name and then gives each field as a newline, its IDL type,
    // the name, = and the value, with a comma after every field except the last.
    StringBuffer _ret = new StringBuffer("struct StructTarifUk {");

    _ret.append("\nshort checksum=");
    _ret.append(checksum);
    _ret.append(",");

    _ret.append("\nshort tariffId=");
    _ret.append(tariffId);
    _ret.append(",");

    _ret.append("\nbyte currency=");
    _ret.append(currency);
    _ret.append(",");

    _ret.append("\nbyte userNb=");
    _ret.append(userNb);
    _ret.append(",");

    _ret.append("\nbyte dailyTableNb=");
    _ret.append(dailyTableNb);
    _ret.append(",");

    // For messSeq {"a", null} this section becomes an opening brace, a newline with "a" and a
    // comma, a newline with null, then a newline and the closing brace followed by a comma.
    _ret.append("\njava.lang.String[] messSeq=");
    _ret.append("{");

    if (messSeq == null)
      _ret.append(messSeq);
    else
    {
      for (int _i0=0;_i0 < messSeq.length; _i0++)
      {
        _ret.append("\n");

        // Non-null strings are wrapped in double quotes, so an element whose text is null prints
        // as "null" while a null element prints bare.
        _ret.append(messSeq[_i0]!=null?("\""+messSeq[_i0]+"\""):"null");

        // The comma goes between elements only, never after the last one.
        if (_i0 < messSeq.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t weeklyTable=");
    _ret.append(weeklyTable);
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t[] resWeeklyTableSeq=");
    _ret.append("{");

    if (resWeeklyTableSeq == null)
      _ret.append(resWeeklyTableSeq);
    else
    {
      for (int _i1=0;_i1 < resWeeklyTableSeq.length; _i1++)
      {
        _ret.append("\n");

        // Each element is rendered by its own toString; a null element appends the text null.
        _ret.append(resWeeklyTableSeq[_i1]);

        if (_i1 < resWeeklyTableSeq.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.DailyTable_t[] dailyTableSeq=");
    _ret.append("{");

    if (dailyTableSeq == null)
      _ret.append(dailyTableSeq);
    else
    {
      for (int _i2=0;_i2 < dailyTableSeq.length; _i2++)
      {
        _ret.append("\n");

        _ret.append(dailyTableSeq[_i2]);

        if (_i2 < dailyTableSeq.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }

    // dailyTableSeq has no trailing comma, so the closing brace follows it directly.
    _ret.append("\n}");

    return _ret.toString();
  }

  public boolean equals(Object o)
  {
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk)) return false;
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk)o;


        // The primitive fields are compared first with ==, and each returns false on a mismatch
        // before any array is walked.
        boolean res = (checksum==obj.checksum);
        if (!res) return false;
        res = (tariffId==obj.tariffId);
        if (!res) return false;
        res = (currency==obj.currency);
        if (!res) return false;
        res = (userNb==obj.userNb);
        if (!res) return false;
        res = (dailyTableNb==obj.dailyTableNb);
        if (!res) return false;

    // A null messSeq only matches a null messSeq; otherwise lengths and elements are compared.
    if (messSeq==null || obj.messSeq==null) res = (messSeq==obj.messSeq);
    else if (res = (messSeq.length==obj.messSeq.length))
    {
      // The res && condition ends the loop at the first unequal element, so no later elements are
      // compared.
      for(int i=0;res && i<messSeq.length;i++)
      {
        res =
          (messSeq[i]==null && obj.messSeq[i]==null) ||
          (messSeq[i]!=null && messSeq[i].equals(obj.messSeq[i]));
      }
    }
    if (!res) return false;
        // weeklyTable may be null on both sides; here null is handled, like the array fields.
        res = (weeklyTable==null && obj.weeklyTable==null) || (weeklyTable!=null && weeklyTable.equals(obj.weeklyTable));
        if (!res) return false;

    // Same rule as messSeq: a null resWeeklyTableSeq only matches a null one.
    if (resWeeklyTableSeq==null || obj.resWeeklyTableSeq==null) res = (resWeeklyTableSeq==obj.resWeeklyTableSeq);
    else if (res = (resWeeklyTableSeq.length==obj.resWeeklyTableSeq.length))
    {
      for(int i=0;res && i<resWeeklyTableSeq.length;i++)
      {
        res =
          (resWeeklyTableSeq[i]==null && obj.resWeeklyTableSeq[i]==null) ||
          (resWeeklyTableSeq[i]!=null && resWeeklyTableSeq[i].equals(obj.resWeeklyTableSeq[i]));
      }
    }
    if (!res) return false;

    // dailyTableSeq follows the same null and length rule, and its result is returned directly as
    // the final check.
    if (dailyTableSeq==null || obj.dailyTableSeq==null) res = (dailyTableSeq==obj.dailyTableSeq);
    else if (res = (dailyTableSeq.length==obj.dailyTableSeq.length))
    {
      for(int i=0;res && i<dailyTableSeq.length;i++)
      {
        res =
          (dailyTableSeq[i]==null && obj.dailyTableSeq[i]==null) ||
          (dailyTableSeq[i]!=null && dailyTableSeq[i].equals(obj.dailyTableSeq[i]));
      }
    }
    return res;
  }

  /**
   * Every instance returns 0, so objects that equals deems equal always share a hash code, and all
   * instances fall into a single bucket of a hash-based collection.
   */
  public int hashCode()
  {
    return 0;
  }
} // class StructTarifUk
