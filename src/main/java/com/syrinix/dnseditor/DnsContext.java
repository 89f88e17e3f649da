/*
 * Bundles the domain cursor that the editor works on with a persister and a path-to-File cache, so
 * the file actions and the tree share one object.
 */
package com.syrinix.dnseditor;

import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainCursor;
import com.syrinix.storage.NamedPersister;
import com.syrinix.dns.LruCache;

import java.io.File;

public class DnsContext extends DomainCursor {

	private NamedPersister repository;
	private LruCache<String, File> lruCache;

	public DnsContext(Domain named, NamedPersister repository, LruCache<String, File> lrucache) {
		super(named);

		this.repository = repository;
		this.lruCache = lrucache;
	}

	public NamedPersister getRepository() {
		return repository;
	}

	public LruCache<String, File> getLruCache() {
		return lruCache;
	}
}
