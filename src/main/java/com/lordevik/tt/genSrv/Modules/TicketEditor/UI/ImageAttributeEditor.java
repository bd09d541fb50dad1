package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.LgoFileProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * TicketEditor Application Logo Attribute editor panel inside the app. The object black box.
 */
@SuppressWarnings("serial")
public class ImageAttributeEditor extends AbstractAttributeEditor {

	private AbstractTool m_parentTool;

	// Image component attribute fields.
	private BoundedNumericJTextField m_fldMuH;
	private BoundedNumericJTextField m_fldMuV;
	private JTextField m_logoName; //File name of the logo            
    private String m_logoPath;    //Path to the logo file.   
    private JPanel m_logoPanel;
    private JButton m_logoChooseButton; 
	private SelectAngleGroup m_objectOrientSelectAngleGroup;
 	private FieldComponentPanel m_flds;  // Text fields panel.
 	private ITckComponent m_obj; // Associated object.
 	private Vector<ITckResource> m_logoVector = new Vector<ITckResource>(); //Vector of logo in the resources that are allowed

	/**
	 * Creates a new image attribute editor. Call setObject to get fields to be updated.
	 * @param parentTool AbstractTool parent tool that holds this editor window
	 */
	public ImageAttributeEditor(AbstractTool parentTool, boolean isInverseAllowed) {

		// Save parent tool.
		super(parentTool);
		m_parentTool = parentTool;

		// Fill the logo vector
        for (int i = 0; i < m_parentTool.getEditorContext().getResourcesAllowedVector().size(); i++) {
            // Only allowed resources whose file name ends with the editor's logo extension become
            // logo candidates; the match ignores case, so ".BMP" and ".bmp" both count.
            if (m_parentTool.getEditorContext().getResourcesAllowedVector().elementAt(i).getFileName()
                    .toLowerCase().endsWith(m_parentTool.getEditorContext().getLogoExtension().toLowerCase()))
            m_logoVector.addElement(m_parentTool.getEditorContext().getResourcesAllowedVector().elementAt(i));
        }

		// Create text fields panel.
	 	// Get field component panel.
	 	m_flds = getFieldComponent();

		// Create designated fields.
		m_fldMuH = new BoundedNumericJTextField("muH", 1);
		// Horizontal multiplier is limited to 1..4 while the vertical one below allows 1..6.
		m_fldMuH.setValidityRange(1, 4);
        m_fldMuH.addKeyListener(m_keyTypedListener);
        
		m_fldMuV = new BoundedNumericJTextField("muV", 6);
		m_fldMuV.setValidityRange(1, 6);
        m_fldMuV.addKeyListener(m_keyTypedListener);

        // Define panel for adding component labels and fields and listeners
        m_flds.addField("muHFld", m_fldMuH);
        m_flds.addField("muVFld", m_fldMuV);
        
        m_logoName = new JTextField(13);
        m_logoName.setMaximumSize(new Dimension(m_fldMuV.getPreferredSize().width,
                m_logoName.getPreferredSize().height));
        m_logoName.addKeyListener(m_keyTypedListener);
        
        m_logoChooseButton = getMessageBundle().translate(new JButton("btnLogoChoose"));
        m_logoChooseButton.setMargin(new Insets(1, 1, 1, 1));
        m_logoPanel = new JPanel(new BorderLayout());
        m_logoPanel.add("Center", m_logoName);
        m_logoPanel.add("After", m_logoChooseButton);
        m_flds.addField("logoFld", m_logoPanel);
        m_logoChooseButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        File logo = startLogoChooser();
                        if(logo != null) {
                            m_logoName.setText(logo.getName());
                            // Choosing a file marks the editor dirty, but the object itself is
                            // only changed when Apply runs updateObject.
                            setPendingChanges(true);
                            // The directory is kept with a trailing separator so getResFromImgName
                            // can hand path and file name to init separately; the name field holds
                            // only the bare file name.
                            m_logoPath = logo.getParent().concat(File.separator);
                        }
                    }
                }
        );

		// angle of panel orientation, always in steps of 90 degrees
		m_objectOrientSelectAngleGroup = new SelectAngleGroup(4, m_parentTool, "btnOrient");
		m_objectOrientSelectAngleGroup.addActionListener(m_actionListener);
		m_flds.addField("orientFld", m_objectOrientSelectAngleGroup.getPanel());
	}

	/**
	 *  Apply changes made.
	 */
	public void applyActionPerformed(ActionEvent evt) {
		updateObject(); // commit changes.
	}

	/**
	 * Cancel changes made.
	 */
	public void cancelActionPerformed(ActionEvent evt) {
		parseObject();  // revert to original parameters.
	}

    /**
     * Set the object that is associated with this editor.
     * @param obj Image object to edit
     */
    public void setObject(Object obj) {
    	super.setObject(obj);
    	m_obj = (ITckComponent)obj;
    	parseObject();  // revert to original parameters.
    }

	/**
	 * Parse the object to be edited and write the contents to the fields.
	 */
	public void parseObject() {
		m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
		m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));

		m_fldMuH.setText(String.valueOf(((TckImage)m_obj).getMultiH()));
		m_fldMuV.setText(String.valueOf(((TckImage)m_obj).getMultiV()));

		// Reading back from the object also resets m_logoPath, so a chosen but unapplied logo
		// directory is dropped on Cancel.
		m_logoName.setText(((TckImage)m_obj).getResImage().getFileName());
		m_logoPath = ((TckImage)m_obj).getResImage().getPathFileName();
		m_objectOrientSelectAngleGroup.setValue(((TckImage)m_obj).getOrientation());

		setPendingChanges(false);
	}

	/**
	 * Commits the parsed fields into the image object.
	 */
	public void updateObject() {
		try {
			// Fields are committed one by one; if a later parse fails, the earlier setters have
			// already changed the object before the exception is reported.
			m_obj.setOrigin(Integer.parseInt(m_fldOrgX.getText(), 10), Integer.parseInt(m_fldOrgY.getText(), 10));

			((TckImage)m_obj).setMultiH(Integer.parseInt(m_fldMuH.getText(), 10));
			((TckImage)m_obj).setMultiV(Integer.parseInt(m_fldMuV.getText(), 10));
			((TckImage)m_obj).setOrientation(m_objectOrientSelectAngleGroup.getValue());
            ((TckImage)m_obj).setResImage(getResFromImgName());
		} catch (Exception ex) {

			ApplicationContext.handleException(ex);
			m_parentTool.getEditorContext().logEvent(ex);
		}

		// Re init interface with last accepted values
		parseObject();

		// Push current changes to screen
		m_parentTool.getEditorContext().repaintMe();
	}
    /**
     * Returns an ITckResource from the filename contained in m_logoName
     * and its path name. 
     * @return The ITckResource created.
     */
    private ITckResource getResFromImgName() {
        
        // A new resource is built on every commit; init failures are logged and passed on to the
        // caller, so no partly initialised resource is returned.
        TckResImageIML5 img=new TckResImageIML5();
        try {
            img.init(m_logoPath, m_logoName.getText());
        } catch (IOException e) {
            debug(e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        } catch (Exception e) {
           debug(e.getMessage());
           throw new IllegalStateException(e.getMessage(), e);
        }
        return img;
        
    }
    
	/**
	 * Moves object dynamically (e.g. KeyPressed actions)
	 */
	public void moveObject() {
		// Key moves can arrive before setObject has been called.
		if (m_obj==null) return;
		m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
		m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
	}

    /**
     *   Opens a FileChooser
     *   @return The file that is selected in the FileChooser or null
     */
    private File startLogoChooser() {

        LgoFileProvider fileProvider = new LgoFileProvider(false, 900, 450);
        
        //show the Window
        int result = fileProvider.loadFile();

        // Any result other than OK, such as cancel or close, yields null and leaves the current
        // logo unchanged.
        if(result == JOptionPane.OK_OPTION) {
            return fileProvider.getFile();
        }
       return null;
    }
}
