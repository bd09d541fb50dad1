/*
 * Holds either an And_seq or an Or_seq array of filterAction_t, tagged by filterOp_te, in the same
 * checked-union form as filterList_t. Setters store the array together with the tag. Getters throw
 * BAD_OPERATION when the union is unset or holds the other member.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

@SuppressWarnings("unused")
public final class filterOp_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 3049393539060179670L;
  /**
   * The setter stores the caller's array reference itself, so later changes to that array show
   * through the getters.
   */
  private Object __object = null;
  private filterOp_te __discriminator;
  private boolean __uninitialized = true;

  public filterOp_t ()
  {
  } // ctor


  public filterOp_te discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  } // discriminator


  public filterAction_t[] And_seq ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filterOp_te.andFilter)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (filterAction_t[])__object;
  } // And_seq


  public void And_seq (filterAction_t[] value)
  {
    __discriminator = filterOp_te.andFilter;
    __object = value;
    __uninitialized = false;
  } // And_seq


  public filterAction_t[] Or_seq ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filterOp_te.orFilter)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (filterAction_t[])__object;
  } // Or_seq


  public void Or_seq (filterAction_t[] value)
  {
    __discriminator = filterOp_te.orFilter;
    __object = value;
    __uninitialized = false;
  } // Or_seq


	@Override
	public String toString() {
		StringBuffer _ret = new StringBuffer("union filterOp_t {");
		// A null array prints as null and the case ends there. Otherwise each element goes on its
		// own line, with a comma after every element except the last. For example, a two-element
		// And_seq gives "{", then a line "a,", then a line "b", then a closing "}".
		switch (discriminator().value()) {

			case 0:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.filterAction_t[] And_seq=");
				_ret.append("{");

				if (And_seq() == null){
					_ret.append(And_seq());
					break;
				}else{
					for (int _i0=0; _i0 < And_seq().length; ++_i0) {
						_ret.append("\n");
						_ret.append(And_seq()[_i0]);
						if (_i0 < And_seq().length-1) {
							_ret.append(",");
						}
					}
				}

				_ret.append("\n");
				_ret.append("}");
				break;
			case 1:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.filterAction_t[] Or_seq=");
				_ret.append("{");

				if (Or_seq() == null){
					_ret.append(Or_seq());
					break;
				}else{
					for (int _i1=0; _i1 < Or_seq().length; ++_i1) {
						_ret.append("\n");
						_ret.append(Or_seq()[_i1]);
						if (_i1 < Or_seq().length-1) {
							_ret.append(",");
						}
					}
				}
				_ret.append("\n");
				_ret.append("}");
				break;
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	@Override
	public boolean equals(Object o) {
		if(this==o) { return true; }
		if(o==null) { return false; }

		if(o instanceof filterOp_t) {
			filterOp_t obj = (filterOp_t) o;
			boolean res = this.__discriminator==obj.__discriminator;
			if(!res) { return false; }
			// The payloads are Java arrays, whose equals compares identity. Two unions are
			// therefore equal only when their tags match and they hold the same array instance, or
			// both hold null.
			res = (this.__object==obj.__object || (this.__object!=null && obj.__object!=null && this.__object.equals(obj.__object)));
			return res;
		}
		return false;
	}

	/**
	 * A constant zero keeps the hash consistent with equals for every instance.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
} // class filterOp_t
