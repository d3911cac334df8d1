/*
 * Serialises protobuf messages to bytes and parses them back, checking that every field that was
 * set survives the round trip. One test uses a LoginResponse from com.dravalor.messages, the other
 * a PurchaseRequest that nests a PasswordRequest.
 */
package com.dravalor.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravalor.sdk.messages.PasswordRequest;
import com.dravalor.sdk.messages.PurchaseRequest;
import org.junit.Test;

public class ProtoRoundTripTest {

    @Test
    public void handWrittenPurchaseReplyRoundTrips() throws Exception {
        // The timestamp is larger than an int can hold, so its 64-bit encoding is exercised too.
        byte[] wire = LoginResponse.newBuilder()
                .setResult(LoginResult.INVALID_PASSWORD)
                .setTimestamp(1700000000123L)
                .setMessage("wrong password")
                .build().toByteArray();

        LoginResponse parsed = LoginResponse.parseFrom(wire);
        assertEquals(LoginResult.INVALID_PASSWORD, parsed.getResult());
        assertEquals(1700000000123L, parsed.getTimestamp());
        // Reading the raw bytes and decoding them as UTF-8 checks the string's wire form, not just
        // the accessor.
        assertEquals("wrong password", parsed.getMessageBytes().toStringUtf8());
    }

    @Test
    public void schemaPurchaseRequestRoundTrips() throws Exception {
        byte[] wire = PurchaseRequest.newBuilder()
                .setPassword(PasswordRequest.newBuilder().setPassword("c1pher").build())
                .setAmount("12.50")
                .setProductCode("QR-1001")
                .setQuantity(2)
                .setTimestamp(1700000000123L)
                .build().toByteArray();

        PurchaseRequest parsed = PurchaseRequest.parseFrom(wire);
        // hasPassword reports the nested message as present after parsing.
        assertTrue(parsed.hasPassword());
        assertEquals("c1pher", parsed.getPassword().getPassword());
        assertEquals("12.50", parsed.getAmount());
        assertEquals("QR-1001", parsed.getProductCode());
        assertEquals(2, parsed.getQuantity());
        assertEquals(1700000000123L, parsed.getTimestamp());
    }
}
