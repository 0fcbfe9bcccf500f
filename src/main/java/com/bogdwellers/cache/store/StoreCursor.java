/*
 * Records where a FailoverStore walk paused at an AsyncStore, so that iterator can resume the walk
 * later.
 */
package com.bogdwellers.cache.store;

import java.util.Iterator;

class StoreCursor
{
	final FailoverStore owner;
	public Store store;
	public Iterator iterator;
	
	public StoreCursor(FailoverStore owner, Store store, Iterator iterator)
	{
		this.owner = owner;
		this.store = store;
		this.iterator = iterator;
	}
}
