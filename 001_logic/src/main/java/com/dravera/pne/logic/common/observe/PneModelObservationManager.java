package com.dravera.pne.logic.common.observe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EContentAdapter;

/**
 * Manages observing / notifying of pne model elements.
 */
public class PneModelObservationManager {

  /** holds the mapping relationship between the eobject and the observer. */
  protected final Map<EObject, List<Observer>> _mapOfEObjectToObservers = new HashMap<EObject, List<Observer>>();

  /** this is the content adaptor for the observation manager, it is registered with every observed model object. */
  private final EContentAdapter _contentAdapter = new EContentAdapter()
  {
    @Override
    public void notifyChanged( Notification notification )
    {
      // The base content adapter must run first so that newly added children of an observed object
      // get this adapter attached as well.
      super.notifyChanged( notification );

      // Notifications from contained objects reach this adapter too, but only notifiers that are
      // keys of the map are passed on to observers.
      if ( _mapOfEObjectToObservers.containsKey( notification.getNotifier() ) )
      {
        final List<Observer> list = _mapOfEObjectToObservers.get( notification.getNotifier() );
        for ( Observer observer : list )
        {
          // Each call gets a fresh Observable, so observers can rely only on the second argument,
          // the notifier that changed.
          observer.update( new Observable(), notification.getNotifier() );
        }
      }
    }
  };


  /**
   * Adds an observer for the given EObjects, replacing any observers registered for them before.
   *
   * @param o The observer to be notified.
   * @param modelParts the list of model objects for which the notification should be sent.
   */
  public void addObserver( Observer o, List<EObject> modelParts )
  {
    if ( modelParts == null )
    {
      return;
    }

    for ( EObject eo : modelParts )
    {
      if ( eo != null )
      {
        List<Adapter> adaptersList = eo.eAdapters();
        // The same adapter instance is shared by every observed object, so one notifyChanged
        // serves all of them.
        adaptersList.add( _contentAdapter );

        // A new single-element list replaces any earlier entry, so only the last observer added
        // for an object is kept.
        List<Observer> observerList = new ArrayList<Observer>();
        observerList.add( o );
        _mapOfEObjectToObservers.put( eo, observerList );
      }
    }
  }


  /**
   * Removes the given EObject completely from observation.
   * <p>
   * Note: The content adapter is only detached from the object while no object is registered in the _mapOfEObjectToObservers.
   * </p>
   *
   * @param eo the {@link EObject} which should be removed from the observation
   */
  public void removeObserver( EObject eo )
  {
    // The adapter is detached only when the map is already empty on entry; otherwise it stays
    // attached after the entry is removed.
    if ( _mapOfEObjectToObservers == null || _mapOfEObjectToObservers.isEmpty() )
    {
      if ( eo != null && eo.eAdapters() != null )
      {
        eo.eAdapters().remove( _contentAdapter );
      }
    }
    if ( _mapOfEObjectToObservers != null && _mapOfEObjectToObservers.containsKey( eo ) )
    {
      _mapOfEObjectToObservers.remove( eo );
    }
  }


  /**
   * getter for all observable objects
   *
   * @return {@link Map}
   */
  public Map<EObject, List<Observer>> getObservableObjects()
  {
    return _mapOfEObjectToObservers;
  }

}
