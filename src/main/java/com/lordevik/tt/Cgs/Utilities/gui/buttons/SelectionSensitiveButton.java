package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Boton activable / habilitable por selecciЄn
 * 
 * La implementaciЄn especifica define el criterio
 * Cada especializaciЄn debe hacer un constructor que solicite:
 * Nombre boton; Componente seleccionable que se observa
 * que incluya el criterio de selecciЄn y que efectue una
 * suscripciЄn apropiada al evento de selecciЄn programada
 * 
 */
public abstract class SelectionSensitiveButton extends JButton implements ListSelectionListener
{
    static final long serialVersionUID  = 1L;

    public SelectionSensitiveButton(String name)
    {
        super(name);
    }

    /**
     * Habilitar el boton
     */
    protected abstract void updateAspect();

    /**
     * Nos informan de un cambio de seleccion final
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Intermediate events from a drag or shift-extend are skipped. The state is updated once,
        // when the selection settles.
        if (!e.getValueIsAdjusting())
        {
            updateAspect();
        }
    }

    /**
     * Each subclass counts selected rows from the component it watches.
     */
    public abstract int getSelectedRowCount();
}
