package com.syrinix.config.model;

import com.syrinix.config.model.cleaner.Cleaner;
import com.syrinix.config.model.statement.Statement;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Abstract Base class providing helper methods for NamedObjects (Zones, Controls and Acls). 
 * Representation of an an individual configuration item such as a zone, Host, Control, etc.
 */
public abstract class AbstractNamedObject {

    /**
     * Keyed by the keyword's string form. It starts as a LinkedHashMap, so iteration follows
     * insertion order, but setStatements may swap in another map.
     */
    private Map<String, Statement> statements;
    
    /**
     * Needed to be able to provide a listener on each Zone
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Constructor.
     */
    public AbstractNamedObject() {
        statements = new LinkedHashMap<String, Statement>();
    }

    /**
     * Returns this object's current list of statements
     * @return a map of statements related to this object keyed by the statement name.
     */
    public Map<String, Statement> getStatements() {
        return statements;
    }
    
    /**
     * Sets the statement map associated to this object. May be package local since it's only intended for the {@link ZoneConfig} class.
     * @param newStatements a map of statements with statement name as key.
     */
    void setStatements(Map<String, Statement> newStatements) { 
        // The map is shared, not copied, so later changes through either owner are seen by both.
        // No change event fires here.
        this.statements = newStatements;
    }

    /**
     * Updates the map of statements associated with this object. Replaces all existing statements of the given type
     * with the new statement.
     * 
     * @param type of statement to replace.
     * @param newValue the replacement statement.
     */
    public void replaceStatement(Keyword type, Statement newValue) {
        // Removing first means the event fired by putStatement reports a null old value, not the
        // replaced statement.
        removeStatement(type);
        putStatement(type.toString(), newValue);
    }
    
    /**
     * Removes a statement from this named object.
     * @param type the type of the statement to remove.
     */
    public void removeStatement(Keyword type) {
        statements.remove(type.toString());
    }
    
    /**
     * Returns the requested statement.
     * @param type the type of the statement to retrieve.
     * @return the Statement, if available. Null otherwise.
     */
    public Statement getStatement(Keyword type) {
        return statements.get(type.toString());
    }
    
    /**
     * Places a new statement into the map. Fires the appropriate property change event.
     *
     * @param key the name of the statment to replace or add
     * @param value the content the statement
     */
    public void putStatement(String key, Statement value) {
        Statement oldvalue = statements.get(key);
        statements.put(key, value);
        // The property name is the statement key. PropertyChangeSupport fires nothing when old and
        // new are equal and non-null, so putting an equal statement again is silent.
        propertyChangeSupport.firePropertyChange(key, oldvalue, value);
    }
    
    /**
     * Wraps the value as a single StringParameter, so getStringValue returns it unchanged.
     */
    public void setStatementValue(Keyword type, String value) {
    	Statement param = new Statement();
    	param.addParameter(value);
        this.replaceStatement(type, param);
    }
    
    public String getStringValue(Keyword type) {
        return getCleanedValue(type, null);
    }
    
    /**
     * Only the first parameter of the statement is returned; later ones are ignored. Gives null
     * when the statement is absent, and the cleaner is skipped when null.
     */
    public String getCleanedValue(Keyword type, Cleaner cleaner) {
        Statement param = getStatement(type);
        if (param == null) {
            return null;
        } else {
            String firstParameter = param.getString(0);
            if(cleaner != null) {
                firstParameter = cleaner.clean(firstParameter);
            }
            return firstParameter;
        }
    }

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);

	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
    
    /**
     * Depends only on the statement map, matching equals, so any change to the statements changes
     * the hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((statements == null) ? 0 : statements.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a ZoneBuilder never equals a ZoneNamedObject
        // holding the same statements.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AbstractNamedObject other = (AbstractNamedObject) obj;
        
        // Listeners are not compared; equality rests on the statement maps alone.
        return statements.equals(other.getStatements());
    }
}
