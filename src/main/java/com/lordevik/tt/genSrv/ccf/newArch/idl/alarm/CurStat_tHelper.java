/*
 * Converts the CurStat_t union to and from CORBA streams and Any values, and describes it with a
 * TypeCode built once and cached. On the wire the union is a short discriminator followed only by
 * the branch it selects. write emits the discriminator and then switches on it. read reads the
 * short and switches to fill the matching branch. type() declares the same label-to-type table, so
 * a branch added or changed in one place must be matched in the other two. insert and extract pass
 * through write and read, and any discriminator outside 1 to 14 raises BAD_OPERATION in both
 * directions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

abstract public class CurStat_tHelper
{
  /**
   * Repository id, used both as the union's id in type() and as the key of the recursive
   * placeholder; id() returns it unchanged.
   */
  private static String  _id = "IDL:alarm/CurStat_t:1.0";

  /**
   * Marshals that into a stream created by the Any, then has the Any read the bytes back under the
   * union's type code, so the Any ends up holding the encoded value rather than a reference to
   * that.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes whatever the Any's stream holds through read; the Any's type code is not compared with
   * type() first.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Stays null until the first full build in type() finishes, and after that every call returns
   * this same object.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  // Set while the type code is being built, so a recursive reference yields a recursive type code
  private static boolean __active = false;
  /**
   * The method lock is on this helper class and the inner lock is shared with every helper that
   * locks TypeCode.class; both are reentrant, so nested helper type() calls made during the build
   * on the same thread do not block.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // The discriminator is declared as an IDL short, which matches the read_short and
          // write_short calls in read and write.
          org.omg.CORBA.TypeCode _disTypeCode0  = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          // There are 14 slots, one per label from 1 to 14, but slot and label are not always
          // offset by one: slot 6 holds label 14 (BitmapNbUser), and labels 7 to 13 sit in slots 7
          // to 13.
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [14];

          // A new Any is created for every member instead of overwriting this one, because each
          // UnionMember keeps the Any it was given as its label.
          org.omg.CORBA.Any _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (1));
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_tHelper.type ();
          _members0[0] = new org.omg.CORBA.UnionMember (
                "Coin",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (2));
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_tHelper.type ();
          _members0[1] = new org.omg.CORBA.UnionMember (
                "Bill",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (3));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[2] = new org.omg.CORBA.UnionMember (
                "ChequeTotalNb",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (4));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[3] = new org.omg.CORBA.UnionMember (
                "TicketRemainNb",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (5));
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_tHelper.type ();
          _members0[4] = new org.omg.CORBA.UnionMember (
                "AccuVoltage",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (6));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          // A fixed array of 4 octets has no length on the wire, which is why read allocates
          // exactly 4 bytes and write rejects any other length.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (4, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.UnionMember (
                "Bitmap",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (14));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (4, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.UnionMember (
                "BitmapNbUser",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (7));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[7] = new org.omg.CORBA.UnionMember (
                "LifeAlarmCycle",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (8));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[8] = new org.omg.CORBA.UnionMember (
                "AttackSensibility",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (9));
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_tHelper.type ();
          _members0[9] = new org.omg.CORBA.UnionMember (
                "Gsm",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (10));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[10] = new org.omg.CORBA.UnionMember (
                "CellVoltage",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (11));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[11] = new org.omg.CORBA.UnionMember (
                "SupplyType",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (12));
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          // A fixed array of 7 shorts, matching the new short[7] in read and the length check of 7
          // in write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (7, _tcOf_members0);
          _members0[12] = new org.omg.CORBA.UnionMember (
                "ACPresence",
                _anyOf_members0,
                _tcOf_members0,
                null);
          _anyOf_members0  = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) (13));
          // IDL long is 32 bits, so the branch is carried as a Java int and is moved with
          // read_long and write_long.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[13] = new org.omg.CORBA.UnionMember (
                "InsertionCardNb",
                _anyOf_members0,
                _tcOf_members0,
                null);
          // No default member is declared, so the 14 labels listed are the only valid
          // discriminators.
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (_id, "CurStat_t", _disTypeCode0, _members0);
          // The flag is cleared only after the cache is set, so any reentrant call made before
          // this point receives the recursive placeholder.
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Reads the discriminator and then exactly the fields of that one branch, passing the result to
   * the setter named after the branch; structured branches are decoded by their own helpers.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t ();
    short _dis0 = (short)0;
    _dis0 = $is.read_short ();
    switch (_dis0) {
      case 1:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_t _Coin = null;
          _Coin = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_tHelper.read ($is);
        value.Coin (_Coin);
        break;
      }
      case 2:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_t _Bill = null;
          _Bill = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_tHelper.read ($is);
        value.Bill (_Bill);
        break;
      }
      case 3:
      {
        short _ChequeTotalNb = (short)0;
          // An IDL ushort is held in a Java short, so values above 32767 show as negative: a wire
          // value of 40000 reads back as -25536.
          _ChequeTotalNb = $is.read_ushort ();
        value.ChequeTotalNb (_ChequeTotalNb);
        break;
      }
      case 4:
      {
        short _TicketRemainNb = (short)0;
          _TicketRemainNb = $is.read_ushort ();
        value.TicketRemainNb (_TicketRemainNb);
        break;
      }
      case 5:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_t _AccuVoltage = null;
          _AccuVoltage = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_tHelper.read ($is);
        value.AccuVoltage (_AccuVoltage);
        break;
      }
      case 6:
      {
        byte _Bitmap[] = null;
          // The array is fixed, so no count is read and exactly 4 octets are taken from the
          // stream.
          _Bitmap = new byte[4];
          for (int _o0 = 0;_o0 < _Bitmap.length; ++_o0) {
            _Bitmap[_o0] = $is.read_octet ();
          }
        value.Bitmap (_Bitmap);
        break;
      }
      case 7:
      {
        byte _LifeAlarmCycle = (byte)0;
          _LifeAlarmCycle = $is.read_octet ();
        value.LifeAlarmCycle (_LifeAlarmCycle);
        break;
      }
      case 8:
      {
        byte _AttackSensibility = (byte)0;
          _AttackSensibility = $is.read_octet ();
        value.AttackSensibility (_AttackSensibility);
        break;
      }
      case 9:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_t _Gsm = null;
          _Gsm = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_tHelper.read ($is);
        value.Gsm (_Gsm);
        break;
      }
      case 10:
      {
        short _CellVoltage = (short)0;
          _CellVoltage = $is.read_ushort ();
        value.CellVoltage (_CellVoltage);
        break;
      }
      case 11:
      {
        byte _SupplyType = (byte)0;
          _SupplyType = $is.read_octet ();
        value.SupplyType (_SupplyType);
        break;
      }
      case 12:
      {
        short _ACPresence[] = null;
          // There is no count on the wire here either; exactly 7 shorts are read in order.
          _ACPresence = new short[7];
          for (int _o0 = 0;_o0 < _ACPresence.length; ++_o0) {
            _ACPresence[_o0] = $is.read_short ();
          }
        value.ACPresence (_ACPresence);
        break;
      }
      case 13:
      {
        int _InsertionCardNb = 0;
          _InsertionCardNb = $is.read_long ();
        value.InsertionCardNb (_InsertionCardNb);
        break;
      }
      case 14:
      {
        byte _BitmapNbUser[] = null;
          _BitmapNbUser = new byte[4];
          for (int _o0 = 0;_o0 < _BitmapNbUser.length; ++_o0) {
            _BitmapNbUser[_o0] = $is.read_octet ();
          }
        value.BitmapNbUser (_BitmapNbUser);
        break;
      }
      default:
        // Any label other than 1 to 14 (for example 0 or 15) is rejected here after its two bytes
        // have already been consumed from the stream.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  /**
   * Mirrors read. It writes the discriminator, then only the branch that discriminator selects,
   * using the same wire type per label as read and type().
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t value)
  {
    $os.write_short (value.discriminator ());
    switch (value.discriminator ()) {
      case 1:
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_tHelper.write ($os, value.Coin ());
        break;
      case 2:
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_tHelper.write ($os, value.Bill ());
        break;
      case 3:
        // The Java short is written as an IDL ushort, so -25536 goes out as 40000, the reverse of
        // the conversion in read.
        $os.write_ushort (value.ChequeTotalNb ());
        break;
      case 4:
        $os.write_ushort (value.TicketRemainNb ());
        break;
      case 5:
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_tHelper.write ($os, value.AccuVoltage ());
        break;
      case 6:
        // The array length must equal the declared size of 4; at this point the discriminator is
        // already on the stream, so a mismatch leaves a partial value behind, which the
        // COMPLETED_MAYBE status reports.
        if (value.Bitmap ().length != 4)
          throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
          for (int _i0 = 0;_i0 < value.Bitmap ().length; ++_i0) {
            $os.write_octet (value.Bitmap ()[_i0]);
          }
        break;
      case 7:
        $os.write_octet (value.LifeAlarmCycle ());
        break;
      case 8:
        $os.write_octet (value.AttackSensibility ());
        break;
      case 9:
        com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_tHelper.write ($os, value.Gsm ());
        break;
      case 10:
        $os.write_ushort (value.CellVoltage ());
        break;
      case 11:
        $os.write_octet (value.SupplyType ());
        break;
      case 12:
        // The same rule holds for this branch: exactly 7 shorts or a MARSHAL exception.
        if (value.ACPresence ().length != 7)
          throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
          for (int _i0 = 0;_i0 < value.ACPresence ().length; ++_i0) {
            $os.write_short (value.ACPresence ()[_i0]);
          }
        break;
      case 13:
        $os.write_long (value.InsertionCardNb ());
        break;
      case 14:
        if (value.BitmapNbUser ().length != 4)
          throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
          for (int _i0 = 0;_i0 < value.BitmapNbUser ().length; ++_i0) {
            $os.write_octet (value.BitmapNbUser ()[_i0]);
          }
        break;
      default:
        // A discriminator outside 1 to 14 is rejected after it has already been written to the
        // stream.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}
