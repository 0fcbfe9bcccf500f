/*
 * Contract for ServiceRegistry: list dependency names, build a service from resolved dependencies,
 * and accept or refuse a rebuilt dependency.
 */
package com.bogdwellers.android.services;

import android.content.Context;

import java.util.Map;

public interface ServiceLoader
{
	Object createService(Context appContext, Map dependencies);
	boolean bindDependency(Object context, String name, Object service);
	String[] getServiceNames();
}
