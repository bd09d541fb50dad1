/*
 * An editor with a single number of up to five digits for the non-partition purge rule. setValue
 * loads that number or blanks it for any other descriptor. getValue wraps the current number in a
 * new descriptor.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.NonPartitionNumDescr;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;

import pv.jfcx.JPVNumeric;

public class NonPartitionComponent extends AbstractPurgerComponent {
	protected	JPVNumeric m_number;
	
	@Override
    public void init(ModuleApplet app) {
		super.init("msgNonPartitionComponent",  app);
		m_number = createIntegerField(INTEGER_BIG_SIZE);
		addPostLabeledField("msgPreNumber", m_number, "msgPostNumber");
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}
	
	@Override
	public Class yieldsDescriptorType() {
		return NonPartitionNumDescr.class;
	}

	@Override
    public void setValue(IPurgeDescriptor pd) {
		// A null or different descriptor type clears the field rather than throwing.
		if (!(pd instanceof NonPartitionNumDescr)) {
			m_number.setText("");
		}
		else {
			NonPartitionNumDescr age = (NonPartitionNumDescr) pd;
			m_number.setLong(age.getNumber());
		}
	}

	@Override
    public IPurgeDescriptor getValue() {
		// The field's long is narrowed to int. An entry of 250 yields NonPartitionNumDescr(250).
		return new NonPartitionNumDescr((int) m_number.getLong());
	}
}
