/*
 * Stands in for the loyalty back end and the outside hosts the app calls: the loyalty API (Volley
 * base /<domain>/v1/..., Retrofit base /<domain>/v2/...), the live-order SessionKey host, the
 * app-version service (/v1/version), the BraveDex payment host (/payment/pay) and the photo-feed
 * page that JalsaRaFragment reads (/<handle>/). Those services can't be had here, so the app's fixed
 * hosts point at this one server on http://127.0.0.1:18080 (paths kept) and it tells them apart by
 * path. Every answer is computed from an in-memory state seeded from stubs/backend/seed.json, read
 * relative to the working directory (the project root, where Maven and the start host run).
 * Billing is not done here: a payment is recorded and always answers unpaid; a credit top-up is
 * credited only when its gateway stand-in (GatewayBilling, unpaid unless a test says) reports it paid.
 * Sign-in services are not rebuilt either: Facebook login and registration are refused.
 *
 * Under Robolectric each sandbox loads its own copy of this class, so start() accepts a server
 * already listening from another copy, and reset()/verificationCode() reach the listening copy
 * through the /__backend/ control paths when this copy is not the one serving. Time is read with
 * Instant.now(): Robolectric replaces System.currentTimeMillis() in the classes it loads.
 */
package backend;

import app.rx.observer.PaymentGateway;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtevia.loyalty2.collection.GatewayBilling;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Every request is answered from one in-memory JSON state, with no live loyalty service behind it.
 * handle() decodes the path, query, token header and body, then calls route() under the class
 * lock, so no two requests interleave. route() handles the control, version, session-key, payment,
 * test-device and feed paths itself and passes each /<domain>/vN/... call to api(). api() matches
 * on the method plus the lower-cased rest of the path; every call after the public ones needs a
 * live session from member(). Handlers change the member objects inside state in place and answer
 * deep copies where a later change must not leak into a reply.
 */
public final class LoyaltyBackend {

    public static final int PORT = 18080;
    static final String SEED_FILE = "stubs/backend/seed.json";
    static final String NAME = "loyalty back end";
    static final long DAY = 24L * 60 * 60 * 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static JsonObject seed;
    private static JsonObject state;
    private static final Map<String, JsonObject> sessions = new HashMap<>();   // token -> {clientId, expires}
    private static final Map<String, JsonObject> lookups = new HashMap<>();    // serialNumber -> pending lookup
    private static final Map<String, JsonObject> sessionKeys = new HashMap<>();
    private static final Map<String, JsonObject> invoices = new HashMap<>();
    private static Random random;
    private static int counter;

    private LoyaltyBackend() {
    }

