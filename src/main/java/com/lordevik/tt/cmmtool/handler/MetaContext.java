/*
 * Carries the SAM card, crypt flag and command digest that MetaHandler uses to build and check
 * digests; creating a command-type file overwrites the digest here for later files.
 */
package com.lordevik.tt.cmmtool.handler;

import com.lordevik.tt.cmmtool.security.SAMCard;

public class MetaContext {

	/**
	 * May be null: checkDigest then skips the command comparison, while createMetaFile rejects
	 * non-command types.
	 */
	public byte[] digest_cmd;
	boolean isCrypted;
	SAMCard _samCard;
	
	public MetaContext(SAMCard card, boolean isCrypted, byte[] digest_cmd){
		this.digest_cmd=digest_cmd;
		this.isCrypted=isCrypted;
		this._samCard=card;
	}
	public byte[] getDigest_cmd() {
		return digest_cmd;
	}

	public boolean isCrypted() {
		return isCrypted;
	}
    
	public SAMCard getSelectedSAM(){
		return _samCard;
	}
	public void setDigest_cmd(byte[] digest_cmd) {
		this.digest_cmd = digest_cmd;
	}
	
}
