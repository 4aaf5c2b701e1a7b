package org.cocos2dx.javascript.amazon;

/**
 * The SKUs that developers create on the developer portal for the application.
 *
 */
public enum MySku {


    NOADS("mqyx.mgwzx.removeads", "US");

    private final String sku;
    private final String availableMarketplace;

    /**
     * Retrieves and returns the SKU enumeration type for the corresponding SKU and marketplace parameters.
     * @param sku the SKU
     * @param availableMarketplace the marketplace
     * @return the SKU enumeration type
     */
    public static MySku fromSku(final String sku, final String availableMarketplace) {
        if (NOADS.getSku().equals(sku)) {
            if (NOADS.getAvailableMarketplace() == availableMarketplace || NOADS.getAvailableMarketplace().equals(availableMarketplace)) {
                return NOADS;
            }
        }
        return null;
    }

    /**
     * Retrieves the SKU.
     * @return the SKU
     */
    public String getSku() {
        return sku;
    }
    /**
     * Retrieves the marketplace.
     * @return the marketplace
     */
    public String getAvailableMarketplace() {
        return availableMarketplace;
    }

    MySku(final String sku, final String availableMarketplace) {
        this.sku = sku;
        this.availableMarketplace = availableMarketplace;
    }
}
