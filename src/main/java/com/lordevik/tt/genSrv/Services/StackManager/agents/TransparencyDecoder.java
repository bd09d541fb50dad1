package com.lordevik.tt.genSrv.Services.StackManager.agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * Agent that removes doubled occurrences of specified {@link TransparencyDecoder#m_transparencyByte}
 * within the payload of a ProtocolBuffer.
 */
public class TransparencyDecoder implements ProtocolBuffer.Agent {

   private static final byte DEFAULT_TRANSPARENCY_BYTE = 0x10;

   private byte m_transparencyByte;

   /**
    * default constructor.
    */
   public TransparencyDecoder() {
      this(DEFAULT_TRANSPARENCY_BYTE);
   }

   /**
    * constructor with transparency escape byte.
    * @param transparencyByte byte value to remove doubled occurrences of.
    */
   public TransparencyDecoder(final byte transparencyByte) {
      m_transparencyByte = transparencyByte;
   }

   public Object invoke(ProtocolBuffer.AgentContext context) {
      ProtocolBuffer buf = context.getBuffer();
      int iNb = buf.countRemaining();
      byte[] newBuf = new byte[iNb];
      int j = 0;
      boolean lastTp  = false;
      // A lone escape byte followed by any other byte marks the end of the payload. The position
      // is stepped back so that byte stays unread for the caller.
      for(int i=0;i<iNb;i++) {
         byte b = buf.readByte();
         if (lastTp==false)
         {
            // This is the first of a possible pair. It is held back and written only if the next
            // byte repeats it.
            if ( b==m_transparencyByte) {
               lastTp = true;
               continue;
            }
         }
         else
         {
            if( b != m_transparencyByte)
            {
               buf.movePos(-1);
               break;  // Good bye, we are done.
            }
            // The pair is collapsed to one copy and the state is reset, so three escape bytes in a
            // row keep one copy and leave the third pending.
            lastTp=false;
         }
         // If the buffer ends on a single pending escape byte, that byte is dropped without being
         // written.
         newBuf[j++] = b;
      }
      context.replace(newBuf,0,j);
      return null;
   }
}
