/*
 * Fixed live endpoint; its id 0 makes the default getSystemMode report the live system.
 */
package com.dravalor.masterpasslibrary.endpoint;

public class ProductionEndpoint implements ServerEndpoint{

    @Override
    public String getUrl() {

        return "https://prod.payments.example/nix";
    }

    @Override
    public long getId() {
        return 0;
    }
}
