/*
 * Keeps a two-way map between caller objects and their map markers and creates, replaces, hides
 * and removes markers. Subclasses supply the marker options for each object and are told when
 * trimming drops an object. trimToLimit sorts the markers by distance from the camera target and
 * removes the farthest beyond minClusterSize; a negative minClusterSize turns trimming off.
 */
package com.bogdwellers.android.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class ClusterManager {

    protected GoogleMap map;
    private DistanceComparator comparator;
    protected int minClusterSize;

    /**
     * Marker to object; markersByObject is its inverse view, so a change through either map shows
     * in both.
     */
    protected BiMap objectsByMarker;
    protected BiMap markersByObject;
    private List items;
    private boolean visible;

    public abstract void onItemRemoved(Object item);
    
    public abstract MarkerOptions createMarkerOptions(Object object);
    
    
    public ClusterManager(GoogleMap map, int minClusterSize) {
    	this(map, minClusterSize, new DistanceComparator());
    }
    
	public ClusterManager(GoogleMap map, int minClusterSize,
			DistanceComparator comparator) {
		super();
		this.map = map;
		this.minClusterSize = minClusterSize;
		this.comparator = comparator;
		// Scratch list reused by trimToLimit; a negative minClusterSize becomes an initial
		// capacity of 0.
		items = new ArrayList(Math.max(minClusterSize, 0));
		objectsByMarker = HashBiMap.create();
		markersByObject = objectsByMarker.inverse();
		visible = true;
	}

    public boolean addItem(Object object) {
    	return addMarker(object, createMarkerOptions(object));
    }

    /**
     * @return true if an existing object was replaced
     */
    protected final boolean addMarker(Object object, MarkerOptions options) {
        // Uses the current visibility, so markers added while hidden stay hidden.
        options.visible(visible);
        Marker marker = map.addMarker(options);
        Marker old = (Marker) markersByObject.put(object, marker);
        if (old != null) {
        	// The new marker is already bound to the object; only the replaced one leaves the map.
        	old.remove();
        	return true;
        }
        return false;
    }
    
    public int addAll(Collection objects) {
    	int count = 0;
    	// Objects that already have a marker are skipped and not counted.
    	for (Object object : objects) {
    		if (!containsItem(object)) {
    			addItem(object);
    			count++;
    		}
    	}
    	trimToLimit();
    	return count;
    }

    public boolean removeItem(Object object) {
        Marker marker = getMarker(object);
        if (marker != null) {
            // Removing the marker key also removes the object from the inverse view.
            objectsByMarker.remove(marker);
            marker.remove();
            return true;
        }
        return false;
    }
    
    public Object getItem(Marker marker) {
    	return objectsByMarker.get(marker);
    }

    public Marker getMarker(Object object) {
        return (Marker) markersByObject.get(object);
    }

    public boolean containsItem(Object object) {
        return markersByObject.containsKey(object);
    }

    public boolean refreshItem(Object object) {
        if (removeItem(object)) {
            addItem(object);
            return true;
        }
        return false;
    }
    
	public void setVisible(boolean visible) {
		this.visible = visible;
		// The flag is stored as well, so later markers follow it.
		Set markers = objectsByMarker.keySet();
		for (Object object : markers)
			((Marker)object).setVisible(visible);
	}
	
	public int trimToLimit() {
		int count = 0;
		Set objects = objectsByMarker.keySet();
		items.clear();
		items.addAll(objects);
		if (comparator != null) {
			comparator.setTarget(map.getCameraPosition().target);
			try {
				// A sort failure is ignored and leaves the list partly sorted, so trimming may not
				// drop exactly the farthest markers.
				Collections.sort(items, comparator);
			} catch(IllegalArgumentException ignored) {}
		}
		if (minClusterSize > -1) {
			// drop the markers beyond the limit, farthest first
			for (int i = items.size() - 1; i >= minClusterSize; i--) {
				Marker marker = (Marker) items.remove(i);
				Object removed = objectsByMarker.remove(marker);
				marker.remove();
				count++;
				if (removed != null)
					onItemRemoved(removed);
			}
		}
		return count;
	}
	
	/**
	 * Returns a read-only copy, so later changes to the manager do not show in it.
	 */
	public List getAllItems() {
		Set items = markersByObject.keySet();
		return Collections.unmodifiableList(new ArrayList(items));
	}
	
	/**
	 * Returns the markers, not the objects, whose positions lie in the bounds.
	 */
	public List getItemsInBounds(LatLngBounds bounds) {
		List items = new ArrayList();
		Set markers = objectsByMarker.keySet();
		for (Object marker : markers) {
			Marker m = (Marker) marker;
			if (bounds.contains(m.getPosition()))
				items.add(m);
		}
		return items;
	}
	
	/**
	 * Returns markers sorted nearest to the point first; with null bounds all markers are sorted.
	 */
	public List getItemsNear(LatLng point, LatLngBounds bounds) {
		List items;
		if (bounds != null)
			items = getItemsInBounds(bounds);
		else {
			Set keys = objectsByMarker.keySet();
			items = new ArrayList(keys);
		}
		comparator.setTarget(point);
    	Collections.sort(items, comparator);
    	return items;
	}
    
    
}
