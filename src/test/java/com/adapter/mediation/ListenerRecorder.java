package com.adapter.mediation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * A listener of any interface type that writes each call into a list, as its name followed by its String and
 * enum arguments; boolean methods answer true.
 */
public final class ListenerRecorder {
	/**
	 * Returns a dynamic proxy of the interface; every method of it, whatever its name, is
	 * recorded.
	 */
	public static <T> T record(Class<T> type, final List<String> calls) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String call = method.getName();
				// The proxy passes null instead of an empty array for methods without arguments.
				for (Object arg : args != null ? args : new Object[0]) {
					if (arg instanceof String || arg instanceof Enum) {
						call += " " + arg;
					}
				}
				calls.add(call);
				// Boolean methods need a non-null answer, since unboxing null throws; true lets
				// calls such as shouldDisplayAd go ahead.
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			}
		}));
	}
}
