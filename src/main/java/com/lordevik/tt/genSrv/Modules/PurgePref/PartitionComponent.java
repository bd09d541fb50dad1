/*
 * An editor with a single number of up to five digits for the partition-count purge rule, using
 * its own label keys. setValue fills the field from a matching descriptor or blanks it otherwise,
 * and getValue builds a fresh descriptor from the field.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PartitionNumDescr;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;

import pv.jfcx.JPVNumeric;

public class PartitionComponent extends AbstractPurgerComponent {
	
	JPVNumeric m_number;
	
	 @Override
     public void init(ModuleApplet app) {
		 super.init("msgPartitionComponent", app);
		 m_number = createIntegerField(INTEGER_BIG_SIZE);
		 addPostLabeledField("msgPreNumberPartition", m_number, "msgPostNumberPartition");
		 
		 setAlignmentX(Component.LEFT_ALIGNMENT);
	 }
	 
 	@Override
	public Class yieldsDescriptorType() {
		return PartitionNumDescr.class;
	}

	 @Override
     public void setValue(IPurgeDescriptor pd) {
		 // Anything other than a PartitionNumDescr, including null, empties the field.
		 if (!(pd instanceof PartitionNumDescr)) {
			 m_number.setText("");
		 }
		 else {
			 PartitionNumDescr age = (PartitionNumDescr) pd;
			 m_number.setLong(age.getNumber());
		 }
	 }
	 
	 @Override
     public IPurgeDescriptor getValue() {
		 // The value is narrowed from long to int. Typing 12 yields PartitionNumDescr(12).
		 return new PartitionNumDescr((int) m_number.getLong());
	 }

}
