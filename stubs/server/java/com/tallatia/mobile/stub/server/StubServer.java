// Stand-in, not the real API server: a small working replacement of the app's REST API for
// development and tests, on the JDK's HTTP server, doing the work on the data of seed.json.
package com.tallatia.mobile.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import oauth.signpost.OAuth;
import oauth.signpost.http.HttpParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.tallatia.mobile.stub.server.Seed.Account;
import com.tallatia.mobile.stub.server.Seed.Balance;
import com.tallatia.mobile.stub.server.Seed.Detail;
import com.tallatia.mobile.stub.server.Seed.Details;
import com.tallatia.mobile.stub.server.Seed.Fx;
import com.tallatia.mobile.stub.server.Seed.Money;
import com.tallatia.mobile.stub.server.Seed.Quote;
import com.tallatia.mobile.stub.server.Seed.Receipt;
import com.tallatia.mobile.stub.server.Seed.Reply;
import com.tallatia.mobile.stub.server.Seed.TransferAccount;
import com.tallatia.mobile.stub.server.Seed.TransferResult;
import com.tallatia.mobile.stub.server.Seed.User;

/**
 * Serves the API under {@link #BASE_PATH}. Every answer is JSON with responseCode and i18nMessage;
 * payloads go in "results". Every call but login and the pass download needs an OAuth 1.0a
 * signature made with a token handed out by login. One request is handled at a time.
 */
public class StubServer {

