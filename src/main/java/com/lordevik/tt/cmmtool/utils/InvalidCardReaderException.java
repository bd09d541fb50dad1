package com.lordevik.tt.cmmtool.utils;

/**
 * This error occur when a card reader cannot be found.
 */
public class InvalidCardReaderException extends CmmToolException
{

}
