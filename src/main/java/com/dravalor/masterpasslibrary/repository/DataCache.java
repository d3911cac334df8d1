/*
 * Holds the signed-in user's profile, contact data and billing and shipping addresses in static
 * fields shared by the whole process. Wire messages (Payload, Extra, Header) are converted into
 * SDK model objects as they are stored. Each address list has a summary list of alias and id pairs
 * derived from it. Summaries only change when rebuildBillingSummaries or rebuildShippingSummaries
 * runs, so callers must rebuild after adding, inserting or removing addresses and before using the
 * find*Summary lookups. Setting or rebuilding the address lists also seeds or repairs the default
 * address ids kept in LocalDatabase config entries 3 and 4.
 */
package com.dravalor.masterpasslibrary.repository;

import com.dravalor.sdk.api.model.Address;
import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.sdk.api.model.ContactData;
import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.client.messages.BillingAddressInfo;
import com.dravalor.messages.Payload;
import com.dravalor.messages.Header;
import com.dravalor.client.messages.ShippingAddressInfo;
import com.dravalor.messages.Extra;
import com.dravalor.client.messages.UserProfile;

import java.util.ArrayList;

/**
 * Process-wide static cache of profile, contact and address data. Config keys 3 and 4 persist the
 * default billing and shipping address ids across restarts.
 */
public class DataCache {
    public static UserProfile userProfile;
    /**
     * Within this class the summary lists are only replaced by the rebuild methods, which fill a
     * fresh list, and are never edited in place.
     */
    public static ArrayList<Address> billingSummaries=new ArrayList<>();
    public static ArrayList<Address> shippingSummaries=new ArrayList<>();
    public static ContactData contactData;
    public static ArrayList<BillingAddress> billingAddresses=new ArrayList<>();
    public static ArrayList<ShippingAddress> shippingAddresses=new ArrayList<>();

    public static String contactFullName;


    /**
     * Copies field by field; the wire nickname becomes alias, which is the text the summaries
     * carry.
     */
    private static BillingAddress toBillingAddress(BillingAddressInfo source){
        BillingAddress result=new BillingAddress();
        result.id               = source.getId();
        result.line1            = source.getLine1();
        result.line2            = source.getLine2();
        result.line3            = source.getLine3();
        result.city             = source.getCity();
        result.province         = source.getProvince();
        result.country          = source.getCountry();
        result.postalCode       = source.getPostalCode();
        result.alias            =source.getNickname();
        return result;
    }

    private static ShippingAddress toShippingAddress(ShippingAddressInfo source){
        ShippingAddress result=new ShippingAddress();
        result.id               = source.getId();
        result.line1            = source.getLine1();
        result.line2            = source.getLine2();
        result.line3            = source.getLine3();
        result.city             = source.getCity();
        result.province         = source.getProvince();
        result.postalCode       = source.getPostalCode();
        result.country          = source.getCountry();
        result.recipientName    = source.getRecipientName();
        result.recipientPhoneNumber = source.getRecipientPhone();
        result.alias            = source.getNickname();
        return result;
    }

    /**
     * The Header's mobile number is stored as phoneNumber.
     */
    private static ContactData toContactData(Header source){
        ContactData result=new ContactData();
        result.id            = source.getId();
        result.email            = source.getEmail();
        result.phoneNumber              = source.getMobileNumber();
        result.firstName             = source.getFirstName();
        result.lastName             =source.getLastName();
        return result;
    }

    /**
     * Replaces the whole billing list rather than merging, so addresses added earlier are dropped.
     * The default id is only seeded while config 3 is still 0. For example, with incoming ids [17,
     * 9] and config 3 at 0, config 3 becomes 17. If config 3 already held 9, it is left as is,
     * even when 9 is absent from the new list.
     */
    public static void setBillingAddresses(Payload list){
        billingAddresses =new ArrayList<>();
        for (int i=0;i<list.getAddressesCount();i++){
            BillingAddressInfo c=list.getAddresses(i);
            billingAddresses.add(toBillingAddress(c));
         }

        // config entry 3 keeps the id of the default billing address
        if (list.getAddressesCount()>0 && LocalDatabase.getConfigValue(3)==0){
            // Converts the first entry a second time only to read its id.
            BillingAddress address=toBillingAddress(list.getAddresses(0));
            LocalDatabase.setConfigValue(3,address.id);
        }
    }

    /**
     * Same as setBillingAddresses, with config key 4.
     */
    public static void setShippingAddresses(Extra list){
        shippingAddresses =new ArrayList<>();
        for (int i=0;i<list.getAddressesCount();i++){
            ShippingAddressInfo c=list.getAddresses(i);
            shippingAddresses.add(toShippingAddress(c));
        }

        // config entry 4 keeps the id of the default shipping address
        if (list.getAddressesCount()>0 && LocalDatabase.getConfigValue(4)==0){
            ShippingAddress address=toShippingAddress(list.getAddresses(0));
            LocalDatabase.setConfigValue(4,address.id);
        }
    }

