// Stand-in for the Khalti checkout SDK (not served by Maven Central): the checkout configuration, built by its Builder.
package com.khalti.checkout.helper;

public class Config {
    final String publicKey;
    final String productId;
    final String productName;
    final Long amount;
    final OnCheckOutListener onCheckOutListener;

    private Config(Builder builder) {
        publicKey = builder.publicKey;
        productId = builder.productId;
        productName = builder.productName;
        amount = builder.amount;
        onCheckOutListener = builder.onCheckOutListener;
    }

    public static class Builder {
        private final String publicKey;
        private final String productId;
        private final String productName;
        private final Long amount;
        private final OnCheckOutListener onCheckOutListener;

        public Builder(String publicKey, String productId, String productName, Long amount,
                       OnCheckOutListener onCheckOutListener) {
            this.publicKey = publicKey;
            this.productId = productId;
            this.productName = productName;
            this.amount = amount;
            this.onCheckOutListener = onCheckOutListener;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
