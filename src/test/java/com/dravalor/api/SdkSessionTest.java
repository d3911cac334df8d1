package com.dravalor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravalor.client.messages.ResultStatus;
import com.dravalor.masterpasslibrary.utils.ResultCallbacks;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.model.DeviceInfo;
import com.dravalor.sdk.api.platform.Settings;
import com.dravalor.stub.PaymentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registers a device and opens a session through ApiClient against the server stand-in, then makes one signed call. */
public class SdkSessionTest {
    private PaymentServer server;
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void start() throws Exception {
        server = new PaymentServer(0, Paths.get("stubs/codes.txt")).start();
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stop() {
        System.setOut(console);
        server.stop();
    }

    @Test
    public void registeredDeviceOpensSessionAndMakesSignedCall() throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.deviceId = "9774d56d682e549c";
        AppInfo app = new AppInfo();
        app.platformName = "Android";
        app.platformVersion = "35";
        Settings settings = new Settings() {
            byte[] bytes;
            public void store(byte[] b) { bytes = b; }
            public byte[] load() { return bytes; }
        };
        ApiClient client = new ApiClient(server.url(), "wallet", device, settings, new ResultCallbacks(), "Android Test 1.0 (1)", app, "+00:00");

        try {
            client.openSession();
            throw new AssertionError("an unregistered device must be refused");
        } catch (ConnectionException e) {
            assertFalse(e.getSmsNumber().isEmpty());
        }
        assertEquals(ResultStatus.SUCCESS, client.sendSms("27821234567").getStatus());
        Matcher code = Pattern.compile("code:(\\d+)").matcher(printed.toString());
        assertEquals(true, code.find());
        assertEquals(ResultStatus.SUCCESS, client.activateSession(code.group(1)));

        client.openSession();
        assertEquals("CREATED", client.createPassword("s3cret!").getUsername());
    }
}
