package com.lordevik.tt.cmmtool.security;

/**
* Thrown whenever a reader is null or Invalid
*
*
*/
public class InvalidReaderException extends CardException 
{

//===========================================================================

/**
 * Constructor with no message.
 */
public InvalidReaderException() {}

//===========================================================================

/**
 * Constructor with explicit message
 * 
 * @param message
 */
public InvalidReaderException(String  message) 
{
    // Carries only the message; unlike InvalidCardException, this type holds no card.
    super(message);
}

//===========================================================================

/**
 * Constructor with exception triggering the exception (doesn't have a message)
 * 
 * @param cause
 */
public InvalidReaderException(Throwable cause) 
{
    // The message, if any, comes from the cause as the superclass builds it.
    super(cause);
}

//===========================================================================

/**
 * Constructor with explicit message and exception triggering the exception
 * 
 * @param message
 * @param cause
 */
public InvalidReaderException(String message, Throwable cause) 
{
    super(message, cause);
}

//============================================================================

} // end InvalidReaderException
