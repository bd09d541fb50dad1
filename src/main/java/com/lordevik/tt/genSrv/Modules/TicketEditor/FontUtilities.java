package com.lordevik.tt.genSrv.Modules.TicketEditor;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public class FontUtilities {

	/**
	 * This function return any UTF-16 codepoint like UCS-4 codepoint
	 * Codepoint can be specifed in the ticket like 8ED8 5555
	 * @param chaine
	 * @return
	 */
	public static int[] getUCS4CodePoints (String chaine){
		CharacterIterator ci = new StringCharacterIterator(chaine);
		// The array holds one slot per UTF-16 unit; each surrogate pair fills only one slot, so
		// the trailing slots stay 0.
		int[] iCodes = new int[ci.getEndIndex()-ci.getBeginIndex()];
		int iCode = 0;
		for(int c=ci.first(); c!=CharacterIterator.DONE; c=ci.next())
		{
			// High surrogate: combine with the following low surrogate
			if (c>>10 == 0x36)
			{
				c = (((c&0x3ff)<<10)|(ci.next()&0x3ff))+0x10000;
			}

			iCodes[iCode++] = c;
		}
		return iCodes;
	}
}
