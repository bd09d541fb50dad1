/*
 * Holds a tagged value with one of four branches chosen by a short discriminator: 0 carries a
 * byte, 1 a char array, 2 an IPAdress and 3 a DOMAINName, all kept in one Object field. Each
 * setter records the discriminator and the payload together and clears the uninitialized flag.
 * Each getter first checks that a branch was set and that it is the one asked for, and throws
 * BAD_OPERATION otherwise. PhoneIPAddr_uHelper reads and writes the union through these accessors,
 * so a branch must be set before the value is marshalled.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Phone or IP address or DNS name type
 */
public final class PhoneIPAddr_u implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = -2824295324179353431L;
	/**
	 * Payload of the active branch, whose runtime type follows the discriminator (a boxed Byte for
	 * 0, char[] for 1, and so on); getters cast it after checking only the discriminator.
	 */
	private Object __object = null;
    private short __discriminator;
    //true: the union was just instanced and no branch was selected
    private boolean __uninitialized = true;
	
 public short discriminator()
 {
 // A freshly built union has no branch, so reading its discriminator is an error; returning the
 // default 0 would be mistaken for the dummy branch.
 if (this.__uninitialized) throw new org.omg.CORBA.BAD_OPERATION();
 return this.__discriminator;
 }

 public byte dummy()
 {
 if (this.__uninitialized) throw new org.omg.CORBA.BAD_OPERATION();
 if (this.__discriminator != 0) throw new org.omg.CORBA.BAD_OPERATION();
 // The setter boxed the byte, so it is unboxed here.
 return ((Byte)this.__object).byteValue();
 }
 public void dummy(final byte __value)
 {
 this.__discriminator =  0;
 this.__object =  new java.lang.Byte(__value);
 this.__uninitialized = false;
 }

 public char[] phoneNb()
 {
 if (this.__uninitialized) throw new org.omg.CORBA.BAD_OPERATION();
 if (this.__discriminator != 1) throw new org.omg.CORBA.BAD_OPERATION();
 return (char[])this.__object;
 }
 public void phoneNb(final char[] __value)
 {
 this.__discriminator =  1;
 this.__object =  __value;
 this.__uninitialized = false;
 }

 public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress ipAddress()
 {
 if (this.__uninitialized) throw new org.omg.CORBA.BAD_OPERATION();
 if (this.__discriminator != 2) throw new org.omg.CORBA.BAD_OPERATION();
 return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress)this.__object;
 }
 public void ipAddress(final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress __value)
 {
 this.__discriminator =  2;
 this.__object =  __value;
 this.__uninitialized = false;
 }

 public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINName Namedomain()
 {
 if (this.__uninitialized) throw new org.omg.CORBA.BAD_OPERATION();
 if (this.__discriminator != 3) throw new org.omg.CORBA.BAD_OPERATION();
 return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINName)this.__object;
 }
 public void Namedomain(final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINName __value)
 {
 this.__discriminator =  3;
 this.__object =  __value;
 this.__uninitialized = false;
 }

 public PhoneIPAddr_u()
 {

 }

 /**
  * Selects discriminator 4, which matches none of the four named branches, and leaves the stored
  * payload untouched; afterwards the getters for branches 0 to 3 all throw.
  */
 public void _default()
 {
 this.__discriminator = 4;
 this.__uninitialized = false;
 }

 /**
  * Like _default(), but the caller picks the discriminator. Labels 0 to 3 belong to real branches
  * and are rejected, so no branch can be selected without its payload: _default((short)7) is
  * accepted, while _default((short)2) throws.
  */
 public void _default(final short __discriminator)
 {
 switch (__discriminator)
 {
         case 0:
         case 1:
         case 2:
         case 3:
			throw new org.omg.CORBA.BAD_OPERATION();
         default:
          this.__discriminator = __discriminator;
          this.__uninitialized = false;
 }
 }
	
    public String toString()
	{
        final StringBuffer _ret = new StringBuffer("union PhoneIPAddr_u {");
        // discriminator() throws BAD_OPERATION on an unset union, so toString fails too. For a
        // default discriminator such as 4, no case matches and the result is only the header and
        // the closing brace.
        switch (discriminator())
        {
            case 0 :
                _ret.append("\nbyte dummy=");
                _ret.append(dummy());
                break;
            case 1 :
                _ret.append("\nchar[] phoneNb=");
                _ret.append("{");
	            // A null array is appended as the text null; otherwise the elements are joined by
	            // commas, so {'1','2'} prints as {1,2}.
	            if( phoneNb() == null ) {
					_ret.append( (Object) phoneNb() );
				} else {
           			for(int _i0=0;_i0 < phoneNb().length; _i0++){
           				_ret.append(phoneNb()[_i0]);
           				if (_i0 < phoneNb().length - 1)
                   			_ret.append(",");
				}
				_ret.append("}");
		    }
                break;
            case 2 :
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress ipAddress=");
                _ret.append(ipAddress());
                break;
            case 3 :
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINName Namedomain=");
                _ret.append(Namedomain());
                break;
        }
        _ret.append("\n}");
        return _ret.toString();
    }

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (obj instanceof PhoneIPAddr_u) {
		    final PhoneIPAddr_u other = (PhoneIPAddr_u) obj;
			boolean res = (__discriminator == other.__discriminator);
			if( !res ) return false;
	    	res = (__object == other.__object) ||
    	    		(__object != null && other.__object != null && __object.equals(other.__object));
			return res;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// A constant hash is consistent with equals for every pair of unions, though all instances
		// share one hash value.
		return 0;
	}
}
