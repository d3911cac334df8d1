/*
 * Fixed test endpoint; its id 1 is shared with DevEndpoint.
 */
package com.dravalor.masterpasslibrary.endpoint;

public class TestEndpoint implements ServerEndpoint {


    @Override
    public String getUrl() {
        return "https://test.payments.example/nix";
    }

    @Override
    public long getId() {
        return 1;
    }
}