    public static final String BASE_PATH = "/api";
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DOWNLOADS = "/v1/passbook/passes/downloads/";
    private static final String PASSES = "/v1/passbook/passes/";
    private static final Pattern QUOTE = Pattern.compile("/v1/transfers/quotes/(\\d+)(/\\w+)?");

    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT)
            .registerTypeAdapter(Money.class, (JsonSerializer<Money>) (money, type, context) -> {
                JsonObject json = new JsonObject();
                json.addProperty("amount", money.amount);
                json.addProperty("amountStr", money.amount == null ? null : format(money.amount));
                json.addProperty("currencyCode", money.currencyCode);
                return json;
            }).create();
    private final Seed seed = Seed.load();
    /** Handed-out token to its session. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** Pass download token to card. */
    private final Map<String, Account> passes = new HashMap<>();
    private final Map<Long, Quote> quotes = new HashMap<>();
    /** Last id given to a receipt, quote or FX offer. */
    private long lastId;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        for (User user : seed.users) {
            for (Receipt receipt : user.receipts) {
                lastId = Math.max(lastId, Long.parseLong(receipt.id));
                receipt.details = details(receipt);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on fresh seed data.
     *
     * @param port the port, 0 for a free one
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The push devices the app registered for a user, as stored (for tests). */
    public List<JsonObject> pushDevices(String loginId) {
        return seed.user(loginId).pushDevices;
    }

    /**
     * Runs the server until the process ends; the optional argument is the port (default 8089).
     */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in API server on http://localhost:" + server.getPort() + BASE_PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            reply = route(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Fail fail) {
            status = fail.status;
            reply = new Reply(fail.code, fail.getMessage(), null);
        } catch (JsonParseException | NumberFormatException e) {
            status = 400;
            reply = new Reply("BAD_REQUEST", "The request is malformed: " + e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            reply = new Reply("INTERNAL_ERROR", "Internal error: " + e, null);
        }
        boolean pass = reply instanceof byte[];
        byte[] bytes = pass ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", pass ? "application/vnd.apple.pkpass" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object route(HttpExchange exchange, String body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = contentType != null && contentType.startsWith(OAuth.FORM_ENCODED) ? body : null;
        HttpParameters params = OAuth.decodeForm(query);
        params.putAll(OAuth.decodeForm(form), false);
        if (!path.startsWith(BASE_PATH + "/")) {
            throw new Fail(404, "NOT_FOUND", "No such resource");
        }
        path = path.substring(BASE_PATH.length());
        if (method.equals("POST") && path.equals("/v1/consumerAuthTokens")) {
            return login(params);
        }
        if (method.equals("GET") && path.startsWith(DOWNLOADS)) {
            return passFile(path.substring(DOWNLOADS.length()));
        }
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
        String token = OAuthCheck.verify(method, url, query, form, exchange.getRequestHeaders().getFirst("Authorization"),
                seed.consumerKey, seed.consumerSecret, t -> sessions.containsKey(t) ? sessions.get(t).secret() : null);
        if (token == null) {
            throw new Fail(401, "UNAUTHORIZED", "Your session is not valid. Please sign in again.");
        }
        User user = sessions.get(token).user();
        switch (method + " " + path) {
            case "GET /v1/configurations":
                user.configuration.add("pushEnabled", user.preference.get("acceptsPush"));
                return reply(user.configuration);
            case "GET /v1/wallets":
                return reply(user.wallet);
            case "GET /v1/accounts":
                boolean onlyCards = "true".equals(params.getFirst("onlyCards"));
                return new Reply("OK", null, user.accounts.stream()
                        .filter(a -> !a.isWallet() && (a.prepaidCard || !onlyCards)).collect(Collectors.toList()));
            case "GET /v1/accountBalances":
                return new Reply("OK", null, balances(user));
            case "GET /v1/pending-payments":
                return new Reply("OK", null, user.pendingPayments);
            case "GET /v2/transactions":
                return new Reply("OK", null, transactions(user, params));
            case "GET /v1/preferences":
                return reply(user.preference);
            case "PUT /v1/preferences":
                for (Map.Entry<String, JsonElement> field : json(body).entrySet()) {
                    if (!field.getValue().isJsonNull() && !field.getKey().equals("walletNumber")) {
                        user.preference.add(field.getKey(), field.getValue());
                    }
                }
                return reply(user.preference);
            case "POST /v1/pushDevices":
                require(user, "pushAllowed");
                JsonObject device = json(body);
                if (!device.has("token") || device.get("token").getAsString().isEmpty()) {
                    throw new Fail(400, "INVALID_DEVICE", "The device has no push token.");
                }
                user.pushDevices.removeIf(d -> d.get("token").equals(device.get("token")));
                user.pushDevices.add(device);
                return reply(device);
            case "POST /v1/transfers/quotes":
                return reply(createQuote(user, body));
            case "POST /v1/transfers":
                return reply(transfer(quote(user, params.getFirst("quoteId"))));
        }
        Matcher matcher = QUOTE.matcher(path);
        if (matcher.matches()) {
            Quote quote = quote(user, matcher.group(1));
            switch (method + " " + Objects.toString(matcher.group(2), "")) {
                case "GET /sourceAccounts":
                    return new Reply("OK", null, transferAccounts(candidates(quote, true)));
                case "GET /destinationAccounts":
                    return new Reply("OK", null, transferAccounts(candidates(quote, false)));
                case "GET /details":
                    return reply(details(quote));
                case "GET /fx":
                    return new Reply("OK", null, offers(quote));
                case "PUT ":
                    return reply(updateQuote(quote, "true".equals(params.getFirst("updateContext")), body));
            }
        }
        if (method.equals("POST") && path.startsWith(PASSES)) {
            return createPass(user, path.substring(PASSES.length()));
        }
        throw new Fail(404, "NOT_FOUND", "No such resource: " + method + " " + path);
    }

    private Reply login(HttpParameters form) {
        if (!seed.issuerNumber.equals(form.getFirst("principalWalletNumber"))) {
            throw new Fail(400, "UNKNOWN_ISSUER", "This app is not set up for this issuer.");
        }
        User user = seed.user(form.getFirst("username"));
        if (user == null || !user.password.equals(form.getFirst("password"))) {
            throw new Fail(401, "INVALID_CREDENTIALS", "The login ID or password is incorrect.");
        }
        String token = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, secret));
        return reply(Map.of("token", token, "secret", secret));
    }

    /** The wallet's balances when it has any, then each prepaid card's. */
    private List<Balance> balances(User user) {
        List<Balance> balances = new ArrayList<>();
        for (Account account : user.accounts) {
            if (account.isWallet() ? !account.balances.isEmpty() : account.prepaidCard) {
                Balance balance = new Balance();
                balance.id = account.id;
                balance.label = account.displayName;
                balance.type = account.isWallet() ? "WALLET" : "CARD";
                if (!account.isWallet()) {
                    balance.subType = Arrays.asList("VISA", "MASTERCARD", "DISCOVER").contains(account.cardType) ? account.cardType : null;
                    balance.virtualCard = account.isVirtualCard;
                }
                account.balances.forEach((currency, amount) -> balance.balances.add(new Money(amount, currency)));
                balances.add(balance);
            }
        }
        return balances;
    }

    /** Receipts newest first, filtered, starting after the receipt beforeId, at most count. */
    private List<Receipt> transactions(User user, HttpParameters params) {
        boolean noCards = "true".equals(params.getFirst("excludeCardTransactions"));
        boolean noWallet = "true".equals(params.getFirst("excludeWalletTransactions"));
        List<Receipt> receipts = user.receipts.stream()
                .filter(r -> user.accounts.stream().anyMatch(a -> a.prepaidCard && a.displayName.equals(r.account)) ? !noCards : !noWallet)
                .collect(Collectors.toList());
        int from = 0;
        String beforeId = params.getFirst("beforeId");
        if (beforeId != null) {
            from = receipts.stream().map(r -> r.id).collect(Collectors.toList()).indexOf(beforeId) + 1;
            if (from == 0) {
                throw new Fail(400, "UNKNOWN_RECEIPT", "Unknown receipt " + beforeId);
            }
        }
        String count = params.getFirst("count");
        int to = count == null ? receipts.size() : Math.min(receipts.size(), from + Math.max(0, Integer.parseInt(count)));
        return receipts.subList(from, Math.max(from, to));
    }

    private Quote createQuote(User user, String body) {
        require(user, "transferEnabled");
        Quote given = gson.fromJson(body, Quote.class);
        boolean out = given != null && "TRANSFER_OUT".equals(given.transferDirection);
        if (given == null || !out && !"TRANSFER_IN".equals(given.transferDirection)) {
            throw new Fail(400, "INVALID_DIRECTION", "Choose whether to transfer to or from the account.");
        }
        if (given.money == null || given.money.currencyCode == null || (out ? given.dstAcct : given.srcAcct) == null) {
            throw new Fail(400, "INVALID_QUOTE", "A quote needs a currency and the chosen account.");
        }
        Quote quote = new Quote();
        quote.id = ++lastId;
        quote.user = user;
        quote.transferDirection = given.transferDirection;
        quote.money = new Money(given.money.amount == null ? 0L : given.money.amount, given.money.currencyCode);
        setSide(quote, !out, out ? given.dstAcct : given.srcAcct);
        quotes.put(quote.id, quote);
        return quote;
    }

    private Quote quote(User user, String id) {
        Quote quote = id == null || !id.matches("\\d{1,18}") ? null : quotes.get(Long.valueOf(id));
        if (quote == null || quote.user != user) {
            throw new Fail(404, "UNKNOWN_QUOTE", "This transfer is unknown or already done.");
        }
        fill(quote);
        return quote;
    }

    /**
     * With updateContext the amount (from amountStr), notes, accounts and total-balance flag are
     * taken from the body and an earlier FX choice is dropped; a chosen FX offer is always taken.
     */
    private Quote updateQuote(Quote quote, boolean updateContext, String body) {
        Quote given = gson.fromJson(body, Quote.class);
        if (given == null) {
            throw new Fail(400, "INVALID_QUOTE", "The quote is missing.");
        }
        if (updateContext) {
            if (given.money != null) {
                quote.money.amount = given.money.amountStr != null ? parseAmount(given.money.amountStr)
                        : Objects.requireNonNullElse(given.money.amount, 0L);
            }
            if (given.notes != null) {
                quote.notes = given.notes;
            }
            if (given.srcAcct != null) {
                setSide(quote, true, given.srcAcct);
            }
            if (given.dstAcct != null) {
                setSide(quote, false, given.dstAcct);
            }
            fill(quote);
            quote.transferEntireAccountBalance = given.transferEntireAccountBalance;
            if (quote.transferEntireAccountBalance && quote.src != null) {
                quote.money.amount = quote.src.balances.getOrDefault(quote.money.currencyCode, quote.money.amount);
            }
            quote.fxAssessment = null;
            quote.offers.clear();
        }
        if (given.fxAssessment != null) {
            quote.fxAssessment = quote.offers.stream().filter(o -> o.id.equals(given.fxAssessment.id)).findFirst()
                    .orElseThrow(() -> new Fail(400, "UNKNOWN_FX", "This exchange offer is no longer available."));
        }
        return quote;
    }

    /** A positive number in major units becomes minor units; anything else becomes 0. */
    private static long parseAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The accounts one side can be: the wallet and each account allowing that direction, less the
     * other side.
     */
    private List<Account> candidates(Quote quote, boolean source) {
        Account other = source ? quote.dst : quote.src;
        return quote.user.accounts.stream().filter(a -> a != other && (source ? a.allowAddCash : a.allowCashOut))
                .collect(Collectors.toList());
    }

    /** Sets a side from what the app sends: an external account by name, else the wallet by number. */
    private void setSide(Quote quote, boolean source, TransferAccount given) {
        String name = given.externalAccountDisplayName;
        Account account = quote.user.accounts.stream().filter(a -> name == null || name.isEmpty()
                        ? a.isWallet() && Objects.equals(a.walletNumber, given.walletNumber)
                        : !a.isWallet() && name.equals(a.displayName))
                .findFirst().orElseThrow(() -> new Fail(400, "UNKNOWN_ACCOUNT", "Unknown account."));
        if (!candidates(quote, source).contains(account)) {
            throw new Fail(400, "ACCOUNT_NOT_ALLOWED", account.displayName + " cannot be used for this transfer.");
        }
        if (source) {
            quote.src = account;
        } else {
            quote.dst = account;
        }
        quote.srcAcct = quote.src == null ? null : transferAccounts(Collections.singletonList(quote.src)).get(0);
        quote.dstAcct = quote.dst == null ? null : transferAccounts(Collections.singletonList(quote.dst)).get(0);
    }

    /** A side left open with a single candidate is that candidate, as the app then presets it. */
    private void fill(Quote quote) {
        for (boolean source : new boolean[]{true, false}) {
            List<Account> candidates = candidates(quote, source);
            if ((source ? quote.src : quote.dst) == null && candidates.size() == 1) {
                setSide(quote, source, transferAccounts(candidates).get(0));
            }
        }
    }

    private static List<TransferAccount> transferAccounts(List<Account> accounts) {
        return accounts.stream().map(a -> {
            TransferAccount t = new TransferAccount();
            t.id = a.id;
            t.displayName = a.displayName;
            t.walletNumber = a.walletNumber;
            t.externalAccountDisplayName = a.isWallet() ? null : a.displayName;
            return t;
        }).collect(Collectors.toList());
    }

    /** A side's currency: the quote's when the account holds it (as the wallet may), else its own. */
    private static String currency(Quote quote, Account account) {
        return account == null || account.balances.containsKey(quote.money.currencyCode)
                ? quote.money.currencyCode : account.balances.keySet().iterator().next();
    }

    /** {taken from the source in its currency, given to the destination in its currency}. */
    private long[] amounts(Quote quote) {
        if (quote.fxAssessment != null) {
            return new long[]{quote.fxAssessment.sellAmount.amount, quote.fxAssessment.buyAmount.amount};
        }
        String sell = currency(quote, quote.src);
        String buy = currency(quote, quote.dst);
        long amount = quote.money.amount;
        if (sell.equals(buy)) {
            return new long[]{amount, amount};
        }
        BigDecimal rate = rate(sell, buy);
        return quote.money.currencyCode.equals(buy)
                ? new long[]{BigDecimal.valueOf(amount).divide(rate, 0, RoundingMode.HALF_UP).longValueExact(), amount}
                : new long[]{amount, BigDecimal.valueOf(amount).multiply(rate).setScale(0, RoundingMode.HALF_UP).longValueExact()};
    }

    private BigDecimal rate(String sell, String buy) {
        BigDecimal rate = seed.rates.get(sell + "/" + buy);
        if (rate == null) {
            throw new Fail(400, "NO_EXCHANGE_RATE", "No exchange rate from " + sell + " to " + buy + ".");
        }
        return rate;
    }

    /** No fee; the total is what leaves the source; the maximum is the source's balance. */
    private Details details(Quote quote) {
        String currency = currency(quote, quote.src);
        Details details = new Details();
        details.fee = new Money(0L, currency);
        details.totalTransactionAmount = new Money(amounts(quote)[0], currency);
        details.maximumAmount = quote.src == null ? null : new Money(quote.src.balances.getOrDefault(currency, 0L), currency);
        return details;
    }

    /** The offer from the seed's rate when both sides are known and their currencies differ. */
    private List<Fx> offers(Quote quote) {
        quote.offers.clear();
        String sell = currency(quote, quote.src);
        String buy = currency(quote, quote.dst);
        if (quote.src != null && quote.dst != null && !sell.equals(buy)) {
            Fx saved = quote.fxAssessment;
            quote.fxAssessment = null;
            long[] amounts = amounts(quote);
            quote.fxAssessment = saved;
            Fx offer = new Fx();
            offer.id = ++lastId;
            offer.sellAmount = new Money(amounts[0], sell);
            offer.buyAmount = new Money(amounts[1], buy);
            offer.exchangeRate = rate(sell, buy);
            quote.offers.add(offer);
        }
        return quote.offers;
    }

    /** Moves the money, records a receipt on each side and forgets the quote. */
    private TransferResult transfer(Quote quote) {
        require(quote.user, "transferEnabled");
        if (quote.src == null || quote.dst == null) {
            throw new Fail(400, "ACCOUNT_MISSING", "Choose both accounts of the transfer.");
        }
        if (quote.money.amount <= 0) {
            throw new Fail(400, "INVALID_AMOUNT", "The amount must be greater than zero.");
        }
        String sell = currency(quote, quote.src);
        String buy = currency(quote, quote.dst);
        long[] amounts = amounts(quote);
        long balance = quote.src.balances.getOrDefault(sell, 0L);
        if (amounts[0] > balance) {
            throw new Fail(400, "INSUFFICIENT_FUNDS", "The amount is more than the available balance of "
                    + format(balance) + " " + sell + ".");
        }
        quote.src.balances.put(sell, balance - amounts[0]);
        quote.dst.balances.merge(buy, amounts[1], Long::sum);
        TransferResult result = new TransferResult();
        result.in = new Money(amounts[0], sell);
        result.out = new Money(amounts[1], buy);
        result.jeeIdIn = record(quote, quote.src, "Transfer to " + quote.dst.displayName, new Money(-amounts[0], sell));
        result.jeeIdOut = record(quote, quote.dst, "Transfer from " + quote.src.displayName, result.out);
        result.merchantTransactionId = "Q" + quote.id;
        quotes.remove(quote.id);
        return result;
    }

    private long record(Quote quote, Account account, String description, Money amount) {
        Receipt receipt = new Receipt();
        receipt.id = String.valueOf(++lastId);
        receipt.account = account.displayName;
        receipt.description = description;
        receipt.transactionDate = new Date();
        receipt.amount = amount;
        receipt.details = details(receipt, "From", quote.src.displayName, "To", quote.dst.displayName, "Notes", quote.notes,
                "Exchange rate", quote.fxAssessment == null ? null : quote.fxAssessment.exchangeRate.toPlainString());
        quote.user.receipts.add(0, receipt);
        return lastId;
    }

    /** A receipt's label/content lines: its own fields, then each extra pair that has content. */
    private static List<Detail> details(Receipt receipt, String... extra) {
        List<Detail> details = new ArrayList<>(Arrays.asList(new Detail("Description", receipt.description),
                new Detail("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(receipt.transactionDate)),
                new Detail("Amount", format(receipt.amount.amount) + " " + receipt.amount.currencyCode),
                new Detail("Account", receipt.account), new Detail("Receipt ID", receipt.id)));
        for (int i = 0; i < extra.length; i += 2) {
            if (extra[i + 1] != null && !extra[i + 1].isEmpty()) {
                details.add(new Detail(extra[i], extra[i + 1]));
            }
        }
        return details;
    }

    private Reply createPass(User user, String displayName) {
        require(user, "passbookEnabled");
        Account card = user.accounts.stream().filter(a -> a.prepaidCard && a.displayName.equals(displayName)).findFirst()
                .orElseThrow(() -> new Fail(404, "UNKNOWN_CARD", "Unknown card " + displayName + "."));
        String token = UUID.randomUUID().toString();
        passes.put(token, card);
        return reply(Map.of("token", token));
    }

    /** The card's pass: a zip holding its pass.json. */
    private byte[] passFile(String token) {
        Account card = passes.get(token);
        if (card == null) {
            throw new Fail(404, "UNKNOWN_PASS", "This pass is unknown.");
        }
        String currency = card.balances.keySet().iterator().next();
        String balance = format(card.balances.get(currency)) + " " + currency;
        String pass = gson.toJson(Map.of("formatVersion", 1, "passTypeIdentifier", "pass.localhost.stub",
                "teamIdentifier", "STUB", "organizationName", "Stand-in API server", "serialNumber", String.valueOf(card.id),
                "description", card.displayName, "storeCard", Map.of(
                        "primaryFields", List.of(Map.of("key", "balance", "label", "Balance", "value", balance)),
                        "secondaryFields", List.of(Map.of("key", "card", "label", "Card", "value", card.displayName)))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip holds only pass.json, unlike a pass that Apple Wallet accepts, which must also
        // carry a manifest.json of file hashes and a signature file.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("pass.json"));
            zip.write(pass.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void require(User user, String flag) {
        if (!user.flag(flag)) {
            throw new Fail(403, "NOT_ALLOWED", "This service is not enabled for you.");
        }
    }

    private static JsonObject json(String body) {
        JsonElement json = body.isEmpty() ? null : new JsonParser().parse(body);
        if (json == null || !json.isJsonObject()) {
            throw new Fail(400, "INVALID_BODY", "The request body is not a JSON object.");
        }
        return json.getAsJsonObject();
    }

    private static Reply reply(Object result) {
        return new Reply("OK", null, Collections.singletonList(result));
    }

    /** Minor units as plain major units, e.g. 125000 as "1250.00". */
    static String format(long amount) {
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }

    /** A signed-in user and the secret of the token handed out. */
    private record Session(User user, String secret) {
    }

    /** An error answer: its status, responseCode and i18nMessage. */
    private static class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
