package com.syrinix.domain;

import com.syrinix.config.model.ControlsNamedObject;
import com.syrinix.config.model.LoggingNamedObject;
import com.syrinix.config.model.NamedObject;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.config.visitor.ObjectVisitor;
import com.syrinix.dns.file.FileUtils;
import com.syrinix.storage.FileStorageInfo;
import com.syrinix.storage.NamedConfigPersister;
import com.syrinix.storage.StorageInfo;
import com.syrinix.toggle.Dirtyable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class containing an in-memory representation of the named.conf(5) file. This is the root
 * node of the model.
 * 
 */
public final class Domain implements Dirtyable {

	public static final String NAMED="named";
		
	private String name;
	
	private StorageInfo storageInfo;
	
	/**
	 * The global (i.e. root view). Statements in the configuration file
	 * that are not within a view statement are held in this implicit view,
	 * which is also added to the viewsByName map.
	 */
	private View rootView;
	
	/**
	 * Contains access control lists defined in the configuration file, keyed by name.
	 */	
	private Map<String, BlockStatement> acls;
	
	/**
	 * Map to contain the named objects defined at the domain level, keyed by name.
	 */
	private Map<String, NamedObject> namedObjectsByName;	
	
	/**
	 * The main data structure for holding views.
	 */
	private Map<String, View> viewsByName;
	
	/**
	 * The controls statement.
	 */
	private ControlsNamedObject controlsObject;
	
	/**
	 * The logging statement.
	 */
	private LoggingNamedObject loggingObject;

	/**
	 * List of domain listeners...
	 */
	protected List<ObjectVisitor> eventListeners = new ArrayList<ObjectVisitor>();
	
	/**
	 * Tracks whether the domain has changed since creation or until a call to setDirty(false); 
	 */
	private DomainDirtyListener dirtyTracker;
	
	private File directory;
	
	/**
	 * <p>Internal listener to keep track of whether the domain has changed
	 * (+ related state).
	 *
	 */
	class DomainDirtyListener implements Dirtyable, ObjectVisitor {
		private boolean dirty = true;
		public DomainDirtyListener(boolean initialState) {
			this.dirty = initialState;
		}

		@Override
		public void visitAdded(View view) {
			this.dirty = true;
		}
		@Override
		public void visitRemoved(View view) {
			this.dirty = true;
		}
		
		@Override
		public void visitZone(View view, ZoneNamedObject zno) {
			// Do nothing..
		}
		@Override
		public void visitZoneChanged(View view, ZoneNamedObject zno) {
			// Do nothing..
		}
		@Override
		public void visitZoneRemoved(ZoneNamedObject zno) {
			// Do nothing...
		}
		@Override
		public boolean isDirty() {
			return this.dirty;
		}
		@Override
		public void setDirty(boolean newDirtyState) {
			this.dirty = newDirtyState;
		}		
	}
		
	/**
	 * Create a new, initialised domain object.
	 * 
	 */
	public Domain(String name, StorageInfo storageInfo) {
		this.name = name;
		this.storageInfo = storageInfo;
		this.viewsByName = new LinkedHashMap<String, View>();
		this.rootView = View.createImplicit(this);
		viewsByName.put(rootView.getName(), rootView);
		this.acls = new HashMap<String, BlockStatement>();
		this.setControls(null);
		this.setLogging(null);
		this.namedObjectsByName = new HashMap<String,NamedObject>();		
		dirtyTracker = new DomainDirtyListener(true);
		addListener(this.dirtyTracker);
		setDirty(false);
	}

	public void reset() {
		this.acls = new HashMap<String, BlockStatement>();
		this.setControls(null);
		this.setLogging(null);
		this.namedObjectsByName = new HashMap<String,NamedObject>();		
		for(View view: new ArrayList<View>(viewsByName.values())) {
			view.clear();
			if(!view.isImplicit()) {
				removeView(view);
			}
		}
	}
	
	/**
	 * Read the domain again from its storage, dropping what is held in memory.
	 */
	public void reload() {
		reset();
		new NamedConfigPersister().load(this);
	}

	public String getName() {
		return name;
	}
	
	/**
	 * @return the acls
	 */
	public Map<String, BlockStatement> getAcls() {
		return acls;
	}
	/**
	 * Return the acl with the given name.
	 * 
	 * @param aclName
	 *            the name of the ACL to get
	 * @return the aclList specified by aclName
	 */
	public BlockStatement getAcl(String aclName) {
		return acls.get(aclName);
	}	

	/**
	 * Add the given ACLs to the domain, keyed by name. 
	 * 
	 * @param aclName
	 *            the name of the ACL to put
	 * @param aclList
	 *            the ACL list to put keyed by name
	 */
	public void putAcl(String aclName, BlockStatement aclList) {
		acls.put(aclName, aclList);
	}
	
