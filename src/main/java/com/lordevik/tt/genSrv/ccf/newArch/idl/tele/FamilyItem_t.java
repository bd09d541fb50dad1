/*
 * Holds a plain struct of three primitive arrays and one short, all public and assigned by
 * reference in the constructors. toString prints each array as a brace-opened comma list, and
 * equals compares the arrays element by element and then the short. hashCode returns the same
 * constant for every instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

public final class FamilyItem_t
  implements IDLEntity
{
  // Unique serial version UID.
  private static final long serialVersionUID = -5186746028044589341L;
  /**
   * The constructor stores the caller's array itself, so later changes to that array show through
   * this struct.
   */
  public int[] name;
  public short[] productHelpId;
  public int[] productInstantMsg;
  public short   firstProductItem;


  public FamilyItem_t ()
  {
    name = null;
    productHelpId = null;
    productInstantMsg = null;
    firstProductItem = (short)0;
  } // ctor (no-arg)


  public FamilyItem_t (final int[] _name, final short[] _productHelpId, final int[] _productInstantMsg, final short _firstProductItem)
  {
    name = _name;
    productHelpId = _productHelpId;
    productInstantMsg = _productInstantMsg;
    firstProductItem = _firstProductItem;
  } // ctor


  public java.lang.String toString()
  {
    java.lang.StringBuffer _ret = new java.lang.StringBuffer("struct FamilyItem_t {");
    _ret.append("\nint[] name=");
    _ret.append("{");
    // A null array appends the text null after the opening brace with no closing brace, giving
    // {null; a non-empty array such as {1,2} prints {1,2} and an empty one prints {}.
    if(name==null) {
      _ret.append(name);
    } else {
      for(int _i0=0; _i0<name.length; _i0++)
      { 
        _ret.append(name[_i0]);
        if(_i0<name.length-1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nshort[] productHelpId=");
    _ret.append("{");
    if(productHelpId==null) {
      _ret.append(productHelpId);
    } else {
      for(int _i1=0; _i1<productHelpId.length; _i1++)
      { 
        _ret.append(productHelpId[_i1]);
        if(_i1<productHelpId.length-1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nint[] productInstantMsg=");
    _ret.append("{");
    if(productInstantMsg==null) {
      _ret.append(productInstantMsg);
    } else {
      for(int _i2=0; _i2<productInstantMsg.length; _i2++)
      { 
        _ret.append(productInstantMsg[_i2]);
        if(_i2<productInstantMsg.length-1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nshort firstProductItem=");
    _ret.append(firstProductItem);
    _ret.append("\n}");
    return _ret.toString();
  }


  public boolean equals(final java.lang.Object o)
  {
    if (this == o) return true;
    if (o == null) return false;
    if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t) {
      final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t)o;
      // Each array is compared by length first and then element by element, stopping at the first
      // mismatch, so {1,2} and {1,3} differ at index 1.
      boolean res = (name.length==obj.name.length); 
      if (res) {
        for(int _i=0; res && _i<name.length; _i++) { 
          res = name[_i]==obj.name[_i]; 
        }
      }
      if(!res) return false; 
      res = (productHelpId.length==obj.productHelpId.length); 
      if (res) {
        for(int _i=0; res && _i<productHelpId.length; _i++) { 
          res = productHelpId[_i]==obj.productHelpId[_i]; 
        }
      }
      if(!res) return false; 
      res = (productInstantMsg.length==obj.productInstantMsg.length); 
      if (res) {
        for(int _i=0; res && _i<productInstantMsg.length; _i++) { 
          res = productInstantMsg[_i]==obj.productInstantMsg[_i]; 
        }
      }
      if(!res) return false; 
      // The short is compared last, and only once all three arrays match.
      res = firstProductItem==obj.firstProductItem; 
      return res;
    } else{
      return false;
    }
  }
  
  
  // Hash code.
  public int hashCode() {
    // A constant hash stays consistent with equals regardless of array contents.
    return 0;
  } // hashCode


} // class FamilyItem_t
