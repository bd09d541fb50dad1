/*
 * Models a CORBA union that holds one int tagged by an Index_Fields_te discriminator. Both lValue
 * setters store the int boxed in __object and mark the union as initialized. The getters throw
 * BAD_OPERATION until a setter has run, and lValue() also throws when the current tag is not one
 * of the six that select the int branch. toString and equals read the tag and the boxed value
 * together.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Represents the index elements of the XML file
 */
public final class Index_Fields_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = 6109974565173035261L;
  /**
   * Holds the value of the active branch; only the lValue setters assign it, and they always store
   * an Integer.
   */
  private java.lang.Object __object = null;
  private Index_Fields_te __discriminator;
  /**
   * Stays true until a setter runs, so a newly constructed union rejects every read.
   */
  private boolean __uninitialized = true;

  public Index_Fields_te discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  public int lValue ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != Index_Fields_te.Index_Chrono_Counter &&
        __discriminator != Index_Fields_te.Index_Trans_Count &&
        __discriminator != Index_Fields_te.Index_Card_Coll_Number &&
        __discriminator != Index_Fields_te.Index_Coin_Coll_Number &&
        __discriminator != Index_Fields_te.Index_Note_Coll_Number &&
        __discriminator != Index_Fields_te.Index_Batch_ID)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer)__object).intValue ();
  }

  public void lValue (int value)
  {
    // The one-argument setter always uses Index_Chrono_Counter as the tag, so after lValue(7)
    // discriminator() returns Index_Chrono_Counter and lValue() returns 7.
    __discriminator = Index_Fields_te.Index_Chrono_Counter;
    __object = new Integer (value);
    __uninitialized = false;
  }
  public void lValue (Index_Fields_te discriminator, int value)
  {
    // Only the six listed tags select the int branch; any other tag, null included, throws before
    // any field changes, so the union keeps its previous state.
    if (discriminator != Index_Fields_te.Index_Chrono_Counter &&
        discriminator != Index_Fields_te.Index_Trans_Count &&
        discriminator != Index_Fields_te.Index_Card_Coll_Number &&
        discriminator != Index_Fields_te.Index_Coin_Coll_Number &&
        discriminator != Index_Fields_te.Index_Note_Coll_Number &&
        discriminator != Index_Fields_te.Index_Batch_ID)
      throw new org.omg.CORBA.BAD_OPERATION ();
    __discriminator = discriminator;
    __object = new Integer (value);
    __uninitialized = false;
  }

  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  @Override
  public String toString( )
  {
    final StringBuffer _ret = new StringBuffer( "union Index_Fields_t {" );
    // This calls discriminator(), so toString on an uninitialized union throws BAD_OPERATION; a
    // tag number outside 0 to 5 adds no field.
    switch (this.discriminator().value()) {
      case 0: {
          _ret.append( "\nint lValue=" ).append( this.lValue() );
        }
        break;
      case 1: {
          _ret.append( "\nint lValue=" ).append( this.lValue() );
        }
        break;
      case 2: {
          _ret.append( "\nint lValue=" ).append( this.lValue() );
        }
        break;
      case 3: {
          _ret.append( "\nint lValue=" ).append( this.lValue() );
        }
        break;
      case 4: {
          _ret.append( "\nint lValue=" ).append( this.lValue() );
        }
        break;
      case 5: {
          _ret.append( "\nint lValue=" ).append( this.lValue() );
        }
        break;
      default:
        break;
    }
    _ret.append( "\n}" );
    return _ret.toString();
  }

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (o instanceof Index_Fields_t) {
		final Index_Fields_t obj = (Index_Fields_t) o;
		boolean res;
		// Tags are compared by reference and the boxed Integers by equals, so two unions set with
		// the same tag and int are equal, and so are two unions that were never set.
		res = this.__discriminator == obj.__discriminator;
		if (!res) return false;
		res = this.__object == obj.__object || this.__object != null && obj.__object != null && this.__object.equals(obj.__object);
		return res;
	}
	return false;
}
	
/**
 * Returns 0 for every instance; no hashing is done.
 * @return 0 no hash
 */
@Override
public int hashCode() {
	return 0;
}  	
  
} // class Index_Fields_t
