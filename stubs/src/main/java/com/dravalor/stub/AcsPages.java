package com.dravalor.stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment server: its 3-D Secure pages. The app's WebView posts PaReq, TermUrl and
 * MD to the ACS URL the server gave ({base}/acs). The ACS page asks for the one-time PIN (printed on
 * the server's console, as the cardholder's bank would send it); a right PIN posts the PaRes to the
 * TermUrl ({base}/secure_code.jsp), whose page hands it to the app's JavaScript bridge, Nix.handle.
 */
final class AcsPages {

    private final ServerState state;

    AcsPages(ServerState state) {
        this.state = state;
    }

    /** The PaReq names the check; the page reads it back. */
    static String paReq(ServerState.SecureCheck s) {
        return "PAREQ-" + s.id;
    }

    String acs(String body) {
        Map<String, String> form = form(body);
        String paReq = form.get("PaReq");
        String term = form.get("TermUrl");
        String md = form.containsKey("MD") ? form.get("MD") : "";
        long id;
        try {
            id = Long.parseLong(paReq.substring("PAREQ-".length()));
        } catch (RuntimeException e) {
            return page("Invalid request", "<p>The payment request is not valid.</p>");
        }
        ServerState.SecureCheck s;
        synchronized (state) {
            s = state.secureChecks.get(id);
        }
        if (s == null || s.done) return page("Invalid request", "<p>This payment request has expired.</p>");
        String error = "";
        if (form.containsKey("otp")) {
            String paRes = state.answerSecureCheck(id, form.get("otp"));
            if (paRes != null) {
                return page("Verified", "<body onload='document.frmReturn.submit();'>Verified, returning..."
                        + "<form name='frmReturn' method='POST' action='" + esc(term) + "'>"
                        + hidden("PaRes", paRes) + hidden("MD", md) + "</form>");
            }
            error = "<p style='color:red'>Wrong one-time PIN, try again.</p>";
        }
        return page("Verify your payment", "<p>Card " + esc(s.card.hint()) + (s.amount == null ? "" : ", amount " + esc(s.amount))
                + "</p><p>Enter the one-time PIN sent to your phone.</p>" + error
                + "<form name='frmOtp' method='POST' action=''>" + hidden("PaReq", paReq) + hidden("TermUrl", term) + hidden("MD", md)
                + "<input type='password' name='otp' inputmode='numeric'><input type='submit' value='Submit'></form>");
    }

    /** The TermUrl page: gives the PaRes to the app's bridge. */
    String term(String body) {
        String paRes = form(body).get("PaRes");
        if (paRes == null) return page("Invalid request", "<p>No authentication result.</p>");
        return page("Done", "<body onload=\"if (window.Nix) Nix.handle('" + esc(paRes) + "');\">Completing your payment...");
    }

    private static String hidden(String name, String value) {
        return "<input type='hidden' name='" + name + "' value='" + esc(value == null ? "" : value) + "'>";
    }

    private static String page(String title, String content) {
        return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'><title>" + title
                + "</title></head>" + (content.startsWith("<body") ? content : "<body><h3>" + title + "</h3>" + content)
                + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return m;
    }
}
