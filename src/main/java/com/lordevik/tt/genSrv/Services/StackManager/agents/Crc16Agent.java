/*
 * Computes a 16-bit CRC over every remaining byte of the context's buffer, consuming them. It
 * starts from zero and folds each byte in low nibble first, then high nibble, through the 16-entry
 * table.
 */
package com.lordevik.tt.genSrv.Services.StackManager.agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 *  CRC 16 agent.
 */
public class Crc16Agent implements ProtocolBuffer.Agent {
   // CRC16 lookup table, processed one nibble at a time
   private static int[] CRCTBL =  {
      0, 0x1081, 0x2102, 0x3183,
      0x4204, 0x5285, 0x6306, 0x7387,
      0x8408, 0x9489, 0xA50A, 0xB58B,
      0xC60C, 0xD68D, 0xE70E, 0xF78F};


   public Object invoke(ProtocolBuffer.AgentContext context) {
      int iValue = 0;
      byte bToInclude;
      ProtocolBuffer buf = context.getBuffer();
      int iNb = buf.countRemaining();

      for( int i=0; i<iNb; i++ ) {
         bToInclude= buf.readByte();
         iValue = (iValue >> 4) ^ CRCTBL[(bToInclude ^ iValue)&0x0F];
         // Sign extension of a negative byte in the shift is harmless, because masking with 0x0F
         // keeps exactly its high nibble.
         iValue = (iValue >> 4) ^ CRCTBL[((bToInclude >> 4 ) ^ iValue)&0x0F];
      }
      // The result is boxed as an Integer from 0 to 0xFFFF, and an empty buffer gives 0.
      return iValue;
   }

}
