package com.lordevik.tt.atf;

/**
 * Defines some important value of Data Coding Scheme Information Element (TP-DCS).
 * Note that TP-DCS consists of Coding Group Bits (bit 7-4) and the GSM Specific field (bit 3-0).
 *
 */
public interface IShortMessageDataCodingScheme {

	// Uncompressed text, GSM 7 bit default alphabet
	public static final int UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET = 0;
	/**
	 * The class variants are the base value plus 16 plus the class number: 0 + 16 + 0 = 16 for
	 * class 0, up to 19 for class 3.
	 */
	public static final int UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0 = 16;
	public static final int UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1 = 17;
	public static final int UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2 = 18;
	public static final int UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3 = 19;

	// Uncompressed data, 8 bits
	public static final int UNCOMPRESSED_DATA_8BITS = 4;
	/**
	 * 4 + 16 + class, for example 4 + 16 + 1 = 21 for class 1.
	 */
	public static final int UNCOMPRESSED_DATA_8BITS_CLASS0 = 20;
	public static final int UNCOMPRESSED_DATA_8BITS_CLASS1 = 21;
	public static final int UNCOMPRESSED_DATA_8BITS_CLASS2 = 22;
	public static final int UNCOMPRESSED_DATA_8BITS_CLASS3 = 23;

	// Compressed text, GSM 7 bit default alphabet
	public static final int COMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET = 32;
	/**
	 * 32 + 16 + class, for example 48 for class 0.
	 */
	public static final int COMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0 = 48;
	public static final int COMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1 = 49;
	public static final int COMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2 = 50;
	public static final int COMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3 = 51;

	// Compressed user data, 8 bits
	public static final int COMPRESSED_DATA_8BITS = 36;
	/**
	 * 36 + 16 + class, for example 52 for class 0.
	 */
	public static final int COMPRESSED_DATA_8BITS_CLASS0 = 52;
	public static final int COMPRESSED_DATA_8BITS_CLASS1 = 53;
	public static final int COMPRESSED_DATA_8BITS_CLASS2 = 54;
	public static final int COMPRESSED_DATA_8BITS_CLASS3 = 55;

	// Text, GSM 7 bit default alphabet, with message class
	public static final int TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0 = 240;
	/**
	 * The 240 group numbers classes 0–3 from 240: 240 plus class.
	 */
	public static final int TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1 = 241;
	public static final int TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2 = 242;
	public static final int TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3 = 243;

	// 8 bit data, with message class
	public static final int DATA_8BITS_CLASS0 = 244;
	/**
	 * 244 plus class, for example 245 for class 1.
	 */
	public static final int DATA_8BITS_CLASS1 = 245;
	public static final int DATA_8BITS_CLASS2 = 246;
	public static final int DATA_8BITS_CLASS3 = 247;
}
