/*
 * Gathers the column tokens of one database row in the order they are added, and getColumns
 * returns the live list, so callers see later additions.
 */
package com.lordevik.tt.genSrv.Services.financial.backup;

import java.util.ArrayList;
import java.util.Collection;

public class RowBackupData implements IProcessBackup
{	
	Collection<IToken> ccData = new ArrayList<IToken>();
	
	public RowBackupData(){
		
	}
	public Collection<IToken> getColumns () {
		return ccData;
	}

	
	@Override
	public void process(IBackupProcessor processor) {
	}

	@Override
	public void addtoken(IToken data) {
		ccData.add(data);
	}
}
