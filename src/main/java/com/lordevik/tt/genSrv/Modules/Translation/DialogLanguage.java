/*
 * Modal dialog that adds a row to TRA_LANG: the user types a name, picks a font read from TRA_FONT
 * and can ask to copy the translations of an existing language. The constructor fills the font
 * combo (name to id map) and the language combo (index to id map) with queries run through the
 * parent Translation's database connection. The Create button, once a name is present, calls
 * createLanguage, which reads MAX(LANGID) inside a transaction, inserts the new row with that
 * value plus one, commits and then, if the checkbox is ticked, hands the copy to the parent's
 * createAs. The Create button closes the dialog only when createLanguage returns true.
 */
package com.lordevik.tt.genSrv.Modules.Translation;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Class DialogLanguage : dialog to create a new language
 */
class DialogLanguage extends JDialog
{
    private static final long serialVersionUID = 3257289136506220856L;
    /**
     * TRA_LANG table field table
     */
    private final static Object[] m_fieldToInsert = { TranslationRepository.TRA_LANG.LANGID,
            TranslationRepository.TRA_LANG.LANGNAME,
            TranslationRepository.TRA_LANG.FONTID};
    /**
     * Translation instance
     */
    private Translation m_parent;

    /**
     * Maps a position in m_cbLanguageList to the LANGID of that row, filled by initLanguageList,
     * so the selection is resolved by index rather than by a displayed name that may repeat.
     */
    private Hashtable<Integer,Integer> m_htLangIndex;

    /**
     * Create a new language
     */
    protected boolean createLanguage()
    {
        try
        {
            // The MAX read and the insert run in one transaction so that each failure path below
            // can roll back.
            m_parent.getDb().initTransaction();
            m_strQuery = " SELECT MAX(" + TranslationRepository.TRA_LANG.LANGID.getField();
            m_strQuery += " ) FROM TRA_LANG";
            m_parent.getDb().executeQuery(m_strQuery, null, new ResultIterator()
            {

                /**
                 *
                 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int, java.sql.ResultSet, java.lang.Object)
                 */
                @Override
                public boolean process(int idx, ResultSet res, Object obj) throws Exception
                {
                    // JDBC getInt returns 0 for SQL NULL, so an empty TRA_LANG yields id 1; with a
                    // current maximum of 7 the new language gets id 8.
                    m_nMaxLangID = res.getInt(idx) + 1;
                    return true;
                }
                
            });
            
            String sLangName = m_nameField.getText();
            // Values follow the order of m_fieldToInsert; the font id is looked up by the selected
            // font name in the map built by initFontList.
            Object[] objValues = { m_nMaxLangID, sLangName, m_languages.get(m_cbFontList
                    .getSelectedItem()) };

            m_parent.debug("create a new translation language ...");
            // Create query
            m_strQuery = m_qb.createInsert("TRA_LANG", m_fieldToInsert, objValues);
            // Only an SQLException from the insert reaches this inner catch; it is taken to mean a
            // duplicate name, and returning false keeps the dialog open for another try.
            try
            {
                // Execute query
                m_parent.getDb().doUpdate(m_strQuery);
            }
            catch (SQLException se)
            {
                // There is already a language with the same name => exception
                m_parent.getDb().rollback();
                // PromptDialog
                PromptDialog pd = new PromptDialog(m_parent.getMessage("msgTitleWarning"), m_parent
                        .getMessage("msgLangnameAlreadyExists"));
                pd.show();
                return false;
            }
            // The insert is committed before createAs runs, so if the copy throws, the outer catch
            // sees a language row that is already committed.
            m_parent.getDb().commit();
            // The checkbox can only be ticked when the language list has entries, since initFrame
            // disables it otherwise.
            if (m_chkBox.isSelected())
            {

                m_parent.debug("create a new translation language as "
                        + m_cbLanguageList.getSelectedItem() + " ...");
                // The selected combo index is turned into the source LANGID; for example, the
                // third listed language (index 2) resolves to the id stored for it.
                m_parent
                        .createAs(m_htLangIndex.get(m_cbLanguageList.getSelectedIndex()), m_nMaxLangID, sLangName);

            }
            return true;
        }
        catch (Exception ex)
        {
            // Any other failure, including one thrown by createAs, is rolled back and reported; a
            // failure of the rollback itself is reported separately so the original exception is
            // still handled.
            try
            {
                m_parent.getDb().rollback();
            }
            catch (Exception e2)
            {
                ApplicationContext.handleException(e2);
            }

            ApplicationContext.handleException(ex);
            // Returning false leaves the dialog open, because the Create listener disposes only on
            // true.
            return false;
        }
    }

    /**
     * the query string
     */
    private String m_strQuery;

    /**
     * QueryBuilder field
     */
    private QueryBuilder m_qb;

    /**
     * Max translation lang ID value
     */
    private int m_nMaxLangID;

    /**
     * Language field
     */
    private Hashtable m_languages;

    /**
     * Name field
     */
    private JTextFieldEx m_nameField = new JTextFieldEx(20);

    /**
     * Flag field
     */
    private JCheckBox m_chkBox;

    /**
     * Language list combobox
     */
    private JComboBox m_cbLanguageList;

    /**
     * Font list combobox
     */
    private JComboBox m_cbFontList;

