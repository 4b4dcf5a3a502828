// Stand-in, not the real API server: the OAuth 1.0a check of the stand-in server in stubs/. It
// recomputes a request's HMAC-SHA1 signature with signpost-core and compares it with the one sent.
package com.tallatia.mobile.stub.server;

import oauth.signpost.OAuth;
import oauth.signpost.basic.UrlStringRequestAdapter;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.signature.HmacSha1MessageSigner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.Function;

/**
 * Checks the Authorization header of a request signed with the consumer's and a token's secret.
 */
final class OAuthCheck {

    private OAuthCheck() {
    }

    /**
     * @param method      the request's method
     * @param url         scheme://host[:port]/path of the request, path still encoded
     * @param query       the raw query string, or null
     * @param form        the raw form-encoded body, or null when the body is not a form
     * @param header      the Authorization header, or null
     * @param tokenSecret the secret of each token handed out, null for others
     * @return the request's token when the signature checks out, else null
     */
    static String verify(final String method, String url, String query, String form, String header,
                         String consumerKey, String consumerSecret, Function<String, String> tokenSecret) {
        try {
            HttpParameters oauth = OAuth.oauthHeaderToParamsMap(header);
            String token = oauth.getFirst(OAuth.OAUTH_TOKEN, true);
            String secret = token == null ? null : tokenSecret.apply(token);
            String signature = oauth.getFirst(OAuth.OAUTH_SIGNATURE, true);
            if (secret == null || signature == null
                    || !consumerKey.equals(oauth.getFirst(OAuth.OAUTH_CONSUMER_KEY, true))
                    || !"HMAC-SHA1".equals(oauth.getFirst(OAuth.OAUTH_SIGNATURE_METHOD, true))) {
                return null;
            }
            // The same parameters the signer takes: the header's as sent, query and form decoded.
            HttpParameters params = new HttpParameters();
            params.putAll(oauth, false);
            params.putAll(OAuth.decodeForm(query), true);
            params.putAll(OAuth.decodeForm(form), true);
            params.remove(OAuth.OAUTH_SIGNATURE);
            HmacSha1MessageSigner signer = new HmacSha1MessageSigner();
            signer.setConsumerSecret(consumerSecret);
            signer.setTokenSecret(secret);
            String expected = signer.sign(new UrlStringRequestAdapter(url) {
                @Override
                public String getMethod() {
                    return method;
                }
            }, params);
            return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    signature.getBytes(StandardCharsets.UTF_8)) ? token : null;
        } catch (Exception e) {
            // A malformed header is refused like a wrong signature.
            return null;
        }
    }
}