    /** Loads the seed and starts listening on 127.0.0.1:18080; a second call does nothing. */
    public static synchronized void start() {
        // A copy of this class in another class loader may already be serving on the port. It is
        // recognised because its /__backend/ path answers with NAME, and in that case start()
        // returns without loading a seed of its own.
        if (server != null || NAME.equals(control("GET", ""))) {
            return;
        }
        load();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            // Two class loaders can race to bind the port. The loser gets BindException and checks
            // whether the winner is this same back end before treating the port as taken by
            // another program.
            if (NAME.equals(control("GET", ""))) {
                return;   // another class loader's copy started it meanwhile
            }
            throw new IllegalStateException("Port " + PORT + " is taken by another program", e);
        } catch (IOException e) {
            throw new IllegalStateException("Local back end cannot listen on port " + PORT, e);
        }
        server.createContext("/", LoyaltyBackend::handle);
        server.start();
    }

    /** Stops listening; the JVM's HTTP dispatcher thread keeps it alive until then. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Puts the whole state back to the seed: members, points, vouchers, tokens, pending lookups. */
    public static synchronized void reset() {
        // When this copy is not serving, the reset is sent to the copy that is. A null answer
        // means nothing is listening, so the local state is loaded instead.
        if (server == null && control("POST", "reset") != null) {
            return;
        }
        load();
    }

    private static void load() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Seed not found: " + Paths.get(SEED_FILE).toAbsolutePath(), e);
        }
        // Handlers change state in place, while seed stays untouched. This keeps the template
        // under newMember and the settings such as tokenValidityDays as they were read.
        state = seed.deepCopy();
        sessions.clear();
        lookups.clear();
        sessionKeys.clear();
        invoices.clear();
        // Codes and lucky-draw picks come from this Random, reseeded on every load(). After a
        // reset, the same calls in the same order therefore give the same verification codes,
        // reset codes, voucher suffixes and draw results.
        random = new Random(seed.get("randomSeed").getAsLong());
        counter = 0;
    }

    /**
     * The code a client lookup "sent" to the customer's phone, for the lookup with this serial
     * number (a test plays the customer reading the SMS); null when there is no such lookup.
     */
    public static synchronized String verificationCode(String serialNumber) {
        if (server == null) {
            String code = control("GET", "verification/" + serialNumber);
            return code == null || code.isEmpty() ? null : code;
        }
        JsonObject lookup = lookups.get(serialNumber);
        return lookup == null ? null : lookup.get("code").getAsString();
    }

    /**
     * Opens the verification link e-mailed to a new account (a test plays the member clicking it):
     * the account becomes verified. False when there is no such account.
     */
    public static synchronized boolean confirmEmail(String username) {
        if (server == null) {
            return "confirmed".equals(control("POST", "confirm/" + username));
        }
        JsonObject member = account(username);
        if (member == null) {
            return false;
        }
        member.addProperty("verified", true);
        member.getAsJsonObject("profile").addProperty("verified", true);
        return true;
    }

    /** Publishes a new release: the lowest version the app may run and the newest one out. */
    public static synchronized void releaseVersion(int minimum, int latest) {
        if (server == null && control("POST", "version/" + minimum + "/" + latest) != null) {
            return;
        }
        state.getAsJsonObject("version").addProperty("minimumVersion", minimum);
        state.getAsJsonObject("version").addProperty("latestVersion", latest);
    }

    /** A call to the control paths of the server listening on the port; null when none answers. */
    private static String control(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/__backend/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    public static void main(String[] args) {
        start();
        System.out.println("Local loyalty back end on http://127.0.0.1:" + PORT);
    }

    // ---------------------------------------------------------------- HTTP

    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Request {
        String method;
        List<String> path = new ArrayList<>();   // decoded segments, as sent
        List<String> low = new ArrayList<>();    // the same, lower case, for matching
        Map<String, String> query = new HashMap<>();
        String token;
        JsonObject body;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
                if (!segment.isEmpty()) {
                    String decoded = URLDecoder.decode(segment, "UTF-8");
                    request.path.add(decoded);
                    request.low.add(decoded.toLowerCase(Locale.ROOT));
                }
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    request.query.put(key.toLowerCase(Locale.ROOT), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            request.token = exchange.getRequestHeaders().getFirst("token");
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            request.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            synchronized (LoyaltyBackend.class) {
                reply = route(request);
            }
        } catch (RuntimeException e) {
            reply = error(400, "BAD_REQUEST", "The request could not be read: " + e.getMessage());
        }
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static Reply json(JsonElement element) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(element));
    }

    /** 200 without a body, for the calls the app reads as Void or by status only. */
    static Reply done() {
        return new Reply(200, null, null);
    }

    /** The error body the app parses: errorCode (ErrorMessageResolver), errorMessage (VolleyUtils, LoyaltyErrorParser). */
    static Reply error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", code);
        body.addProperty("errorMessage", message);
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static Reply notFound() {
        return error(404, "NOT_FOUND", "Not found");
    }

    // ---------------------------------------------------------------- routing

    static Reply route(Request r) {
        List<String> low = r.low;
        if (low.size() >= 1 && low.get(0).equals("__backend")) {
            if (low.size() == 1) {
                return new Reply(200, "text/plain; charset=utf-8", NAME);
            }
            if (low.size() == 2 && low.get(1).equals("reset") && r.method.equals("POST")) {
                load();
                return new Reply(200, "text/plain; charset=utf-8", "reset");
            }
            if (low.size() == 4 && low.get(1).equals("version") && r.method.equals("POST")) {
                releaseVersion(Integer.parseInt(low.get(2)), Integer.parseInt(low.get(3)));
                return new Reply(200, "text/plain; charset=utf-8", "version");
            }
            if (low.size() == 3 && low.get(1).equals("confirm") && r.method.equals("POST")) {
                return new Reply(200, "text/plain; charset=utf-8", confirmEmail(r.path.get(2)) ? "confirmed" : "");
            }
            if (low.size() == 3 && low.get(1).equals("verification")) {
                JsonObject lookup = lookups.get(r.path.get(2));
                // An unknown serial number gives an empty body here. verificationCode() in a
                // non-serving copy turns that empty body into null.
                return new Reply(200, "text/plain; charset=utf-8", lookup == null ? "" : lookup.get("code").getAsString());
            }
            return notFound();
        }
        if (low.size() == 2 && low.get(0).equals("v1") && low.get(1).equals("version")) {
            return version(r);
        }
        if (low.size() == 1 && low.get(0).equals("sessionkey") && r.method.equals("POST")) {
            JsonObject member = member(r);
            return member == null ? unauthorized() : sessionKey(r, member);
        }
        if (low.size() >= 2 && low.get(0).equals("payment")) {
            if (low.size() == 2 && low.get(1).equals("pay") && r.method.equals("POST")) {
                return pay(r);
            }
            if (low.size() == 2 && low.get(1).equals("page")) {
                return payPage(r);
            }
            return notFound();
        }
        if (low.size() == 3 && r.method.equals("POST") && String.join("/", low).equals("v3/test_device/add")) {
            // The push SDK's test-device pairing: the device is recorded by its guid, and the answer
            // holds the guids of all test devices, as TestDeviceManager reads them.
            if (!state.has("testDevices")) {
                state.add("testDevices", new JsonObject());
            }
            // The whole query map is stored under its guid. A second pairing with the same guid
            // replaces the first, so each device appears once in the guids list.
            state.getAsJsonObject("testDevices").add(r.query.get("guid"), GSON.toJsonTree(r.query));
            JsonObject held = new JsonObject();
            held.add("guids", GSON.toJsonTree(state.getAsJsonObject("testDevices").keySet()));
            return json(GSON.toJsonTree(List.of(held)));
        }
        // Any path whose second segment is v plus digits counts as an API call. The first segment
        // is the domain and is never checked, so v1, v2 or any other version reaches the same
        // api() switch.
        if (low.size() >= 2 && low.get(1).matches("v\\d+")) {
            return api(r, String.join("/", low.subList(2, low.size())), r.path.subList(2, r.path.size()));
        }
        // A single-segment GET that matched nothing above is read as a feed handle. feed() answers
        // 404 when that handle has no current posts.
        if (low.size() == 1 && r.method.equals("GET")) {
            return feed(r.path.get(0));
        }
        return notFound();
    }

    static Reply api(Request r, String p, List<String> seg) {
        String call = r.method + " " + p;
        switch (call) {
            case "POST accounts/validate":
                return validate(r.body, false);
            case "POST accounts/validatecustomer":
                return validate(r.body, true);
            case "POST accounts/login":
                return login(r.body);
            case "POST accounts":
                return register(r.body);
            case "POST xilnex/client/lookup":
                return lookup(r.body);
            case "POST xilnex/client/lookupverification":
                return lookupVerification(r.body);
            case "POST accounts/resendverification":
                return resendVerification(r.body);
            case "POST accounts/resetpassword":
                return resetPassword(r.body);
            case "GET publicmessages":
                return announcements();
            case "GET publicmessages/simplified":
                return messages(null, r.query.get("tagnames"));
            case "GET publicmessages/primary":
            case "GET publicmessages/secondary":
            case "GET publicmessages/popup":
            case "GET publicmessages/tertiary":
                return messages(seg.get(1).toLowerCase(Locale.ROOT), null);
            case "GET stores":
                return stores(r.query.get("state"));
            case "GET vouchercatalogues":
                return catalogues();
            case "GET projectsetting/referralcampaign":
                return json(state.get("referralCampaign"));
            case "GET projectsetting/standardeventwebinfo":
                return json(state.get("eventWebInfo"));
            default:
                break;
        }
        if (r.method.equals("GET") && seg.size() == 3 && p.startsWith("publicmessages/simplified/")) {
            return message(seg.get(2));
        }
        if (r.method.equals("GET") && seg.size() == 2 && p.startsWith("vouchercatalogues/")
                && !p.equals("vouchercatalogues/luckydrawcampaigninfo")) {
            JsonObject catalogue = catalogue(seg.get(1));
            return catalogue == null ? notFound() : json(catalogue);
        }

        // Everything below belongs to a signed-in member: the app sends the "token" header.
        JsonObject me = member(r);
        if (me == null) {
            return unauthorized();
        }
        switch (call) {
            case "GET accounts":
                return json(profile(me));
            case "POST accounts/update":
                return updateProfile(r, me);
            case "POST accounts/changepassword":
                return changePassword(r.body, me);
            case "POST accounts/logout":
                sessions.remove(r.token);
                return done();
            case "GET accounts/buddy":
                return buddies(me);
            case "GET membercards":
                return memberCards(me);
            case "GET membercards/transactions":
                return json(newestFirst(me.getAsJsonArray("transactions"), "transactionDateTime"));
            case "GET membercards/expiringcredits":
                return expiringCredits(me);
            case "GET membercards/pointhistory":
                return pointHistory(me);
            case "GET rewards":
                return rewards(me);
            case "GET campaigns":
                return campaigns(r, me);
            case "POST vouchercatalogues/purchase":
                return purchase(r.body, me);
            case "POST vouchercatalogues/redeem":
                return redeemCode(r.body, me);
            case "GET vouchercatalogues/luckydrawcampaigninfo":
                return luckyDrawCampaigns();
            case "POST vouchercatalogues/luckydraw":
                return luckyDraw(r.body, me);
            case "GET sales/simplifiedhistory":
                return simplifiedHistory(r, me);
            case "GET sales/transactionhistory":
                return purchaseHistory(me);
            case "POST sales/transactionhistory":
                return postTransaction(r.body, me);
            case "POST membercards/topup":
                return openTopUp(r.body, me);
            default:
                break;
        }
        if (r.method.equals("POST") && seg.size() == 4 && p.startsWith("membercards/topup/") && p.endsWith("/paid")) {
            return completeTopUp(me, seg.get(2));
        }
        if (r.method.equals("GET") && seg.size() == 3 && p.startsWith("membercards/") && p.endsWith("/transactions")) {
            return cardTransactions(me, seg.get(1));
        }
        if (r.method.equals("GET") && seg.size() == 3 && p.startsWith("sales/transactionhistory/")) {
            return sale(me, seg.get(2));
        }
        return notFound();
    }

    static Reply unauthorized() {
        return error(401, "UNAUTHORIZED", "Please sign in to continue.");
    }

    // ---------------------------------------------------------------- state helpers

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static long time(String iso) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("Bad date in state: " + iso, e);
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static double num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static boolean within(JsonObject o, String from, String to, long now) {
        return (str(o, from) == null || time(str(o, from)) <= now) && (str(o, to) == null || now <= time(str(o, to)));
    }

    static String nextId(String prefix) {
        counter++;
        return prefix + (100000 + counter);
    }

    static String code(int digits) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    static JsonArray members() {
        return state.getAsJsonArray("members");
    }

    /** The member owning the "token" header, or null when it is missing, unknown, revoked or expired. */
    static JsonObject member(Request r) {
        JsonObject session = r.token == null ? null : sessions.get(r.token);
        if (session == null) {
            return null;
        }
        // Expired sessions are not swept on a timer. One is dropped only when a request presents
        // its token after the expiry time.
        if (session.get("expires").getAsLong() < now()) {
            sessions.remove(r.token);
            return null;
        }
        return memberByClientId(session.get("clientId").getAsLong());
    }

    static JsonObject memberByClientId(long clientId) {
        for (JsonElement e : members()) {
            if (e.getAsJsonObject().getAsJsonObject("profile").get("xilnexClientId").getAsLong() == clientId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member with this app account (username), or null. */
    static JsonObject account(String username) {
        if (username == null) {
            return null;
        }
        for (JsonElement e : members()) {
            JsonObject m = e.getAsJsonObject();
            if (username.trim().equalsIgnoreCase(str(m, "username"))) {
                return m;
            }
        }
        return null;
    }

    static long clientId(JsonObject member) {
        return member.getAsJsonObject("profile").get("xilnexClientId").getAsLong();
    }

    static JsonObject primaryCard(JsonObject member) {
        JsonArray cards = member.getAsJsonArray("cards");
        return cards.size() == 0 ? null : cards.get(0).getAsJsonObject();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Phone numbers compared without the national prefix: 0123456789, 60123456789 and +60 12-345 6789 are one number. */
    static boolean samePhone(String a, String b) {
        // Only one leading 60 or 0 is removed. For example, +60 12-345 6789 becomes 60123456789
        // and then 123456789, and 0123456789 becomes 123456789, so the two match. Fewer than 7
        // remaining digits never match, which keeps short or empty numbers from matching each
        // other.
        String x = digits(a).replaceFirst("^(60|0)", "");
        return x.length() >= 7 && x.equals(digits(b).replaceFirst("^(60|0)", ""));
    }

    static JsonArray newestFirst(JsonArray list, String dateKey) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        // Every element must carry a date in the iso() format. time() throws IllegalStateException
        // on any other text, and handle() answers that as a 400.
        items.sort((a, b) -> Long.compare(time(str(b.getAsJsonObject(), dateKey)), time(str(a.getAsJsonObject(), dateKey))));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    // ---------------------------------------------------------------- versioning

    static Reply version(Request r) {
        JsonObject info = state.getAsJsonObject("version");
        String packageName = r.query.get("packagename");
        if (packageName == null || !packageName.equals(str(info, "packageName"))) {
            return error(404, "UNKNOWN_PACKAGE", "No version information for " + packageName);
        }
        JsonObject reply = new JsonObject();
        reply.add("android", info.deepCopy());
        return json(reply);
    }

    // ---------------------------------------------------------------- accounts

    /** The username a LoginRequest names: xilnex.username, else facebook.username (the Facebook id). */
    static String username(JsonObject loginRequest) {
        String name = str(obj(loginRequest, "xilnex"), "username");
        return name != null ? name : str(obj(loginRequest, "facebook"), "username");
    }

    /**
     * Validate: is there an app account with this username. ValidateCustomer: is there a customer
     * (app account, or store customer with this e-mail or phone number).
     */
    static Reply validate(JsonObject body, boolean customer) {
        String username = username(body);
        JsonObject found = account(username);
        if (found == null && customer && username != null) {
            for (JsonElement e : members()) {
                JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile");
                if (username.trim().equalsIgnoreCase(str(profile, "email"))
                        || samePhone(username, str(profile, "contactNumber"))) {
                    found = e.getAsJsonObject();
                }
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("registered", found != null);
        // When no account is found, the authProvider sent in the request is echoed back. XILNEX is
        // used only when neither the account nor the request names one.
        String provider = found != null ? str(found, "authProvider") : str(body, "authProvider");
        status.addProperty("authProvider", provider != null ? provider : "XILNEX");
        return json(status);
    }

    static Reply login(JsonObject body) {
        if ("FACEBOOK".equals(str(body, "authProvider"))) {
            return facebookRefused();
        }
        String username = username(body);
        JsonObject member = account(username);
        if (member == null) {
            return error(400, "ACCOUNT_NOT_FOUND", "No account is registered with " + username + ".");
        }
        String password = str(obj(body, "xilnex"), "password");
        if (password == null || !password.equals(str(member, "password"))) {
            return error(400, "INVALID_CREDENTIALS", "Incorrect username or password.");
        }
        // A new e-mail account signs in once the link e-mailed at registration is opened.
        if (!member.get("verified").getAsBoolean()) {
            return error(400, "ACCOUNT_NOT_VERIFIED", "Your account is not verified yet. Please open the link e-mailed to " + username + ".");
        }
        long now = now();
        // Session tokens come from UUID, not from the seeded Random. They therefore differ on
        // every run, even after reset().
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("clientId", clientId(member));
        // The token lifetime is tokenValidityDays from the seed in whole days. For example, 30
        // days gives now plus 2,592,000,000 ms.
        session.addProperty("expires", now + seed.get("tokenValidityDays").getAsLong() * DAY);
        sessions.put(token, session);
        String lastLogin = str(member, "lastLoginDateTime");
        member.addProperty("lastLoginDateTime", iso(now));
        // The reply carries the previous login time, not the one just stored. The very first login
        // reports the current time.
        return json(authSession(member, token, session, lastLogin != null ? lastLogin : iso(now)));
    }

    /** Facebook's sign-in service can't be had here (its SDK stand-in cancels), so nothing signs in or registers with it. */
    static Reply facebookRefused() {
        return error(400, "PROVIDER_UNAVAILABLE", "Facebook sign-in is not available. Please use your e-mail address.");
    }

    static JsonObject authSession(JsonObject member, String token, JsonObject session, String lastLogin) {
        JsonObject auth = new JsonObject();
        auth.addProperty("uid", String.valueOf(clientId(member)));
        auth.addProperty("token", token);
        auth.addProperty("tokenSource", str(member, "authProvider"));
        auth.addProperty("expiredOn", iso(session.get("expires").getAsLong()));
        auth.addProperty("lastLoginDateTime", lastLogin);
        auth.addProperty("isVerified", member.get("verified").getAsBoolean());
        return auth;
    }

    /** Fields of a Profile / MemberProfile body that a member may set. */
    static final String[] EDITABLE = {"firstName", "lastName", "email", "contactNumber", "nric", "gender", "race", "dateOfBirth",
            "street", "street2", "street3", "homeCity", "homeState", "zipCode", "country", "allowNewsfeed",
            "allowToReceiveMarketing", "avatarIcon"};

    static void applyEdits(JsonObject profile, JsonObject edits) {
        if (edits == null) {
            return;
        }
        for (String key : EDITABLE) {
            if (edits.has(key) && !edits.get(key).isJsonNull()) {
                profile.add(key, edits.get(key).deepCopy());
            }
        }
    }

    /**
     * Registration. With a client lookup verified for this username, the account is joined to that
     * store customer and card; otherwise a new member with a new card is created.
     */
    static Reply register(JsonObject body) {
        if ("FACEBOOK".equals(str(body, "authProvider"))) {
            return facebookRefused();
        }
        String username = str(obj(body, "xilnex"), "username");
        String password = str(obj(body, "xilnex"), "password");
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            return error(400, "INVALID_REQUEST", "A username and password are required.");
        }
        if (account(username) != null) {
            return error(400, "ACCOUNT_EXISTS", "An account is already registered with " + username + ".");
        }
        JsonObject edits = obj(body, "profile");
        JsonObject member = null;
        boolean verified = false;
        // Every verified lookup for this username is checked, and the last one whose customer has
        // no account yet wins. That customer then becomes an already verified account.
        for (JsonObject lookup : lookups.values()) {
            if (lookup.get("verified").getAsBoolean() && username.trim().equalsIgnoreCase(str(lookup, "username"))) {
                JsonObject client = memberByClientId(lookup.get("clientId").getAsLong());
                if (client != null && !client.has("username")) {
                    member = client;
                    verified = true;
                }
            }
        }
        if (member == null) {
            // A new client id is one above the highest existing id, and never below 100001. For
            // example, with a highest id of 100042 the new member gets 100043, card C100043 with
            // number 8800100043000001, and referral code REF100043.
            long id = 100000;
            for (JsonElement e : members()) {
                id = Math.max(id, clientId(e.getAsJsonObject()));
            }
            id++;
            JsonObject template = seed.getAsJsonObject("newMember");
            member = new JsonObject();
            JsonObject profile = template.getAsJsonObject("profile").deepCopy();
            profile.addProperty("xilnexClientId", id);
            profile.addProperty("email", username.trim());
            profile.addProperty("createDate", iso(now()));
            profile.addProperty("referralCode", "REF" + id);
            member.add("profile", profile);
            JsonObject card = template.getAsJsonObject("card").deepCopy();
            card.addProperty("id", "C" + id);
            card.addProperty("cardNumber", "8800" + id + "000001");
            member.add("cards", new JsonArray());
            member.getAsJsonArray("cards").add(card);
            for (String list : new String[]{"expiringCredits", "transactions", "vouchers", "sales", "draws"}) {
                member.add(list, new JsonArray());
            }
            members().add(member);
        }
        JsonObject profile = member.getAsJsonObject("profile");
        applyEdits(profile, edits);
        String referCode = str(obj(edits, "referCode"), "encryptedReferCode");
        // A referral code that matches the member's own code is ignored. When several members
        // share the code, the last match sets referrerClientId.
        for (JsonElement e : members()) {
            if (referCode != null && referCode.equalsIgnoreCase(str(e.getAsJsonObject().getAsJsonObject("profile"), "referralCode"))
                    && e.getAsJsonObject() != member) {
                profile.addProperty("referrerClientId", String.valueOf(clientId(e.getAsJsonObject())));
            }
        }
        String name = (str(profile, "firstName") == null ? "" : str(profile, "firstName")) + " "
                + (str(profile, "lastName") == null ? "" : str(profile, "lastName"));
        primaryCard(member).addProperty("cardHolder", name.trim());
        member.addProperty("username", username.trim());
        member.addProperty("password", password);
        member.addProperty("authProvider", "XILNEX");
        // An account joined to a verified lookup can sign in at once. A brand-new account stays
        // unverified until confirmEmail() is called, because login() refuses unverified members.
        member.addProperty("verified", verified);
        profile.addProperty("verified", verified);
        return done();
    }

    /** Finds a store customer by e-mail, phone, NRIC, card number or alternate lookup, and "sends" a code. */
    static Reply lookup(JsonObject body) {
        JsonObject request = obj(body, "xLookup");
        JsonArray selections = request == null ? null : request.getAsJsonArray("lookupSelection");
        JsonArray values = request == null ? null : request.getAsJsonArray("lookupValue");
        if (request == null && str(body, "username") != null) {
            // Binding an account by e-mail sends only the username: the customer with that e-mail.
            selections = new JsonArray();
            selections.add("EMAIL");
            values = new JsonArray();
            values.add(str(body, "username"));
        }
        if (selections == null || values == null || selections.size() == 0 || values.size() == 0) {
            return error(400, "INVALID_REQUEST", "Nothing to look up.");
        }
        // Only the first selection and the first value are used. Any selection type other than the
        // four named cases is matched against the profile's alternateLookup.
        String type = selections.get(0).getAsString();
        String value = values.get(0).getAsString().trim();
        JsonObject found = null;
        for (JsonElement e : members()) {
            JsonObject m = e.getAsJsonObject();
            JsonObject profile = m.getAsJsonObject("profile");
            boolean match;
            switch (type) {
                case "EMAIL":
                    match = value.equalsIgnoreCase(str(profile, "email"));
                    break;
                case "MOBILE":
                    match = samePhone(value, str(profile, "contactNumber"));
                    break;
                case "IC":
                    match = digits(value).equals(digits(str(profile, "nric")));
                    break;
                case "CODE":
                    match = false;
                    for (JsonElement card : m.getAsJsonArray("cards")) {
                        match |= digits(value).equals(digits(str(card.getAsJsonObject(), "cardNumber")));
                    }
                    break;
                default:
                    match = value.equalsIgnoreCase(str(profile, "alternateLookup"));
                    break;
            }
            // A later match overwrites an earlier one, so when several customers fit, the last in
            // the members array is chosen.
            if (match) {
                found = m;
            }
        }
        if (found == null) {
            return error(400, "CUSTOMER_NOT_FOUND", "No customer was found with these details.");
        }
        if (found.has("username")) {
            return error(400, "ACCOUNT_EXISTS", "This customer already has an account. Please sign in.");
        }
        String serial = nextId("LK");
        String phone = str(found.getAsJsonObject("profile"), "contactNumber");
        JsonObject lookup = new JsonObject();
        lookup.addProperty("username", str(body, "username"));
        lookup.addProperty("clientId", clientId(found));
        lookup.addProperty("code", code(6));
        lookup.addProperty("verified", false);
        lookups.put(serial, lookup);
        // The code is only printed to standard output and no SMS is sent. A test reads it back
        // through verificationCode().
        System.out.println("[backend] verification code " + str(lookup, "code") + " sent to " + phone + " (lookup " + serial + ")");
        JsonObject reply = new JsonObject();
        reply.addProperty("username", str(body, "username"));
        reply.addProperty("serialNumber", serial);
        // All but the last four characters are masked. For example, 0123456789 is answered as
        // ******6789, while a number shorter than four characters is answered whole.
        reply.addProperty("contactNumber", phone == null || phone.length() < 4 ? phone
                : "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4));
        return json(reply);
    }

    static Reply lookupVerification(JsonObject body) {
        JsonObject lookup = lookups.get(str(body, "serialNumber"));
        if (lookup == null) {
            return error(400, "LOOKUP_NOT_FOUND", "This verification has expired. Please look up again.");
        }
        String code = str(body, "code");
        if (code == null || !code.trim().equals(str(lookup, "code"))) {
            return error(400, "INVALID_CODE", "The verification code is incorrect.");
        }
        lookup.addProperty("verified", true);
        if (str(body, "username") != null) {
            lookup.addProperty("username", str(body, "username"));
        }
        // A lookup stays in the map after it is verified. register() later finds it there to join
        // the new account to this customer.
        return json(profile(memberByClientId(lookup.get("clientId").getAsLong())));
    }

    static Reply resendVerification(JsonObject body) {
        JsonObject member = account(str(body, "username"));
        if (member == null) {
            return error(400, "ACCOUNT_NOT_FOUND", "No account is registered with " + str(body, "username") + ".");
        }
        if (member.get("verified").getAsBoolean()) {
            return error(400, "ALREADY_VERIFIED", "This account is already verified.");
        }
        // No e-mail is sent; only a line is printed. The account becomes verified only through
        // confirmEmail().
        System.out.println("[backend] verification e-mail sent to " + str(member, "username"));
        return done();
    }

    static Reply resetPassword(JsonObject body) {
        JsonObject member = account(str(body, "username"));
        if (member == null || !"XILNEX".equals(str(member, "authProvider"))) {
            return error(400, "ACCOUNT_NOT_FOUND", "No account is registered with " + str(body, "username") + ".");
        }
        // The reset code is stored on the member and printed. No call shown here reads it back or
        // changes the password with it.
        String resetCode = code(8);
        member.addProperty("passwordResetCode", resetCode);
        System.out.println("[backend] password reset link (code " + resetCode + ") e-mailed to " + str(member, "username"));
        return done();
    }

    static Reply changePassword(JsonObject body, JsonObject me) {
        String oldPassword = str(body, "oldPassword");
        String newPassword = str(body, "newPassword");
        if (oldPassword == null || !oldPassword.equals(str(me, "password"))) {
            return error(400, "INVALID_PASSWORD", "The current password is incorrect.");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return error(400, "INVALID_PASSWORD", "The new password is empty.");
        }
        me.addProperty("password", newPassword);
        return done();
    }

    /** Profile (v1) and MemberProfile (v2) in one object: the two share their keys. */
    static JsonObject profile(JsonObject member) {
        JsonObject profile = member.getAsJsonObject("profile").deepCopy();
        JsonObject card = primaryCard(member);
        profile.addProperty("currentPoint", num(card, "currentPoint"));
        // The verified flag is read from the member object, not from the profile copy. Store
        // customers without an account have no such flag and are reported as false.
        profile.addProperty("isEmailVerified", member.has("verified") && member.get("verified").getAsBoolean());
        double buddyPoint = 0;
        // buddyPoint is the sum of lifeTimeOrdinaryPoint on the primary cards of the members this
        // member referred.
        for (JsonElement e : buddyList(member)) {
            buddyPoint += num(primaryCard(e.getAsJsonObject()), "lifeTimeOrdinaryPoint");
        }
        profile.addProperty("buddyPoint", buddyPoint);
        JsonObject referCode = new JsonObject();
        referCode.addProperty("encryptedReferCode", str(profile, "referralCode"));
        referCode.addProperty("referrerClientId", str(profile, "referrerClientId"));
        profile.add("referCode", referCode);
        return profile;
    }

    static Reply updateProfile(Request r, JsonObject me) {
        applyEdits(me.getAsJsonObject("profile"), r.body);
        JsonObject profile = me.getAsJsonObject("profile");
        String name = (str(profile, "firstName") == null ? "" : str(profile, "firstName")) + " "
                + (str(profile, "lastName") == null ? "" : str(profile, "lastName"));
        for (JsonElement card : me.getAsJsonArray("cards")) {
            card.getAsJsonObject().addProperty("cardHolder", name.trim());
        }
        return json(authSession(me, r.token, sessions.get(r.token), str(me, "lastLoginDateTime")));
    }

    static List<JsonObject> buddyList(JsonObject member) {
        List<JsonObject> buddies = new ArrayList<>();
        String id = String.valueOf(clientId(member));
        for (JsonElement e : members()) {
            if (id.equals(str(e.getAsJsonObject().getAsJsonObject("profile"), "referrerClientId"))) {
                buddies.add(e.getAsJsonObject());
            }
        }
        return buddies;
    }

    static Reply buddies(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject buddy : buddyList(me)) {
            JsonObject profile = buddy.getAsJsonObject("profile");
            JsonObject item = new JsonObject();
            item.addProperty("id", clientId(buddy));
            item.addProperty("name", (str(profile, "firstName") + " " + str(profile, "lastName")).trim());
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalBuddy", list.size());
        reply.add("buddies", list);
        return json(reply);
    }

    // ---------------------------------------------------------------- cards

    static JsonObject loyaltyCard(JsonObject member, JsonObject card) {
        JsonObject out = card.deepCopy();
        double expirable = 0;
        long now = now();
        for (JsonElement e : member.getAsJsonArray("expiringCredits")) {
            JsonObject credit = e.getAsJsonObject();
            if (str(card, "cardNumber").equals(str(credit, "cardNumber")) && time(str(credit, "expiryDate")) > now) {
                expirable += num(credit, "amount");
            }
        }
        out.addProperty("expirableCredit", expirable);
        return out;
    }

    static Reply memberCards(JsonObject me) {
        JsonArray cards = new JsonArray();
        for (JsonElement card : me.getAsJsonArray("cards")) {
            cards.add(loyaltyCard(me, card.getAsJsonObject()));
        }
        return json(cards);
    }

    static Reply cardTransactions(JsonObject me, String cardNumber) {
        for (JsonElement card : me.getAsJsonArray("cards")) {
            if (digits(cardNumber).equals(digits(str(card.getAsJsonObject(), "cardNumber")))) {
                JsonArray list = new JsonArray();
                for (JsonElement t : me.getAsJsonArray("transactions")) {
                    if (digits(cardNumber).equals(digits(str(t.getAsJsonObject(), "cardNumber")))) {
                        list.add(t.deepCopy());
                    }
                }
                return json(newestFirst(list, "transactionDateTime"));
            }
        }
        return notFound();
    }

    /**
     * Every point change of the member, newest first: one item per point adjustment of a
     * transaction (signed value, outlet, remark, status), with the unit label as summary.
     */
    static Reply pointHistory(JsonObject me) {
        JsonArray items = new JsonArray();
        for (JsonElement e : newestFirst(me.getAsJsonArray("transactions"), "transactionDateTime")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("pointAdjustment") || !t.get("pointAdjustment").isJsonArray()) {
                continue;
            }
            for (JsonElement a : t.getAsJsonArray("pointAdjustment")) {
                JsonObject item = new JsonObject();
                item.addProperty("date", str(t, "transactionDateTime"));
                item.addProperty("category", str(t, "outletName"));
                item.addProperty("amount", num(a.getAsJsonObject(), "adjustmentValue"));
                item.addProperty("note", str(t, "remark"));
                item.addProperty("status", str(t, "salesStatus"));
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("summary", "pts");
        reply.add("items", items);
        return json(reply);
    }

    /** Credits that have not expired yet, soonest first, with their total. */
    static Reply expiringCredits(JsonObject me) {
        long now = now();
        List<JsonObject> credits = new ArrayList<>();
        double total = 0;
        for (JsonElement e : me.getAsJsonArray("expiringCredits")) {
            if (time(str(e.getAsJsonObject(), "expiryDate")) > now) {
                credits.add(e.getAsJsonObject().deepCopy());
                total += num(e.getAsJsonObject(), "amount");
            }
        }
        credits.sort((a, b) -> Long.compare(time(str(a, "expiryDate")), time(str(b, "expiryDate"))));
        JsonArray list = new JsonArray();
        credits.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("cardNumber", str(primaryCard(me), "cardNumber"));
        reply.addProperty("totalExpiringCredit", total);
        reply.add("expiringCredits", list);
        return json(reply);
    }

    // ---------------------------------------------------------------- rewards and catalogue

    /** The member's vouchers; an ACTIVE one past its validUntil is answered as EXPIRED. */
    static Reply rewards(JsonObject me) {
        long now = now();
        JsonArray list = new JsonArray();
        for (JsonElement e : me.getAsJsonArray("vouchers")) {
            JsonObject voucher = e.getAsJsonObject().deepCopy();
            if ("ACTIVE".equals(str(voucher, "status")) && str(voucher, "validUntil") != null && time(str(voucher, "validUntil")) < now) {
                voucher.addProperty("status", "EXPIRED");
            }
            list.add(voucher);
        }
        return json(list);
    }

    /**
     * Campaigns (v2), filtered by the optional category (campaign type), status (active or expired
     * now) and ordered by sort (newest first or expiring first). A rule's progress is the member's
     * purchases so far, up to its target.
     */
    static Reply campaigns(Request r, JsonObject me) {
        long now = now();
        String category = r.query.get("category");
        String status = r.query.get("status");
        String sort = r.query.get("sort");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("campaigns")) {
            JsonObject campaign = e.getAsJsonObject();
            if (category != null && !"all".equalsIgnoreCase(category) && !category.equalsIgnoreCase(str(campaign, "type"))) {
                continue;
            }
            boolean expired = time(str(campaign, "expiredOn")) < now;
            if (("active".equalsIgnoreCase(status) && (expired || !within(campaign, "activeOn", "expiredOn", now)))
                    || ("expired".equalsIgnoreCase(status) && !expired)) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", str(campaign, "title"));
            out.addProperty("description", str(campaign, "description"));
            out.addProperty("thumbnailUrl", str(campaign, "thumbnailUrl"));
            out.addProperty("expiryDate", str(campaign, "expiredOn"));
            JsonArray rules = new JsonArray();
            for (JsonElement rule : campaign.getAsJsonArray("rules")) {
                JsonObject o = rule.getAsJsonObject().deepCopy();
                // Progress counts all of the member's sales, whatever their date or campaign,
                // capped at the rule's target. For example, with target 5 and 7 sales the progress
                // is 5.
                o.addProperty("progress", Math.min(num(o, "target"), me.getAsJsonArray("sales").size()));
                rules.add(o);
            }
            out.add("rules", rules);
            out.addProperty("activeOn", str(campaign, "activeOn"));
            list.add(out);
        }
        if ("expiring".equalsIgnoreCase(sort)) {
            list.sort((a, b) -> Long.compare(time(str(a, "expiryDate")), time(str(b, "expiryDate"))));
        } else if ("newest".equalsIgnoreCase(sort)) {
            list.sort((a, b) -> Long.compare(time(str(b, "activeOn")), time(str(a, "activeOn"))));
        }
        JsonArray answer = new JsonArray();
        for (JsonObject o : list) {
            o.remove("activeOn");
            answer.add(o);
        }
        return json(answer);
    }

    static JsonObject catalogue(String id) {
        for (JsonElement e : state.getAsJsonArray("catalogues")) {
            if (String.valueOf(id).equals(str(e.getAsJsonObject(), "catalogueId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Reply catalogues() {
        long now = now();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("catalogues")) {
            if (within(e.getAsJsonObject(), "activeOn", "expiredOn", now)) {
                list.add(e.deepCopy());
            }
        }
        return json(list);
    }

    /** Adds a new ACTIVE voucher of this catalogue item to the member. */
    static JsonObject issueVoucher(JsonObject member, JsonObject catalogue, String groupName) {
        long now = now();
        // A voucher never outlives its catalogue item. For example, with 30 validity days and a
        // catalogue item expiring in 10 days, validUntil is the catalogue expiry.
        long until = Math.min(now + seed.get("voucherValidityDays").getAsLong() * DAY, time(str(catalogue, "expiredOn")));
        String id = nextId("V");
        JsonObject voucher = new JsonObject();
        voucher.addProperty("id", id);
        voucher.addProperty("voucherNumber", "VN-" + id.substring(1));
        voucher.addProperty("redemptionCode", str(catalogue, "rewardCode") + code(6));
        voucher.addProperty("type", "VOUCHER");
        voucher.addProperty("status", "ACTIVE");
        voucher.addProperty("campaign", str(catalogue, "rulesTitle"));
        voucher.addProperty("campaignId", str(catalogue, "catalogueId"));
        voucher.addProperty("groupName", groupName);
        voucher.addProperty("description", str(catalogue, "rulesDescription"));
        voucher.addProperty("remark", "");
        voucher.addProperty("tnc", str(catalogue, "tnc"));
        voucher.addProperty("validUntil", iso(until));
        voucher.addProperty("issuedOn", iso(now));
        member.getAsJsonArray("vouchers").add(voucher);
        return voucher;
    }

    /** Buys a catalogue item with points: points deducted, a DEDUCT transaction written, a voucher issued. */
    static Reply purchase(JsonObject body, JsonObject me) {
        JsonObject catalogue = catalogue(str(body, "voucherMasterId"));
        long now = now();
        if (catalogue == null || !within(catalogue, "activeOn", "expiredOn", now)) {
            return error(400, "CATALOGUE_NOT_FOUND", "This reward is not available.");
        }
        int bought = 0;
        for (JsonElement e : me.getAsJsonArray("vouchers")) {
            if (str(catalogue, "catalogueId").equals(str(e.getAsJsonObject(), "campaignId")) && "Purchased".equals(str(e.getAsJsonObject(), "groupName"))) {
                bought++;
            }
        }
        String max = str(catalogue, "maxRedemptionPerClient");
        // Only vouchers bought with points count toward maxRedemptionPerClient. Vouchers won from
        // promo codes or lucky draws do not count.
        if (max != null && !max.isEmpty() && bought >= Integer.parseInt(max)) {
            return error(400, "REDEMPTION_LIMIT", "You have reached the limit for this reward.");
        }
        JsonObject card = primaryCard(me);
        double cost = num(catalogue, "cost");
        double points = num(card, "currentPoint");
        if (card == null || points < cost) {
            return error(400, "INSUFFICIENT_POINTS", "Not enough points: this reward needs " + (long) cost + " and you have " + (long) points + ".");
        }
        card.addProperty("previousPoint", points);
        card.addProperty("currentPoint", points - cost);
        card.addProperty("previousOrdinaryPoint", num(card, "currentOrdinaryPoint"));
        // Ordinary points are floored at 0. Total points cannot go below zero, because the check
        // above refuses a cost greater than currentPoint.
        card.addProperty("currentOrdinaryPoint", Math.max(0, num(card, "currentOrdinaryPoint") - cost));
        JsonObject voucher = issueVoucher(me, catalogue, "Purchased");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", nextId("T"));
        transaction.addProperty("cardNumber", str(card, "cardNumber"));
        transaction.addProperty("clientId", String.valueOf(clientId(me)));
        transaction.addProperty("referenceId", str(voucher, "id"));
        transaction.addProperty("referenceNumber", str(voucher, "voucherNumber"));
        transaction.addProperty("outletName", "Mobile App");
        transaction.addProperty("remark", "Reward purchase: " + str(catalogue, "rulesTitle"));
        transaction.addProperty("salesStatus", "COMPLETED");
        transaction.addProperty("transactionType", "DEDUCT");
        transaction.addProperty("_transactionType", "DEDUCT");
        transaction.addProperty("affiliateType", "OTHER");
        transaction.addProperty("_affiliateType", "OTHER");
        // Subtracting now % DAY gives midnight UTC of the current day, which is used as the
        // transaction's date.
        transaction.addProperty("transactionDate", iso(now - now % DAY));
        transaction.addProperty("transactionDateTime", iso(now));
        transaction.addProperty("transactionAmount", 0);
        transaction.addProperty("grandTotal", 0);
        transaction.addProperty("totalQuantity", 1);
        transaction.addProperty("isAmountPresent", false);
        transaction.add("productList", new JsonArray());
        JsonArray adjustments = new JsonArray();
        JsonObject adjustment = new JsonObject();
        transaction.addProperty("creditType", "POINT");
        adjustment.addProperty("adjustmentType", "DEDUCT");
        adjustment.addProperty("adjustmentValue", -cost);
        adjustments.add(adjustment);
        transaction.add("pointAdjustment", adjustments);
        me.getAsJsonArray("transactions").add(transaction);
        return json(voucher);
    }

    /** Promo code: a known, current code not used before on this member's card gives its voucher. */
    static Reply redeemCode(JsonObject body, JsonObject me) {
        String cardNumber = str(body, "cardNumber");
        boolean own = false;
        for (JsonElement card : me.getAsJsonArray("cards")) {
            own |= digits(cardNumber).equals(digits(str(card.getAsJsonObject(), "cardNumber")));
        }
        if (!own) {
            return error(400, "INVALID_CARD", "This card does not belong to you.");
        }
        String redeemCode = str(body, "redeemCode");
        long now = now();
        for (JsonElement e : state.getAsJsonArray("promoCodes")) {
            JsonObject promo = e.getAsJsonObject();
            if (redeemCode == null || !redeemCode.trim().equalsIgnoreCase(str(promo, "code"))) {
                continue;
            }
            if (!within(promo, "activeOn", "expiredOn", now)) {
                return error(400, "CODE_EXPIRED", "This promo code has expired.");
            }
            if (!promo.has("usedBy")) {
                promo.add("usedBy", new JsonArray());
            }
            for (JsonElement used : promo.getAsJsonArray("usedBy")) {
                // Redemptions are recorded by the card's digits. The same code can still be used
                // once on each of a member's other cards.
                if (digits(cardNumber).equals(used.getAsString())) {
                    return error(400, "CODE_USED", "This promo code has already been redeemed on your card.");
                }
            }
            promo.getAsJsonArray("usedBy").add(digits(cardNumber));
            issueVoucher(me, catalogue(str(promo, "catalogueId")), "Promo code");
            return done();
        }
        return error(400, "INVALID_CODE", "This promo code is not valid.");
    }

    // ---------------------------------------------------------------- lucky draw

    static JsonObject voucherMaster(long voucherMasterId) {
        JsonObject catalogue = catalogue(String.valueOf(voucherMasterId));
        if (catalogue == null) {
            return null;
        }
        JsonObject master = new JsonObject();
        master.addProperty("voucherMasterId", voucherMasterId);
        master.addProperty("rewardCode", str(catalogue, "rewardCode"));
        master.addProperty("ruleTitle", str(catalogue, "rulesTitle"));
        master.addProperty("ruleDescription", str(catalogue, "rulesDescription"));
        master.addProperty("ternAndCondition", str(catalogue, "tnc"));
        return master;
    }

    static Reply luckyDrawCampaigns() {
        long now = now();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("luckyDrawCampaigns")) {
            JsonObject campaign = e.getAsJsonObject();
            if (!within(campaign, "activeOn", "expiredOn", now)) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("id", campaign.get("id"));
            out.add("campaignName", campaign.get("campaignName"));
            out.add("campaignDesscription", campaign.get("campaignDesscription"));
            JsonArray items = new JsonArray();
            for (JsonElement i : campaign.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", item.get("id"));
                o.add("campaignId", campaign.get("id"));
                o.add("tokenType", item.get("tokenType"));
                o.add("tokenValue", item.get("tokenValue"));
                o.add("voucherMasterId", item.get("voucherMasterId"));
                JsonObject master = voucherMaster(item.get("voucherMasterId").getAsLong());
                if (master != null) {
                    o.add("voucherMaster", master);
                }
                items.add(o);
            }
            out.add("listLoyaltyLuckyDrawItem", items);
            list.add(out);
        }
        return json(list);
    }

    /** One spin: an item of the campaign drawn by its weight; a voucher item adds that voucher to the member. */
    static Reply luckyDraw(JsonObject body, JsonObject me) {
        String campaignId = str(body, "campaignId");
        JsonObject campaign = null;
        for (JsonElement e : state.getAsJsonArray("luckyDrawCampaigns")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(campaignId)) {
                campaign = e.getAsJsonObject();
            }
        }
        if (campaign == null || !within(campaign, "activeOn", "expiredOn", now())) {
            return error(400, "CAMPAIGN_NOT_FOUND", "This lucky draw is not running.");
        }
        int used = 0;
        for (JsonElement d : me.getAsJsonArray("draws")) {
            if (campaignId.equals(str(d.getAsJsonObject(), "campaignId"))) {
                used++;
            }
        }
        if (used >= campaign.get("chancesPerMember").getAsInt()) {
            return error(400, "NO_CHANCES_LEFT", "You have no spins left for this lucky draw.");
        }
        int total = 0;
        for (JsonElement i : campaign.getAsJsonArray("items")) {
            total += i.getAsJsonObject().get("weight").getAsInt();
        }
        // This is a weighted pick. For example, with weights 1 and 3 the total is 4; a pick of 2
        // drops to 1 after the first item and to -2 after the second, so the second item wins.
        // Items win in proportion to their weight.
        int pick = random.nextInt(total);
        JsonObject won = null;
        for (JsonElement i : campaign.getAsJsonArray("items")) {
            pick -= i.getAsJsonObject().get("weight").getAsInt();
            if (won == null && pick < 0) {
                won = i.getAsJsonObject();
            }
        }
        JsonObject draw = new JsonObject();
        draw.addProperty("campaignId", campaignId);
        draw.add("itemId", won.get("id"));
        draw.addProperty("drawnOn", iso(now()));
        // The spin is recorded before any voucher is issued, so it uses up one of chancesPerMember
        // whether or not the item carries a voucher.
        me.getAsJsonArray("draws").add(draw);
        JsonObject win = new JsonObject();
        win.add("campaignId", campaign.get("id"));
        win.add("itemId", won.get("id"));
        win.add("itemTokenType", won.get("tokenType"));
        win.add("itemTokenValue", won.get("tokenValue"));
        win.add("itemTokenTypeName", won.get("tokenTypeName"));
        JsonObject master = voucherMaster(won.get("voucherMasterId").getAsLong());
        if (master != null) {
            issueVoucher(me, catalogue(String.valueOf(won.get("voucherMasterId").getAsLong())), "Lucky draw");
            win.add("voucherMaster", master);
        }
        return json(win);
    }

    // ---------------------------------------------------------------- messages, news, feed, stores

    static boolean active(JsonObject message, long now) {
        return within(message, "activeDate", "expireDate", now);
    }

    static boolean hasString(JsonObject o, String key, String value) {
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.getAsString().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** v1 publicMessages: the Announcement shape, current messages only. */
    static Reply announcements() {
        long now = now();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!active(m, now) || !"XILNEX".equals(str(m, "source"))) {
                continue;
            }
            JsonObject a = new JsonObject();
            for (String key : new String[]{"id", "groupId", "groupItemSequence", "title", "content", "shareUrl", "activeDate", "expireDate",
                    "createDate", "lastModifiedDate"}) {
                if (m.has(key)) {
                    a.add(key, m.get(key));
                }
            }
            a.add("photoUrl", m.get("mediaUrl"));
            list.add(a);
        }
        return json(list);
    }

    static JsonObject publicMessage(JsonObject m) {
        JsonObject p = new JsonObject();
        p.addProperty("id", m.get("id").getAsString());
        for (String key : new String[]{"groupId", "groupItemSequence", "title", "content", "mediaType", "mediaUrl", "postUrl", "shareUrl",
                "actionDeeplink", "source", "sourceName", "activeDate"}) {
            if (m.has(key)) {
                p.add(key, m.get(key));
            }
        }
        return p;
    }

    /** v2 publicMessages lists: by placement (primary, secondary, popup, tertiary) or by tag names (news). */
    static Reply messages(String placement, String tagNames) {
        long now = now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!active(m, now)) {
                continue;
            }
            // With a placement, only that placement matches, though any listed tag can also make a
            // message match. With neither a placement nor tags, every active message matches.
            boolean match = placement != null ? hasString(m, "placements", placement) : tagNames == null || tagNames.isEmpty();
            if (tagNames != null) {
                for (String tag : tagNames.split(",")) {
                    match |= hasString(m, "tags", tag.trim());
                }
            }
            if (match) {
                found.add(m);
            }
        }
        // Messages are ordered by groupId, then by groupItemSequence. Both must be present in
        // every matched message.
        found.sort((a, b) -> a.get("groupId").getAsLong() != b.get("groupId").getAsLong()
                ? Long.compare(a.get("groupId").getAsLong(), b.get("groupId").getAsLong())
                : Long.compare(a.get("groupItemSequence").getAsLong(), b.get("groupItemSequence").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject m : found) {
            list.add(publicMessage(m));
        }
        return json(list);
    }

    static Reply message(String id) {
        for (JsonElement e : state.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return json(publicMessage(e.getAsJsonObject()));
            }
        }
        return notFound();
    }

    /** The feed page of a handle: its current INSTAGRAM-source messages, newest first, in the page's graph shape. */
    static Reply feed(String handle) {
        long now = now();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ("INSTAGRAM".equals(str(m, "source")) && handle.equalsIgnoreCase(str(m, "sourceName")) && active(m, now)) {
                posts.add(m);
            }
        }
        if (posts.isEmpty()) {
            return notFound();
        }
        posts.sort((a, b) -> Long.compare(time(str(b, "activeDate")), time(str(a, "activeDate"))));
        JsonArray edges = new JsonArray();
        for (JsonObject m : posts) {
            JsonObject captionNode = new JsonObject();
            captionNode.addProperty("text", str(m, "content"));
            JsonObject captionEdge = new JsonObject();
            captionEdge.add("node", captionNode);
            JsonArray captionEdges = new JsonArray();
            captionEdges.add(captionEdge);
            JsonObject caption = new JsonObject();
            caption.add("edges", captionEdges);
            JsonObject node = new JsonObject();
            node.addProperty("display_url", str(m, "mediaUrl"));
            node.addProperty("shortcode", str(m, "shortcode"));
            node.add("edge_media_to_caption", caption);
            JsonObject edge = new JsonObject();
            edge.add("node", node);
            edges.add(edge);
        }
        JsonObject media = new JsonObject();
        media.addProperty("count", edges.size());
        media.add("edges", edges);
        JsonObject user = new JsonObject();
        user.addProperty("username", handle);
        user.add("edge_owner_to_timeline_media", media);
        JsonObject graphql = new JsonObject();
        graphql.add("user", user);
        JsonObject page = new JsonObject();
        page.add("graphql", graphql);
        return json(page);
    }

    static Reply stores(String stateName) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("stores")) {
            if (stateName == null || stateName.isEmpty() || stateName.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "state"))) {
                list.add(e.deepCopy());
            }
        }
        return json(list);
    }

    // ---------------------------------------------------------------- sales

    /** Orders newest first, without their item lists, one page of salesPageSize from the offset. */
    static Reply simplifiedHistory(Request r, JsonObject me) {
        int offset = 0;
        String value = r.query.get("offset");
        if (value != null && !value.isEmpty()) {
            offset = Integer.parseInt(value.trim());
        }
        int size = seed.get("salesPageSize").getAsInt();
        JsonArray sorted = newestFirst(me.getAsJsonArray("sales"), "salesDate");
        JsonArray page = new JsonArray();
        // The page covers indexes offset to offset plus salesPageSize minus 1. For example, offset
        // 10 with a page size of 10 answers the 11th to 20th newest orders. A negative offset
        // starts at 0 but still ends at offset plus size.
        for (int i = Math.max(0, offset); i < sorted.size() && i < offset + size; i++) {
            JsonObject order = sorted.get(i).getAsJsonObject().deepCopy();
            order.remove("productList");
            page.add(order);
        }
        return json(page);
    }

    /** Purchase history: the transactions that earned or spent points, newest first. */
    static Reply purchaseHistory(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : me.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("pointAdjustment") && t.get("pointAdjustment").isJsonArray() && t.getAsJsonArray("pointAdjustment").size() > 0) {
                list.add(t.deepCopy());
            }
        }
        return json(newestFirst(list, "transactionDateTime"));
    }

    static Reply sale(JsonObject me, String salesId) {
        for (JsonElement e : me.getAsJsonArray("sales")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(salesId)) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                order.add("xCard", loyaltyCard(me, primaryCard(me)));
                double subTotal = 0;
                for (JsonElement line : order.getAsJsonArray("productList")) {
                    subTotal += num(line.getAsJsonObject(), "subTotalPrice");
                }
                order.addProperty("currency", seed.get("currency").getAsString());
                order.addProperty("subTotal", subTotal);
                // Line prices include tax, so what the lines and rounding don't make up was delivery.
                order.addProperty("deliveryCharges", Math.max(0, Math.round((num(order, "grandTotal") - subTotal - num(order, "rounding")) * 100) / 100.0));
                return json(order);
            }
        }
        return notFound();
    }

    static Reply postTransaction(JsonObject body, JsonObject me) {
        JsonObject transaction = body.deepCopy();
        long now = now();
        transaction.addProperty("id", nextId("T"));
        transaction.addProperty("clientId", String.valueOf(clientId(me)));
        if (str(transaction, "cardNumber") == null) {
            transaction.addProperty("cardNumber", str(primaryCard(me), "cardNumber"));
        }
        if (str(transaction, "transactionDateTime") != null) {
            try {
                // time() is called only to check the client's date format. The transactionDate
                // sent by the client is then kept as it was sent.
                time(str(transaction, "transactionDateTime"));
            } catch (IllegalStateException e) {
                return error(400, "INVALID_DATE", "transactionDateTime must be yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.");
            }
        } else {
            transaction.addProperty("transactionDateTime", iso(now));
            transaction.addProperty("transactionDate", iso(now - now % DAY));
        }
        me.getAsJsonArray("transactions").add(transaction);
        return json(transaction);
    }

    // ---------------------------------------------------------------- live order, payment

    static Reply sessionKey(Request r, JsonObject me) {
        int minutes = r.body.has("tokenValidInMinute") ? r.body.get("tokenValidInMinute").getAsInt() : 0;
        if (minutes <= 0) {
            return error(400, "INVALID_REQUEST", "tokenValidInMinute must be positive.");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("clientId", clientId(me));
        session.addProperty("accessScope", str(r.body, "accessScope"));
        // Session keys are stored with their scope and expiry. No path shown here reads
        // sessionKeys back, and load() clears them.
        session.addProperty("expires", now() + minutes * 60_000L);
        sessionKeys.put(key, session);
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionKey", key);
        return json(reply);
    }

    /** Credit top-up: an unpaid top-up of the member's card is opened; its reference is what the gateway is paid for. */
    static Reply openTopUp(JsonObject body, JsonObject me) {
        JsonObject card = null;
        for (JsonElement e : me.getAsJsonArray("cards")) {
            if (!digits(str(body, "cardNumber")).isEmpty() && digits(str(body, "cardNumber")).equals(digits(str(e.getAsJsonObject(), "cardNumber")))) {
                card = e.getAsJsonObject();
            }
        }
        if (card == null) {
            return error(400, "INVALID_CARD", "The card is not a card of this member.");
        }
        if (num(body, "amount") <= 0) {
            return error(400, "INVALID_AMOUNT", "The amount must be more than zero.");
        }
        JsonObject topUp = new JsonObject();
        // Never repeats, not even after reset(): a gateway remembers what it was paid for.
        topUp.addProperty("reference", "TU" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT));
        topUp.addProperty("clientId", clientId(me));
        topUp.addProperty("cardNumber", str(card, "cardNumber"));
        topUp.addProperty("amount", num(body, "amount"));
        topUp.addProperty("paymentGateway", str(body, "paymentGateway"));
        topUp.addProperty("status", "UNPAID");
        topUp.addProperty("remark", "Unpaid");
        invoices.put(str(topUp, "reference"), topUp);
        return json(topUp);
    }

    /**
     * The app says the top-up was paid: only when its gateway stand-in reports it paid is its
     * amount (as opened) added to the card's credit, once; the caller's word alone is refused.
     */
    static Reply completeTopUp(JsonObject me, String reference) {
        JsonObject topUp = invoices.get(reference);
        if (topUp == null || !topUp.has("clientId") || topUp.get("clientId").getAsLong() != clientId(me)) {
            return notFound();
        }
        if ("PAID".equals(str(topUp, "status"))) {
            return error(400, "ALREADY_PAID", "This top-up has already been credited.");
        }
        boolean paid = false;
        for (PaymentGateway gateway : PaymentGateway.values()) {
            // A top-up counts as paid only when a gateway's display name equals the paymentGateway
            // stored at opening and GatewayBilling reports that gateway paid for this reference.
            paid |= gateway.getDisplayName().equals(str(topUp, "paymentGateway")) && GatewayBilling.isPaid(gateway, reference);
        }
        if (!paid) {
            return error(400, "UNPAID", "The payment gateway has not been paid for this top-up.");
        }
        for (JsonElement e : me.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (str(card, "cardNumber").equals(str(topUp, "cardNumber"))) {
                double credit = num(card, "currentCredit");
                card.addProperty("previousCredit", credit);
                card.addProperty("currentCredit", credit + num(topUp, "amount"));
                if (obj(card, "affiliates") != null && "CREDIT".equals(str(obj(card, "affiliates"), "type"))) {
                    obj(card, "affiliates").addProperty("value", credit + num(topUp, "amount"));
                }
            }
        }
        topUp.addProperty("status", "PAID");
        topUp.addProperty("remark", "Credit top-up");
        long now = now();
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", nextId("T"));
        transaction.addProperty("cardNumber", str(topUp, "cardNumber"));
        transaction.addProperty("clientId", String.valueOf(clientId(me)));
        transaction.addProperty("referenceId", reference);
        transaction.addProperty("referenceNumber", reference);
        transaction.addProperty("outletName", "Mobile App");
        transaction.addProperty("remark", "Credit top-up");
        transaction.addProperty("salesStatus", "COMPLETED");
        transaction.addProperty("transactionType", "RELOAD");
        transaction.addProperty("_transactionType", "RELOAD");
        transaction.addProperty("affiliateType", "CREDIT");
        transaction.addProperty("_affiliateType", "CREDIT");
        transaction.addProperty("creditType", "PERMANENT");
        transaction.addProperty("transactionDate", iso(now - now % DAY));
        transaction.addProperty("transactionDateTime", iso(now));
        transaction.addProperty("transactionAmount", num(topUp, "amount"));
        transaction.addProperty("grandTotal", num(topUp, "amount"));
        transaction.addProperty("totalQuantity", 0);
        transaction.addProperty("isAmountPresent", true);
        transaction.add("productList", new JsonArray());
        transaction.add("pointAdjustment", new JsonArray());
        me.getAsJsonArray("transactions").add(transaction);
        return json(topUp);
    }

    /** BraveDex pay: the invoice is recorded and its payment page answers unpaid; nothing is charged. */
    static Reply pay(Request r) {
        JsonObject body = r.body;
        for (String key : new String[]{"merchantId", "invoiceNumber", "hash", "paymentAmount"}) {
            if (str(body, key) == null || str(body, key).isEmpty()) {
                JsonObject warning = new JsonObject();
                warning.addProperty("warning", "Missing " + key + ".");
                return new Reply(400, "application/json; charset=utf-8", GSON.toJson(warning));
            }
        }
        JsonObject invoice = body.deepCopy();
        // Every recorded invoice is UNPAID, and no call shown here changes that status, so nothing
        // is ever charged.
        invoice.addProperty("status", "UNPAID");
        invoices.put(str(body, "invoiceNumber"), invoice);
        JsonObject data = new JsonObject();
        // The callback points back at payPage on this same server, which looks the invoice up by
        // its lower-cased query key.
        data.addProperty("callbackUrl", "http://127.0.0.1:" + PORT + "/payment/page?invoiceNumber=" + str(body, "invoiceNumber"));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return json(reply);
    }

    static Reply payPage(Request r) {
        JsonObject invoice = invoices.get(r.query.get("invoicenumber"));
        if (invoice == null) {
            return notFound();
        }
        String back = str(invoice, "redirectUrl");
        // The Back link returns to the invoice's redirectUrl with the invoice number, the UNPAID
        // status and a fixed message appended. It uses & when that URL already has a query and ?
        // otherwise.
        String html = "<html><body><h3>Invoice " + str(invoice, "invoiceNumber") + "</h3><p>Amount " + str(invoice, "paymentAmount")
                + "</p><p>Status: " + str(invoice, "status") + " (payments are not taken on this machine)</p>"
                + (back == null ? "" : "<p><a href=\"" + back + (back.contains("?") ? "&" : "?") + "invoiceNumber="
                + str(invoice, "invoiceNumber") + "&paymentStatus=" + str(invoice, "status")
                + "&paymentMessage=Payments+are+not+taken+on+this+machine\">Back</a></p>")
                + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html);
    }
}
