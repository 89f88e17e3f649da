package com.syrinix.storage;

import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainException;

import java.io.IOException;

/**
 * Reads and writes a Domain in some persisted form. load fills in the given object; save writes it
 * out. Neither returns a value.
 */
public interface NamedPersister {
    /**
     * Saves the given Named object to its associated persisted form The format
     * of the persisted form is implementation specific.
     * 
     * @param named
     * @throws DomainException
     * @throws IOException
     */
    public void save(Domain named) throws DomainException, IOException;

    /**
     * Loads the given Named object from its associated persisted form The
     * format of the persisted form is implementation specific.
     * 
     * @param named
     * @throws DomainException
     */
    public void load(Domain named) throws DomainException;

}
