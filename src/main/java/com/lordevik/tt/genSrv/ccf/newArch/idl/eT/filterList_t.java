/*
 * Holds one of thirteen filter payloads together with a filter_te tag that says which one is
 * present, in the form of a CORBA IDL union. Each setter stores its payload in the shared __object
 * field and sets the tag. Each getter casts __object back only after checking that the tag
 * matches, and throws BAD_OPERATION otherwise. Until some setter runs, the value is unset, and
 * discriminator() and every getter throw. toString, equals and hashCode all work from the same tag
 * and payload pair.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

@SuppressWarnings("unused")
public final class filterList_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -7970980283422012571L;
  /**
   * Payload of whichever member was set last; its runtime type follows __discriminator, and only
   * the getter matching that tag casts it.
   */
  private Object __object = null;
  /**
   * Null until the first setter runs; equals compares it with ==, not with equals.
   */
  private filter_te __discriminator;
  /**
   * Every setter clears this flag and nothing sets it back, so once any member is set the union
   * stays initialized; a later setter only switches the tag and payload.
   */
  private boolean __uninitialized = true;

  public filterList_t ()
  {
  } // ctor


  /**
   * Reading the tag of an unset union throws BAD_OPERATION rather than returning null; callers
   * read the tag first to learn which getter will succeed.
   */
  public filter_te discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  } // discriminator


  /**
   * Two checks guard the cast: an unset union and a union holding a different member both throw
   * BAD_OPERATION, so the cast never sees another member's payload. Each getter below follows the
   * same pattern with its own tag.
   */
  public strSupFilter_t strSup ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.strFilterSup)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (strSupFilter_t)__object;
  } // strSup


  /**
   * Replaces whatever was stored, even another member's payload. A null value is accepted:
   * strSup() then returns null while discriminator() reports strFilterSup.
   */
  public void strSup (strSupFilter_t value)
  {
    __discriminator = filter_te.strFilterSup;
    __object = value;
    __uninitialized = false;
  } // strSup


  public strInfFilter_t strInf ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.strFilterInf)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (strInfFilter_t)__object;
  } // strInf


  public void strInf (strInfFilter_t value)
  {
    __discriminator = filter_te.strFilterInf;
    __object = value;
    __uninitialized = false;
  } // strInf


  public strEqualFilter_t strEqual ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.strFilterEqual)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (strEqualFilter_t)__object;
  } // strEqual


  public void strEqual (strEqualFilter_t value)
  {
    __discriminator = filter_te.strFilterEqual;
    __object = value;
    __uninitialized = false;
  } // strEqual


  public strBetwFilter_t strBetw ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.strFilterBetween)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (strBetwFilter_t)__object;
  } // strBetw


  public void strBetw (strBetwFilter_t value)
  {
    __discriminator = filter_te.strFilterBetween;
    __object = value;
    __uninitialized = false;
  } // strBetw


  public dateSupFilter_t dateSup ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.dateFilterSup)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (dateSupFilter_t)__object;
  } // dateSup


  public void dateSup (dateSupFilter_t value)
  {
    __discriminator = filter_te.dateFilterSup;
    __object = value;
    __uninitialized = false;
  } // dateSup


  public dateInfFilter_t dateInf ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.dateFilterInf)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (dateInfFilter_t)__object;
  } // dateInf


  public void dateInf (dateInfFilter_t value)
  {
    __discriminator = filter_te.dateFilterInf;
    __object = value;
    __uninitialized = false;
  } // dateInf


  public dateEqualFilter_t dateEqual ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.dateFilterEqual)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (dateEqualFilter_t)__object;
  } // dateEqual


  public void dateEqual (dateEqualFilter_t value)
  {
    __discriminator = filter_te.dateFilterEqual;
    __object = value;
    __uninitialized = false;
  } // dateEqual


  public dateBetwFilter_t dateBetw ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.dateFilterBetween)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (dateBetwFilter_t)__object;
  } // dateBetw


  public void dateBetw (dateBetwFilter_t value)
  {
    __discriminator = filter_te.dateFilterBetween;
    __object = value;
    __uninitialized = false;
  } // dateBetw


  public longSupFilter_t longSup ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.longFilterSup)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (longSupFilter_t)__object;
  } // longSup


  public void longSup (longSupFilter_t value)
  {
    __discriminator = filter_te.longFilterSup;
    __object = value;
    __uninitialized = false;
  } // longSup


  public longInfFilter_t longInf ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.longFilterInf)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (longInfFilter_t)__object;
  } // longInf


  public void longInf (longInfFilter_t value)
  {
    __discriminator = filter_te.longFilterInf;
    __object = value;
    __uninitialized = false;
  } // longInf


  public longEqualFilter_t longEqual ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.longFilterEqual)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (longEqualFilter_t)__object;
  } // longEqual


  public void longEqual (longEqualFilter_t value)
  {
    __discriminator = filter_te.longFilterEqual;
    __object = value;
    __uninitialized = false;
  } // longEqual


  public longBetwFilter_t longBetw ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.longFilterBetween)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (longBetwFilter_t)__object;
  } // longBetw


  public void longBetw (longBetwFilter_t value)
  {
    __discriminator = filter_te.longFilterBetween;
    __object = value;
    __uninitialized = false;
  } // longBetw


  public uniqueIdEqualFilter_t uniqueIdEqual ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != filter_te.uniqueIdFilterEqual)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (uniqueIdEqualFilter_t)__object;
  } // uniqueIdEqual


  /**
   * As with every setter, the previous member is discarded without any check, so setting one
   * member after another keeps only the last.
   */
  public void uniqueIdEqual (uniqueIdEqualFilter_t value)
  {
    __discriminator = filter_te.uniqueIdFilterEqual;
    __object = value;
    __uninitialized = false;
  } // uniqueIdEqual


	@Override
	public String toString() {
		StringBuffer _ret = new StringBuffer("union filterList_t {");
		// discriminator() throws BAD_OPERATION on an unset union, so toString does too. Each case
		// calls its getter, which re-checks the tag, so a numeric label that did not match
		// filter_te's value for that member would throw here. A tag value outside 0 to 12 leaves
		// only the header and the closing brace.
		switch (discriminator().value()) {

			case 0:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.strSupFilter_t strSup=");
				// The payload's own toString supplies the text, and a null payload prints as null.
				_ret.append(strSup());
				break;
			case 1:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.strInfFilter_t strInf=");
				_ret.append(strInf());
				break;
			case 2:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.strEqualFilter_t strEqual=");
				_ret.append(strEqual());
				break;
			case 3:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.strBetwFilter_t strBetw=");
				_ret.append(strBetw());
				break;
			case 4:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.dateSupFilter_t dateSup=");
				_ret.append(dateSup());
				break;
			case 5:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.dateInfFilter_t dateInf=");
				_ret.append(dateInf());
				break;
			case 6:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.dateEqualFilter_t dateEqual=");
				_ret.append(dateEqual());
				break;
			case 7:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.dateBetwFilter_t dateBetw=");
				_ret.append(dateBetw());
				break;
			case 8:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.longSupFilter_t longSup=");
				_ret.append(longSup());
				break;
			case 9:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.longInfFilter_t longInf=");
				_ret.append(longInf());
				break;
			case 10:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.longEqualFilter_t longEqual=");
				_ret.append(longEqual());
				break;
			case 11:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.longBetwFilter_t longBetw=");
				_ret.append(longBetw());
				break;
			case 12:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_t uniqueIdEqual=");
				_ret.append(uniqueIdEqual());
				break;
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	/**
	 * Two unions are equal when their tags are the same instance and their payloads are both null,
	 * the same object, or equal by the payload's own equals. Two never-set unions compare equal,
	 * because both have a null tag and a null payload.
	 */
	@Override
	public boolean equals(Object o) {
		if(this==o) { return true; }
		if(o==null) { return false; }

		if(o instanceof filterList_t) {
			filterList_t obj = (filterList_t) o;
			boolean res = this.__discriminator==obj.__discriminator;
			if(!res) { return false; }
			res = (this.__object==obj.__object || (this.__object!=null && obj.__object!=null && this.__object.equals(obj.__object)));
			return res;
		}
		return false;
	}

	/**
	 * A constant zero keeps the hash consistent with equals whatever the payload, so every
	 * instance shares one bucket in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
} // class filterList_t
