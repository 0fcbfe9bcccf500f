/*
 * Builds services on demand by name from registered loaders and keeps them in a map. Each loader's
 * service names become dependency edges. Loading a service first resolves those through get, then
 * offers the new instance to already-built dependents, releasing any that refuse it.
 */
package com.bogdwellers.android.services;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceRegistry
{
	private Context context;
	private Map services;
	private Map loaders;
	private Map dependencies;
		
	/**
	 * Always true with the shown constructor, so release just drops the instance.
	 */
	private boolean lazy;
	
	protected ServiceRegistry(Context appContext)
	{
		services = new HashMap();
		loaders = new HashMap();
		dependencies = new HashMap();
		
		lazy = true;
		this.context = appContext;
	}

	public Object get(String name)
	{
		// containsKey rather than a null test, so a service whose loader returned null is cached
		// as null.
		return !services.containsKey(name) ? load(name) : services.get(name);
	}
	
	public void release(String name)
	{
		if (lazy)
			services.remove(name);
		else
			load(name);
	}
	
	private Object load(String name)
	{
		ServiceLoader loader =(ServiceLoader) loaders.get(name);
		if (loader == null)
			throw new IllegalStateException("There was no ServiceLoader registered for service '" + name + "'");
		
		Map deps = collectDependencies(name);
		Object service = loader.createService(context, deps);
		services.put(name, service);
		
		List dependents = (List) dependencies.get(name);
		if (dependents != null)
		{
			Iterator it = dependents.iterator();
			while (it.hasNext())
			{
				String serviceName = (String) it.next();
				ServiceLoader serviceLoader =(ServiceLoader) loaders.get(serviceName);
				// A built dependent whose loader does not accept the new service is released so it
				// gets rebuilt; one not built yet collects the new service when it is built.
				if (services.containsKey(serviceName) && !serviceLoader.bindDependency(services.get(serviceName), name, service))
					release(serviceName);
			}
		}
		
		return service;
	}
	
 	/**
 	 * Registering a name twice appends it to each dependency list again, so it is offered each
 	 * rebuilt dependency twice.
 	 */
 	public void register(String name, ServiceLoader loader)
	{
		loaders.put(name, loader);
		String[] serviceNames = loader.getServiceNames();
		if (serviceNames != null)
			for (String serviceName : serviceNames)
				addDependency(name, serviceName);
	}
	
	public void addDependency(String service, String dependency)
	{
		List dependents = (List) dependencies.get(dependency);
		if (dependents == null)
		{
			dependents = new ArrayList();
			dependencies.put(dependency, dependents);
		}
		dependents.add(service);
	}
	
	public boolean dependsOn(String service, String dependency)
	{
		List dependents = (List) dependencies.get(dependency);
		return dependents != null ? dependents.contains(service) : false;
	}
	
	/**
	 * For example, take a loader registered as Loader that names ExternalStorage. get("Loader")
	 * gets ExternalStorage here, loading it first; Loader is not built yet, so it is not offered
	 * the new instance, and its createService receives {ExternalStorage: that instance}.
	 */
	public Map collectDependencies(String name)
	{
		Map deps = new HashMap();
		Iterator it = dependencies.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			if (dependsOn(name, key))
				deps.put(key, get(key));
		}
		return deps;
	}
}
