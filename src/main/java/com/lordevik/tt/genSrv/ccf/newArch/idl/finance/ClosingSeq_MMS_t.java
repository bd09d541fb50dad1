/*
 * Plain data struct holding an identity, a set of closing elements and two signature byte arrays;
 * ClosingSeq_MMS_tHelper turns it into its wire form and back. Fields are public and are set
 * directly or through the all-fields constructor, which keeps the given references without copying
 * the arrays. toString renders each array element by element. equals compares the fields in
 * declaration order and stops at the first difference.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

@SuppressWarnings("unused")
public final class ClosingSeq_MMS_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = -2088616825053261970L;

  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_t identity = null;
  /**
   * The helper writes exactly 8 bytes for this array and refuses any other length when
   * marshalling.
   */
  public byte[] identitySign = null;
  /**
   * Marshalled as a length-prefixed sequence, each entry through CurElem_t's helper.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[] closings = null;
  public byte[] closingsSign = null;

  public ClosingSeq_MMS_t ()
  {
  } // ctor

  /**
   * Stores the arrays by reference, so later changes to them show through this struct.
   */
  public ClosingSeq_MMS_t (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_t _identity, byte[] _identitySign, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[] _closings, byte[] _closingsSign)
  {
    identity = _identity;
    identitySign = _identitySign;
    closings = _closings;
    closingsSign = _closingsSign;
  } // ctor


  /**
   * @return a string representation of the struct ClosingSeq_MMS_t
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer( "struct ClosingSeq_MMS_t {");
    buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_t identity=");
    buffer.append(identity);
    buffer.append(",");
    buffer.append("\nbyte[] identitySign=");
    buffer.append("{");
    if(identitySign == null) {
       buffer.append(identitySign);
    } else {
       // Bytes print as signed decimal values separated by commas, for example {1,-2,3}.
       for(int i=0; i < identitySign.length; i++) {
         buffer.append(identitySign[i]);
         if(i < identitySign.length-1) buffer.append(",");
       }
       buffer.append("}");
    }
    buffer.append(",");
    buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[] closings=");
    buffer.append("{");
    if(closings == null) {
       buffer.append(closings);
    } else {
       // Each element goes on its own line, rendered by its own toString.
       for(int i=0; i < closings.length; i++) {
         buffer.append("\n");
         buffer.append(closings[i]);
         if(i < closings.length-1) buffer.append(",");
       }
       buffer.append("\n");
       buffer.append("}");
    }
    buffer.append(",");
    buffer.append("\nbyte[] closingsSign=");
    buffer.append("{");
    if(closingsSign == null) {
       buffer.append(closingsSign);
    } else {
       for(int i=0; i < closingsSign.length; i++) {
         buffer.append(closingsSign[i]);
         if(i < closingsSign.length-1) buffer.append(",");
       }
       buffer.append("}");
    }
    buffer.append("\n}");
    return (buffer.toString());
  }// toString()


  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj)
  {
    if(this == obj)
      return true;
    else if(obj == null)
      return false;
    else if(obj instanceof ClosingSeq_MMS_t) {
      ClosingSeq_MMS_t tmp = (ClosingSeq_MMS_t)obj;
      boolean res = false;
      // Two null identities count as equal; otherwise identity's equals decides.
      res = ((identity == null && tmp.identity == null)
             || (identity != null) && (identity.equals(tmp.identity)));
      if (!res)
        return false;
      // The arrays match only when their lengths agree and every position holds the same byte; the
      // loop stops at the first mismatch.
      res = (identitySign.length == tmp.identitySign.length);
      if (res)
      {
        int m=0;
        while (res && m < identitySign.length)
        {
          res =  (identitySign[m] == tmp.identitySign[m]);
          m++;
        }
      }
      if (!res)
        return false;
      res = (closings.length == tmp.closings.length);
      if (res)
      {
        int m=0;
        while (res && m < closings.length)
        {
          // Elements are compared with equals, and null matches only null.
          res =  ((closings[m] == null && tmp.closings[m] == null)
                  || (closings[m] != null) && (closings[m].equals(tmp.closings[m])));
          m++;
        }
      }
      if (!res)
        return false;
      res = (closingsSign.length == tmp.closingsSign.length);
      if (res)
      {
        int m=0;
        while (res && m < closingsSign.length)
        {
          res =  (closingsSign[m] == tmp.closingsSign[m]);
          m++;
        }
      }
      return(res);
    }
    return false;
  }// equals()

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // Returns a constant, which keeps the hashCode contract with equals whatever the field values.
    return (0);
  }// hashCode()
}
