/*
 * Holds a tariff as a CORBA IDL struct made of seven item sequences (products, families, names,
 * areas, helps, context instants and context helps), a raw byte message array and a tariff id.
 * Fields are public and are set directly or by the full constructor. toString renders every array
 * in braces. equals walks the arrays in declaration order and compares tariffId last. Unlike
 * toString, equals reads each array's length without a null check, so it expects all eight arrays
 * to be non-null on both objects.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage;


/** tariff structure.
	*/
public final class TarifAmst_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * A fixed serialization id; changing it breaks the reading of instances serialized with the
   * current value.
   */
  private static final long serialVersionUID = -8095468766509042439l;

  /** sequence of available products.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductItem_t productList[] = null;

  /** sequence of available families.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t familyList[] = null;

  /** sequence of available names.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.NameItem_t nameList[] = null;

  /** sequence of available areas.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_t areaList[] = null;

  /** sequence of available helps.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_t helpList[] = null;

  /** sequence of available context instants.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_t contextInstants[] = null;

  /** sequence of available context helps.
		*/
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_t contextHelp[] = null;

  /**
   * toString prints these bytes as signed decimal numbers, and equals compares them byte by byte.
   */
  public byte messageArray[] = null;

  /** tariff identifier.
		*/
  public short tariffId = (short)0;

  /**
   * Leaves all eight arrays null; toString copes with that, but equals then throws
   * NullPointerException when it reads a length.
   */
  public TarifAmst_t ()
  {
  } // ctor

  /**
   * Arguments are assigned without copying, so the struct shares its arrays with the caller.
   */
  public TarifAmst_t (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductItem_t[] _productList, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t[] _familyList, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.NameItem_t[] _nameList, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_t[] _areaList, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_t[] _helpList, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_t[] _contextInstants, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_t[] _contextHelp, byte[] _messageArray, short _tariffId)
  {
    productList = _productList;
    familyList = _familyList;
    nameList = _nameList;
    areaList = _areaList;
    helpList = _helpList;
    contextInstants = _contextInstants;
    contextHelp = _contextHelp;
    messageArray = _messageArray;
    tariffId = _tariffId;
  } // ctor

  public String toString ()
  {
    // The layout matches StructTarifUk: each field is on a new line with its IDL type, and object
    // arrays appear in braces with one element per line and commas between elements.
    StringBuffer _ret = new StringBuffer("struct TarifAmst_t {");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ProductItem_t[] productList=");
    _ret.append("{");

    // A null array appends the text null through StringBuffer.append(Object) instead of looping
    // over elements.
    if (productList == null)
      _ret.append(productList);
    else
    {
      for (int _i0=0;_i0 < productList.length; _i0++)
      {
        _ret.append("\n");

        // Element text comes from the element's own toString; a null element shows as null.
        _ret.append(productList[_i0]);

        if (_i0 < productList.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t[] familyList=");
    _ret.append("{");

    if (familyList == null)
      _ret.append(familyList);
    else
    {
      for (int _i1=0;_i1 < familyList.length; _i1++)
      {
        _ret.append("\n");

        _ret.append(familyList[_i1]);

        if (_i1 < familyList.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.NameItem_t[] nameList=");
    _ret.append("{");

    if (nameList == null)
      _ret.append(nameList);
    else
    {
      for (int _i2=0;_i2 < nameList.length; _i2++)
      {
        _ret.append("\n");

        _ret.append(nameList[_i2]);

        if (_i2 < nameList.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.AreaItem_t[] areaList=");
    _ret.append("{");

    if (areaList == null)
      _ret.append(areaList);
    else
    {
      for (int _i3=0;_i3 < areaList.length; _i3++)
      {
        _ret.append("\n");

        _ret.append(areaList[_i3]);

        if (_i3 < areaList.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.HelpItem_t[] helpList=");
    _ret.append("{");

    if (helpList == null)
      _ret.append(helpList);
    else
    {
      for (int _i4=0;_i4 < helpList.length; _i4++)
      {
        _ret.append("\n");

        _ret.append(helpList[_i4]);

        if (_i4 < helpList.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_t[] contextInstants=");
    _ret.append("{");

    if (contextInstants == null)
      _ret.append(contextInstants);
    else
    {
      for (int _i5=0;_i5 < contextInstants.length; _i5++)
      {
        _ret.append("\n");

        _ret.append(contextInstants[_i5]);

        if (_i5 < contextInstants.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_t[] contextHelp=");
    _ret.append("{");

    if (contextHelp == null)
      _ret.append(contextHelp);
    else
    {
      for (int _i6=0;_i6 < contextHelp.length; _i6++)
      {
        _ret.append("\n");

        _ret.append(contextHelp[_i6]);

        if (_i6 < contextHelp.length-1)
          _ret.append(",");
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");

    _ret.append("\nbyte[] messageArray=");
    _ret.append("{");

    if (messageArray == null)
      _ret.append(messageArray);
    else
    {
      // Bytes are written on one line with no newlines, so the byte array {1, -2} prints as
      // {1,-2}, and a byte holding 0xFE prints as -2 because Java bytes are signed.
      for (int _i7=0;_i7 < messageArray.length; _i7++)
      {

        _ret.append(messageArray[_i7]);

        if (_i7 < messageArray.length-1)
          _ret.append(",");
      }
      _ret.append("}");
    }
    _ret.append(",");

    // tariffId is the last field, so no comma follows it before the closing brace.
    _ret.append("\nshort tariffId=");
    _ret.append(tariffId);

    _ret.append("\n}");

    return _ret.toString();
  }

  public boolean equals(Object o)
  {
        // The identity, null and type checks come first, so comparing an object with itself never
        // touches the arrays.
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t)) return false;
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t)o;


    // Each array check reassigns res; the assignment inside each if records whether the lengths
    // match and also decides whether the elements are walked.
    boolean res;
    // productList.length is read directly, so a null productList on either object ends equals with
    // a NullPointerException rather than a false result.
    if (res = (productList.length==obj.productList.length))
    {
      // Two elements match when both are null or when this side's element equals the other's; the
      // loop stops at the first mismatch.
      for(int i=0;res && i<productList.length;i++)
      {
        res =
          (productList[i]==null && obj.productList[i]==null) ||
          (productList[i]!=null && productList[i].equals(obj.productList[i]));
      }
    }
    if (!res) return false;

    // familyList, and each array after it, follows the same length-then-elements pattern, and each
    // ends in an early false return.
    if (res = (familyList.length==obj.familyList.length))
    {
      for(int i=0;res && i<familyList.length;i++)
      {
        res =
          (familyList[i]==null && obj.familyList[i]==null) ||
          (familyList[i]!=null && familyList[i].equals(obj.familyList[i]));
      }
    }
    if (!res) return false;

    if (res = (nameList.length==obj.nameList.length))
    {
      for(int i=0;res && i<nameList.length;i++)
      {
        res =
          (nameList[i]==null && obj.nameList[i]==null) ||
          (nameList[i]!=null && nameList[i].equals(obj.nameList[i]));
      }
    }
    if (!res) return false;

    if (res = (areaList.length==obj.areaList.length))
    {
      for(int i=0;res && i<areaList.length;i++)
      {
        res =
          (areaList[i]==null && obj.areaList[i]==null) ||
          (areaList[i]!=null && areaList[i].equals(obj.areaList[i]));
      }
    }
    if (!res) return false;

    if (res = (helpList.length==obj.helpList.length))
    {
      for(int i=0;res && i<helpList.length;i++)
      {
        res =
          (helpList[i]==null && obj.helpList[i]==null) ||
          (helpList[i]!=null && helpList[i].equals(obj.helpList[i]));
      }
    }
    if (!res) return false;

    // contextInstants and contextHelp use the same rule; the equals of their element types decides
    // each match.
    if (res = (contextInstants.length==obj.contextInstants.length))
    {
      for(int i=0;res && i<contextInstants.length;i++)
      {
        res =
          (contextInstants[i]==null && obj.contextInstants[i]==null) ||
          (contextInstants[i]!=null && contextInstants[i].equals(obj.contextInstants[i]));
      }
    }
    if (!res) return false;

    if (res = (contextHelp.length==obj.contextHelp.length))
    {
      for(int i=0;res && i<contextHelp.length;i++)
      {
        res =
          (contextHelp[i]==null && obj.contextHelp[i]==null) ||
          (contextHelp[i]!=null && contextHelp[i].equals(obj.contextHelp[i]));
      }
    }
    if (!res) return false;

    // Bytes are primitives, so elements are compared with == and need no null handling; for {1,2}
    // against {1,3} the loop stops at index 1 with res false.
    if (res = (messageArray.length==obj.messageArray.length))
    {
      for(int i=0; res && i<messageArray.length;i++)
      {
        res = (messageArray[i]==obj.messageArray[i]);
      }
    }
    if (!res) return false;
        // tariffId is checked only after every array has matched, the reverse of StructTarifUk,
        // which compares its primitive fields first.
        res = (tariffId==obj.tariffId);

    return res;
  }

  /**
   * Returns 0 for every instance, which keeps equal objects on equal hash codes but puts all
   * instances in one hash bucket.
   */
  public int hashCode()
  {
    return 0;
  }
} // class TarifAmst_t
