/*
 * Checks that DataCache.insertBillingAddressSorted keeps the static billingAddresses list ordered
 * by id and replaces an entry that has the same id.
 */
package com.dravalor.masterpasslibrary.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravalor.sdk.api.model.BillingAddress;

import org.junit.Test;

import java.util.ArrayList;

public class DataCacheTest {

    private static BillingAddress address(long id, String alias) {
        BillingAddress a = new BillingAddress();
        a.id = id;
        a.alias = alias;
        return a;
    }

    @Test
    public void insertCardSortedKeepsIdOrderAndReplacesSameId() {
        // The list is static, so it is reset before the inserts.
        DataCache.billingAddresses = new ArrayList<>();
        DataCache.insertBillingAddressSorted(address(5, "work"));
        DataCache.insertBillingAddressSorted(address(1, "home"));
        DataCache.insertBillingAddressSorted(address(3, "shop"));
        BillingAddress edited = address(5, "office");
        // Ids 5, 1 and 3 give the order 1, 3, 5. A second id 5 replaces the first one, so the size
        // stays 3 and the edited object is last.
        DataCache.insertBillingAddressSorted(edited);

        assertEquals(3, DataCache.billingAddresses.size());
        assertEquals(1, DataCache.billingAddresses.get(0).id);
        assertEquals(3, DataCache.billingAddresses.get(1).id);
        assertSame(edited, DataCache.billingAddresses.get(2));
    }
}
