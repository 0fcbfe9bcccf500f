package com.bogdwellers.android.social.twitter;

import com.bogdwellers.android.social.twitter.entity.Tweet;

import java.util.Comparator;

/**
 * Compare two Twitter Tweet entity elements for order of substitution.
 */
class EntityOrderComparator
implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both objects must be Entity instances, or the cast throws.
        return compareEntities((Tweet.Entities.Entity)lhs, (Tweet.Entities.Entity)rhs);
    }
    
    /**
     * Compare two Twitter Tweet entities.<br/>
     * Entities are ordered by descending start index, then by descending end index,
     * so that substituting them in this order keeps the offsets of the remaining ones valid.
     * 
     * @param lhs
     *              Tweet entity sub-element.
     * @param rhs
     *              Tweet entity sub-element.
     * @return negative integer if lhs starts right of rhs, positive if left, 0 when both coincide.
     */
    public int compareEntities(Tweet.Entities.Entity lhs, Tweet.Entities.Entity rhs) {
        // This uses int subtraction. Entity indices are small, so it does not overflow.
        int ld = lhs.indices[0] - rhs.indices[0];
        if (ld == 0) {
            ld = lhs.indices[1] - rhs.indices[1];
        }
        // Negating the result gives descending order, so entities later in the text come first.
        return -ld;
    }    
}
