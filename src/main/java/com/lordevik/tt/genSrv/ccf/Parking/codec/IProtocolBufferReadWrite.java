package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;

/**
 * Shared stateless readers and writers for fixed-width fields, where nb is the number of bytes the
 * field takes in the buffer.
 */
public interface IProtocolBufferReadWrite {

  class RwLong implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return ReadWrite.readUBytesLong(data, nb);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      // The cast means obj must be a Long, otherwise a ClassCastException is thrown rather than a
      // CodecException.
      ReadWrite.writeUBytesLong(data, (Long)obj, nb);
    }
  }
  IProtocolBufferRW RW_LONG = new RwLong();

  class RwInt implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return ReadWrite.readUBytesInt(data, nb);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeUBytesInt(data, (Integer)obj, nb);
    }
  }
  IProtocolBufferRW RW_INT = new RwInt();

  class IntBoolConversion {
	  /**
	   * Convert an integer read or to write to a Boolean, based on constant values given as parameters.
	   * The conversion is done as follows : <br/>
	   * The integer includes 2n characteristic values :<br/>
	   *   <li> - n values for true <br/>
	   *   <li> - n values for false <br/>
	   * The integer must be compared to each value to know.<br/>
	   * The number of values for true and false is voluntarily limited to one for both true and false cases.
	   */
	  public static Boolean int2bool(int val, int charTrue, int charFalse) throws CodecException {
		// Only the two given values are accepted; any other value is rejected so a malformed field
		// is never read silently as false.
		if (val == charTrue) {
		    return Boolean.TRUE;
	  }
	  
	 if (val == charFalse) {
		 return Boolean.FALSE;
	 }
	 // For example, with 0x55 and 0xAA, reading 0x00 throws instead of returning false.
	 throw new CodecException("Value " + val + " is distinct from " + charTrue + " and " + charFalse);
  }
  
  /**
   * Convert a Boolean to an integer, based on constant values given as parameters.
   * The conversion is done as follows : <br/>
   * The integer includes 2n characteristic values :<br/>
   *   <li> - n values for true <br/>
   *   <li> - n values for false <br/>
   * One value to each of the 2 cases (true and false) is generated.
   */
  public static Integer bool2int(Boolean val, int charTrue, int charFalse) {
    // A null flag stays null and is not written as false, so the caller must handle a null result.
    if (val == null) {
      return null;
    }
    if (val) {
      return charTrue;
    }
    return charFalse;
  }
  }
  
  class Rw0100Boolean implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      // Reads an unsigned value of nb bytes, where 1 means true, 0 means false and anything else
      // fails.
      return IntBoolConversion.int2bool(ReadWrite.readUBytesInt(data, nb), 1, 0);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeUBytesInt(data, IntBoolConversion.bool2int((Boolean)obj, 1, 0), nb);
    }
  }
  IProtocolBufferRW RW_01_00_BOOLEAN = new Rw0100Boolean();

  class Rw55AABoolean implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      // Here true is 0x55 and false is 0xAA, so for a one byte field 0x01 is an invalid value.
      return IntBoolConversion.int2bool(ReadWrite.readUBytesInt(data, nb), 0x55, 0xAA);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      // For example, writing Boolean.FALSE with nb = 1 puts the single byte 0xAA in the buffer.
      ReadWrite.writeUBytesInt(data, IntBoolConversion.bool2int((Boolean)obj, 0x55, 0xAA), nb);
    }
  }
  IProtocolBufferRW RW_55_AA_BOOLEAN = new Rw55AABoolean();

  class RwTimestampAnsi implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return ReadWrite.readUBytesTimestampANSI(data, nb);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeUBytesTimestampANSI(data, (Timestamp)obj, nb);
    }
  }
  IProtocolBufferRW RW_TIMESTAMP_ANSI = new RwTimestampAnsi();

  class RwSpecialDays implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      // The second constructor argument is always null on read; only the nb raw bytes are kept.
      return new SpecialDays(ReadWrite.readBytesByteArray(data, nb), null);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      // The object produces its own nb byte image, so read and write use the same field width.
      ReadWrite.writeBytesByteArray(data, ((SpecialDays)obj).getByteArray(nb), nb);
    }
  }
  IProtocolBufferRW RW_SPECIAL_DAYS = new RwSpecialDays();
  
  class RwSaoConfig implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return new SaoConfig(ReadWrite.readBytesByteArray(data, nb), null);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeBytesByteArray(data, ((SaoConfig)obj).getByteArray(nb), nb);
    }
  }
  IProtocolBufferRW RW_SAO_CONFIG = new RwSaoConfig();
  
  class RwSaoConfigTransac implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return new SaoConfigTransac(ReadWrite.readBytesByteArray(data, nb), null);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeBytesByteArray(data, ((SaoConfigTransac)obj).getByteArray(nb), nb);
    }
  }
  IProtocolBufferRW RW_SAO_CONFIG_TRANSAC = new RwSaoConfigTransac();
  
  class RwByteArray implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return ReadWrite.readBytesByteArray(data, nb);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeBytesByteArray(data, (byte[])obj, nb);
    }
  }
  IProtocolBufferRW RW_BYTE_ARRAY = new RwByteArray();
  
  class RwString implements IProtocolBufferRW {
    @Override
    public Object read(ProtocolBuffer data, int nb) throws CodecException
    {
      return ReadWrite.readBytesString(data, nb);
    }
    @Override
    public void write(ProtocolBuffer data, int nb, Object obj) throws CodecException
    {
      ReadWrite.writeBytesString(data, (String)obj, nb);
    }
  }
  IProtocolBufferRW RW_STRING = new RwString();
  
  /**
   * Each implementation must read and write exactly nb bytes for the same field so that encoding
   * and decoding stay symmetric.
   */
  interface IProtocolBufferRW {
    
    Object read(ProtocolBuffer data, int nb) throws CodecException;
    void   write(ProtocolBuffer data, int nb, Object obj) throws CodecException;
  }
}
