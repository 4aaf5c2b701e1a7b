/*
 * Value holder for one Amazon user: the id and marketplace are fixed when it is built, while the
 * two orange counters are plain mutable ints.
 */
package org.cocos2dx.javascript.amazon;

/**
 * The current Amazon user, their marketplace, and their purchase counters as kept by
 * {@link IapManager} in the shared preferences.
 */
public class UserIapData {
    private final String amazonUserId;
    private final String amazonMarketplace;
    /**
     * Both counters start at 0, and their setters store any int without a range check, so keeping
     * them non-negative or in step is up to the caller.
     */
    private int remainingOranges;
    private int consumedOranges;

    public UserIapData(final String amazonUserId, final String amazonMarketplace) {
        this.amazonUserId = amazonUserId;
        this.amazonMarketplace = amazonMarketplace;
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }

    public String getAmazonMarketplace() {
        return amazonMarketplace;
    }

    public int getRemainingOranges() {
        return remainingOranges;
    }

    public void setRemainingOranges(final int remainingOranges) {
        this.remainingOranges = remainingOranges;
    }

    public int getConsumedOranges() {
        return consumedOranges;
    }

    public void setConsumedOranges(final int consumedOranges) {
        this.consumedOranges = consumedOranges;
    }
}
