/*
 * Holds one product byte and one stock short as a CORBA IDL struct value, with a field-by-field
 * text form, value equality and a hash code that stays consistent with that equality.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class TG_StockProduct_t
	implements IDLEntity
{
		private static final long serialVersionUID = 7791478301301964586L;
	public byte Product = (byte)0;
	public short Stock = (short)0;

	public TG_StockProduct_t() {}

	public TG_StockProduct_t (byte _Product, short _Stock)
	{
		Product = _Product;
		Stock = _Stock;
	}

  public String toString()
  {
    StringBuffer _ret = new StringBuffer ("struct TG_StockProduct_t {");
    _ret.append("\nbyte Product=");
      _ret.append(this.Product);
    _ret.append(",");
    _ret.append("\nshort Stock=");
      _ret.append(this.Stock);
    _ret.append("\n}");

    return _ret.toString ();
  }

  /**
   * Two instances are equal only when both Product and Stock match; a null or any other type
   * yields false.
   */
  public boolean equals (Object obj)
  {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    boolean res;

    if (obj instanceof TG_StockProduct_t) {
      TG_StockProduct_t o = (TG_StockProduct_t) obj;

        res = (this.Product == o.Product);
        if (!res)
          return false;
        res = (this.Stock == o.Stock);
        if (!res)
          return false;

      return res;
    }

    return false;
  }

  public int hashCode ()
  {
    // A constant result keeps hashCode consistent with equals whatever the field values are.
    return 0;
  }
}
