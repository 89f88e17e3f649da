package com.syrinix.domain;

import com.syrinix.Zone;
import com.syrinix.ZoneRuntimeException;
import com.syrinix.ZoneWrapperException;
import com.syrinix.grammar.util.GrammarParser;
import com.syrinix.config.model.DirectoryNamedObject;
import com.syrinix.config.model.Keyword;
import com.syrinix.config.model.LoggingNamedObject;
import com.syrinix.config.model.ServerNamedObject;
import com.syrinix.config.model.ZoneConfig;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.config.model.statement.Statement;
import com.syrinix.config.visitor.ObjectVisitor;
import com.syrinix.dns.ZoneRegistry;
import com.syrinix.storage.FileZoneRepository;
import com.syrinix.storage.ZoneRepositoryInfo;
import com.syrinix.toggle.Dirtyable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * A class to represent a configured view. A view is used to specify alternative
 * static zone configurations based on clients that are asking for
 * resolution of names. Views can be convenient if the same data
 * is required e.g. internally and externally.
 * 
 * <p>Views refer to a configuration, i.e. the one stored in a root view.
 * <p>Options can be overridden at the view level.
 * 
 */
public class View implements Dirtyable {

    /**
     * The name for an implicitly defined view. Note, this is a cheat. You can't
     * actually define a view name with a leading underscore, it is merely a convenience
     * to just check the name of a view to see if it is implicit or not ;)
     */
    private static final String IMPLICIT_VIEW_NAME = "__implicit__view";
    
    /**
     * This is a back ref to the domain in which the view is contained.
     */
    private Domain domain;
    
    /**
     * The name of the view.
     */
    private String name;
    
    /**
     * View options
     */
    private DirectoryNamedObject options;

    /**
     * View logging
     */
    private LoggingNamedObject logging;
    
    /**
     * The servers in the view, keyed by IP address.  
     */
    private Map<String, ServerNamedObject> servers;
    
    /**
     * The child zones, in a view.
     */
    private ZoneList zones;

    /**
     * Tracks whether the view has changed since creation or the last call to setDirty().
     */
    private ViewDirtyListener dirtyTracker;

    /**
     * Resolver is the 'compiled' view, ready to use.
     */
    private ZoneRegistry resolver;

    /**
     * Create a new explicit view.
     *
     * @param named the domain containing the view.
     * @param viewName the name of the view to create.
     */
    public static View create(Domain named, String viewName) {
        return new View(named, viewName);
    }
    
    /**
     * <p>Create an implicit view. Note, implicit views can only exist in
     * the <i>context</i> of a root named object.
     * <P>Using the IMPLICIT_VIEW_NAME makes it easy to test for;
     * <pre>
     * if(myView.isImplicit) {
     *   .............
     * }
     * </pre>
     *
     * @return the created implicit view.
     */
    public static View createImplicit(Domain named) {
        return new View(named, IMPLICIT_VIEW_NAME);
    }
    
    /**
     * The only allowed method of creating a new view.
     * @param domain
     * @param name
     */
    private View(Domain domain, String name) {
        this.domain = domain;
        this.name = name;
        initialize();
    }
    
    /**
     * Initialize the view.
     */
    private void initialize() {
        dirtyTracker = new ViewDirtyListener(true);
        options = new DirectoryNamedObject();
        options.addPropertyChangeListener(this.dirtyTracker);
        logging = new LoggingNamedObject();
        servers = new HashMap<String, ServerNamedObject>();
        zones = new ZoneList();
        resolver = new ZoneRegistry();
    }

    public ZoneNamedObject addZoneFromName(Zone newZone, String zoneFilename, ZoneType zoneType) {
    	return addZoneFromFile(newZone, new File(zoneFilename), zoneType);
    }
    
