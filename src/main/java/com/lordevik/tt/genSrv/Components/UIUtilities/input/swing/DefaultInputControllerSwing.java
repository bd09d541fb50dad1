/*
 * A Swing panel that edits one object at a time by choosing an input component for the object's
 * exact class; each component is built once from a registered factory and cached. The layout has a
 * description header on top, the chosen component's content pane in the middle, and an error line
 * with Apply, Reset and Quit buttons at the bottom. Edits reach the controller through an inner
 * listener shared by every component. That listener flags pending changes, reruns validation to
 * show the first error or warning and list the rest in a popup, and notifies controller listeners.
 * setObject refuses to switch objects while edits are pending or data is invalid, unless read-only
 * mode is on; setObjectForced always switches.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input.swing;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputIncident;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.QuitRequestListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.label.JLabelVisible;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;

public class DefaultInputControllerSwing extends JPanel implements InputControllerSwing {

    /**
     * Component currently editing; null when no object is set. jbApplyAction, applyChanges and
     * checkInput dereference it directly, so they expect an object to be set.
     */
    private AbstractInputComponent m_inputComponent;
    /**
     * Quit listeners, stored as class/listener pairs and walked last to first by
     * fireQuitRequested.
     */
    private EventListenerList m_quitListenerList=new EventListenerList();

    /**
     * Controller listeners; add, remove and the fire methods are all synchronized on this
     * controller.
     */
    private List m_lIControllerListener;

    /**
     * Set by an accepted inputChanged event and cleared by apply, reset or a new object; while
     * true, setObject refuses to switch.
     */
    private boolean m_bInputCompHasChanges=false;
    /**
     * Taken from the negated checkData result in checkInput; cleared by apply or by setting a null
     * object.
     */
    private boolean m_bInputCompHasErrors=false;
    /**
     * Editor mode bit mask. Because it starts at 1, a call to setEditorMode(1) changes nothing;
     * bit value 2 means read-only.
     */
    private int m_nEditorMode=1;
    /**
     * Gate for component change events: kept false while the controller itself pushes values in,
     * so those updates are not counted as user edits. It starts false, so events before the first
     * object is set are ignored.
     */
    private boolean m_bAcceptInputChanged=false;
    private boolean m_bIsReadOnly=false;

    /**
     * Component cache keyed by class name as a String, while the factory map is keyed by the Class
     * itself; both keys come from the same factory class, so lookups agree.
     */
    private Map m_mapClasstoInputComponent;
    /**
     * Factory per edited class; adding a second factory for the same class replaces the first.
     */
    private Map m_mapClasstoFactory;

    private TranslatableBundle m_bundle;

    // User Interface Swing
    private Icon m_icErr;
    private Icon m_icWar;

    private JLabel m_jlDescComp;
    private JLabel m_jlDescErr;
    private JButton m_jbMoreError;
    /**
     * Remembers the requested visibility of the more-errors button so resetIndicLabel can restore
     * it after each validation.
     */
    private boolean m_bJbMoreErrVisible=false;
    /**
     * Number of incidents placed in the popup, beyond the one shown in the error label.
     */
    private int m_nbMoreError = 0;
    private JPopupMenu m_jpmMoreError = new JPopupMenu();
    private JComponent m_jcDescContainer;

    private JComponent m_jcInputContainer;
    private JComponent m_jcValidateContainer;
    private JButton m_jbQuit;
    private JButton m_jbReset;
    private JButton m_jbApply;
    private JLabel m_jlReadOnly;

    /**
     * One listener instance attached to every cached component when it is built.
     */
    private MyComponentListener m_listener;

    /**
     * Gradient colours; the gradient is painted only when both are non-null.
     */
    private Color m_colorGradient1 = null;
    private Color m_colorGradient2 = null;

    // ----------------------------------------------------------
    // Constructeurs & Initializeur
    // ----------------------------------------------------------

    private JPanel m_jpMain = new JPanel();

    /**
     * Crée le contrôleur avec le bundle de traduction par défaut.
     */
    public DefaultInputControllerSwing() {
        this(null);
    }

    /**
     * With a bundle, the class's own bundle is set as its parent, so keys missing from the
     * caller's bundle can still be resolved; with null, only the class bundle is used.
     */
    public DefaultInputControllerSwing(TranslatableBundle bundle) {

        m_lIControllerListener = new LinkedList();
        if (bundle==null) {
            m_bundle  = new TranslatableBundle(DefaultInputControllerSwing.class);
        } else {
            m_bundle = bundle;
            m_bundle.setParent(new TranslatableBundle(DefaultInputControllerSwing.class));
        }
        m_mapClasstoInputComponent = new HashMap();
        m_mapClasstoFactory = new HashMap();
        m_listener = new MyComponentListener();
        initUI();
    }

    /**
     * Clears both maps, so all previously built components are dropped and rebuilt on demand, then
     * registers each factory. A null collection leaves no factories.
     */
    @Override
	public void init(Collection colFactories) {
        m_mapClasstoInputComponent.clear();
        m_mapClasstoFactory.clear();

        if( colFactories != null ) {
            Iterator iter = colFactories.iterator();
            while( iter.hasNext() ) {
                InputComponentFactory factory = (InputComponentFactory) iter.next();
                addFactory(factory);
            }
        }
    }

    /**
     * Lookups use the exact runtime class of the object, so an object of a subclass of the
     * registered class finds no factory.
     */
    @Override
	public void addFactory(InputComponentFactory factory) {
        m_mapClasstoFactory.put(factory.getObjectEditionClass(), factory);
    }

    /**
     * Throws FactoryNotFoundException carrying the class name when no factory is registered.
     */
    private InputComponentFactory getFactoryForClass(Class objectClass) throws FactoryNotFoundException {
        InputComponentFactory factory = (InputComponentFactory) m_mapClasstoFactory.get(objectClass);
        if (factory == null) {
            throw new FactoryNotFoundException(objectClass.getName());
        }
        return factory;
    }

    /**
     * Returns the cached component for the class, or builds one, checks that it is an
     * AbstractInputComponent, attaches the shared listener and caches it. One instance per class
     * is then reused for every object of that class.
     */
    private AbstractInputComponent getComponentForClass(Class objectClass) throws FactoryNotFoundException {

        InputComponent comp = (AbstractInputComponent) m_mapClasstoInputComponent.get(objectClass.getName());

        if (comp == null) {
            InputComponentFactory factory = getFactoryForClass(objectClass);
            comp = factory.buildInputComponent();

            // A factory that builds another kind of InputComponent is rejected before the
            // component is cached or given the listener.
            if (!(comp instanceof AbstractInputComponent)) {
                String cause = "Factory for class " + factory.getObjectEditionClass()
                        + "does not build GUI as AbstractInputComponent, but as " + comp.getClass().getName();
                throw new FactoryNotFoundException(cause);
            }

            comp.addComponentListener(m_listener);
            m_mapClasstoInputComponent.put(factory.getObjectEditionClass().getName(), comp);
        }
        return (AbstractInputComponent) comp;
    }

    // **********************************************************
    // implémentation swing
    /*
     * initialise l'IHM
     */
    private void initUI() {

        // This pushLAF is paired with the popLAF in layoutComps, whose result is what gets added
        // to this panel; resetInputContainer repeats the same pairing.
        Main.pushLAF(m_jpMain);

        m_jpMain.setLayout(new BorderLayout());
        m_jpMain.setOpaque(false);

        createDescContainer();
        createInputContainer();
        createValidateContainer();

        layoutComps();

        // Lowered etched outline with 2 pixels of inner padding on each side.
        Border b1 = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        Border b2 = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        setBorder(BorderFactory.createCompoundBorder(b1, b2));
    }

    /*
     * assemble les composants
     */
    private boolean layoutComps() {
        // This panel holds m_jpMain in its centre; m_jpMain holds the description, input and
        // validation areas north, centre and south.
        BorderLayout blPrinc = new BorderLayout();
        setLayout(blPrinc);
        m_jcDescContainer.setOpaque(false);
        m_jcInputContainer.setOpaque(false);
        m_jcValidateContainer.setOpaque(false);
        m_jpMain.add(m_jcDescContainer, BorderLayout.NORTH);
        m_jpMain.add(m_jcInputContainer, BorderLayout.CENTER);
        m_jpMain.add(m_jcValidateContainer, BorderLayout.SOUTH);
        add(Main.popLAF(m_jpMain), BorderLayout.CENTER);
        return true;
    }

    /*
     * Conteneur destine a recevoir les composants d'edition
     */
    private void createInputContainer() {
        m_jcInputContainer = new JPanel(new BorderLayout());
    }

    /**
     * Swaps the centre content to the current component's pane. With no component, m_jpMain is
     * removed from this panel, so nothing is shown, and pushed again so the next popLAF has a
     * matching push.
     */
    private void resetInputContainer() {
        Main.pushLAFComponents(m_jcInputContainer);
        m_jcInputContainer.removeAll();
        if (m_inputComponent != null) {
            m_jcInputContainer.add(Main.popLAF(m_inputComponent.getContentPane()), BorderLayout.CENTER);
            add(Main.popLAF(m_jpMain), BorderLayout.CENTER);
        } else {
            remove(m_jpMain);
            Main.pushLAF(m_jpMain);
        }
        repaint();
    }

    /*
     * Crée les elements de la zone de validation
     */
    private void createValidateContainer() {

        // Buttons are right-aligned; their texts are bundle keys that translate replaces below.
        JPanel jpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        m_jbQuit = new JButton("jbQuit");
        m_jbReset = new JButton("jbReset");
        m_jbApply = new JButton("jbApply");
        // Apply and Reset start disabled: Reset is enabled by an accepted edit, and Apply by
        // checkInput when the data is valid.
        m_jbApply.setEnabled(false);
        m_jbReset.setEnabled(false);

        m_jbQuit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                quitRequest();
            }
        });

        m_jbReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbResetAction();
            }
        });

        m_jbApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbApplyAction();
            }
        });

        m_bundle.translate(m_jbQuit);
        m_bundle.translate(m_jbReset);
        m_bundle.translate(m_jbApply);

        jpButtons.add(m_jbApply);
        jpButtons.add(m_jbReset);
        jpButtons.add(m_jbQuit);
        jpButtons.setOpaque(false);

        // Quit stays hidden until displayQuitRequest(true).
        m_jbQuit.setVisible(false);

        // ---------------------------------
        // panel d'etat d'erreur
        m_icErr = m_bundle.getImage("iconError");
        m_icWar = m_bundle.getImage("iconWarn");

        m_jlDescErr = new JLabelVisible(" ");
        m_jlDescErr.setFont(m_jlDescErr.getFont().deriveFont(Font.BOLD));

        m_jbMoreError = new JButton("mnuMoreError");

        m_jbMoreError.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the popup just below the error label, in the coordinates of the label's
                // parent.
                m_jpmMoreError.show(m_jlDescErr.getParent(), m_jlDescErr.getX(), m_jlDescErr.getY() +
                        m_jlDescErr.getHeight());
            }
        });
        m_bundle.translate(m_jbMoreError);
        // Initial text uses a count of 0; checkInput reformats it with the real count.
        m_jbMoreError.setText(m_bundle.messageFormat("mnuMoreError", "0"));
        m_jbMoreError.setVisible(false);
        m_jbMoreError.setEnabled(false);
        m_jbMoreError.setOpaque(false);

        JPanel jpDescErr = new JPanel(new BorderLayout());
        jpDescErr.setOpaque(false);
        jpDescErr.add(m_jlDescErr, BorderLayout.CENTER);
        // BEFORE_LINE_BEGINS puts the button at the leading edge, left in left-to-right layouts
        // and right in right-to-left ones.
        jpDescErr.add(m_jbMoreError, BorderLayout.BEFORE_LINE_BEGINS);
        jpDescErr.setBorder(new EmptyBorder(0, 20, 0, 20));
        // ---------------------------------
        JSeparator sep = new JSeparator();
        sep.setOpaque(false);

        m_jcValidateContainer = new JPanel(new StackLayout());
        m_jcValidateContainer.add(sep);
        m_jcValidateContainer.add(jpDescErr);
        m_jcValidateContainer.add(jpButtons);
    }

    /**
     * The flag is also stored so each validation pass reapplies this visibility.
     */
    public void setMoreErrorVisible(boolean flag) {
        m_bJbMoreErrVisible = flag;
        m_jbMoreError.setVisible(flag);
    }

    public void displayQuitRequest(boolean visible) {
        m_jbQuit.setVisible(visible);
    }

    /**
     * Does nothing when no object is set. The gate is closed while resetChanges runs so its change
     * events are not taken as edits, then validation reruns before the pending flag is cleared and
     * changesCancelled fires.
     */
    private void jbResetAction() {
        if (m_inputComponent == null) { return; }
        m_bAcceptInputChanged = false;
        m_inputComponent.resetChanges();
        m_bAcceptInputChanged = true;
        checkInput();
        // Runs after checkInput, which may have enabled Apply for valid data; disabling it here
        // keeps Apply off until the next edit.
        m_jbApply.setEnabled(false);
        m_jbReset.setEnabled(false);
        m_bInputCompHasChanges = false;
        fireChangesCancelled();
    }

    /**
     * Reached from the Apply button and from applyChanges. The error flag is cleared without
     * validating again, so the caller is relied on to have checked the data.
     */
    private void jbApplyAction() {

        // on lance la sauvegarde de l'objet
        m_inputComponent.applyChanges();

        m_jbApply.setEnabled(false);
        m_jbReset.setEnabled(false);

        m_bInputCompHasChanges = false;
        m_bInputCompHasErrors = false;

        fireChangesApplied();
    }

    /*
     * Crée les elements de la zone de description
     */
    private void createDescContainer() {

        m_jlReadOnly = new JLabel("jlReadOnly");
        // Red bold label, shown only while read-only mode is on.
        m_jlReadOnly.setForeground(Color.red);
        m_jlReadOnly.setFont(new Font("Dialog", Font.BOLD, 14));
        m_jlReadOnly.setVisible(false);
        m_bundle.translate(m_jlReadOnly);

        m_jcDescContainer = new JPanel(new BorderLayout(3, 3));

        m_jlDescComp = new JLabel(" ");
        m_jlDescComp.setForeground(ColorUtils.SELRIRIA_BLUE);
        m_jlDescComp.setFont(new Font("Dialog", Font.BOLD, 14));

        JPanel jpLabels = new JPanel(new BorderLayout());
        jpLabels.add(m_jlDescComp, BorderLayout.NORTH);
        jpLabels.add(m_jlReadOnly, BorderLayout.CENTER);
        jpLabels.setBorder(new EmptyBorder(1, 1, 10, 1));

        JSeparator sep = new JSeparator();
        jpLabels.setOpaque(false);
        sep.setOpaque(false);
        m_jcDescContainer.add(jpLabels, BorderLayout.CENTER);
        m_jcDescContainer.add(sep, BorderLayout.SOUTH);
    }

    /**
     * With a component, shows its description and resets the error line; without one, blanks every
     * label and hides the more-errors button whatever setMoreErrorVisible asked for.
     */
    private void resetDescContainer() {
        if (m_inputComponent != null) {
            m_jlDescComp.setText(m_inputComponent.getDescription());
            resetIndicLabel();
        } else {
            m_jlDescErr.setText(" ");
            m_jlDescErr.setIcon(null);
            m_jlDescComp.setText(" ");
            m_jbMoreError.setVisible(false);
            m_jbMoreError.setEnabled(false);
        }
    }

    // ************************************************************************
    // Implementation de InputControllerSwing
    @Override
	public boolean setObject(Object obj) throws FactoryNotFoundException {
        // In read-only mode no edits can be pending, so the switch always happens.
        if (m_bIsReadOnly) {
            setObjectForced(obj);
            return true;
        }

        // Returns false and keeps the current object while edits are pending or errors remain;
        // setObjectForced switches regardless.
        if ((!m_bInputCompHasChanges) && (!m_bInputCompHasErrors)) {
            setObjectForced(obj);
            return true;
        }
        return false;
    }

    // definit l'objet a editer
    @Override
	public void setObjectForced(Object obj) throws FactoryNotFoundException {

        // The outgoing component is told editing ended even when the same cached component will
        // take the new object.
        if (m_inputComponent != null) {
            m_inputComponent.fireEditionEnded();
        }

        if (obj != null) {
            // May throw FactoryNotFoundException for an unregistered class, after fireEditionEnded
            // has been sent; m_inputComponent then still refers to the previous component.
            AbstractInputComponent comp = getComponentForClass(obj.getClass());
            m_inputComponent = comp;
            // The mode is set before the object, and the gate is closed so the component's own
            // change events during setObject are not counted as edits.
            m_bAcceptInputChanged = false;
            m_inputComponent.setEditorMode(m_nEditorMode);
            m_inputComponent.setObject(obj);
            m_bAcceptInputChanged = true;

            // The container and description are refreshed first; checkInput then rebuilds the
            // error line from the new component's errors.
            resetInputContainer();
            resetDescContainer();
            checkInput();
        } else {
            m_inputComponent = null;
            resetInputContainer();
            resetDescContainer();
            m_bInputCompHasErrors = false;
        }
        // Apply is disabled even when checkInput enabled it, because a freshly loaded object has
        // nothing to apply.
        m_jbApply.setEnabled(false);
        m_jbReset.setEnabled(false);
        m_bInputCompHasChanges = false;
    }

    @Override
	public boolean applyChanges() {
        // Validates first; with invalid data it returns false and changes nothing. A current
        // component is required.
        if (m_inputComponent.checkData()) {
            jbApplyAction();
            return true;
        }
        return false;
    }

    // recupere l'objet en edition
    @Override
	public Object getObject() {
        if (m_inputComponent == null) { return null; }
        return m_inputComponent.getObject();
    }

    /**
     * Returns the active InputComponent managed by this controller.
     * 
     * @return the active InputComponent
     */
    public InputComponent getActiveInputComponent() {
        return m_inputComponent;
    }

    // *************************************
    // Gestion des changements de l'input component en cours d'edition
    private void checkInput() {

        // Example: with 2 errors and 3 warnings, the label shows the first error, the popup gets
        // the other error and all 3 warnings, and the button reads a count of 4. With no errors
        // and 2 warnings, the label shows the first warning and the popup gets 1 item.
        resetIndicLabel();
        // The error flag comes from checkData, not from the size of the errors list; warnings
        // alone never block Apply.
        m_bInputCompHasErrors = !m_inputComponent.checkData();
        m_nbMoreError = 0;
        m_jbApply.setEnabled(!m_bInputCompHasErrors);

        List l = m_inputComponent.getErrors();
        if (l.size() > 0) {
            setIndicLabel((InputError) l.get(0));
            for (int i = 1; i < l.size(); i++) {
                addMenuItem((InputError) l.get(i));
            }
            l = m_inputComponent.getWarnings();
            for (int i = 0; i < l.size(); i++) {
                addMenuItem((InputWarning) l.get(i));
            }
        } else {
            l = m_inputComponent.getWarnings();
            if (l.size() > 0) {
                setIndicLabel((InputWarning) l.get(0));
            }
            // Starting at 1 keeps the warning already in the label out of the popup; with no
            // warnings the loop does not run and the label keeps its no-error text.
            for (int i = 1; i < l.size(); i++) {
                addMenuItem((InputWarning) l.get(i));
            }
        }

        // With a count of 0 the button keeps the 0 text and disabled state set by resetIndicLabel.
        if (m_nbMoreError > 0) {
            m_jbMoreError.setText(m_bundle.messageFormat("mnuMoreError", m_nbMoreError + ""));
            m_jbMoreError.setEnabled(true);
        }
    }

    /**
     * The icon follows the incident type; an incident that is neither an error nor a warning gets
     * no icon.
     */
    private void addMenuItem(InputIncident inc) {
        Icon ic = null;
        if (inc instanceof InputError) {
            ic = m_icErr;
        } else if (inc instanceof InputWarning) {
            ic = m_icWar;
        }
        JMenuItem jmi = new JMenuItem(inc.getInfo(), ic);
        m_jpmMoreError.add(jmi);
        m_nbMoreError++;
    }

    private class MyComponentListener extends InputComponentAdapter {
        @Override
		public void inputChanged() {
            // Events are ignored while the controller is pushing values into the component.
            if (!m_bAcceptInputChanged) { return; }

            // In read-only mode edits never set the pending flag or enable Reset.
            if (m_bIsReadOnly) {
                // no change in read only mode
                return;
            }

            m_bInputCompHasChanges = true;
            m_jbReset.setEnabled(true);
            checkInput();
            fireInputChanged();
        }
    }

    /**
     * The noError key is put in the label first, then translate swaps it for the translated text;
     * the popup is emptied and the count text goes back to 0.
     */
    private void resetIndicLabel() {
        m_jlDescErr.setText("noError");
        m_bundle.translate(m_jlDescErr);
        m_jpmMoreError.removeAll();
        m_jbMoreError.setText(m_bundle.messageFormat("mnuMoreError", "0"));
        m_jbMoreError.setVisible(m_bJbMoreErrVisible);
        m_jbMoreError.setEnabled(false);
    }

    /**
     * Shows the incident's text, with the error icon for an InputError and the warning icon
     * otherwise.
     */
    private void setIndicLabel(InputIncident err) {
        m_jlDescErr.setText(err.getInfo());
        m_jlDescErr.setIcon(m_icErr);
        if (err instanceof InputError) {
            m_jlDescErr.setIcon(m_icErr);
        } else {
            m_jlDescErr.setIcon(m_icWar);
        }
    }

    // ------------------------------------------------------
    // evenement envoyes lors que l'utilisateur modifie
    // l'objet en edition
    private synchronized void fireChangesApplied() {
        // Listeners must not add or remove controller listeners from inside these callbacks,
        // because the LinkedList iterator fails if the list changes during iteration.
        for (Iterator iter = m_lIControllerListener.iterator(); iter.hasNext();) {
            InputControllerListener listener = (InputControllerListener) iter.next();
            listener.changesApplied();
        }
    }

    private synchronized void fireInputChanged() {
        for (Iterator iter = m_lIControllerListener.iterator(); iter.hasNext();) {
            InputControllerListener listener = (InputControllerListener) iter.next();
            listener.inputChanged();
        }
    }

    private synchronized void fireChangesCancelled() {
        for (Iterator iter = m_lIControllerListener.iterator(); iter.hasNext();) {
            InputControllerListener listener = (InputControllerListener) iter.next();
            listener.changesCancelled();
        }
    }

    @Override
	public synchronized void addInputControllerListener(InputControllerListener listener) {
        m_lIControllerListener.add(listener);
    }

    @Override
	public synchronized void removeInputControllerListener(InputControllerListener listener) {
        m_lIControllerListener.remove(listener);
    }

    @Override
	public boolean hasPendingChanges() {
        return m_bInputCompHasChanges;
    }

    @Override
	public boolean hasErrors() {
        return m_bInputCompHasErrors;
    }

    @Override
	public void setEditorMode(int editorMask) {
        // Acts only on a change of mask. Example: a mask of 3 has bit value 2 set, so read-only is
        // on; a mask of 1 leaves it off. The full mask is also passed on to the current component.
        if (editorMask != m_nEditorMode) {
            m_nEditorMode = editorMask;

            // bit 2 : mode lecture seule
            boolean ro = (editorMask & 2) == 2;
            m_bIsReadOnly = ro;

            m_jlReadOnly.setVisible(ro);
            // Entering read-only disables both buttons; leaving it does not enable them again, so
            // they stay off until the next edit or validation.
            if (ro) {
                m_jbApply.setEnabled(false);
                m_jbReset.setEnabled(false);
            }
            if (m_inputComponent != null) {
                m_inputComponent.setEditorMode(editorMask);
            }
        }
    }

    // ------------------------------------------------------
    // recupere le controller swing
    @Override
	public JComponent getSwingUI() {
        return this;
    }

    @Override
	public void quitRequest() {
        // Called by the Quit button and open to callers; it only notifies the quit listeners.
        fireQuitRequested();
    }

    @Override
	public void addQuitRequestListener(QuitRequestListener listener) {
        m_quitListenerList.add(QuitRequestListener.class, listener);
    }

    @Override
	public void removeQuitRequestListener(QuitRequestListener listener) {
        m_quitListenerList.remove(QuitRequestListener.class, listener);
    }

    protected void fireQuitRequested() {
        // Guaranteed to return a non-null array
        Object[] listeners = m_quitListenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener array holds class/listener pairs, so the loop steps by 2 from the last
            // pair, and listeners registered later are notified first.
            if (listeners[i] == QuitRequestListener.class) {
                ((QuitRequestListener) listeners[i + 1]).quitRequested();
            }
        }
    }

    // --------------------------------------------------------------------------
    // Gradient style background
    // --------------------------------------------------------------------------
    public void setBackgroundGradient(Color gradientColor1, Color gradientColor2) {
        // Setting both colours makes the panel non-opaque; passing null later does not make it
        // opaque again.
        m_colorGradient1 = gradientColor1;
        m_colorGradient2 = gradientColor2;

        if (m_colorGradient1 != null && m_colorGradient2 != null) {
            setOpaque(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#paint(java.awt.Graphics)
     */
    @Override
        public void paint(Graphics g) {
        // The gradient runs from the top-left corner to the bottom-right corner and is filled
        // before super.paint draws the border and children over it.
        if (m_colorGradient1 != null && m_colorGradient2 != null) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(new GradientPaint(new Point(0, 0), m_colorGradient1, new Point(getWidth(), getHeight()), m_colorGradient2));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setPaint(null);
        }
        super.paint(g);
    }
}
