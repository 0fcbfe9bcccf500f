package com.bogdwellers.android.social.twitter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;
import com.bogdwellers.android.social.twitter.entity.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utility method collection specific for Twitter requests
 */
public class TwitterUtils {

    /** Network for profileImage() construction */
    public static final UNetwork network = new UNetwork("Twitter"); //$NON-NLS-1$

    /**
     * URI of Twitter's users/profile_image endpoint.
     */
    public static final Uri profileImageUri = Uri.parse("https://api.twitter.com/1/users/profile_image"); //$NON-NLS-1$

    /**
     * This is a raw Comparator. It sorts entities by descending start index, which linkifyTweet
     * relies on.
     */
    private static final Comparator entityOrder = new EntityOrderComparator();

    //
    // Pattern implementations
    // 

    /**
     * The complete HTTP URL for the given Tweet element 
     */
    static public final String statusUrl(String user, String statusId) {
        // The user and statusId are joined as given, with no encoding.
        return "https://twitter.com/" + user + "/status/" + statusId; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Replace the "_normal" size suffix of a profile image URL with the given size suffix
     */
    static public final String replaceImageSize(String baseUrl, String size) {
        // Every "_normal" in the URL is replaced, not just the last one. A URL without it comes
        // back unchanged.
        return baseUrl.replace("_normal", size); //$NON-NLS-1$
    }

    /**
     * Builds size variants from a "_normal" profile image URL. The empty suffix yields the
     * full-size original.
     */
    static public final UImage profileImage(String baseUrl) {
        UImage.Version[] versions =
                new UImage.Version[] {
                                      new UImage.Version(replaceImageSize(baseUrl, "_mini"), "image/*", new UImage.Quality(24, 24, true)),
                                      new UImage.Version(replaceImageSize(baseUrl, "_normal"), "image/*", new UImage.Quality(48, 48, true)),
                                      new UImage.Version(replaceImageSize(baseUrl, "_bigger"), "image/*", new UImage.Quality(73, 73, true)),
                                      new UImage.Version(replaceImageSize(baseUrl, ""), "image/*", new UImage.Quality(768, 768, 1024, 1024))
                };
        return new UImage(baseUrl, network, null, null, baseUrl, null, versions);
    }

    /**
     * Format the geo coordinates of a location as expected by Twitter's <i>geocode</i> parameter.
     * The resolution is expected in kilometers
     *  
     * @see #formatGeoWithUnit(double, double, int, String)
     */
    static public final String formatGeo(double latitude, 
                                         double longitude, 
                                         int resolution) {
        return formatGeoWithUnit(latitude, longitude, resolution, "km"); //$NON-NLS-1$
    }

    /**
     * Format the geo coordinates of a location as expected by Twitter's <i>geocode</i> parameter.
     */    
    static public final String formatGeoWithUnit(double latitude, 
                                                 double longitude, 
                                                 int resolution, 
                                                 String unit) {
        // For example, (52.5, 13.4, 10) gives "52.5,13.4,10km".
        return joinCsv(String.valueOf(latitude),
                       String.valueOf(longitude),
                       String.valueOf(resolution),
                       unit);
    }

    /**
     * The unit is joined directly to the resolution with no comma, so "10" plus "km" gives "10km".
     */
    static public final String joinCsv(String lat, String lon, String res, String unit) {
        return lat + "," + lon + "," + res + unit; //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * Inject html anchor tags for all entities of the given Tweet.
     * 
     * @param hashtag
     *                sprintf pattern for hash tag searches.
     *                
     * @param mention
     *                sprintf pattern for links to user profiles, filled with the user id.
     *                
     * @param url
     *                sprintf pattern for the URLs expanded_url target.
     *                
     * @param media
     *                sprintf pattern for the URLs expanded_url for linked media.
     *                
     */
    @SuppressLint("NewApi")
    static public final String linkifyTweet(Tweet tweet,
                                            String hashtag,
                                            String mention,
                                            String url,
                                            String media) {
        // Twitter delivers the text HTML-escaped already, and its indices count that text, so it
        // goes out as it is; a null entities object yields the text with no links.
        String text = tweet.text;        
        Tweet.Entities entities = tweet.entities;
        if (entities == null) {
            return text;
        }
        List<Tweet.Entities.Entity> ents = new ArrayList<Tweet.Entities.Entity>();
        com.bogdwellers.util.ArrayUtils.addAll(ents, entities.urls);
        com.bogdwellers.util.ArrayUtils.addAll(ents, entities.media);
        com.bogdwellers.util.ArrayUtils.addAll(ents, entities.hashtags);
        com.bogdwellers.util.ArrayUtils.addAll(ents, entities.user_mentions);
        // Sorting from end to start lets each entity be cut from the text before it without moving
        // the offsets still to come.
        Collections.sort(ents, entityOrder);
        int len = text.length();
        int points = text.codePointCount(0, len);
        int cursor = len;
        StringBuilder tail = new StringBuilder();
        for (Tweet.Entities.Entity ent : ents) {
            // Twitter indices count code points, while Java strings index UTF-16 units, so the
            // offsets are shifted below.
            // correct offsets for surrogate pairs: each index moves by the pairs before it. For
            // example, one emoji before [5,10] gives [6,11].
            int start = text.offsetByCodePoints(0, Math.min(ent.indices[0], points));
            int kend = text.offsetByCodePoints(0, Math.min(ent.indices[1], points));
            // The indices are clamped to the text length, and end is also clamped to cursor, so
            // overlapping or out-of-range entities never make substring fail.
            int end = Math.min(kend, len);
            end = Math.min(end, cursor);
            start = Math.min(start, end);
            String anchor;
            if (ent instanceof Tweet.Entities.HashTag) {
                String ht = '#'+((Tweet.Entities.HashTag)ent).text;
                anchor = anchorTag(hashtag, ht, ht);
            } else if (ent instanceof Tweet.Entities.UserMention) {
                Tweet.Entities.UserMention user = (Tweet.Entities.UserMention)ent;
                anchor = anchorTag(mention, user.id_str, '@' + user.screen_name);
            } else if (ent instanceof Tweet.Entities.Url) {
                Tweet.Entities.Url link = (Tweet.Entities.Url) ent;
                anchor = anchorTag(url, link.expanded_url, link.display_url);
            } else if (ent instanceof Tweet.Entities.Media) {
                Tweet.Entities.Media cts = (Tweet.Entities.Media) ent;
                anchor = anchorTag(media, cts.expanded_url, cts.display_url);
            } else {
                // Unknown entity kinds are skipped, and their text is kept as it is.
                continue;
            }
            // The text after this entity and before the previous one is prepended, followed by the
            // anchor.
            tail.insert(0, text.substring(end, cursor));
            tail.insert(0, anchor);
            cursor = start;
        }
        // The leading text before the first entity comes last.
        tail.insert(0, text.substring(0, cursor));
        return tail.toString();
    }

    private static final String anchorTag(String template, String url, String text) {
        // The value is encoded before it is put into the template. A null template uses the raw
        // value as the href.
        url = template != null ? String.format(template, Uri.encode(url)) : url;
        return "<a href=\"" + escapeHtml(url) + "\">" + escapeHtml(text) + "</a>";
    }

    private static String escapeHtml(String s) {
        // A null input returns null rather than throwing.
        return s != null ? TextUtils.htmlEncode(s) : null;
    }
}
