package com.tallatia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.WalletService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestWalletResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The app's calls after sign-in are OAuth-signed with the token and secret it was handed; a call
 * that is not signed, or signed with the wrong secret, is refused and the server's message reaches
 * the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAccessTest extends AppTestSupport {

    @Test
    public void signedCallsPassAndUnsignedOrWronglySignedOnesAreRefused() {
        signIn("alice", "alice-pass");
        assertEquals("Alice", loadWallet().getResults().get(0).getIdentification().getFirstName());

        String secret = configService().getSecret();
        configService().setSecret(secret + "x");
        assertEquals("UNAUTHORIZED", loadWalletError().getResponseCode());

        configService().setSecret(null);
        RestResponse unsigned = loadWalletError();
        assertEquals("UNAUTHORIZED", unsigned.getResponseCode());
        assertEquals("Your session is not valid. Please sign in again.", unsigned.getI18nMessage());
    }

    private RestWalletResponse loadWallet() {
        AtomicReference<Object> result = load();
        assertEquals(RestWalletResponse.class, result.get().getClass());
        return (RestWalletResponse) result.get();
    }

    private RestResponse loadWalletError() {
        AtomicReference<Object> result = load();
        assertEquals(RestResponse.class, result.get().getClass());
        return (RestResponse) result.get();
    }

    private AtomicReference<Object> load() {
        WalletService walletService = get(WalletService.class);
        walletService.reInitializeService();
        AtomicReference<Object> result = new AtomicReference<>();
        walletService.loadWallet(false, new CacheableCallback<RestWalletResponse>() {
            @Override
            public void successFromCache(RestWalletResponse response) {
                result.set(response);
            }

            @Override
            public void success(RestWalletResponse response, Response httpResponse) {
                result.set(response);
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                result.set(errorResponse);
            }
        });
        waitUntil(() -> result.get() != null);
        assertNotNull(result.get());
        return result;
    }
}
