/*
 * Sums each remaining buffer byte as unsigned, consuming them, and returns the sum modulo 256 as a
 * byte.
 */
package com.lordevik.tt.genSrv.Services.StackManager.agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

public class ChecksumAgent8 implements ProtocolBuffer.Agent {

   public Object invoke(ProtocolBuffer.AgentContext context) {
      int iValue = 0;

      ProtocolBuffer buf = context.getBuffer();
      int iNb = buf.countRemaining();

      for(int i=0;i<iNb;i++) {
         iValue += ((int)buf.readByte())&0xFF;
      }

      // For example, bytes 0xFF and 0x02 sum to 0x101, which is kept as 0x01.
      iValue = iValue&0xFF;
      return (byte)iValue;
   }

}