    /**
     * Create a new dialog to create a language
     *
     * @param parent the Translation instance
     */
    DialogLanguage(Translation parent)
    {
        // The dialog is modal over the main frame, so the caller blocks until it is disposed.
        super(Main.g_mainFrame, parent.getMessage("msgCreateTitle"), true);

        // Must exist before initFrame, because initLanguageList fills it while building the combo.
        m_htLangIndex = new Hashtable<>();
        
        // new Query builder
        m_parent = parent;
        // m_parent and m_qb are set before initFrame because the combo-filling queries use both.
        m_qb = new QueryBuilder(m_parent);
        initFrame();
        // Sizes the dialog after all fields and both combos have been filled.
        pack();
    }

    /**
     * initFrame method : initialize frame
     */
    private void initFrame()
    {
        getContentPane().setLayout(new BorderLayout());
        FieldComponentPanel name = new FieldComponentPanel(m_parent);
        name.addField("msgName", m_nameField);
        getContentPane().add(name, BorderLayout.NORTH);

        // Call the initialisation method of the font list combo box and add the
        // font list combo box
        name.addField("msgFontList", initFontList());

        JPanel boxCreateAs = new JPanel(new FlowLayout(FlowLayout.LEFT));
        m_chkBox = m_parent.translate(new JCheckBox("msgCreateAs"));

        boxCreateAs.add(m_chkBox);
        boxCreateAs.add(initLanguageList());
        // The source-language combo starts disabled and follows the checkbox state through the
        // listener below.
        m_cbLanguageList.setEnabled(false);
        // With no existing languages there is nothing to copy from, so the create-as option cannot
        // be chosen.
        if (m_cbLanguageList.getItemCount() == 0)
        {
            m_chkBox.setEnabled(false);
        }
        m_chkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_cbLanguageList.setEnabled(m_chkBox.isSelected());
            }
        });

        JPanel panCreateAs = new JPanel();
        panCreateAs.add(boxCreateAs);

        getContentPane().add(panCreateAs, BorderLayout.CENTER);

        JPanel panBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        JButton btnCreate = m_parent.translate(new JButton("btnCreate"));
        btnCreate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // An empty name is refused before any database work and the dialog stays open.
                if (m_nameField.getText().length() == 0)
                {
                    m_parent.promptDialog("prmptBadLanguageName");
                }
                else
                {
                    if (createLanguage())
                    {
                        dispose();
                    }
                }
            }
        });

        panBtn.add(btnCreate);

        JButton btnCancel = m_parent.translate(new JButton("btnCancel"));
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });

        panBtn.add(btnCancel);

        getContentPane().add(panBtn, BorderLayout.SOUTH);
    }

    /**
     * initFontList method : initialize the font list combo box
     */
    private JComboBox initFontList()
    {
        try
        {
            // Despite the name, this maps font name to FONTID; if two fonts share a name, the id
            // read last replaces the earlier one.
            m_languages = new Hashtable();

            m_cbFontList = new JComboBox();

            // QueryBuilder
            m_strQuery = m_qb.createEquals("*", "TRA_FONT", null, null, false,
                    TranslationRepository.TRA_FONT.FONTNAME);

            // Execute the query
            m_parent.getDb().executeQuery(m_strQuery, null, new ResultIterator()
            {

                /*
                 * (non-Javadoc)
                 *
                 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int,
                 *      java.sql.ResultSet, java.lang.Object)
                 */
                @Override
                public boolean process(int nIndex, ResultSet result, Object obj) throws java.sql.SQLException
                {
                    Integer iFontId = TranslationRepository.TRA_FONT.FONTID.getAsInteger(result);
                    String sFontNa = TranslationRepository.TRA_FONT.FONTNAME.getAsString(result);

                    // Add FontID, and FontName
                    m_languages.put(sFontNa, iFontId);
                    // Add FontName on the FontList ComboBox
                    m_cbFontList.addItem(sFontNa);
                    return true;
                }
            });
        }
        catch (Exception e)
        {
            ApplicationContext.handleException(e);
        }
        // The combo is returned even when the query failed, in which case it holds only the fonts
        // read before the error, possibly none.
        return m_cbFontList;
    }

    /**
     * initLanguageList Method : Initialize the language list JComboBox
     */
    private JComboBox initLanguageList()
    {
        // Initiate the JcomboBox
        m_cbLanguageList = new JComboBox();

        // QueryBuilder
        m_strQuery = m_qb.createEquals("*", "TRA_LANG", null, null, false,
                TranslationRepository.TRA_LANG.LANGID);
        try
        {

            // Execute the query
            m_parent.getDb().executeQuery(m_strQuery, null, new ResultIterator()
            {

                /*
                 * (non-Javadoc)
                 *
                 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int,
                 *      java.sql.ResultSet, java.lang.Object)
                 */
                @Override
                public boolean process(int nIndex, ResultSet result, Object obj) throws java.sql.SQLException
                {
                    String strName = TranslationRepository.TRA_LANG.LANGNAME.getAsString(result);
                    Integer iLangID = TranslationRepository.TRA_LANG.LANGID.getAsInteger(result);

                    // Add language name on the JComboBox
                    // the method additem add an element with an index !!!
                    m_cbLanguageList.addItem(strName);
                    
                    // getItemCount() minus one is the index of the item just added, so the first
                    // row read gets 0, the second 1, and so on, matching getSelectedIndex().
                    m_htLangIndex.put(m_cbLanguageList.getItemCount()-1, iLangID);

                    return true;
                }
            });
        }
        catch (Exception e)
        {
            // The query text is passed along with the exception, and the combo is still returned,
            // possibly empty, which then disables the create-as checkbox.
            ApplicationContext.handleException(e, m_strQuery);
        }
        return m_cbLanguageList;
    }
}
