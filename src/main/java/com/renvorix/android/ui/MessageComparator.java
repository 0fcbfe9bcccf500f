/*
 * Orders messages by creation time in mode 1, or by distance from a reference point in mode 2, and
 * flips the result when descending is set. Any other mode treats every pair as equal. The
 * no-argument constructor sorts by time with the newest first. The reference point is the custom
 * point if one is set, otherwise the map camera target, so mode 2 needs one of them before any
 * comparison.
 */
package com.renvorix.android.ui;

import android.location.Location;

import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UPoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

@SuppressWarnings("unchecked")
public class MessageComparator implements Comparator {
  private boolean descending;
  private int mode;
  /**
   * A one-slot scratch array reused by every distance call, so each distance is copied out before
   * the next call overwrites it.
   */
  private float[] distances;
  private GoogleMap map;
  private LatLng customPoint;

  @Override
  public int compare(Object obj1, Object obj2) {
    return compareMessages((UMessage) obj1, (UMessage) obj2);
  }

  public MessageComparator() {
    this(1, true);
  }

  public MessageComparator(int mode, boolean descending) {
    this.mode = mode;
    this.descending = descending;
    distances = new float[1];
  }

  public int compareMessages(UMessage message1, UMessage message2) {
    int res;
    // mode 2 compares by distance, mode 1 by creation time
    if (mode == 2) {
      UPoint point1 = message1.getPoint();
      UPoint point2 = message2.getPoint();
      LatLng location;
      if (customPoint != null) {
        location = customPoint;
      } else {
        try {
          location = map.getCameraPosition().target;
        } catch (NullPointerException e) {
          throw new IllegalStateException(
              "Either map or customPoint MUST be set in PROXIMITY mode!", e);
        }
      }
      Location.distanceBetween(point1.getLatitude(), point1.getLongitude(), location.latitude,
          location.longitude, distances);
      float dist1 = distances[0];
      Location.distanceBetween(point2.getLatitude(), point2.getLongitude(), location.latitude,
          location.longitude, distances);
      float dist2 = distances[0];
      // The difference in meters is rounded, so distances less than half a meter apart compare as
      // equal. For example, 120.3 and 120.6 give round(-0.3) = 0.
      res = Math.round(dist1 - dist2);
    } else if (mode == 1) {
      long c1 = message1.getCreated();
      long c2 = message2.getCreated();
      if (c1 == c2) {
        res = 0;
      } else if (c1 < c2) {
        res = -1;
      } else {
        res = 1;
      }
    } else {
      res = 0;
    }
    if (descending) {
      res = -res;
    }
    return res;
  }

  public void setMap(GoogleMap map) {
    this.map = map;
  }

  public void setCustomPoint(LatLng customPoint) {
    this.customPoint = customPoint;
  }
}
