/*
 * Ties each listed constant to a fixed numeric string and returns it unchanged through one getter.
 * Values repeat across constants: B02, C02, H02 and P02 all hold "765", and H16 and H17 both hold
 * "788". A value therefore does not identify a single constant.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

/**
 * Enumerate for reference message.
 *
 */
public enum TicketReferenceMessagesEnum {
	G02("764"),
	G03("799"),
	G04("801"),
	B01("797"),
	B02("765"),
	B03("798"),
	B04("908"),
	B05("766"),
	B06("767"),
	B07("768"),
	B11("916"),
	B13("779"),
	B15("912"),
	B17("788"),
	B18("911"),
	B19("777"),
	B20("915"),
	B21("795"),
	B23("917"),
	B24("802"),
	B25("1040"),
	B26("1041"),
	C01("810"),
	C02("765"),
	C03("798"),
	C04("908"),
	C05("766"),
	C06("767"),
	C07("768"),
	C11("916"),
	C13("779"),
	C14("911"),
	C15("777"),
	C16("915"),
	C17("795"),
	C18("785"),
	C19("912"),
	C20("788"),
	C22("913"),
	C24("790"),
	C25("803"),
	C26("1040"),
	C27("1041"),
	H01("796"),
	H02("765"),
	H03("798"),
	H04("908"),
	H05("766"),
	H06("767"),
	H07("768"),
	H11("916"),
	H13("779"),
	H15("912"),
	H16("788"),
	H17("788"),
	H18("911"),
	H19("777"),
	H20("799"),
	H21("795"),
	H22("784"),
	H23("809"),
	H24("908"),
	P01("811"),
	P02("765"),
	P03("798"),
	P04("908"),
	P05("766"),
	P06("767"),
	P07("768"),
	P11("916"),
	P13("779"),
	P15("912"),
	P17("788"),
	P18("911"),
	P19("777"),
	P20("915"),
	P21("795"),
	P23("786"),
	P24("910"),
	P25("1040"),
	P26("1041"),
	I01("812"),
	I03("916"),
	I05("779"),
	I06("911"),
	I07("777"),
	I08("909"),
	I09("788"),
	I10("914"),
	I11("793"),
	I13("778");
	
	/**
	 * Stored as text and never parsed here, so a caller that needs a number must convert it
	 * itself.
	 */
	private String  m_refMsg;
	
	TicketReferenceMessagesEnum(String refMsg) {
		m_refMsg = refMsg;
	}

	/**
	 * Returns the string given to the constructor, for example "764" for G02.
	 */
	public String getRefMsgValueAsString() {
		return m_refMsg;
	}
}
