/*
 * Turns a MetaFile into a MetaFile_t, the reverse of MetaB2JDictionary. Type id and data are
 * copied, while date, digests and comment are packed into a Header_t. A nested
 * JavaToBinaryTranslator with HeaderJ2BDictionary then encodes that Header_t into the header
 * bytes. getResult always returns null and the setters ignore their arguments.
 */
package com.lordevik.tt.cmmtool.dictionary.meta;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.META.Header_t;
import com.lordevik.tt.cmmtool.data.idl.META.MetaFile_t;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.translator.JavaToBinaryTranslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

public class MetaJ2BDictionary extends JavaToBinaryDictionary {

	public String getIdlObjectName() {
		return MetaFile_t.class.getName();
	}

	@Override
	public Object bindToIdlEntity(final Object data) throws InvalidDataException {
		if (data instanceof MetaFile) {
			final MetaFile metaF = (MetaFile) data;
			final MetaFile_t idlMeta = new MetaFile_t();
			idlMeta.data = metaF.getData();
			idlMeta.type_Id = metaF.getTypeId();
			// Milliseconds are divided by 1000 and truncated to whole seconds before the int cast,
			// so 1,700,000,000,999 ms gives 1,700,000,000. A null date throws
			// NullPointerException, which propagates unwrapped.
			final Header_t idlHeader = new Header_t(
				(int) (metaF.getDate().getTime() / 1000L),
                metaF.getDigest_data(),
				metaF.getDigest_cmd(), metaF.getComment());
			final JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();

			try {
				j2bT.setDictionary(new HeaderJ2BDictionary());
			} catch (final InvalidDictionaryException ide) {
				throw new InvalidDataException(ide);
			}
			idlMeta.header = j2bT.translateToBytes(idlHeader);

			return idlMeta;
		} else {
			throw new InvalidDataException(
				"data is not the right type:MetaFile , current type is " + data.getClass()
			);
		}
	}

	public Object getResult() {
		return null;
	}

	public void setResult(final Object data) throws InvalidDataException {
	}

    public void setData(final Object data) throws InvalidDataException {

    }
}
