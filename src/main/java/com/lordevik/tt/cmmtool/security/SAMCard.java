package com.lordevik.tt.cmmtool.security;

/**
 * Description of a particular card.
 * A card is characterized by it's serial number and the reader on
 * which it is plugged.
 */
public class SAMCard 
{
	/**
	* Attributes of this class.
	*/
	private String  _cardReader;
	private String  _serialNumber;
	private boolean _pinVefified		= false;
    private long    _lastPinVerifTime 	= 0;
    private boolean _isNewMAppingCard	= true;
    
    
	/**
	 * Constructor.
	 * 
	 * @param cardReader
	 * @param serialNum
	 * @param isNewMapping
	 */
	protected SAMCard(String cardReader, String serialNum,boolean isNewMapping)
	{
		_cardReader 	= cardReader;
		_serialNumber 	= serialNum;
		_isNewMAppingCard=isNewMapping;
	}


	/**
	* 
	* Performs a call to verify the pin. The result is stored in this card.
	* Cards without the new mapping are verified with an empty pin.
	*
	* @param pin
	*/
	protected synchronized void verifyPIN (String pin) 
		throws InvalidPinException, InvalidCardException
	{
		
		// Cleared first, so a failed or throwing verification never leaves an earlier success in
		// place.
		_pinVefified = false;
		String pinToVerif = pin;
		
		if (!_isNewMAppingCard)
		{
			// Cards without the new mapping are always checked with an empty PIN, whatever is
			// passed in.
			pinToVerif ="";
		}
		
		
		
		
		int res =0;
		
		res = SAMManager.getInstance().verifyPIN (this,pinToVerif);
		
		if (res == CardReaderAccess.OK)
		{
			_pinVefified = true;
			
			_lastPinVerifTime = System.currentTimeMillis();
		}
		else
		{ 
			// Any non-OK code, not only the PIN codes, ends here as InvalidPinException.
			throw new InvalidPinException("PIN is not valid on card "+_serialNumber+" on reader "+_cardReader);
		}
	}

	
	/**
	 * 
	 * PIN is verified since last disconnection.
	 *
	 * @return
	 */
	public synchronized boolean isPinVerified()
	{
		// Strictly greater: a verification in the same millisecond as the last disconnection does
		// not count.
		if (_lastPinVerifTime>SAMManager.getInstance().getLastDisconectionTime()
				&& _pinVefified)
		{
			return true;
		}
		else
		{	
			return false;
		}
	}


	/**
	 * 
	 * 
	 * Check if the card is still in the same state and connected.
	 *
	 * @return
	 */
	public synchronized boolean isConnected()
	{
	
		
		return SAMManager.getInstance().isCardConnected(this);
		
		
	}


	/**
	* Get the reader this card is associated with.
	* 
	* @return the reader associated with this object
	*/
	public String getCardReader()
	{
		return _cardReader;
	}

	
	/**
	* Get the serial number of this card
	* 
	* @return the serial number fo this card
	*/
	public String getSerialNumber()
	{
		return _serialNumber;
	}
    
    /**
     * 
     * 
     * True if this card uses the new mapping
     *
     * @return
     */
    public boolean isNewMappingCard()
    {
        return _isNewMAppingCard;
    }



    /**
     * @param data
     * Crypt data using this card.
     */
    public byte[] crypt(byte[] data) throws InvalidCardException
    {
        return  SAMManager.getInstance().encrypt(data, this);
    }



	/**
	 * String representation of this class.
	 * @see java.lang.Object#toString()
	 */
    @Override
    public String toString()
	{
		return "Card[SN="+_serialNumber+", reader="+_cardReader+
               ", newMapping="+_isNewMAppingCard+
				", PIN verified ="+_pinVefified+ "]";
	}
}