    /**
     * Keeps billing addresses in ascending id order; an entry with the same id is replaced.
     */
    public static void insertBillingAddressSorted(BillingAddress address){
        // A linear scan stops at the first larger id. With ids [2, 5, 9], inserting 7 passes 2 and
        // 5, breaks at 9 with index 2 and gives [2, 5, 7, 9]. Inserting 5 instead replaces the
        // entry at index 1. The order only holds if the list was already sorted, which
        // setBillingAddresses (wire order) and addBillingAddress (plain append) do not ensure.
        int index = 0;
        for (BillingAddress c : billingAddresses) {
            // Written as an explicit three-way compare on the long ids, so no subtraction result
            // can overflow.
            int cmp = c.id < address.id ? -1 : (c.id == address.id) ? 0 : 1;
            if (cmp == 0) {
                // Returning here skips the add, so this method never creates a second entry for an
                // id already present.
                billingAddresses.set(index, address);
                return;
            }
            if (cmp > 0) break;
            index++;
        }
        billingAddresses.add(index, address);
    }

    public static void insertShippingAddressSorted(ShippingAddress address){
        // Same ascending insert-or-replace as the billing version, applied to the shipping list.
        int index = 0;
        for (ShippingAddress c : shippingAddresses) {
            int cmp = c.id < address.id ? -1 : (c.id == address.id) ? 0 : 1;
            if (cmp == 0) {
                shippingAddresses.set(index, address);
                return;
            }
            if (cmp > 0) break;
            index++;
        }
        shippingAddresses.add(index, address);
    }

    /**
     * Returns the first match by id, or null when none is cached. rebuildBillingSummaries uses it
     * to test whether the stored default still exists.
     */
    public static BillingAddress findBillingAddress(long id){
        for (BillingAddress address : billingAddresses) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /**
     * Null when absent; rebuildShippingSummaries uses it to detect a config 4 id that is no longer
     * cached.
     */
    public static ShippingAddress findShippingAddress(long id){
        for (ShippingAddress address : shippingAddresses) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /**
     * Resets config 3 to the first billing address when it is unset or points at an id no longer cached. With
     * no billing addresses, config 3 is left unchanged.
     */
    public static void rebuildBillingSummaries(){
        if (billingAddresses.size()>0){
            long defaultId=LocalDatabase.getConfigValue(3);
            // Example: config 3 holds 12 and the cached ids are [4, 8]; 12 is not found, so config
            // 3 becomes 4.
            if (defaultId==0 || findBillingAddress(defaultId)==null) LocalDatabase.setConfigValue(3,billingAddresses.get(0).id);
        }
        // Summaries are rebuilt as a new list carrying only alias and id.
        DataCache.billingSummaries =new ArrayList<>();
        for (BillingAddress address: DataCache.billingAddresses){
            Address summary=new Address();
            summary.alias =address.alias;
            summary.id =address.id;
            DataCache.billingSummaries.add(summary);
        }
    }

    /**
     * Searches the summaries, not the full addresses, so an address added since the last rebuild
     * is not found here.
     */
    public static Address findBillingSummary(long id){
        for (Address address : billingSummaries) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    public static Address findShippingSummary(long id){
        for (Address address : shippingSummaries) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /**
     * The summaries are left unchanged; call rebuildBillingSummaries afterwards.
     */
    public static void removeBillingAddress(long id){
            for (int i=0;i< billingAddresses.size();i++){
                if (billingAddresses.get(i).id ==id){
                    billingAddresses.remove(billingAddresses.get(i));
                }
            }
        }

    /**
     * The shipping summaries are not updated here either.
     */
    public static void removeShippingAddress(long id){
        for (int i=0;i< shippingAddresses.size();i++){
            if (shippingAddresses.get(i).id ==id){
                shippingAddresses.remove(shippingAddresses.get(i));
            }
        }
    }

    /**
     * Stores a converted copy of the fields; later changes to the Header are not reflected.
     */
    public static void setContactData(Header header){
        DataCache.contactData =toContactData(header);
    }

    public static UserProfile getUserProfile(){
        return userProfile;
    }

    public static void setUserProfile(UserProfile profile){
        // Stores the reference as given; no copy is made.
        userProfile=profile;
    }

    /**
     * Appends only; summaries stay stale until rebuildBillingSummaries runs.
     */
    public static void addBillingAddress(BillingAddress address){
        billingAddresses.add(address);
    }

    /**
     * Appends without sorting or checking for an existing id; rebuild the shipping summaries
     * afterwards.
     */
    public static void addShippingAddress(ShippingAddress address){
        shippingAddresses.add(address);
    }

    /**
     * Same rule as rebuildBillingSummaries, with config key 4.
     */
    public static void rebuildShippingSummaries(){
        if (shippingAddresses.size()>0){
            long defaultId=LocalDatabase.getConfigValue(4);
            if (defaultId==0 || findShippingAddress(defaultId)==null) LocalDatabase.setConfigValue(4,shippingAddresses.get(0).id);
        }

        DataCache.shippingSummaries =new ArrayList<>();
        for (ShippingAddress address: DataCache.shippingAddresses){
            Address summary=new Address();
            summary.alias =address.alias;
            summary.id =address.id;
            DataCache.shippingSummaries.add(summary);
        }
    }

    /**
     * userProfile, contactFullName and both summary lists are kept.
     */
    public static void clear(){

        // Only the full data is reset, so findBillingSummary and findShippingSummary can still
        // return entries until the summaries are rebuilt.
        contactData=null;
        billingAddresses =new ArrayList<>();
        shippingAddresses =new ArrayList<>();
    }

}
