package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;

/**
 * Text field for a dotted IPv4 address: digits and dots only, 15 characters at most.
 */
public class IPAddrField extends SizeAndCharLimitedTextField {

	private static final long serialVersionUID = 1L;

	private static final char[] IP_CHARS = "0123456789.".toCharArray();

	public IPAddrField() {
		// 15 characters fit the longest dotted address, as in 255.255.255.255. The character set
		// alone does not check the dotted form.
		super(15, IP_CHARS, true);
	}
}
