/*
 * Turns a MetaFile_t into a MetaFile. The type id and data are copied directly. When header bytes
 * are present, a nested BinaryToJavaTanslator using HeaderB2JDictionary decodes them, and their
 * time, digests and comment are then copied across. The built MetaFile is also kept for getResult,
 * while setResult and setData ignore their arguments.
 */
package com.lordevik.tt.cmmtool.dictionary.meta;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.META.Header_t;
import com.lordevik.tt.cmmtool.data.idl.META.MetaFile_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.util.Date;

public class MetaB2JDictionary extends BinaryToJavaDictionary {

	private MetaFile _result;

	public String getIdlObjectName() {
		return MetaFile_t.class.getName();
	}

	public void setData(final Object data) throws InvalidDataException {
	}

	@Override
	public Object bindToDataObject(final Object idlObject) throws InvalidDataException {
		if (idlObject instanceof MetaFile_t) {
			final MetaFile_t idlMf = (MetaFile_t) idlObject;
			final MetaFile mf = new MetaFile();
			mf.setTypeId(idlMf.type_Id);
			// A null or empty header skips decoding and leaves date, digests and comment unset on
			// the MetaFile.
			if ((idlMf.header != null) && (idlMf.header.length != 0)) {
				final BinaryToJavaTanslator b2jTrans = new BinaryToJavaTanslator();
				try {
					b2jTrans.setDictionary(new HeaderB2JDictionary());
				} catch (final InvalidDictionaryException idex) {
					throw new InvalidDataException(idex);
				}
				final Header_t idlHeader = (Header_t) b2jTrans.translateBytes(idlMf.header);
				// ansi_time is cast to long before multiplying, turning seconds into milliseconds
				// without int overflow: 1,000,000,000 becomes 1,000,000,000,000.
				mf.setDate(new Date((long) idlHeader.ansi_time * 1000L));
				mf.setDigest_data(idlHeader.digest_data);
				mf.setDigest_cmd(idlHeader.digest_cmd);
				mf.setComment(idlHeader.comment);
			}
			mf.setData(idlMf.data);
			this._result = mf;
			return mf;
		} else {
			throw new InvalidDataException(
				"IDLEntity is not the right type:MetaFile_t , current type is " + idlObject.getClass()
			);
		}
	}

	public Object getResult() {
		return this._result;
	}

	public void setResult(final Object data) throws InvalidDataException {
	}
}
