package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * One visitor identifier of a product (arm Visitor_Ids_Seq of Product_Fields_t). Nothing in the
 * code reads or writes its members, so its layout is the plainest one: a single unbounded string.
 */
public final class Visitor_Ids implements org.omg.CORBA.portable.IDLEntity
{
  public String Visitor_Id = null;

  public Visitor_Ids ()
  {
  } // ctor

  public Visitor_Ids (String _Visitor_Id)
  {
    Visitor_Id = _Visitor_Id;
  } // ctor

  /**
   * Null-safe: two instances whose Visitor_Id is null are equal.
   */
  public boolean equals (Object o)
  {
    return o instanceof Visitor_Ids && (Visitor_Id == null ? ((Visitor_Ids) o).Visitor_Id == null : Visitor_Id.equals (((Visitor_Ids) o).Visitor_Id));
  }

  /**
   * A constant hash agrees with equals, null ids included, but puts every instance in one bucket.
   */
  public int hashCode ()
  {
    return 0;
  }

} // class Visitor_Ids