    /**
     * Add a new zone to the view and register it
     * in the resolver that will then be used at run-time.
     * @param newZone zone to add. Must have a unique view+Domain combination.
     * @param zoneFile the file of the zone.
     * @param zoneType the type of the zone.
     * @return the "added" zno.
     */
    public ZoneNamedObject addZoneFromFile(Zone newZone, File zoneFile, ZoneType zoneType) {
        ZoneConfig znob = new ZoneConfig(newZone.getNameAsString(),zoneType);
        
        /**
         * Normalise the file reference against the directory of the domain.
         */
        File canonicalZoneFile = this.domain.resolveZoneFile(zoneFile.getPath());
        znob.setFile(canonicalZoneFile.getAbsolutePath());
        ZoneNamedObject newZno = znob.getZone();
        resolver.checkZoneName(newZone.getNameAsString());
        attachZone(newZno);
        ZoneRepositoryInfo zri = ZoneRepositoryInfo.forZone(newZone);
        newZno.setRepositoryInfo(zri);
        registerZone(newZno);       
        return newZno;
    }
    
    public void attachZone(ZoneNamedObject zno) {
        /**
         * First, add the generic Domain listener to mark the domain
         * as dirty...
         */
        zno.addPropertyChangeListener(dirtyTracker);
        setDirty(true);	
        
        /**
         * Second, add the zno to the given view.
         */
        zones.add(zno);
        
        /*
         * Third, notify any named event listeners that an
         * event has taken place. (visitZone() is an a "bit wrong" but
         * it is to indicate that the call will come from "inside" a zone
         * addition.)
         */
        for (ObjectVisitor el : domain.getListeners()) {
            el.visitZone(
                    this,
                    zno);
        }    	

    	/**
    	 * Fourth, update the internal resolver.
    	 */
    	updateResolver(zno);
    }
    
    /**
     * Load the given named.conf zone into memory. A name that a zone
     * of this view already has is refused before anything is added.
     * @param zoneName the name of the zone.
     * @param zoneFileName the name of the zone file.
     * @param zoneType the type of the zone.
     * @throws ZoneRuntimeException
     * @throws ZoneWrapperException
     */
    public ZoneNamedObject loadZoneFromFile(String zoneName, String zoneFileName, ZoneType zoneType) 
    throws ZoneRuntimeException, ZoneWrapperException {
        ZoneConfig znoBuilder = new ZoneConfig(zoneName, zoneType);
        znoBuilder.setFile(zoneFileName);
        ZoneNamedObject newZno = znoBuilder.getZone();
        FileZoneRepository repository = new FileZoneRepository(domain.getDirectory());
        
        resolver.checkZoneName(zoneName);
        attachZone(newZno);

        ZoneRepositoryInfo repositoryInfo = repository.loadZone(zoneName, newZno.getStorage());
        newZno.setRepositoryInfo(repositoryInfo);
        registerZone(newZno); 
        return newZno;    	
    }
    
    /**
     * register a newly created zone. We assume the pre-conditions
     * are met elsewhere, e.g. it is loaded in memory. 
     * @param zno zone to register.
     * @throws ZoneRuntimeException
     */
    public void registerZone(ZoneNamedObject zno) throws ZoneRuntimeException {
    	updateResolver(zno);
    	notifyZoneAdded(zno);
    }

    /**
     * update the resolver using the supplied zno, if it has a valid
     * repository info. This subordinates
     * to {@link #registerZone(ZoneNamedObject)}. 
     * @param zno
     * @throws ZoneRuntimeException
     */
    protected void updateResolver(ZoneNamedObject zno) throws ZoneRuntimeException {
    	if(zno.getRepositoryInfo() != null && zno.getRepositoryInfo().isValid()) {
    		Zone zone = zno.getRepositoryInfo().getZone(); 
    		resolver.addZone(zone);
    	}
	}

	/**
     * Notify the domain-level listeners that a visitZoneChanged() event has taken place.
     * This subordinates to registerZone().
     * @param zno
     * @throws ZoneRuntimeException
     */
	protected void notifyZoneAdded(ZoneNamedObject zno) throws ZoneRuntimeException {
		for (ObjectVisitor el : domain.getListeners()) {
			el.visitZoneChanged(
					this,
					zno);
		}		
	}

