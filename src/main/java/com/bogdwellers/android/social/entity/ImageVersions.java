package com.bogdwellers.android.social.entity;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.UImage.Quality;
import com.bogdwellers.android.social.entity.UImage.Version;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Picks among the versions of an image.
 */
public class ImageVersions {

	/**
	 * The version whose size is nearest to the quality; the first of equals wins. Null when there
	 * are no versions.
	 */
	public static Version closestVersion(Version[] versions, Quality quality) {
		return closestVersionDirected(versions, quality, 0);
	}

	/**
	 * Direction 0 takes the nearest version, 2 the nearest one at least as large as the quality
	 * (the largest version when none is).
	 */
	public static Version closestVersionDirected(Version[] versions, Quality quality, int direction) {
		Version best = null;
		int bestDistance = Integer.MAX_VALUE;
		if (versions != null)
			for (Version v : versions) {
				Quality q = v.quality;
				// Direction 2 skips any version narrower or lower than the target's maximum. Every
				// other direction keeps all versions.
				if (direction == 2 && (q.maxWidth < quality.maxWidth || q.maxHeight < quality.maxHeight))
					continue;
				int d = gap(q.minWidth, q.maxWidth, quality.minWidth, quality.maxWidth)
						+ gap(q.minHeight, q.maxHeight, quality.minHeight, quality.maxHeight);
				if (d < bestDistance) {
					best = v;
					bestDistance = d;
				}
			}
		return best == null && direction == 2 ? largest(versions) : best;
	}

	/**
	 * Distance between two ranges along one dimension, 0 when they overlap. A version of 100 to
	 * 200 against a target of 300 to 400 gives 100.
	 */
	private static int gap(int min, int max, int targetMin, int targetMax) {
		return max < targetMin ? targetMin - max : min > targetMax ? min - targetMax : 0;
	}

	/**
	 * The largest version of the image.
	 */
	public static Version getBestVersion(UImage image) {
		return largest(image.getVersions());
	}

	private static Version largest(Version[] versions) {
		Version best = null;
		if (versions != null)
			for (Version v : versions)
				if (best == null || (long) v.quality.maxWidth * v.quality.maxHeight
						> (long) best.quality.maxWidth * best.quality.maxHeight)
					best = v;
		return best;
	}

	/**
	 * A version the loader can serve now, from its memory tier, or null when none is there.
	 */
	public static Version findReachableVersion(ThreadedLoader loader, Version[] versions) {
		if (versions != null)
			for (Version v : versions) {
				URL url = parseUrl(v);
				if (url != null && loader.getPrimary().containsKey(url))
					return v;
			}
		return null;
	}

	/**
	 * The URL of the version, or null for no version or a bad URL.
	 */
	public static URL parseUrl(Version version) {
		if (version == null)
			return null;
		try {
			return new URL(version.getUrl());
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
