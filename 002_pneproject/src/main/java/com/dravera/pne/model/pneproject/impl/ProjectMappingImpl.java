/*
 * Represents a mapping that owns two ProjectVariable objects, an input and an output, through
 * containment references. Each setter keeps containment consistent in three steps: it detaches the
 * old variable, attaches the new one to this mapping (which pulls it out of any former container),
 * and then stores it. All resulting notifications are collected in one chain and dispatched at the
 * end. The basicSet methods store a value without touching the child. Both the setters and
 * eInverseRemove use them; EMF calls eInverseRemove when a child leaves this mapping for another
 * container.
 */
package com.dravera.pne.model.pneproject.impl;

import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Project Mapping</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectMappingImpl#getInputProjectVariable <em>Input Project Variable</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectMappingImpl#getOutputProjectVariable <em>Output Project Variable</em>}</li>
 * </ul>
 */
public class ProjectMappingImpl extends MinimalEObjectImpl.Container implements ProjectMapping {
    /**
     * The cached value of the '{@link #getInputProjectVariable() <em>Input Project Variable</em>}' containment reference.
     * @see #getInputProjectVariable()
     */
    protected ProjectVariable inputProjectVariable;

    /**
     * The cached value of the '{@link #getOutputProjectVariable() <em>Output Project Variable</em>}' containment reference.
     * @see #getOutputProjectVariable()
     */
    protected ProjectVariable outputProjectVariable;

    /**
     * The constructor is protected, and both references start as null until a setter or eSet
     * assigns them.
     */
    protected ProjectMappingImpl() {
        super();
    }

    /**
     * Supplies the metaclass whose feature IDs match the PROJECT_MAPPING__ constants used in the
     * switches below.
     */
    @Override
    protected EClass eStaticClass() {
        return PneprojectPackage.Literals.PROJECT_MAPPING;
    }

    @Override
    public ProjectVariable getInputProjectVariable() {
        return inputProjectVariable;
    }

    /**
     * Assigns the field and adds a SET notification to msgs, or makes the notification the chain
     * itself when msgs is null. It does not change the child's container link, so every caller
     * must take care of that side. The returned chain must still be dispatched by the caller;
     * nothing is sent here.
     */
    public NotificationChain basicSetInputProjectVariable(ProjectVariable newInputProjectVariable, NotificationChain msgs) {
        ProjectVariable oldInputProjectVariable = inputProjectVariable;
        inputProjectVariable = newInputProjectVariable;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE, oldInputProjectVariable, newInputProjectVariable);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setInputProjectVariable(ProjectVariable newInputProjectVariable) {
        // The comparison is by identity. Passing the variable that is already held skips all
        // container work and only sends a notification whose old and new values are the same
        // object.
        if (newInputProjectVariable != inputProjectVariable) {
            NotificationChain msgs = null;
            // Passing EOPPOSITE_FEATURE_BASE minus the feature ID tells the old variable that this
            // is its container link, not one of its own features. The call clears that variable's
            // container.
            if (inputProjectVariable != null)
                msgs = ((InternalEObject)inputProjectVariable).eInverseRemove(this, InternalEObject.EOPPOSITE_FEATURE_BASE - PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE, null, msgs);
            // eInverseAdd makes this mapping the new variable's container and first removes it
            // from any previous container. For example, if v is currently the input and is passed
            // here as the output, EMF calls back eInverseRemove with the input feature ID, so the
            // input becomes null and v remains only as the output.
            if (newInputProjectVariable != null)
                msgs = ((InternalEObject)newInputProjectVariable).eInverseAdd(this, InternalEObject.EOPPOSITE_FEATURE_BASE - PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE, null, msgs);
            msgs = basicSetInputProjectVariable(newInputProjectVariable, msgs);
            // Notifications are held until every step has run, so observers never see this field
            // updated while the child's container link still points elsewhere.
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE, newInputProjectVariable, newInputProjectVariable));
    }

    @Override
    public ProjectVariable getOutputProjectVariable() {
        return outputProjectVariable;
    }

    /**
     * Same as basicSetInputProjectVariable for the output feature: it stores the value, adds a
     * notification to the chain, and leaves the child's container link alone.
     */
    public NotificationChain basicSetOutputProjectVariable(ProjectVariable newOutputProjectVariable, NotificationChain msgs) {
        ProjectVariable oldOutputProjectVariable = outputProjectVariable;
        outputProjectVariable = newOutputProjectVariable;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE, oldOutputProjectVariable, newOutputProjectVariable);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setOutputProjectVariable(ProjectVariable newOutputProjectVariable) {
        // Mirrors setInputProjectVariable step for step, using the output feature ID in both
        // inverse calls and in the notification.
        if (newOutputProjectVariable != outputProjectVariable) {
            NotificationChain msgs = null;
            if (outputProjectVariable != null)
                msgs = ((InternalEObject)outputProjectVariable).eInverseRemove(this, InternalEObject.EOPPOSITE_FEATURE_BASE - PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE, null, msgs);
            if (newOutputProjectVariable != null)
                msgs = ((InternalEObject)newOutputProjectVariable).eInverseAdd(this, InternalEObject.EOPPOSITE_FEATURE_BASE - PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE, null, msgs);
            msgs = basicSetOutputProjectVariable(newOutputProjectVariable, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE, newOutputProjectVariable, newOutputProjectVariable));
    }

    /**
     * Reached through the child's container handling when a held variable moves to another
     * container. The matching field is cleared with basicSet, so no further callback reaches the
     * child. Other IDs go to the superclass.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE:
                return basicSetInputProjectVariable(null, msgs);
            case PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE:
                return basicSetOutputProjectVariable(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE:
                return getInputProjectVariable();
            case PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE:
                return getOutputProjectVariable();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE:
                setInputProjectVariable((ProjectVariable)newValue);
                return;
            case PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE:
                setOutputProjectVariable((ProjectVariable)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Unsetting passes null through the full setter rather than basicSet, so the held variable is
     * detached and its container becomes null.
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE:
                setInputProjectVariable((ProjectVariable)null);
                return;
            case PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE:
                setOutputProjectVariable((ProjectVariable)null);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Neither reference has a default value, so it counts as set exactly when it is non-null.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_MAPPING__INPUT_PROJECT_VARIABLE:
                return inputProjectVariable != null;
            case PneprojectPackage.PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE:
                return outputProjectVariable != null;
        }
        return super.eIsSet(featureID);
    }

} //ProjectMappingImpl
