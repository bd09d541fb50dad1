/*
 * Plain data struct for a closing sequence: an int reset date, closing elements, a currency byte,
 * coin and note channel arrays, and card types. ClosingSeq_tHelper marshals it. Fields are public
 * and default to zero or null, and the all-fields constructor stores the references as given.
 * toString prints each array element on its own line. equals compares the fields in declaration
 * order and returns false at the first difference.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

@SuppressWarnings("unused")
public final class ClosingSeq_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = 5358903332829615085L;

  /**
   * Travels as a CORBA long, a 32-bit signed value.
   */
  public int fullResetRamDate = 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[] closings = null;
  /**
   * Sent as a single octet, which a Java byte holds as -128 to 127.
   */
  public byte currency = (byte) 0;
  /**
   * The helper requires exactly 14 entries when writing and always reads 14.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel = null;
  /**
   * Like coinChannel, this must have exactly 14 entries to be written, and 14 are always read.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel = null;
  /**
   * Holds at most 8 entries; the helper refuses longer ones in both directions.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType = null;

  public ClosingSeq_t ()
  {
  } // ctor

  /**
   * Keeps the passed arrays by reference rather than copying them.
   */
  public ClosingSeq_t (int _fullResetRamDate, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[] _closings, byte _currency, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] _coinChannel, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] _noteChannel, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] _cardType)
  {
    fullResetRamDate = _fullResetRamDate;
    closings = _closings;
    currency = _currency;
    coinChannel = _coinChannel;
    noteChannel = _noteChannel;
    cardType = _cardType;
  } // ctor


  /**
   * @return a string representation of the struct ClosingSeq_t
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer( "struct ClosingSeq_t {");
    buffer.append("\nint fullResetRamDate=");
    buffer.append(fullResetRamDate);
    buffer.append(",");
    buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[] closings=");
    buffer.append("{");
    if(closings == null) {
       buffer.append(closings);
    } else {
       // Each element is placed on a new line using its own toString, with commas between
       // elements.
       for(int i=0; i < closings.length; i++) {
         buffer.append("\n");
         buffer.append(closings[i]);
         if(i < closings.length-1) buffer.append(",");
       }
       buffer.append("\n");
       buffer.append("}");
    }
    buffer.append(",");
    buffer.append("\nbyte currency=");
    buffer.append(currency);
    buffer.append(",");
    buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel=");
    buffer.append("{");
    if(coinChannel == null) {
       buffer.append(coinChannel);
    } else {
       for(int i=0; i < coinChannel.length; i++) {
         buffer.append("\n");
         buffer.append(coinChannel[i]);
         if(i < coinChannel.length-1) buffer.append(",");
       }
       buffer.append("\n");
       buffer.append("}");
    }
    buffer.append(",");
    buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel=");
    buffer.append("{");
    if(noteChannel == null) {
       buffer.append(noteChannel);
    } else {
       for(int i=0; i < noteChannel.length; i++) {
         buffer.append("\n");
         buffer.append(noteChannel[i]);
         if(i < noteChannel.length-1) buffer.append(",");
       }
       buffer.append("\n");
       buffer.append("}");
    }
    buffer.append(",");
    buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType=");
    buffer.append("{");
    if(cardType == null) {
       buffer.append(cardType);
    } else {
       for(int i=0; i < cardType.length; i++) {
         buffer.append("\n");
         buffer.append(cardType[i]);
         if(i < cardType.length-1) buffer.append(",");
       }
       buffer.append("\n");
       buffer.append("}");
    }
    buffer.append("\n}");
    return (buffer.toString());
  }// toString()


  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj)
  {
    if(this == obj)
      return true;
    else if(obj == null)
      return false;
    else if(obj instanceof ClosingSeq_t) {
      ClosingSeq_t tmp = (ClosingSeq_t)obj;
      boolean res = false;
      // Primitive fields compare by value; the arrays below compare element by element.
      res = (fullResetRamDate == tmp.fullResetRamDate);
      if (!res)
        return false;
      // The lengths must match first. Then each pair must be both null or equal by equals, and the
      // loop stops at the first mismatch.
      res = (closings.length == tmp.closings.length);
      if (res)
      {
        int m=0;
        while (res && m < closings.length)
        {
          res =  ((closings[m] == null && tmp.closings[m] == null)
                  || (closings[m] != null) && (closings[m].equals(tmp.closings[m])));
          m++;
        }
      }
      if (!res)
        return false;
      // Compares the raw byte values, so 0 and -1 differ even though both fit one octet.
      res = (currency == tmp.currency);
      if (!res)
        return false;
      // Same length-then-elements rule as closings, applied to the coin channels.
      res = (coinChannel.length == tmp.coinChannel.length);
      if (res)
      {
        int m=0;
        while (res && m < coinChannel.length)
        {
          res =  ((coinChannel[m] == null && tmp.coinChannel[m] == null)
                  || (coinChannel[m] != null) && (coinChannel[m].equals(tmp.coinChannel[m])));
          m++;
        }
      }
      if (!res)
        return false;
      res = (noteChannel.length == tmp.noteChannel.length);
      if (res)
      {
        int m=0;
        while (res && m < noteChannel.length)
        {
          res =  ((noteChannel[m] == null && tmp.noteChannel[m] == null)
                  || (noteChannel[m] != null) && (noteChannel[m].equals(tmp.noteChannel[m])));
          m++;
        }
      }
      if (!res)
        return false;
      // The last field decides res directly, so its result is the method's result.
      res = (cardType.length == tmp.cardType.length);
      if (res)
      {
        int m=0;
        while (res && m < cardType.length)
        {
          res =  ((cardType[m] == null && tmp.cardType[m] == null)
                  || (cardType[m] != null) && (cardType[m].equals(tmp.cardType[m])));
          m++;
        }
      }
      return(res);
    }
    return false;
  }// equals()

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // Returns a constant, so any two equal structs share a hash code as equals requires.
    return (0);
  }// hashCode()

}
