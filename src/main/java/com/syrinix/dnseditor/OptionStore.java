package com.syrinix.dnseditor;

/**
 * Storage abstraction for user properties or preferences.  Clients
 * store String and boolean values through this interface.
 */
public interface OptionStore
{
    public void setString(String key, String value);

    
    public void setBoolean(String key, boolean value);

    
    /**
     * Each caller supplies the default for a missing value instead of the store holding one.
     */
    public boolean getBoolean(String key, boolean defaultValue);
    
    
    public String getString(String key, String defaultValue);
}
