/*
 * Backs the SecurityStorage interface with LocalDatabase's single security row: store overwrites
 * the blob and load reads it back.
 */
package com.dravalor.masterpasslibrary.repository;

import com.dravalor.client.api.security.SecurityStorage;

public class SecurityDataStore implements SecurityStorage {

    @Override
    public void store(byte[] bytes) {
        LocalDatabase.saveSecurityData(bytes);
    }

    @Override
    public byte[] load() {
        return LocalDatabase.getSecurityData();
    }
}
