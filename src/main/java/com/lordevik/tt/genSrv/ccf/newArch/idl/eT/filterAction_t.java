/*
 * Plain data record pairing a ticket key, a generic key string and a filter list, with value-based
 * equality and a readable dump. Its fields are public and are filled directly by
 * filterAction_tHelper.read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;


public final class filterAction_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 244271541652507753L;
  public eTicketKey_te eKey = null;
  /**
   * Defaults to an empty string rather than null, so a default-constructed instance has a usable
   * string. The three-argument constructor can still set it to null.
   */
  public String szGenericKey = "";
  public filterList_t xFilter = null;

  public filterAction_t ()
  {
  } // ctor

  public filterAction_t (eTicketKey_te _eKey, String _szGenericKey, filterList_t _xFilter)
  {
    eKey = _eKey;
    szGenericKey = _szGenericKey;
    xFilter = _xFilter;
  } // ctor

  public String toString() {
  StringBuffer ret = new StringBuffer("struct filterAction_t {");
  ret.append("\n");
  ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te eKey=");
  ret.append(eKey);
  ret.append(",");
  ret.append("\n");
  ret.append("java.lang.String szGenericKey=");
  ret.append((szGenericKey != null) ? ('"' + szGenericKey + '"') : null );
  ret.append(",");
  ret.append("\n");
  ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t xFilter=");
  ret.append(xFilter);
  ret.append("\n}");
  return ret.toString();
  }

  /**
   * Compares eKey by identity, and szGenericKey and xFilter by equals, with null matching only
   * null. It returns false at the first field that differs.
   */
  public boolean equals(Object o) {

       if (this == o)
           return true;
       
       if (o == null)
           return false;
       

       if (o instanceof filterAction_t) {       
       
           filterAction_t obj = (filterAction_t) o;
           boolean res = false;
           res = this.eKey == obj.eKey;
       
           if (!res) {
               return false;
           }
           res = ( this.szGenericKey == null && obj.szGenericKey == null ) || (this.szGenericKey != null && this.szGenericKey.equals(obj.szGenericKey));
       
           if (!res) {
               return false;
           }
           res = ( this.xFilter == null && obj.xFilter == null ) || (this.xFilter != null && this.xFilter.equals(obj.xFilter));

           return res;
       }
       
       return false;
       
    }

  /**
   * Returns 0 for every instance, which stays consistent with equals whatever the field values
   * are.
   */
  public int hashCode() {
     return 0;
  }
} // class filterAction_t
