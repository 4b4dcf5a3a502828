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
import retrofit.mime.TypedByteArray;

public class SigningOkClient extends OkClient {

    private final RetrofitHttpOAuthConsumer consumer;

    public SigningOkClient(RetrofitHttpOAuthConsumer consumer, OkHttpClient client) {
        super(client);
        this.consumer = consumer;
    }

    /**
     * Sends the request with its OAuth Authorization header. A request that cannot be signed is
     * not sent. OkHttp refuses a POST without a body, so a bodiless POST goes with an empty one.
     */
    @Override
    public Response execute(Request request) throws IOException {
        if (request.getBody() == null && "POST".equals(request.getMethod())) {
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                    new TypedByteArray("application/octet-stream", new byte[0]));
        }
        Request signed;
        try {
            signed = (Request) consumer.sign(request).unwrap();
        } catch (OAuthException e) {
            throw new IOException("Could not sign the request", e);
        }
        return super.execute(signed);
    }
}
