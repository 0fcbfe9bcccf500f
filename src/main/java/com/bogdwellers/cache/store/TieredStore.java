package com.bogdwellers.cache.store;

import com.bogdwellers.http.cache.HttpCacheFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of FailoverStore that chains a primary store, an optional
 * secondary store and a tertiary store, in that order.
 */
public class TieredStore extends FailoverStore implements SharedStore
{
	private Store primary;
	private Store secondary;
	private Store tertiary;
	
	/**
	 * The list is built here because it can only be set after super is called. Store order is
	 * primary, then secondary if one is given, then tertiary.
	 */
	public TieredStore(Store primary, Store secondary, Store tertiary, Store metadataStore)
	{
		// Stores and listener start out null. An HttpCacheFilter serves as the entry policy.
		super(null, null, metadataStore, new HttpCacheFilter());
		List stores = new ArrayList();
		this.primary = primary;
		stores.add(primary);
		this.secondary = secondary;
		if(secondary != null) {
			stores.add(secondary);
		}
		this.tertiary = tertiary;
		stores.add(tertiary);
		super.setStores(stores);
	}
	
	public Store getPrimary() 
	{
		return primary;
	}
	
	public Store getSecondary() 
	{
		return secondary;
	}
	
	public Store getTertiary() 
	{
		return tertiary;
	}
}
