package com.lordevik.tt.atf;

/**
 * Each level is a single bit, so levels can be OR-combined into a mask, for example ERROR |
 * FAILURE = 96.
 */
public interface LoggerInterface {

	/**
	 * 0x00000001
	 */
	int TRACE = 1; 
	
	/**
	 * 0x00000002
	 */
	int DEBUG = 2; 

	/**
	 * 0x00000004
	 */
	int BEHAVIOR = 4; 
	
	/**
	 * 0x00000008
	 */
	int INFO = 8; 
	
	/**
	 * 0x00000010
	 */
	int WARNING = 16; 
	
	/**
	 * 0x00000020
	 */
	int ERROR = 32; 
	
	/**
	 * 0x00000040
	 */
	int FAILURE = 64; 
	
	/**
	 * 0x00000080
	 */
	int PERFORMANCE = 128; 
	
	/**
	 * 0x00000100
	 */
	int STATISTICS = 256; 
	
	/**
	 * Logs a message with the given level.
	 */
	void log(int level, String message);
}
