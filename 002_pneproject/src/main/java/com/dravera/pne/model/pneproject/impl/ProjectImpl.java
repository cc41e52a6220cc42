/*
 * Holds a top-level project as an EMF model object with eleven features: nine single-valued
 * attributes and two containment lists of SubProject and ProjectMapping children. The typed
 * setters store values in fields that start at per-feature defaults, and they tell attached
 * adapters about each change through eNotify. The reflective methods eGet, eSet, eUnset and eIsSet
 * map a numeric feature ID from PneprojectPackage to those same accessors, so typed and reflective
 * access read and write one shared state. Both child lists are created only when first asked for.
 * eInverseRemove keeps them consistent when a child is moved into another container.
 */
package com.dravera.pne.model.pneproject.impl;

import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Project</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getAuthor <em>Author</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getComment <em>Comment</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getSyncFolder <em>Sync Folder</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getFileChecksum <em>File Checksum</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#isUseDefaultLocation <em>Use Default Location</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getSubProjectList <em>Sub Project List</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getProjectMappingList <em>Project Mapping List</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.impl.ProjectImpl#getApprovedBy <em>Approved By</em>}</li>
 * </ul>
 */
public class ProjectImpl extends MinimalEObjectImpl.Container implements
        Project {
    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * @see #getName()
     */
    protected static final String NAME_EDEFAULT = "project";

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     * @see #getName()
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getAuthor() <em>Author</em>}' attribute.
     * @see #getAuthor()
     */
    protected static final String AUTHOR_EDEFAULT = "";

    /**
     * The cached value of the '{@link #getAuthor() <em>Author</em>}' attribute.
     * @see #getAuthor()
     */
    protected String author = AUTHOR_EDEFAULT;

    /**
     * The default value of the '{@link #getComment() <em>Comment</em>}' attribute.
     * @see #getComment()
     */
    protected static final String COMMENT_EDEFAULT = "";

    /**
     * The cached value of the '{@link #getComment() <em>Comment</em>}' attribute.
     * @see #getComment()
     */
    protected String comment = COMMENT_EDEFAULT;

    /**
     * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
     * @see #getVersion()
     */
    protected static final String VERSION_EDEFAULT = "0.1";

    /**
     * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
     * @see #getVersion()
     */
    protected String version = VERSION_EDEFAULT;

    /**
     * The default value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
     * @see #getCreationDate()
     */
    protected static final String CREATION_DATE_EDEFAULT = "";

    /**
     * The cached value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
     * @see #getCreationDate()
     */
    protected String creationDate = CREATION_DATE_EDEFAULT;

    /**
     * The default value of the '{@link #getSyncFolder() <em>Sync Folder</em>}' attribute.
     * @see #getSyncFolder()
     */
    protected static final String SYNC_FOLDER_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSyncFolder() <em>Sync Folder</em>}' attribute.
     * @see #getSyncFolder()
     */
    protected String syncFolder = SYNC_FOLDER_EDEFAULT;

    /**
     * The default value of the '{@link #getFileChecksum() <em>File Checksum</em>}' attribute.
     * @see #getFileChecksum()
     */
    protected static final String FILE_CHECKSUM_EDEFAULT = "0";

    /**
     * The cached value of the '{@link #getFileChecksum() <em>File Checksum</em>}' attribute.
     * @see #getFileChecksum()
     */
    protected String fileChecksum = FILE_CHECKSUM_EDEFAULT;

    /**
     * The default value of the '{@link #isUseDefaultLocation() <em>Use Default Location</em>}' attribute.
     * @see #isUseDefaultLocation()
     */
    protected static final boolean USE_DEFAULT_LOCATION_EDEFAULT = true;

    /**
     * The cached value of the '{@link #isUseDefaultLocation() <em>Use Default Location</em>}' attribute.
     * @see #isUseDefaultLocation()
     */
    protected boolean useDefaultLocation = USE_DEFAULT_LOCATION_EDEFAULT;

    /**
     * The cached value of the '{@link #getSubProjectList() <em>Sub Project List</em>}' containment reference list.
     * @see #getSubProjectList()
     */
    protected EList<SubProject> subProjectList;

    /**
     * The cached value of the '{@link #getProjectMappingList() <em>Project Mapping List</em>}' containment reference list.
     * @see #getProjectMappingList()
     */
    protected EList<ProjectMapping> projectMappingList;

    /**
     * The default value of the '{@link #getApprovedBy() <em>Approved By</em>}' attribute.
     * @see #getApprovedBy()
     */
    protected static final String APPROVED_BY_EDEFAULT = " ";

    /**
     * The cached value of the '{@link #getApprovedBy() <em>Approved By</em>}' attribute.
     * @see #getApprovedBy()
     */
    protected String approvedBy = APPROVED_BY_EDEFAULT;

    /**
     * The constructor is protected, so only code in this package or in a subclass can create a
     * project this way. Every attribute starts at its declared default, and both child lists stay
     * null until their getter is first called.
     */
    protected ProjectImpl() {
        super();
    }

    /**
     * Supplies the metaclass whose feature IDs match the PROJECT__ constants that the reflective
     * methods below switch on. eClass() reports this metaclass for ordinary instances.
     */
    @Override
    protected EClass eStaticClass() {
        return PneprojectPackage.Literals.PROJECT;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Stores the new name without comparing it to the old one, so adapters receive a SET
     * notification with old and new value even when they are equal. Null is accepted, and because
     * the default is "project", eIsSet then reports the name as set.
     */
    @Override
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        // eNotificationRequired is false when no adapter is listening, which skips building the
        // notification object; every setter in this class uses the same guard.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__NAME, oldName, name));
    }

    @Override
    public String getAuthor() {
        return author;
    }

    /**
     * Same pattern as setName: the value is stored unconditionally and a notification follows only
     * if adapters are attached.
     */
    @Override
    public void setAuthor(String newAuthor) {
        String oldAuthor = author;
        author = newAuthor;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__AUTHOR, oldAuthor, author));
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String newComment) {
        String oldComment = comment;
        comment = newComment;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__COMMENT, oldComment, comment));
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * The version default is "0.1", so calling setVersion("0.1") on a fresh project still
     * notifies, yet eIsSet keeps reporting the feature as unset.
     */
    @Override
    public void setVersion(String newVersion) {
        String oldVersion = version;
        version = newVersion;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__VERSION, oldVersion, version));
    }

    @Override
    public String getCreationDate() {
        return creationDate;
    }

    @Override
    public void setCreationDate(String newCreationDate) {
        String oldCreationDate = creationDate;
        creationDate = newCreationDate;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__CREATION_DATE, oldCreationDate, creationDate));
    }

    @Override
    public String getSyncFolder() {
        return syncFolder;
    }

    /**
     * syncFolder is the only string attribute here whose default is null. Any non-null path
     * therefore makes eIsSet report it as set, and eUnset puts the field back to null rather than
     * to some text.
     */
    @Override
    public void setSyncFolder(String newSyncFolder) {
        String oldSyncFolder = syncFolder;
        syncFolder = newSyncFolder;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__SYNC_FOLDER, oldSyncFolder, syncFolder));
    }

    @Override
    public String getFileChecksum() {
        return fileChecksum;
    }

    /**
     * The checksum is kept as text with default "0". Storing "0" again makes eIsSet report the
     * feature as unset, even though a setter was called.
     */
    @Override
    public void setFileChecksum(String newFileChecksum) {
        String oldFileChecksum = fileChecksum;
        fileChecksum = newFileChecksum;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__FILE_CHECKSUM, oldFileChecksum, fileChecksum));
    }

    @Override
    public boolean isUseDefaultLocation() {
        return useDefaultLocation;
    }

    /**
     * Uses a primitive boolean, so it cannot hold null; its default is true, and only false makes
     * eIsSet report it as set.
     */
    @Override
    public void setUseDefaultLocation(boolean newUseDefaultLocation) {
        boolean oldUseDefaultLocation = useDefaultLocation;
        useDefaultLocation = newUseDefaultLocation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__USE_DEFAULT_LOCATION, oldUseDefaultLocation, useDefaultLocation));
    }

    /**
     * Creates the SubProject list on the first call and returns that same live list afterwards, so
     * callers change the children by editing the list; there is no setter. As a containment list,
     * adding a SubProject makes this project its container and takes it out of whatever container
     * held it before. Removing it clears its container.
     */
    @Override
    public EList<SubProject> getSubProjectList() {
        if (subProjectList == null) {
            subProjectList = new EObjectContainmentEList<SubProject>(SubProject.class, this, PneprojectPackage.PROJECT__SUB_PROJECT_LIST);
        }
        return subProjectList;
    }

    /**
     * Works like getSubProjectList for ProjectMapping children: the list is created once, bound to
     * the PROJECT__PROJECT_MAPPING_LIST feature, and returned live on every call.
     */
    @Override
    public EList<ProjectMapping> getProjectMappingList() {
        if (projectMappingList == null) {
            projectMappingList = new EObjectContainmentEList<ProjectMapping>(ProjectMapping.class, this, PneprojectPackage.PROJECT__PROJECT_MAPPING_LIST);
        }
        return projectMappingList;
    }

    @Override
    public String getApprovedBy() {
        return approvedBy;
    }

    @Override
    public void setApprovedBy(String newApprovedBy) {
        String oldApprovedBy = approvedBy;
        approvedBy = newApprovedBy;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT__APPROVED_BY, oldApprovedBy, approvedBy));
    }

    /**
     * EMF calls this on the old container when a contained child leaves it, for example when the
     * child is added to another project's list. basicRemove takes the child out of the matching
     * list without calling back into the child, which is already updating its own container link.
     * Any other feature ID goes to the superclass.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case PneprojectPackage.PROJECT__SUB_PROJECT_LIST:
                return ((InternalEList<?>)getSubProjectList()).basicRemove(otherEnd, msgs);
            case PneprojectPackage.PROJECT__PROJECT_MAPPING_LIST:
                return ((InternalEList<?>)getProjectMappingList()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * Maps a feature ID to the typed getter. The resolve and coreType flags are not used here,
     * because no feature of this class resolves proxies. A list feature returns the live list and
     * creates it if it is still null. IDs not listed go to the superclass.
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case PneprojectPackage.PROJECT__NAME:
                return getName();
            case PneprojectPackage.PROJECT__AUTHOR:
                return getAuthor();
            case PneprojectPackage.PROJECT__COMMENT:
                return getComment();
            case PneprojectPackage.PROJECT__VERSION:
                return getVersion();
            case PneprojectPackage.PROJECT__CREATION_DATE:
                return getCreationDate();
            case PneprojectPackage.PROJECT__SYNC_FOLDER:
                return getSyncFolder();
            case PneprojectPackage.PROJECT__FILE_CHECKSUM:
                return getFileChecksum();
            case PneprojectPackage.PROJECT__USE_DEFAULT_LOCATION:
                // The primitive boolean is autoboxed to Boolean, because eGet returns Object.
                return isUseDefaultLocation();
            case PneprojectPackage.PROJECT__SUB_PROJECT_LIST:
                return getSubProjectList();
            case PneprojectPackage.PROJECT__PROJECT_MAPPING_LIST:
                return getProjectMappingList();
            case PneprojectPackage.PROJECT__APPROVED_BY:
                return getApprovedBy();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * Each scalar case casts newValue to the feature's type, so a value of another type throws
     * ClassCastException. For useDefaultLocation, a null newValue throws NullPointerException when
     * the Boolean is unboxed. The unchecked warning comes from the generic collection casts in the
     * two list cases.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case PneprojectPackage.PROJECT__NAME:
                setName((String)newValue);
                return;
            case PneprojectPackage.PROJECT__AUTHOR:
                setAuthor((String)newValue);
                return;
            case PneprojectPackage.PROJECT__COMMENT:
                setComment((String)newValue);
                return;
            case PneprojectPackage.PROJECT__VERSION:
                setVersion((String)newValue);
                return;
            case PneprojectPackage.PROJECT__CREATION_DATE:
                setCreationDate((String)newValue);
                return;
            case PneprojectPackage.PROJECT__SYNC_FOLDER:
                setSyncFolder((String)newValue);
                return;
            case PneprojectPackage.PROJECT__FILE_CHECKSUM:
                setFileChecksum((String)newValue);
                return;
            case PneprojectPackage.PROJECT__USE_DEFAULT_LOCATION:
                setUseDefaultLocation((Boolean)newValue);
                return;
            case PneprojectPackage.PROJECT__SUB_PROJECT_LIST:
                // Replaces the contents by clearing and then adding everything in newValue. For
                // example, with the list holding a and b and newValue being b and c, the clear
                // detaches a and b, and addAll re-attaches b and then attaches c. Because clear
                // runs before the cast, a newValue that is not a Collection throws
                // ClassCastException after the list has already been emptied.
                getSubProjectList().clear();
                getSubProjectList().addAll((Collection<? extends SubProject>)newValue);
                return;
            case PneprojectPackage.PROJECT__PROJECT_MAPPING_LIST:
                getProjectMappingList().clear();
                getProjectMappingList().addAll((Collection<? extends ProjectMapping>)newValue);
                return;
            case PneprojectPackage.PROJECT__APPROVED_BY:
                setApprovedBy((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Resets each attribute to its declared default through the normal setter, so adapters are
     * notified just as for any other set. The list features are emptied rather than set to null,
     * so the existing list instance stays in place.
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case PneprojectPackage.PROJECT__NAME:
                setName(NAME_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__AUTHOR:
                setAuthor(AUTHOR_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__COMMENT:
                setComment(COMMENT_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__VERSION:
                setVersion(VERSION_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__CREATION_DATE:
                setCreationDate(CREATION_DATE_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__SYNC_FOLDER:
                setSyncFolder(SYNC_FOLDER_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__FILE_CHECKSUM:
                setFileChecksum(FILE_CHECKSUM_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__USE_DEFAULT_LOCATION:
                setUseDefaultLocation(USE_DEFAULT_LOCATION_EDEFAULT);
                return;
            case PneprojectPackage.PROJECT__SUB_PROJECT_LIST:
                getSubProjectList().clear();
                return;
            case PneprojectPackage.PROJECT__PROJECT_MAPPING_LIST:
                getProjectMappingList().clear();
                return;
            case PneprojectPackage.PROJECT__APPROVED_BY:
                setApprovedBy(APPROVED_BY_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Decides "set" by comparing the field with its default, not by recording whether a setter was
     * called. An explicit setVersion("0.1") reports false, while "0.2" reports true. A list counts
     * as set only when it exists and is non-empty. Because the check reads the fields directly, it
     * never creates a list. EMF serialisation commonly consults eIsSet to leave default values out
     * of saved files.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case PneprojectPackage.PROJECT__NAME:
                // The null test on the default only guards the equals call. Because NAME_EDEFAULT
                // is a non-null literal, the equals branch decides, and a null name therefore
                // counts as set.
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case PneprojectPackage.PROJECT__AUTHOR:
                return AUTHOR_EDEFAULT == null ? author != null : !AUTHOR_EDEFAULT.equals(author);
            case PneprojectPackage.PROJECT__COMMENT:
                return COMMENT_EDEFAULT == null ? comment != null : !COMMENT_EDEFAULT.equals(comment);
            case PneprojectPackage.PROJECT__VERSION:
                return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
            case PneprojectPackage.PROJECT__CREATION_DATE:
                return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT.equals(creationDate);
            case PneprojectPackage.PROJECT__SYNC_FOLDER:
                return SYNC_FOLDER_EDEFAULT == null ? syncFolder != null : !SYNC_FOLDER_EDEFAULT.equals(syncFolder);
            case PneprojectPackage.PROJECT__FILE_CHECKSUM:
                return FILE_CHECKSUM_EDEFAULT == null ? fileChecksum != null : !FILE_CHECKSUM_EDEFAULT.equals(fileChecksum);
            case PneprojectPackage.PROJECT__USE_DEFAULT_LOCATION:
                // A boolean needs no null handling, so it is a plain comparison with the default
                // true.
                return useDefaultLocation != USE_DEFAULT_LOCATION_EDEFAULT;
            case PneprojectPackage.PROJECT__SUB_PROJECT_LIST:
                // The null check comes first because an untouched list field is still null, and
                // calling the getter here would create a list just to find it empty.
                return subProjectList != null && !subProjectList.isEmpty();
            case PneprojectPackage.PROJECT__PROJECT_MAPPING_LIST:
                return projectMappingList != null && !projectMappingList.isEmpty();
            case PneprojectPackage.PROJECT__APPROVED_BY:
                return APPROVED_BY_EDEFAULT == null ? approvedBy != null : !APPROVED_BY_EDEFAULT.equals(approvedBy);
        }
        return super.eIsSet(featureID);
    }

    /**
     * For a proxy, only the superclass text is returned, since a proxy's attribute fields do not
     * carry loaded values. Otherwise the nine attributes are appended in declaration order, with
     * null printed as "null". A fresh project shows "name: project" and "version: 0.1". The two
     * child lists are not printed.
     */
    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", author: ");
        result.append(author);
        result.append(", comment: ");
        result.append(comment);
        result.append(", version: ");
        result.append(version);
        result.append(", creationDate: ");
        result.append(creationDate);
        result.append(", syncFolder: ");
        result.append(syncFolder);
        result.append(", fileChecksum: ");
        result.append(fileChecksum);
        result.append(", useDefaultLocation: ");
        result.append(useDefaultLocation);
        result.append(", approvedBy: ");
        result.append(approvedBy);
        result.append(')');
        return result.toString();
    }

} //ProjectImpl