	/**
     * Remove a zone from the view. The resolver will be updated
     * if necessary and the domain listeners notified.
     * 
     * @param zno
     */
    public void removeZone(ZoneNamedObject zno) {
        /**
         * First, remove the generic Domain listener.
         */
        zno.removePropertyChangeListener(dirtyTracker);
        setDirty(true);
        
        /**
         * Second, remove from the view. This is done regardless.
         */
        zones.remove(zno);
        
        /**
         * Third, remove the matching zone from the resolver, if any.
         */
        Zone existingZone = resolver.findZone(zno);
    	if(existingZone != null) {
    		resolver.removeZone(existingZone);
    	}
        
        /**
         * Fourth, notify any named event listeners that an
         * event has taken place.
         */
        for(ObjectVisitor dvel: domain.getListeners()) {
        	dvel.visitZoneRemoved(zno);
        }
    }
    
    /**
     * Remove the zone named object registered in this view for the
     * given existing zone.
     * @param existingZone the existing zone
     * @throws IllegalArgumentException if the zone is not registered in this view.
     */
    public void removeZoneFor(Zone existingZone) {
    	ZoneNamedObject zno = zones.findZone(existingZone);
    	if(zno == null) {
    		throw new IllegalArgumentException(
    				"The zone '" + existingZone + "' is not registered in this view '" + 
    				this + "'");
    	}
    	removeZone(zno);
    }
    
    /**
     * <p>Move a zoneNamedObject (zno) from this view, to the given view.
     * Nothing happens if the target view equals this view.
     * 
     * @param znoToMove a non null zno.
     * @param targetView a non null, pre-existing view, that is already
     * a member of the domain.
     * @throws ViewMembershipException if this view does not contain the zno.
     */
    
    public void moveZone(ZoneNamedObject znoToMove, View targetView) 
    throws ViewMembershipException {
        if(znoToMove == null) {
            throw new IllegalArgumentException("A null zno was supplied");
        }
        if(targetView == null) {
            throw new IllegalArgumentException("A null targetView was supplied");
        }
        
        if(this.equals(targetView)) { // The views are equal
            return; // Relax and do nothing.
        } else if(!zones.contains(znoToMove)) { // errr... the view doesn't contain the zno?
            throw new ViewMembershipException(this, "this view does not contain the zno to be moved '" + znoToMove + "'");
        }
        /**
         * Remove the zoneNamedObject from its current view, and add to the
         * target view.
         */
        this.removeZone(znoToMove);
        targetView.attachZone(znoToMove);
        targetView.notifyZoneAdded(znoToMove);
    }    
    	
    /**
     * Return internal data structures to an initialised
     * state. 
     */
    public void clear() {
        for(ZoneNamedObject zno: zones) {
            this.removeZone(zno);
        }
        initialize();
    }
    
    /**
     * @return the zones
     */
    public ZoneList getZones() {
        return zones;
    }
        
    public ZoneNamedObject getZone(int index) {
    	return zones.get(index);
    }
    
    public DirectoryNamedObject getOptions() {
        return this.options;
    }

    public void setOptions(DirectoryNamedObject optionsNamedObject) {
        this.options = optionsNamedObject;
        this.options.addPropertyChangeListener(this.dirtyTracker);
    }

	public String getMatchClients() {
		return this.getOption(Keyword.MATCH_CLIENTS);
	}

	public void setMatchClients(String matchClients) {
		this.setOption(Keyword.MATCH_CLIENTS, matchClients);
	}

	public String getMatchDestinations() {
		return this.getOption(Keyword.MATCH_DESTINATIONS);
	}

	public void setMatchDestinations(String matchDestinations) {
		this.setOption(Keyword.MATCH_DESTINATIONS, matchDestinations);
	}	
	
	public void setOption(Keyword type, String value) {	
		if(value == null || value.isEmpty()) {
			options.removeStatement(type);
		} else {
			/**
			 * The ui interprets the whole line
			 */
			BlockStatement content = GrammarParser.parseStatement(value);
			Statement statementArray = new Statement();
			statementArray.add(content);
			this.options.replaceStatement(type, statementArray);
		}
		
	}
    
