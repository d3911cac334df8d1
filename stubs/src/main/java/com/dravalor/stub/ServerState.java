package com.dravalor.stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payment server: the state it keeps while it runs. Devices and their
 * registration, sessions, each device's profile (contact, password, addresses), cards, purchases
 * and receipts, pending 3-D Secure checks, and the payment codes, VAS accounts and menus read from
 * the codes file. Nothing here knows the wire format; {@link Routes} turns requests into calls.
 */
final class ServerState {

    static final class Device {
        final String token;
        String activationToken, msisdn, smsCode, pushToken;
        boolean activated;
        int termsAccepted;
        long contactId;
        String email = "", mobile = "", firstName = "", lastName = "";
        byte[] passwordHash;
        final List<Address> billing = new ArrayList<>(), shipping = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<Receipt> receipts = new ArrayList<>();
        /** The card number this device was last asked to relink. */
        String relinkAsked;
        /** The product of the last code looked up: what a purchase pays for. */
        Product checkout;

        Device(String token) { this.token = token; }

        Card card(long id) {
            for (Card c : cards) if (c.id == id) return c;
            return null;
        }

        Card defaultCard() {
            for (Card c : cards) if (c.isDefault) return c;
            return cards.isEmpty() ? null : cards.get(0);
        }
    }

    static final class Session {
        final long id, sequence;
        final byte[] key;
        final Device device;
        /** Opened with the device's activation token, or activated through it. */
        boolean registered;
        /** The password was given (validated or created) in this session: profile changes are allowed. */
        boolean passwordChecked;

        Session(long id, long sequence, byte[] key, Device device) {
            this.id = id; this.sequence = sequence; this.key = key; this.device = device;
        }
    }

    static final class Address {
        long id;
        String recipient, name, line1, line2, line3, city, province, postalCode, country, phone;
    }

    /** What the card's number range (BIN) decides. */
    static final class Bin {
        String scheme, method, validation, issuer;
        /** cvvRequired: the CVV is asked at payment; the others: what the app asks for when linking. */
        boolean supported, cvvRequired, expiryRequired, accountRequired, dobRequired, holderRequired;
    }

    static final class Card {
        long id, imageId;
        String number, holder, nickname, cvv, expiryMonth, expiryYear;
        Bin bin;
        boolean isDefault, validated, authed3ds;

        String hint() { return "**** " + number.substring(number.length() - 4); }
    }

    static final class Receipt {
        long id, transactionId, readyAt;
        String merchant, description, amount, currency, status, reference;
    }

    static final class Product {
        String kind, code, merchant, description, amount, currency, options = "", url;
        long vasProfileId;
        String inputType, inputMessage, vasMode = "";

        boolean has(String option) {
            for (String o : options.split(",")) if (o.trim().equals(option)) return true;
            return false;
        }

        String option(String name) {
            for (String o : options.split(",")) if (o.trim().startsWith(name + "=")) return o.trim().substring(name.length() + 1);
            return null;
        }
    }

    static final class Account {
        long vasProfileId, id;
        String reference, number, name, type, balance, description;
    }

    static final class MenuItem {
        String list, id, parentId, title, action, value;
    }

    /** A 3-D Secure check waiting for the cardholder at the ACS page. */
    static final class SecureCheck {
        long id;
        Card card;
        Device device;
        String purpose, amount, otp, paRes;
        boolean done;
    }

    /** The outcome of a 3-D Secure card authentication or validation, polled by its transaction id. */
    static final class AuthOutcome {
        long readyAt;
        Device device;
        Receipt receipt;
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Device> devices = new HashMap<>();
    final Map<Long, Session> sessions = new HashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final List<MenuItem> menu = new ArrayList<>();
    final Map<Long, SecureCheck> secureChecks = new HashMap<>();
    final Map<Long, Receipt> purchases = new HashMap<>();
    final Map<Long, AuthOutcome> authOutcomes = new HashMap<>();
    /** The current terms version: a device that accepted an older one is asked again. The setting
     * stub.termsVersion, read on each use so it can rise while the server runs, overrides it. */
    int termsVersion = 1;
    int termsVersion() { return Integer.getInteger("stub.termsVersion", termsVersion); }
    /** App version codes: below min must update, below latest may (settings stub.minVersion, stub.latestVersion). */
    long minVersion = Long.getLong("stub.minVersion", 0), latestVersion = Long.getLong("stub.latestVersion", 0);
    /** How long a purchase or 3-D Secure result takes before a poll sees it. */
    long resultDelayMs = 300;
    private long nextId = 1000;

    synchronized long nextId() { return ++nextId; }

