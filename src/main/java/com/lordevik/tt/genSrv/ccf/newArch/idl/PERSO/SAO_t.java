/*
 * Holds an SAO_t record of six booleans and two shorts as public fields. SAO_tHelper marshals them
 * in declaration order, and SAO_tHolder wraps an instance as a Streamable. toString gives a dump
 * with one field per line and equals compares every field by value. hashCode returns a constant,
 * which stays consistent with that equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;


public final class SAO_t implements org.omg.CORBA.portable.IDLEntity
{

	/**
	 * IDLEntity extends Serializable, so this fixes the serialization version; changing it stops
	 * instances serialized with the current value from deserializing.
	 */
	private static final long serialVersionUID = 1310781722159114921L;
	public boolean persoCollectTransfer = false;
  	public boolean persoPeriodTransfer = false;
  	public boolean persoTransacTransfer = false;
  	/**
  	 * Marshalled as an IDL short, a signed 16-bit value in the range -32768 to 32767.
  	 */
  	public short persoModemTransfer = (short)0;
  	public boolean persoTransferAck = false;
  	public boolean persoTransferEachComm = false;
  	public boolean persoTransferLifeAlarm = false;
  	public short persoTransferThreshold = (short)0;

  	public SAO_t ()
  	{
  	}

  	/**
  	 * Copies all eight arguments into the fields with no range or consistency checks.
  	 */
  	public SAO_t (boolean _persoCollectTransfer, boolean _persoPeriodTransfer, boolean _persoTransacTransfer, short _persoModemTransfer, boolean _persoTransferAck, boolean _persoTransferEachComm, boolean _persoTransferLifeAlarm, short _persoTransferThreshold)
  	{
	    persoCollectTransfer = _persoCollectTransfer;
	    persoPeriodTransfer = _persoPeriodTransfer;
	    persoTransacTransfer = _persoTransacTransfer;
	    persoModemTransfer = _persoModemTransfer;
	    persoTransferAck = _persoTransferAck;
	    persoTransferEachComm = _persoTransferEachComm;
	    persoTransferLifeAlarm = _persoTransferLifeAlarm;
	    persoTransferThreshold = _persoTransferThreshold;
  	} 

  	/**
  	 * Produces text starting with struct SAO_t {, then one line per field such as boolean
  	 * persoCollectTransfer=false, separated by commas and closed by a brace on its own line.
  	 */
  	public String toString ()  {
	    StringBuffer buffer = new StringBuffer ("struct SAO_t {");
	    buffer.append ("\nboolean persoCollectTransfer=");
	    buffer.append (persoCollectTransfer);
	    buffer.append (",");
	    buffer.append ("\nboolean persoPeriodTransfer=");
	    buffer.append (persoPeriodTransfer);
	    buffer.append (",");
	    buffer.append ("\nboolean persoTransacTransfer=");
	    buffer.append (persoTransacTransfer);
	    buffer.append (",");
	    buffer.append ("\nshort persoModemTransfer=");
	    buffer.append (persoModemTransfer);
	    buffer.append (",");
	    buffer.append ("\nboolean persoTransferAck=");
	    buffer.append (persoTransferAck);
	    buffer.append (",");
	    buffer.append ("\nboolean persoTransferEachComm=");
	    buffer.append (persoTransferEachComm);
	    buffer.append (",");
	    buffer.append ("\nboolean persoTransferLifeAlarm=");
	    buffer.append (persoTransferLifeAlarm);
	    buffer.append (",");
	    buffer.append ("\nshort persoTransferThreshold=");
	    buffer.append (persoTransferThreshold);
	    buffer.append ("\n}");
	    return buffer.toString ();
  	}

  	/**
  	 * Compares the eight fields in declaration order and returns false at the first mismatch; null
  	 * or an object of another class is never equal.
  	 */
  	public boolean equals(Object o) {
  		if ( this == o ) return true;
  		if ( o == null ) return false;
  		if ( o instanceof SAO_t ) {
  			SAO_t obj = (SAO_t)o;
  			boolean res = (this.persoCollectTransfer == obj.persoCollectTransfer);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoPeriodTransfer == obj.persoPeriodTransfer);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoTransacTransfer == obj.persoTransacTransfer);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoModemTransfer == obj.persoModemTransfer);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoTransferAck == obj.persoTransferAck);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoTransferEachComm == obj.persoTransferEachComm);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoTransferLifeAlarm == obj.persoTransferLifeAlarm);
  			if (!res) {
  				return false;
  			}
  			res = (this.persoTransferThreshold == obj.persoTransferThreshold);
  			return res;
  		}
  		return false;
  	}

  	/**
  	 * Constant 0 for every instance, so equal objects always share a hash code.
  	 */
  	public int hashCode() {
  		return 0;
  	}

}
