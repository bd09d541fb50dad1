/*
 * Marshals the Message_t union. Every encoding begins with a CORBA long discriminator, and the
 * discriminator alone decides which branch value, if any, follows. write sends
 * value.discriminator() and then calls the branch's helper or a primitive write. read takes the
 * long, switches on it, decodes the matching branch and passes it to the setter of the same name.
 * type() builds a union TypeCode whose 36 members pair the same labels with the same member
 * TypeCodes, so read, write and type() must list identical label-to-branch pairs.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Marshalling for the IDL union Message_t: a CORBA long discriminator, then the member of the selected branch.
 */
abstract public class Message_tHelper
{
  private static String  _id = "IDL:xchg/msg/Message_t:1.0";

  /**
   * Sets the Any's TypeCode to the full union TypeCode before writing, so the first insert
   * triggers the whole TypeCode build, including every member helper's type().
   */
  public static void insert (org.omg.CORBA.Any a, Message_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads a discriminator and branch straight from the Any's stream; the Any's TypeCode is not
   * compared with type().
   */
  public static Message_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached union TypeCode, null until the first type() call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Unlike the struct helpers, this method has no __active flag or inner lock; it is guarded only
   * by its synchronized modifier. It fills all 36 members before assigning __typeCode, so a caller
   * sees either null or a complete TypeCode.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The array length must equal the number of UnionMember entries filled below; each slot
      // pairs a member name, a label Any holding its long discriminator, and the member TypeCode.
      org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [36];
      org.omg.CORBA.Any _anyOf_members0;
      // Each label is a fresh Any holding a long; label 256 selects the ident branch, whose
      // TypeCode comes from Identity_tHelper.
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (256);
      _members0[0] = new org.omg.CORBA.UnionMember ("ident", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (257);
      _members0[1] = new org.omg.CORBA.UnionMember ("mode", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (769);
      _members0[2] = new org.omg.CORBA.UnionMember ("obj", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (770);
      _members0[3] = new org.omg.CORBA.UnionMember ("objSigned", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (785);
      _members0[4] = new org.omg.CORBA.UnionMember ("obj_accepted", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (786);
      _members0[5] = new org.omg.CORBA.UnionMember ("obj_applied", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (801);
      _members0[6] = new org.omg.CORBA.UnionMember ("obj_canceled", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (817);
      _members0[7] = new org.omg.CORBA.UnionMember ("obj_hash", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (771);
      // obj_error is listed after obj_hash although its label, 771, is lower. Order in this array
      // need not follow label order, but each label must be distinct within the union.
      _members0[8] = new org.omg.CORBA.UnionMember ("obj_error", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1025);
      // file at 1025 reuses File_tHelper.type(), the struct TypeCode built with a FileDesc_t
      // member and an unbounded octet sequence.
      _members0[9] = new org.omg.CORBA.UnionMember ("file", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1041);
      // file_accepted at 1041 takes FileAccepted_tHelper.type(), which is built from the
      // FileDesc_t and Status_e member TypeCodes.
      _members0[10] = new org.omg.CORBA.UnionMember ("file_accepted", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1042);
      _members0[11] = new org.omg.CORBA.UnionMember ("file_applied", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1057);
      _members0[12] = new org.omg.CORBA.UnionMember ("file_canceled", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1073);
      _members0[13] = new org.omg.CORBA.UnionMember ("file_hash", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1089);
      _members0[14] = new org.omg.CORBA.UnionMember ("file_dir", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1105);
      _members0[15] = new org.omg.CORBA.UnionMember ("file_deleted", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1026);
      // file_error at 1026 likewise appears out of label order, after file_deleted at 1105.
      _members0[16] = new org.omg.CORBA.UnionMember ("file_error", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1281);
      // configTransfered at 1281 uses ConfigTransfered_tHelper.type(), a struct of two longs.
      _members0[17] = new org.omg.CORBA.UnionMember ("configTransfered", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (2560);
      // pnd_time is a bare CORBA long branch, so its member TypeCode is the primitive tk_long
      // rather than a helper's TypeCode; time_correction at label 2561 is built the same way.
      _members0[18] = new org.omg.CORBA.UnionMember ("pnd_time", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (2816);
      _members0[19] = new org.omg.CORBA.UnionMember ("no_response", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (768);
      // obj_to_send carries an unbounded string, described by create_string_tc(0).
      _members0[20] = new org.omg.CORBA.UnionMember ("obj_to_send", _anyOf_members0, org.omg.CORBA.ORB.init ().create_string_tc (0), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (784);
      _members0[21] = new org.omg.CORBA.UnionMember ("obj_timed", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (800);
      _members0[22] = new org.omg.CORBA.UnionMember ("obj_cancel", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (816);
      // obj_hash_to_send at 816 and obj_to_send at 768 share the unbounded string TypeCode, so a
      // reader tells them apart only by label.
      _members0[23] = new org.omg.CORBA.UnionMember ("obj_hash_to_send", _anyOf_members0, org.omg.CORBA.ORB.init ().create_string_tc (0), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1024);
      // files_to_send, file_hash_to_send and file_delete, at labels 1024, 1072 and 1104, all share
      // the FileDesc_t TypeCode; only the label tells them apart on the wire.
      _members0[24] = new org.omg.CORBA.UnionMember ("files_to_send", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1040);
      // file_timed at 1040 and file_version_timed at 1043 use the FileTimed_t and FileVersTimed_t
      // TypeCodes; the latter adds a trailing string member.
      _members0[25] = new org.omg.CORBA.UnionMember ("file_timed", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1043);
      _members0[26] = new org.omg.CORBA.UnionMember ("file_version_timed", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1056);
      // file_cancel at 1056 uses FileCancel_tHelper.type(), a long start_date followed by a
      // FileDesc_t.
      _members0[27] = new org.omg.CORBA.UnionMember ("file_cancel", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1072);
      _members0[28] = new org.omg.CORBA.UnionMember ("file_hash_to_send", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1088);
      _members0[29] = new org.omg.CORBA.UnionMember ("file_dir_to_list", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_eHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (1104);
      _members0[30] = new org.omg.CORBA.UnionMember ("file_delete", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (2561);
      _members0[31] = new org.omg.CORBA.UnionMember ("time_correction", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (2817);
      _members0[32] = new org.omg.CORBA.UnionMember ("more_data", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (513);
      _members0[33] = new org.omg.CORBA.UnionMember ("auth", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_tHelper.type (), null);
      // auth_denied at 750 and prot_viol at 3585 use the helpers for AuthDenied_x and
      // ProtocolViolation_x, and here they travel as ordinary union branches.
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (750);
      _members0[34] = new org.omg.CORBA.UnionMember ("auth_denied", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_xHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_long (3585);
      // The last slot, index 35, fills the array. Adding a branch means enlarging the array,
      // adding a case to read and to write, and keeping the label the same in all three places.
      _members0[35] = new org.omg.CORBA.UnionMember ("prot_viol", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_xHelper.type (), null);
      // The discriminator TypeCode is tk_long, matching the read_long and write_long used for the
      // discriminator in read and write. No member here carries a default label.
      __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (id (), "Message_t", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Builds an empty union, then fills exactly one branch chosen by the discriminator. For example,
   * a stream starting with 1025 is followed by a File_t encoding, so File_tHelper.read consumes it
   * and value.file(...) stores it.
   */
  public static Message_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Message_t value = new Message_t ();
    // The discriminator is consumed first; each branch body that follows is read from the stream
    // position right after it.
    int _dis0 = $is.read_long ();
    switch (_dis0)
    {
      // 256 reads park_code, pnd_code and version, in that order, through Identity_tHelper.read.
      case 256:
      {
        // Each case declares a local initialized to null, reads it through the branch's helper,
        // and passes it to the setter with the branch's name.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t _ident = null;
        _ident = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_tHelper.read ($is);
        value.ident (_ident);
        break;
      }
      case 257:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_t _mode = null;
        _mode = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_tHelper.read ($is);
        value.mode (_mode);
        break;
      }
      case 769:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t _obj = null;
        _obj = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_tHelper.read ($is);
        value.obj (_obj);
        break;
      }
      case 770:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_t _objSigned = null;
        _objSigned = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_tHelper.read ($is);
        value.objSigned (_objSigned);
        break;
      }
      case 785:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t _obj_accepted = null;
        _obj_accepted = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_tHelper.read ($is);
        value.obj_accepted (_obj_accepted);
        break;
      }
      case 786:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_t _obj_applied = null;
        _obj_applied = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_tHelper.read ($is);
        value.obj_applied (_obj_applied);
        break;
      }
      case 801:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_t _obj_canceled = null;
        _obj_canceled = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_tHelper.read ($is);
        value.obj_canceled (_obj_canceled);
        break;
      }
      case 817:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_t _obj_hash = null;
        _obj_hash = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_tHelper.read ($is);
        value.obj_hash (_obj_hash);
        break;
      }
      case 771:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_t _obj_error = null;
        _obj_error = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_tHelper.read ($is);
        value.obj_error (_obj_error);
        break;
      }
      case 1025:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t _file = null;
        // 1025 decodes a descriptor, a long length and that many octets through File_tHelper.read;
        // a negative length there throws before the setter is reached.
        _file = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_tHelper.read ($is);
        value.file (_file);
        break;
      }
      case 1041:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t _file_accepted = null;
        // 1041 reads a FileDesc_t and then a Status_e.
        _file_accepted = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_tHelper.read ($is);
        value.file_accepted (_file_accepted);
        break;
      }
      case 1042:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_t _file_applied = null;
        _file_applied = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_tHelper.read ($is);
        value.file_applied (_file_applied);
        break;
      }
      case 1057:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_t _file_canceled = null;
        _file_canceled = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_tHelper.read ($is);
        value.file_canceled (_file_canceled);
        break;
      }
      case 1073:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t _file_hash = null;
        _file_hash = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_tHelper.read ($is);
        value.file_hash (_file_hash);
        break;
      }
      case 1089:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_t _file_dir = null;
        _file_dir = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_tHelper.read ($is);
        value.file_dir (_file_dir);
        break;
      }
      case 1105:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t _file_deleted = null;
        _file_deleted = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_tHelper.read ($is);
        value.file_deleted (_file_deleted);
        break;
      }
      case 1026:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_t _file_error = null;
        _file_error = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_tHelper.read ($is);
        value.file_error (_file_error);
        break;
      }
      case 1281:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_t _configTransfered = null;
        // 1281 reads two longs, configId then transferDate, through ConfigTransfered_tHelper.read.
        _configTransfered = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_tHelper.read ($is);
        value.configTransfered (_configTransfered);
        break;
      }
      case 2560:
      {
        // Primitive branches read the long directly; 2560 fills pnd_time, and 2561 fills
        // time_correction the same way.
        int _pnd_time = 0;
        _pnd_time = $is.read_long ();
        value.pnd_time (_pnd_time);
        break;
      }
      case 2816:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t _no_response = null;
        _no_response = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_tHelper.read ($is);
        value.no_response (_no_response);
        break;
      }
      case 768:
      {
        // String branches start from an empty string and replace it with read_string; 816 handles
        // obj_hash_to_send the same way.
        java.lang.String _obj_to_send = "";
        _obj_to_send = $is.read_string ();
        value.obj_to_send (_obj_to_send);
        break;
      }
      case 784:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t _obj_timed = null;
        _obj_timed = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_tHelper.read ($is);
        value.obj_timed (_obj_timed);
        break;
      }
      case 800:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_t _obj_cancel = null;
        _obj_cancel = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_tHelper.read ($is);
        value.obj_cancel (_obj_cancel);
        break;
      }
      case 816:
      {
        java.lang.String _obj_hash_to_send = "";
        _obj_hash_to_send = $is.read_string ();
        value.obj_hash_to_send (_obj_hash_to_send);
        break;
      }
      case 1024:
      {
        // Labels 1024, 1072 and 1104 all decode a FileDesc_t; the case chosen decides which setter
        // receives it.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t _files_to_send = null;
        _files_to_send = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.read ($is);
        value.files_to_send (_files_to_send);
        break;
      }
      case 1040:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t _file_timed = null;
        // 1040 reads start_date, a FileDesc_t and the length-prefixed bytes; 1043 reads the same
        // and then file_version.
        _file_timed = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_tHelper.read ($is);
        value.file_timed (_file_timed);
        break;
      }
      case 1043:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t _file_version_timed = null;
        _file_version_timed = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_tHelper.read ($is);
        value.file_version_timed (_file_version_timed);
        break;
      }
      case 1056:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_t _file_cancel = null;
        // 1056 reads start_date and then a FileDesc_t.
        _file_cancel = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_tHelper.read ($is);
        value.file_cancel (_file_cancel);
        break;
      }
      case 1072:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t _file_hash_to_send = null;
        _file_hash_to_send = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.read ($is);
        value.file_hash_to_send (_file_hash_to_send);
        break;
      }
      case 1088:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e _file_dir_to_list = null;
        _file_dir_to_list = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_eHelper.read ($is);
        value.file_dir_to_list (_file_dir_to_list);
        break;
      }
      case 1104:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t _file_delete = null;
        _file_delete = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.read ($is);
        value.file_delete (_file_delete);
        break;
      }
      case 2561:
      {
        int _time_correction = 0;
        _time_correction = $is.read_long ();
        value.time_correction (_time_correction);
        break;
      }
      case 2817:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_t _more_data = null;
        _more_data = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_tHelper.read ($is);
        value.more_data (_more_data);
        break;
      }
      case 513:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_t _auth = null;
        _auth = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_tHelper.read ($is);
        value.auth (_auth);
        break;
      }
      case 750:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_x _auth_denied = null;
        // 750 and 3585 decode AuthDenied_x and ProtocolViolation_x values like any other branch
        // and store them through auth_denied and prot_viol.
        _auth_denied = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_xHelper.read ($is);
        value.auth_denied (_auth_denied);
        break;
      }
      case 3585:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_x _prot_viol = null;
        _prot_viol = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_xHelper.read ($is);
        value.prot_viol (_prot_viol);
        break;
      }
      // An unlisted discriminator reads no branch body and is handed to _default, so 42, for
      // example, leaves the stream positioned just after the discriminator.
      default:
        value._default (_dis0);
        break;
    }
    return value;
  }

  /**
   * Sends the discriminator, then the body of the branch it selects; the switch calls
   * value.discriminator() a second time to pick the branch.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, Message_t value)
  {
    // Written in every case, so even an unlisted discriminator produces a message with no body,
    // which read routes to _default.
    $os.write_long (value.discriminator ());
    // Example: a union holding pnd_time 30 writes the long 2560 and then the long 30.
    switch (value.discriminator ())
    {
      case 256:
        // Each branch accessor is called only under its own label, and the helpers write the
        // branch value with no tag of their own.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_tHelper.write ($os, value.ident ());
        break;
      case 257:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_tHelper.write ($os, value.mode ());
        break;
      case 769:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_tHelper.write ($os, value.obj ());
        break;
      case 770:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_tHelper.write ($os, value.objSigned ());
        break;
      case 785:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_tHelper.write ($os, value.obj_accepted ());
        break;
      case 786:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_tHelper.write ($os, value.obj_applied ());
        break;
      case 801:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_tHelper.write ($os, value.obj_canceled ());
        break;
      case 817:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_tHelper.write ($os, value.obj_hash ());
        break;
      case 771:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_tHelper.write ($os, value.obj_error ());
        break;
      case 1025:
        // File_tHelper.write needs value.file() to have non-null data, since it writes data.length
        // first.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_tHelper.write ($os, value.file ());
        break;
      case 1041:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_tHelper.write ($os, value.file_accepted ());
        break;
      case 1042:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_tHelper.write ($os, value.file_applied ());
        break;
      case 1057:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_tHelper.write ($os, value.file_canceled ());
        break;
      case 1073:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_tHelper.write ($os, value.file_hash ());
        break;
      case 1089:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_tHelper.write ($os, value.file_dir ());
        break;
      case 1105:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_tHelper.write ($os, value.file_deleted ());
        break;
      case 1026:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_tHelper.write ($os, value.file_error ());
        break;
      case 1281:
        // Writes configId and then transferDate as two longs.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_tHelper.write ($os, value.configTransfered ());
        break;
      case 2560:
        // Primitive and string branches are written directly with write_long or write_string,
        // matching read.
        $os.write_long (value.pnd_time ());
        break;
      case 2816:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_tHelper.write ($os, value.no_response ());
        break;
      case 768:
        $os.write_string (value.obj_to_send ());
        break;
      case 784:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_tHelper.write ($os, value.obj_timed ());
        break;
      case 800:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_tHelper.write ($os, value.obj_cancel ());
        break;
      case 816:
        $os.write_string (value.obj_hash_to_send ());
        break;
      case 1024:
        // files_to_send shares FileDesc_tHelper.write with 1072 and 1104, so the body bytes of
        // these three branches have the same layout.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.write ($os, value.files_to_send ());
        break;
      case 1040:
        // The file_timed and file_version_timed bodies share their first three fields; only 1043
        // appends the version string.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_tHelper.write ($os, value.file_timed ());
        break;
      case 1043:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_tHelper.write ($os, value.file_version_timed ());
        break;
      case 1056:
        // FileCancel_tHelper writes start_date and then the FileDesc_t.
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_tHelper.write ($os, value.file_cancel ());
        break;
      case 1072:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.write ($os, value.file_hash_to_send ());
        break;
      case 1088:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_eHelper.write ($os, value.file_dir_to_list ());
        break;
      case 1104:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_tHelper.write ($os, value.file_delete ());
        break;
      case 2561:
        $os.write_long (value.time_correction ());
        break;
      case 2817:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_tHelper.write ($os, value.more_data ());
        break;
      case 513:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_tHelper.write ($os, value.auth ());
        break;
      case 750:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_xHelper.write ($os, value.auth_denied ());
        break;
      case 3585:
        com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_xHelper.write ($os, value.prot_viol ());
        break;
      // Discriminators without a case add nothing after the discriminator, matching read's default
      // path.
      default:
        break;
    }
  }

}