    void load(Path codes, String baseUrl) throws IOException {
        for (String line : Files.readAllLines(codes, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = (line + "|x").split("\\|", -1);
            if (f[0].equals("PAY") || f[0].equals("REDIRECT") || f[0].equals("VAS")) {
                Product p = new Product();
                p.kind = f[0]; p.code = f[1]; p.merchant = f[2];
                if (f[0].equals("REDIRECT")) {
                    p.url = f[3].replace("{base}", baseUrl);
                } else if (f[0].equals("PAY")) {
                    p.description = f[3]; p.amount = f[4]; p.currency = f[5]; p.options = f[6];
                } else {
                    p.description = f[3]; p.currency = f[4]; p.vasProfileId = Long.parseLong(f[5]);
                    p.inputType = f[6]; p.inputMessage = f[7]; p.vasMode = f[8];
                    p.amount = "";
                }
                products.put(p.code, p);
            } else if (f[0].equals("ACCOUNT")) {
                Account a = new Account();
                a.vasProfileId = Long.parseLong(f[1]); a.reference = f[2]; a.id = Long.parseLong(f[3]);
                a.number = f[4]; a.name = f[5]; a.type = f[6]; a.balance = f[7]; a.description = f[8];
                accounts.add(a);
            } else if (f[0].equals("MENU")) {
                MenuItem m = new MenuItem();
                m.list = f[1]; m.id = f[2]; m.parentId = f[3]; m.title = f[4]; m.action = f[5]; m.value = f[6];
                menu.add(m);
            }
        }
    }

    // ---- devices, registration and sessions

    synchronized Session openSession(String token) {
        Device d = devices.get(token);
        if (d == null) {
            d = new Device(token);
            devices.put(token, d);
        }
        byte[] key = new byte[16];
        random.nextBytes(key);
        long id = 1 + (random.nextLong() >>> 2);
        Session s = new Session(id, 1 + random.nextInt(1 << 30), key, d);
        sessions.put(id, s);
        return s;
    }

    synchronized Session session(long id, long sequence) {
        Session s = sessions.get(id);
        return s != null && s.sequence == sequence ? s : null;
    }

    /** Forgets every session, as a server restart would: the next request of each client gets 403. */
    synchronized void expireSessions() { sessions.clear(); }

    /** Sends (prints) a five-digit activation code to the number; false when it is no phone number. */
    synchronized boolean sendCode(Device d, String msisdn) {
        String digits = msisdn == null ? "" : msisdn.replaceAll("[ +-]", "");
        if (!digits.matches("[0-9]{9,15}")) return false;
        d.msisdn = digits;
        d.smsCode = String.format("%05d", random.nextInt(100000));
        System.out.println("[stub] SMS to +" + digits + ": Your wallet code:" + d.smsCode);
        return true;
    }

    /** The activation token when the code is the one sent, else null. */
    synchronized String activate(Device d, String code) {
        if (d.smsCode == null || !d.smsCode.equals(code == null ? null : code.trim())) return null;
        d.smsCode = null;
        d.activated = true;
        d.termsAccepted = termsVersion();
        d.activationToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        // A number registers one device: a card linked from an older device with that number
        // must be relinked.
        for (Device other : devices.values()) {
            if (other != d && d.msisdn.equals(other.msisdn)) other.activated = false;
        }
        return d.activationToken;
    }

    static boolean registered(Device d, String activationToken) {
        return d.activated && d.activationToken != null && d.activationToken.equals(activationToken);
    }

    // ---- password

    static byte[] hash(String password) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean passwordMatches(Device d, String password) {
        return d.passwordHash != null && password != null && MessageDigest.isEqual(d.passwordHash, hash(password));
    }

    // ---- addresses

    /** Updates the address with the id when master is set, else adds a new one; returns its id or 0. */
    synchronized long saveAddress(List<Address> list, boolean master, Address a) {
        if (master) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == a.id) { list.set(i, a); return a.id; }
            }
            return 0;
        }
        a.id = nextId();
        list.add(a);
        return a.id;
    }

    synchronized boolean removeAddress(List<Address> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) { list.remove(i); return true; }
        }
        return false;
    }

    // ---- cards

    /** BIN rules: the first digits decide the scheme, whether it is taken, what must be entered and how it is checked. */
    static Bin bin(String number) {
        Bin b = new Bin();
        String n = number == null ? "" : number.replaceAll("\\s", "");
        b.supported = n.matches("[0-9]{6,19}");
        b.issuer = "STAND-IN BANK";
        if (n.startsWith("34") || n.startsWith("37")) {
            b.scheme = "amex"; b.method = "CNP"; b.validation = "SIMPLE";
            b.cvvRequired = b.expiryRequired = b.holderRequired = true;
        } else if (n.startsWith("4")) {
            b.scheme = "VISA"; b.method = "CNP"; b.validation = n.startsWith("45") ? "DOB" : "";
            b.cvvRequired = b.expiryRequired = true;
            b.dobRequired = n.startsWith("45");
        } else if (n.matches("(5[1-5]|2[2-7]).*")) {
            b.scheme = "MASTER_CARD"; b.method = "SECURE_CODE"; b.validation = "3DS";
            b.cvvRequired = b.expiryRequired = b.accountRequired = true;
        } else if (n.matches("(50|5[6-9]|6).*")) {
            b.scheme = "MAESTRO"; b.method = "AMT"; b.validation = "";
            b.expiryRequired = true;
        } else {
            b.supported = false;
            b.scheme = ""; b.method = ""; b.validation = "";
        }
        return b;
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The device (other than this one) that has the card number linked, or null. */
    synchronized Device holderElsewhere(Device d, String number) {
        for (Device other : devices.values()) {
            if (other == d) continue;
            for (Card c : other.cards) if (c.number.equals(number)) return other;
        }
        return null;
    }

    static long imageId(Bin b) {
        return "VISA".equals(b.scheme) ? 1 : "MASTER_CARD".equals(b.scheme) ? 2 : "MAESTRO".equals(b.scheme) ? 3 : 4;
    }

    // ---- receipts and purchases

    synchronized Receipt addReceipt(Device d, long transactionId, String merchant, String description, String amount,
                                    String currency, String status) {
        Receipt r = new Receipt();
        r.id = nextId();
        r.transactionId = transactionId;
        r.merchant = merchant; r.description = description; r.amount = amount == null ? "" : amount;
        r.currency = currency == null ? "" : currency; r.status = status;
        r.reference = "REF" + r.id;
        r.readyAt = System.currentTimeMillis() + resultDelayMs;
        d.receipts.add(r);
        if (transactionId != 0) purchases.put(transactionId, r);
        return r;
    }

    /** A purchase's receipt once ready; null while it is not (or for another device's purchase). */
    synchronized Receipt poll(Device d, long transactionId) {
        Receipt r = purchases.get(transactionId);
        if (r == null || !d.receipts.contains(r) || System.currentTimeMillis() < r.readyAt) return null;
        return r;
    }

    static String receiptHtml(Receipt r) {
        return "<html><body><h3>" + AcsPages.esc(r.merchant) + "</h3><p>" + AcsPages.esc(r.description) + "</p><p>" + r.currency
                + " " + AcsPages.esc(r.amount) + "</p><p>" + r.status + " " + r.reference + "</p></body></html>";
    }

    /** The amount asked: the request's when the product lets the user choose it, else the product's. */
    static String amountFor(Product p, String asked) {
        if (p == null) return asked;
        String fixed = p.amount == null ? "" : p.amount;
        if (asked == null || asked.isEmpty()) return fixed;
        if (!fixed.isEmpty() && !p.has("partial") && !p.has("tip")) return fixed;
        return asked;
    }

    /** Whether the amount is a positive number within the product's limits. */
    static boolean amountAllowed(Product p, String amount) {
        try {
            BigDecimal a = new BigDecimal(amount);
            if (a.signum() <= 0) return false;
            if (p != null && p.option("min") != null && a.compareTo(new BigDecimal(p.option("min"))) < 0) return false;
            return p == null || p.option("max") == null || a.compareTo(new BigDecimal(p.option("max"))) <= 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- 3-D Secure

    synchronized SecureCheck startSecureCheck(Device d, Card c, String purpose, String amount) {
        SecureCheck s = new SecureCheck();
        s.id = nextId();
        s.device = d; s.card = c; s.purpose = purpose; s.amount = amount;
        s.otp = String.format("%06d", random.nextInt(1000000));
        secureChecks.put(s.id, s);
        System.out.println("[stub] 3-D Secure one-time PIN for card " + c.hint() + ": " + s.otp);
        return s;
    }

    /** The ACS step: the cardholder's one-time PIN against the check; gives the PaRes or null. */
    synchronized String answerSecureCheck(long id, String otp) {
        SecureCheck s = secureChecks.get(id);
        if (s == null || s.done || otp == null || !s.otp.equals(otp.trim())) return null;
        s.paRes = "PARES-" + s.id + "-" + Long.toHexString(random.nextLong());
        return s.paRes;
    }

    /** Uses up a passed check: the card's check whose PaRes the client sends back. */
    synchronized SecureCheck completeSecureCheck(Device d, long id, String paRes) {
        SecureCheck s = secureChecks.get(id);
        if (s == null || s.done || s.device != d || s.paRes == null || !s.paRes.equals(paRes)) return null;
        s.done = true;
        return s;
    }
}