	/**
	 * @return the controlsObject
	 */
	public ControlsNamedObject getControls() {
		return controlsObject;
	}
	/**
	 * @param controlsNamedObject the controlsObject to set
	 */
	public void setControls(ControlsNamedObject controlsNamedObject) {
		this.controlsObject = controlsNamedObject;
	}
	/**
	 * @return the loggingObject
	 */
	public LoggingNamedObject getLogging() {
		return loggingObject;
	}
	/**
	 * @param loggingNamedObject the loggingObject to set
	 */
	public void setLogging(LoggingNamedObject loggingNamedObject) {
		this.loggingObject = loggingNamedObject;
	}
	
	
	public Map<String, NamedObject> getNamedObjects() {
		return namedObjectsByName;
	}

	public void addNamedObject(NamedObject object) {
		namedObjectsByName.put(object.getName(), object);
	}
	
	public Map<String, View> getViews() {
		return viewsByName;
	}

	public Collection<View> getViewCollection() {
		return viewsByName.values();
	}

	public void addView(View view) {
		if(viewsByName.putIfAbsent(view.getName(), view) != null) {
			throw new DuplicateViewException(view,"The view '" + view.getName() +
					"' cannot be added to the domain. An existing view with the same " +
					"name already exists");
		}
        for(ObjectVisitor del: eventListeners) {
        	del.visitAdded(view);
        }	    		
	}
	
	public void removeView(View view) {
		if(viewsByName.remove(view.getName()) != null) {
	        for(ObjectVisitor del: eventListeners) {
	        	del.visitRemoved(view);
	        }			
		} else {
			throw new IllegalArgumentException(
					"The supplied view does not exist in the domain, so we cannot " +
					"remove it");
		}
	}
	
	public View getRootView() {
		return this.rootView;
	}
	
	public View findView(String viewName) {
		return getViews().get(viewName);
	}
	
	public File getDirectory() {
		File dir = new File(".");
		String directory = getRootView().getOptions().getDirectory();
		if(directory != null) {
			dir = new File(directory);
		} else if (this.directory != null) {
			dir = this.directory;
		}
		return dir;
	}
	
	public void setDirectory(File suggestedZoneDirectory) {
		this.directory = suggestedZoneDirectory;
	}
	
	/**
	 * Attempt to transform a given path to a zone file in named.conf into
	 * a {@link File} object, resolved against the directory returned by
	 * {@link #getDirectory()}.
	 *  
	 * @param zoneFilename the zone file as given in named.conf
	 * @return the File represented by zoneFilename.
	 */
	public File resolveZoneFile(String zoneFilename) {
		return FileUtils.resolveFile(getDirectory(), zoneFilename);
	}

	public List<ObjectVisitor> getListeners() {
		return eventListeners;
	}
	
	public void addListener(ObjectVisitor namedEventListener) {
		eventListeners.add(namedEventListener);
	}
	
	
	public StorageInfo getStorageInfo() {
		return storageInfo;
	}
	
	public void setStorageInfo(StorageInfo storageInfo) {
		this.storageInfo = storageInfo;
		if(storageInfo instanceof FileStorageInfo) {
			FileStorageInfo fileStorageInfo = (FileStorageInfo)storageInfo;
			File parentDir = fileStorageInfo.getFile().getParentFile();
			if(parentDir == null) {
				parentDir = new File(".");
			}
			setDirectory(parentDir);
		}
	}
	
	/**
	 * Check if the domain-level settings or any view have changed.
	 */
	@Override
	public boolean isDirty() {
     	boolean dirty = dirtyTracker.isDirty();
     	if(!dirty) {
     		for(View view: getViewCollection()) {
     			dirty = view.isDirty();
     			if(dirty) {
     				break;
     			}
     		}
     	}
     	
		return dirty;
	}
	
	/**
	 * Mark the domain  as changed, which is always propagated to the
	 * views.
	 */
	@Override
	public void setDirty(boolean newDirtyState) {
		dirtyTracker.setDirty(newDirtyState);
		for(View view: getViewCollection()) {
			view.setDirty(newDirtyState);
		}
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((acls == null) ? 0 : acls.hashCode());
		result = prime * result + ((controlsObject == null) ? 0 : controlsObject.hashCode());
		result = prime * result + ((rootView == null) ? 0 : rootView.hashCode());
		result = prime * result + ((loggingObject == null) ? 0 : loggingObject.hashCode());
		result = prime * result
				+ ((namedObjectsByName == null) ? 0 : namedObjectsByName.hashCode());
		result = prime * result + ((viewsByName == null) ? 0 : viewsByName.hashCode());		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Domain other = (Domain) obj;
		if (!viewsByName.equals(other.getViews()))
			return false;
		if (!acls.equals(other.getAcls()))
			return false;
		if (controlsObject == null) {
			if (other.controlsObject != null)
				return false;
		} else if (!controlsObject.equals(other.controlsObject))
			return false;
		if (loggingObject == null) {
			if (other.loggingObject != null)
				return false;
		} else if (!loggingObject.equals(other.loggingObject))
			return false;		
		if (!namedObjectsByName.equals(other.getNamedObjects()))
			return false;
		return true;
	}
}
