/*
 * Describes one variable in a project context: five string attributes (user and exec namespaces,
 * equipment id, project name, device name) plus a non-containment reference to a Variable from
 * another model. Attribute setters store the value and notify adapters. The Variable reference is
 * resolved lazily: getVariable may replace a proxy with the loaded object, while basicGetVariable
 * returns whatever is stored. Reflective eGet, eSet, eUnset and eIsSet route feature IDs to these
 * accessors, with eGet's resolve flag choosing between the two Variable reads. ProjectMappingImpl
 * holds instances of this type as its contained input and output values.
 */
package com.dravera.pne.model.pneproject.impl;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Project Variable</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectVariableImpl#getUserNamespace <em>User Namespace</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectVariableImpl#getEquipId <em>Equip Id</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectVariableImpl#getExecNamespace <em>Exec Namespace</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectVariableImpl#getVariable <em>Variable</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectVariableImpl#getProjectName <em>Project Name</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectVariableImpl#getDeviceName <em>Device Name</em>}</li>
 * </ul>
 */
public class ProjectVariableImpl extends MinimalEObjectImpl.Container implements ProjectVariable {
    /**
     * The default value of the '{@link #getUserNamespace() <em>User Namespace</em>}' attribute.
     * @see #getUserNamespace()
     */
    protected static final String USER_NAMESPACE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getUserNamespace() <em>User Namespace</em>}' attribute.
     * @see #getUserNamespace()
     */
    protected String userNamespace = USER_NAMESPACE_EDEFAULT;

    /**
     * The default value of the '{@link #getEquipId() <em>Equip Id</em>}' attribute.
     * @see #getEquipId()
     */
    protected static final String EQUIP_ID_EDEFAULT = "";

    /**
     * The cached value of the '{@link #getEquipId() <em>Equip Id</em>}' attribute.
     * @see #getEquipId()
     */
    protected String equipId = EQUIP_ID_EDEFAULT;

    /**
     * The default value of the '{@link #getExecNamespace() <em>Exec Namespace</em>}' attribute.
     * @see #getExecNamespace()
     */
    protected static final String EXEC_NAMESPACE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getExecNamespace() <em>Exec Namespace</em>}' attribute.
     * @see #getExecNamespace()
     */
    protected String execNamespace = EXEC_NAMESPACE_EDEFAULT;

    /**
     * The cached value of the '{@link #getVariable() <em>Variable</em>}' reference.
     * @see #getVariable()
     */
    protected Variable variable;

    /**
     * The default value of the '{@link #getProjectName() <em>Project Name</em>}' attribute.
     * @see #getProjectName()
     */
    protected static final String PROJECT_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getProjectName() <em>Project Name</em>}' attribute.
     * @see #getProjectName()
     */
    protected String projectName = PROJECT_NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getDeviceName() <em>Device Name</em>}' attribute.
     * @see #getDeviceName()
     */
    protected static final String DEVICE_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDeviceName() <em>Device Name</em>}' attribute.
     * @see #getDeviceName()
     */
    protected String deviceName = DEVICE_NAME_EDEFAULT;

    /**
     * The constructor is protected. Four of the five string attributes and the Variable reference
     * start as null; equipId alone starts at a non-null default.
     */
    protected ProjectVariableImpl() {
        super();
    }

    /**
     * Supplies the metaclass whose feature IDs match the PROJECT_VARIABLE__ constants used by the
     * reflective methods.
     */
    @Override
    protected EClass eStaticClass() {
        return PneprojectPackage.Literals.PROJECT_VARIABLE;
    }

    @Override
    public String getUserNamespace() {
        return userNamespace;
    }

    /**
     * Stores the value unconditionally and notifies adapters if any are attached. Because the
     * default is null, any non-null namespace makes eIsSet report the feature as set.
     */
    @Override
    public void setUserNamespace(String newUserNamespace) {
        String oldUserNamespace = userNamespace;
        userNamespace = newUserNamespace;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_VARIABLE__USER_NAMESPACE, oldUserNamespace, userNamespace));
    }

    @Override
    public String getEquipId() {
        return equipId;
    }

    /**
     * Unlike the other attributes here, equipId has a non-null default. Storing null therefore
     * makes eIsSet report it as set, and eUnset restores that default rather than null.
     */
    @Override
    public void setEquipId(String newEquipId) {
        String oldEquipId = equipId;
        equipId = newEquipId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_VARIABLE__EQUIP_ID, oldEquipId, equipId));
    }

    @Override
    public String getExecNamespace() {
        return execNamespace;
    }

    /**
     * Behaves like setUserNamespace: the default is null, so the feature counts as set only while
     * a non-null string is stored.
     */
    @Override
    public void setExecNamespace(String newExecNamespace) {
        String oldExecNamespace = execNamespace;
        execNamespace = newExecNamespace;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_VARIABLE__EXEC_NAMESPACE, oldExecNamespace, execNamespace));
    }

    /**
     * If the stored value is a proxy, eResolveProxy tries to load its target through this object's
     * resource set. On success, the field is overwritten so later calls skip resolution, and a
     * RESOLVE notification reports the old proxy and the new object. A null reference, or one that
     * is already resolved, is returned unchanged.
     */
    @Override
    public Variable getVariable() {
        if (variable != null && variable.eIsProxy()) {
            InternalEObject oldVariable = (InternalEObject)variable;
            variable = (Variable)eResolveProxy(oldVariable);
            // If resolution fails, eResolveProxy returns the same proxy, so this identity check
            // fails and no notification is sent.
            if (variable != oldVariable) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, PneprojectPackage.PROJECT_VARIABLE__VARIABLE, oldVariable, variable));
            }
        }
        return variable;
    }

    /**
     * Returns the stored reference without resolving it, so the result may be a proxy. eGet uses
     * it when resolve is false, and it never triggers loading.
     */
    public Variable basicGetVariable() {
        return variable;
    }

    /**
     * The reference has no containment and no opposite, so no inverse bookkeeping is done: the
     * setter stores and notifies, and the Variable's own container is untouched.
     */
    @Override
    public void setVariable(Variable newVariable) {
        Variable oldVariable = variable;
        variable = newVariable;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_VARIABLE__VARIABLE, oldVariable, variable));
    }

    @Override
    public String getProjectName() {
        return projectName;
    }

    /**
     * Follows the plain attribute pattern; because the default is null, eUnset clears the project
     * name entirely.
     */
    @Override
    public void setProjectName(String newProjectName) {
        String oldProjectName = projectName;
        projectName = newProjectName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_VARIABLE__PROJECT_NAME, oldProjectName, projectName));
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Same pattern as setProjectName for the device name, also with a null default.
     */
    @Override
    public void setDeviceName(String newDeviceName) {
        String oldDeviceName = deviceName;
        deviceName = newDeviceName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_VARIABLE__DEVICE_NAME, oldDeviceName, deviceName));
    }

    /**
     * Maps a feature ID to the typed getter. coreType is not used, and resolve matters only for
     * the Variable reference.
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_VARIABLE__USER_NAMESPACE:
                return getUserNamespace();
            case PneprojectPackage.PROJECT_VARIABLE__EQUIP_ID:
                return getEquipId();
            case PneprojectPackage.PROJECT_VARIABLE__EXEC_NAMESPACE:
                return getExecNamespace();
            case PneprojectPackage.PROJECT_VARIABLE__VARIABLE:
                // With resolve true the proxy is loaded and may be replaced in the field. With
                // resolve false, a not-yet-loaded Variable comes back as its proxy.
                if (resolve) return getVariable();
                return basicGetVariable();
            case PneprojectPackage.PROJECT_VARIABLE__PROJECT_NAME:
                return getProjectName();
            case PneprojectPackage.PROJECT_VARIABLE__DEVICE_NAME:
                return getDeviceName();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * Each case casts newValue to the feature's type, so a value of another type throws
     * ClassCastException. Variable is cast without loading anything.
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_VARIABLE__USER_NAMESPACE:
                setUserNamespace((String)newValue);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__EQUIP_ID:
                setEquipId((String)newValue);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__EXEC_NAMESPACE:
                setExecNamespace((String)newValue);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__VARIABLE:
                setVariable((Variable)newValue);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__PROJECT_NAME:
                setProjectName((String)newValue);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__DEVICE_NAME:
                setDeviceName((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_VARIABLE__USER_NAMESPACE:
                setUserNamespace(USER_NAMESPACE_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__EQUIP_ID:
                setEquipId(EQUIP_ID_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__EXEC_NAMESPACE:
                setExecNamespace(EXEC_NAMESPACE_EDEFAULT);
                return;
            // Clearing the reference sets it to null through setVariable, which notifies adapters
            // but, as a non-containment link, leaves the former Variable itself unchanged.
            case PneprojectPackage.PROJECT_VARIABLE__VARIABLE:
                setVariable((Variable)null);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__PROJECT_NAME:
                setProjectName(PROJECT_NAME_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT_VARIABLE__DEVICE_NAME:
                setDeviceName(DEVICE_NAME_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * The Variable reference is compared with null directly, so an unresolved proxy counts as set
     * without being loaded. Every null-default attribute counts as set once any non-null string is
     * stored.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case PneprojectPackage.PROJECT_VARIABLE__USER_NAMESPACE:
                return USER_NAMESPACE_EDEFAULT == null ? userNamespace != null : !USER_NAMESPACE_EDEFAULT.equals(userNamespace);
            case PneprojectPackage.PROJECT_VARIABLE__EQUIP_ID:
                return EQUIP_ID_EDEFAULT == null ? equipId != null : !EQUIP_ID_EDEFAULT.equals(equipId);
            case PneprojectPackage.PROJECT_VARIABLE__EXEC_NAMESPACE:
                return EXEC_NAMESPACE_EDEFAULT == null ? execNamespace != null : !EXEC_NAMESPACE_EDEFAULT.equals(execNamespace);
            case PneprojectPackage.PROJECT_VARIABLE__VARIABLE:
                return variable != null;
            case PneprojectPackage.PROJECT_VARIABLE__PROJECT_NAME:
                return PROJECT_NAME_EDEFAULT == null ? projectName != null : !PROJECT_NAME_EDEFAULT.equals(projectName);
            case PneprojectPackage.PROJECT_VARIABLE__DEVICE_NAME:
                return DEVICE_NAME_EDEFAULT == null ? deviceName != null : !DEVICE_NAME_EDEFAULT.equals(deviceName);
        }
        return super.eIsSet(featureID);
    }

    /**
     * For a proxy, only the superclass text is returned. Otherwise the five string attributes are
     * appended in declaration order with null printed as "null". The Variable reference is left
     * out, so printing never forces proxy resolution.
     */
    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (userNamespace: ");
        result.append(userNamespace);
        result.append(", equipId: ");
        result.append(equipId);
        result.append(", execNamespace: ");
        result.append(execNamespace);
        result.append(", projectName: ");
        result.append(projectName);
        result.append(", deviceName: ");
        result.append(deviceName);
        result.append(')');
        return result.toString();
    }

} //ProjectVariableImpl