	public String getOption(Keyword type) {
		String uiString = null;
		Statement statementParameter = options.getStatement(type);
		if(statementParameter == null) {
			// fine.. just return null...
		} else {
			String renderedString = statementParameter.render();
			/**
			 * The ui needs to strip the curly braces, e.g. 
			 * allow-recursion { any; };
			 */
			uiString = BlockStatement.stripBlockMarkers(renderedString);
		}
		return uiString;
	}   
	
	public Map<String, ServerNamedObject> getServers() {
		return this.servers;
	}
	
	public void addServer(ServerNamedObject serverNamedObject) {
		this.servers.put(serverNamedObject.getServerIpAddress(), serverNamedObject);
	}
	
	
    public LoggingNamedObject getLoggingObject() {
        return logging;
    }

    public void setLoggingObject(LoggingNamedObject loggingNamedObject) {
        this.logging = loggingNamedObject;
    }
	
	public ZoneRegistry getResolver() {
		return this.resolver;
	}
    
	
    public void setName(String newName) {
        // The domain keys its views by name: move this view to the new key, if no other view has it.
        if (domain.getViews().get(name) == this && !newName.equals(name)) {
            if (domain.getViews().putIfAbsent(newName, this) != null) {
                throw new DuplicateViewException(this, "A view named '" + newName + "' already exists");
            }
            domain.getViews().remove(name);
        }
        this.name = newName;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Check to see if the view is implicit or not, i.e. whether it holds
     * the statements at the root of the config file.
     * 
     * @return <code>true</code> if the view is implicit, i.e. defined by
     * configuration statements at the root of the config file that is best
     * represented by the Domain. <code>false</code> in any other case, e.g. 
     * either an explicitly cerated view.
     */
    public boolean isImplicit() {
        return name.equals(IMPLICIT_VIEW_NAME);
    }

    public Domain getDomain() {
        return this.domain;
    }
    
    public ViewDirtyListener getDirtyTracker() {
    	return this.dirtyTracker;
    }
    
	@Override
	public boolean isDirty() {
     	boolean dirty = dirtyTracker.isDirty();
     	/**
     	 * The view is also dirty if any zone registered in the
     	 * resolver has changed.
     	 */
     	if(!dirty) {
     		for(Zone zone: resolver.zones()) {
     			if(zone.isDirty()) {
     				dirty = true;
     				break;
     			}
     		}
     	}
     	
		return dirty;
	}

	@Override
	public void setDirty(boolean newDirtyState) {
		dirtyTracker.setDirty(newDirtyState);
		/**
		 * Ensure that the underlying zones also get
		 * the new state so that subsequent changes can be detected.
		 */
		for(Zone zone: resolver.zones()) {
			zone.setDirty(newDirtyState);
		}
	}
	
	@Override
    public String toString() {
        return this.name;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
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
		View other = (View) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (!options.equals(other.getOptions()))
			return false;
		if (!servers.equals(other.servers))
			return false;
		return zones.equals(other.getZones());
	}

	/**
	 * <p>Internal listener to keep track of whether the view has changed
	 * (+ related state).
	 *
	 */
	class ViewDirtyListener implements PropertyChangeListener {
		private boolean dirty = false;
		public ViewDirtyListener(boolean isDirty) {
			this.dirty = isDirty;
		}
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			setDirty(true);
			/**
			 * Detect a directory change and record it as the
			 * working directory of the View's Domain.
			 */
			if(evt.getPropertyName().equals(Keyword.DIRECTORY.toString())) {
				if(evt.getNewValue() != null) {
					Statement statement = (Statement)evt.getNewValue();
					String directoryValue = statement.getString(0); // Directory statements only have a single value, i.e. the directory.
					if(directoryValue != null && !directoryValue.isEmpty()) {
						File directory = new File(directoryValue);
						if(directory.isDirectory()) {
							getDomain().setDirectory(directory);
						}
					}
				}
			}
		}
		public boolean isDirty() {
			return dirty;
		}
		public void setDirty(boolean isDirty) {
			dirty = isDirty;
		}
	}

}
