package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents.Ccitt16CrcAgent;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * Base for batch builders; supplies the CRC16-CCITT computation shared by subclasses.
 */
public abstract class BatchBuilder implements IBatchBuilder
{
	/**
	 * calculCRC16CCITT
	 * calculate the CRC16-CCITT of the given bytes
	 * @param bytes
	 * @return crc
	 * @throws Exception
	 */
	@Override
	public Integer calculCRC16CCITT(byte[] bytes) throws Exception
	{
	    // The bytes are loaded into a ProtocolBuffer so that the CRC agent can run over them.
	    ProtocolBuffer buff = new ProtocolBuffer( );
	    buff.initDown(bytes);
	    return (Integer)buff.invokeAgent( new Ccitt16CrcAgent( ));
	}
}
