package com.lordevik.tt.cmmtool.security;

/**
* Thrown whenever a card is null or Invalid
*
*
*/
public class InvalidCardException extends CardException 
{

//===========================================================================

private SAMCard _card 		= null;

//===========================================================================

/**
 * Constructor with no message.
 */
public InvalidCardException() {}

//===========================================================================

/**
 * Constructor with explicit message
 * 
 * @param message
 */
public InvalidCardException(String  message) 
{
    // The card stays null with this constructor until setCard is called.
    super(message);
}

//===========================================================================

/**
 * Constructor with explicit message and exception triggering the exception
 * 
 * @param message
 * @param cause
 */
public InvalidCardException(String message, Throwable cause) 
{
    super(message, cause);
}

//===========================================================================

/**
 * Constructor with exception triggering the exception (doesn't have a message)
 * 
 * @param cause
 */
public InvalidCardException(Throwable cause) 
{
    super(cause);
}

//===========================================================================

/**
 * Constructor with card and message.
 * 
 * @param message
 * @param card
 */
public InvalidCardException(String message,SAMCard card) 
{
    // Keeps the card that caused the failure so callers can read it back through getCard.
    super(message);
    _card =card;
}

//===========================================================================

/**
 * Constructor with card, message and exception triggering the exception
 * 
 * @param message
 * @param cause
 * @param card
 */
public InvalidCardException(String message, Throwable cause, SAMCard card) 
{
    super(message, cause);
    _card =card;
}

//===========================================================================

/**
 * Get the card associated with this object.
 * 
 * @return the SAMCard associated with this object
 */
public SAMCard getCard()
{
    return _card;
}

//===========================================================================

/**
 * Set the card associated with this object
 * 
 * @param card the SAMCard to set
 */
public void setCard (SAMCard card)
{
    _card =card;
}

//===========================================================================

/**
 * Returns a string representation of this object.
 * 
 * @return the string representation of this object
 */
public String toString()
{
    // The card may be null when a constructor without a card was used, and then prints as "null".
    return "InvalidCardException for card:"+_card +"\r\n"+super.toString();
}
//============================================================================

} // end InvalidCardException
