/*
 * Stand-in for the Retrofit adapter of the OAuth signpost library, which no registry serves.
 * Written from this project's callers: an OkHttp client for Retrofit that has every request
 * signed by a RetrofitHttpOAuthConsumer before sending it.
 */
package se.akerfeldt.signpost.retrofit;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import oauth.signpost.exception.OAuthException;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class SigningOkClient extends OkClient {

    private final RetrofitHttpOAuthConsumer consumer;

    public SigningOkClient(RetrofitHttpOAuthConsumer consumer, OkHttpClient client) {
        super(client);
        this.consumer = consumer;
    }

    /**
     * Sends the request with its OAuth Authorization header. A request that cannot be signed is
     * not sent.
     */
    @Override
    public Response execute(Request request) throws IOException {
        Request signed;
        try {
            signed = (Request) consumer.sign(request).unwrap();
        } catch (OAuthException e) {
            throw new IOException("Could not sign the request", e);
        }
        return super.execute(signed);
    }
}
