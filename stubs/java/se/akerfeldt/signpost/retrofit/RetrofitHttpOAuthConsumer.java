/*
 * Stand-in for the Retrofit adapter of the OAuth signpost library, which no registry serves.
 * Written from this project's callers against signpost-core's own API: signpost-core does the
 * OAuth 1.0a HMAC-SHA1 signing; this class only lets it read and change a Retrofit request.
 */
package se.akerfeldt.signpost.retrofit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.http.HttpRequest;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.mime.TypedOutput;

/**
 * OAuth consumer that signs Retrofit requests. Retrofit requests are immutable, so signing works
 * on a copy: {@code ((Request) consumer.sign(request).unwrap())} is the signed request.
 */
public class RetrofitHttpOAuthConsumer extends AbstractOAuthConsumer {

    public RetrofitHttpOAuthConsumer(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    @Override
    protected HttpRequest wrap(Object request) {
        if (!(request instanceof Request)) {
            throw new IllegalArgumentException("Not a retrofit.client.Request: " + request);
        }
        return new RequestAdapter((Request) request);
    }

    /**
     * A Retrofit request as signpost sees it. The body is read for signing only when it is form
     * encoded, since only then does signpost ask for it.
     */
    private static class RequestAdapter implements HttpRequest {
        private final String method;
        private String url;
        private final List<Header> headers;
        private final TypedOutput body;

        RequestAdapter(Request request) {
            method = request.getMethod();
            url = request.getUrl();
            headers = new ArrayList<Header>(request.getHeaders());
            body = request.getBody();
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getRequestUrl() {
            return url;
        }

        @Override
        public void setRequestUrl(String url) {
            this.url = url;
        }

        @Override
        public void setHeader(String name, String value) {
            for (int i = 0; i < headers.size(); i++) {
                if (name.equalsIgnoreCase(headers.get(i).getName())) {
                    headers.set(i, new Header(name, value));
                    return;
                }
            }
            headers.add(new Header(name, value));
        }

        @Override
        public String getHeader(String name) {
            for (Header header : headers) {
                if (name.equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
            return null;
        }

        @Override
        public Map<String, String> getAllHeaders() {
            Map<String, String> all = new LinkedHashMap<String, String>();
            for (Header header : headers) {
                all.put(header.getName(), header.getValue());
            }
            return all;
        }

        @Override
        public InputStream getMessagePayload() throws IOException {
            if (body == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            body.writeTo(bytes);
            return new ByteArrayInputStream(bytes.toByteArray());
        }

        @Override
        public String getContentType() {
            return body == null ? null : body.mimeType();
        }

        /**
         * @return a new Retrofit request with the current URL and headers
         */
        @Override
        public Object unwrap() {
            return new Request(method, url, headers, body);
        }
    }
}
