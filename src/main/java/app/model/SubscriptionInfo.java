package app.model;

/**
 * The one row of the "user" table: the ad-free state and the time the review prompt is due
 * (0 means none).
 */
public class SubscriptionInfo {
    public Integer id;
    public boolean adFree;
    public long adFreeUntil;
    /**
     * A fresh row asks for a review 12 hours after it is made, the same delay as "later".
     */
    public long reviewTime = System.currentTimeMillis() + 43200000L;

    public SubscriptionInfo() {
    }
}
