package com.velrotor.reader.weekli.weekliwebwidgets.services;

/**
 * Definitions shared by the Weekli services.
 */
public final class WISDefinitions {

    /**
     * The kinds of Weekli product, with the number the Weekli web pages use for them.
     */
    public enum ProductType {
        WISProductTypeBrochure(1),
        WISProductTypePublication(2);

        private final int value;

        ProductType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * @return the product type of that number, null for none
         */
        public static ProductType fromInt(int value) {
            for (ProductType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
