package com.lordevik.tt.genSrv.Services.directoryAccessor.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * Classe de notifications du service d'annuaire
 * Cette classe va aider à réaliser un cablage des notifications sur l'identifiant de l'entité
 * c'est à dire qu'un objet écoutant les événement "UserID" 3 par exemple ne virra pas les 
 * notifications de l'utilisateur 4, cela permet d'avoir des réceptions d'évenements ciblé
 * 
 */
public class DirectoryAccessorEvent extends DispatchableEvent
{
    /**
     * Identifant de l'entité qui sert de callback
     */
    private int m_entityId;
 
    /**
     * Constructeur de l'évenement
     *
     * @param entityId identifiant de l'entité qui servira de callback pour la notification
     */
    public DirectoryAccessorEvent(int entityId)
    {
        // The id is fixed at construction and is the only key used to route the event to
        // listeners.
        m_entityId = entityId;
    }

    /**
     * On dispatch la notification vers le listnener d'abonnements
     */
    @Override
    protected void implDispatch(DispatchableEventListener listener)
    {
        ((IDirectorAccessorEventListener) listener).directoryModified(this);
    }

    /**
     * Reflexion pour savoir si le callback correspond à cette notification
     * @param object un objet permettant d'être relié à une notification (un entier)
     * @return vrai si l'objet possède le même identifiant que l'entité appelante. Sinon faux
     */
    @Override
    public boolean isRelatedTo(Object object)
    {
        // Si on nous demande avec un entier 
        if(object instanceof Integer)
        {
            // On le cast et on le compare à l'entité appelant
            Integer objId = (Integer)object;
            // Compares by value, so any Integer holding the same id matches, not just the same
            // instance.
            return m_entityId == objId.intValue();
        }
        return false;
    }
}
