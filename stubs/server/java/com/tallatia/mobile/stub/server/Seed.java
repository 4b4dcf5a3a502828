// Stand-in, not the real API server: the data model of the stand-in server in stubs/, loaded from
// seed.json. Field names follow the app's entities (services.network.v1/v2.entity); transient
// fields are the server's own bookkeeping and never go on the wire.
package com.tallatia.mobile.stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The server's whole state: consumer credentials, issuer number, exchange rates and users.
 */
class Seed {

    String consumerKey;
    String consumerSecret;
    String issuerNumber;
    /** Exchange rates by "SELL/BUY" currency pair: 1 SELL buys this much BUY. */
    Map<String, BigDecimal> rates;
    List<User> users;

    /**
     * Reads a fresh copy of seed.json; transient fields are read from it too.
     */
    static Seed load() {
        try (Reader reader = new InputStreamReader(Seed.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Seed seed = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC)
                    .setDateFormat(StubServer.DATE_FORMAT).create().fromJson(reader, Seed.class);
            for (User user : seed.users) {
                for (int i = 0; i < user.accounts.size(); i++) {
                    user.accounts.get(i).id = i + 1L;
                }
                user.receipts.sort(Comparator.comparing((Receipt r) -> r.transactionDate).reversed());
            }
            return seed;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read seed.json", e);
        }
    }

    User user(String loginId) {
        return users.stream().filter(u -> u.loginId.equals(loginId)).findFirst().orElse(null);
    }

    static class User {
        String loginId;
        String password;
        /** ConfigurationRepresentation without pushEnabled, which comes from the preference. */
        JsonObject configuration;
        /** PreferenceRepresentation. */
        JsonObject preference;
        /** WalletRepresentation: the user's profile. */
        JsonObject wallet;
        /** The wallet (accountType WALLET) first, then bank accounts and prepaid cards. */
        List<Account> accounts;
        List<PendingPayment> pendingPayments;
        /** Newest first. */
        List<Receipt> receipts;
        List<JsonObject> pushDevices = new ArrayList<>();

        boolean flag(String name) {
            return configuration.has(name) && configuration.get(name).getAsBoolean();
        }
    }

    /** AccountRepresentation, with the server's balances per currency code in minor units. */
    static class Account {
        String accountType;
        String currencyCode;
        String bankName;
        String accountNumber;
        String accountStatus;
        String displayName;
        Long walletNumber;
        boolean allowCashOut;
        boolean allowAddCash;
        boolean prepaidCard;
        String cardType;
        Boolean isVirtualCard;
        Date creationDate;
        transient Long id;
        transient Map<String, Long> balances;

        boolean isWallet() {
            return "WALLET".equals(accountType);
        }
    }

    /** MoneyRepresentation: amount in minor units; amountStr is written from it. */
    static class Money {
        Long amount;
        String amountStr;
        String currencyCode;

        Money(Long amount, String currencyCode) {
            this.amount = amount;
            this.currencyCode = currencyCode;
        }
    }

    static class PendingPayment {
        Money amount;
    }

    /** ReceiptRepresentation, kept with the display name of the account it belongs to. */
    static class Receipt {
        String id;
        String description;
        Date transactionDate;
        Money amount;
        List<Detail> details;
        transient String account;
    }

    static class Detail {
        String label;
        String content;

        Detail(String label, String content) {
            this.label = label;
            this.content = content;
        }
    }

    /** AccountBalanceRepresentation. */
    static class Balance {
        Long id;
        String label;
        String type;
        String subType;
        List<Money> balances = new ArrayList<>();
        Boolean virtualCard;
    }

    /** TransferRequestRepresentation, with the accounts its two sides resolve to. */
    static class Quote {
        Long id;
        TransferAccount srcAcct;
        TransferAccount dstAcct;
        Money money;
        String transferDirection;
        String notes;
        boolean transferEntireAccountBalance;
        Fx fxAssessment;
        transient User user;
        transient Account src;
        transient Account dst;
        transient List<Fx> offers = new ArrayList<>();
    }

    /** TransferAccountRepresentation. */
    static class TransferAccount {
        Long id;
        String displayName;
        Long walletNumber;
        String externalAccountDisplayName;
    }

    /** FxAssessmentRepresentation. */
    static class Fx {
        Long id;
        Money buyAmount;
        Money sellAmount;
        BigDecimal exchangeRate;
    }

    /** TransferRequestDetailsRepresentation. */
    static class Details {
        Money fee;
        Money totalTransactionAmount;
        Money maximumAmount;
    }

    /** TransferResponseRepresentation: "in" is taken from the source, "out" goes to the destination. */
    static class TransferResult {
        Long jeeIdIn;
        Long jeeIdOut;
        Money in;
        Money out;
        String merchantTransactionId;
    }

    /** RestResponse with the results list that every Rest*Response carries. */
    static class Reply {
        String responseCode;
        String i18nMessage;
        List<?> results;

        Reply(String responseCode, String i18nMessage, List<?> results) {
            this.responseCode = responseCode;
            this.i18nMessage = i18nMessage;
            this.results = results;
        }
    }
}
