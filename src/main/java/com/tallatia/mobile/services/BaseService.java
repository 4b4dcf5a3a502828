/*
 * Base for the REST services: it holds the app and runtime configuration and builds Retrofit
 * adapters for subclasses. Each adapter has an OkHttp client, a Gson converter with Date and
 * LocalDate adapters, JSON and device-language headers, and info-level logging. The OAuth variant
 * signs requests only when ConfigService holds both a token and a secret. Values are read when an
 * adapter is built, so subclasses rebuild their proxies in reInitializeService after configuration
 * changes.
 */
package com.tallatia.mobile.services;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallatia.mobile.services.adapter.DateTypeAdapter;
import com.tallatia.mobile.services.adapter.LocalDateAdapter;
import com.tallatia.mobile.services.network.base.security.HWSSLSocketFactory;
import com.tallatia.mobile.utils.ConfigUtil;
import com.squareup.okhttp.OkHttpClient;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.joda.time.LocalDate;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import se.akerfeldt.signpost.retrofit.RetrofitHttpOAuthConsumer;
import se.akerfeldt.signpost.retrofit.SigningOkClient;

public abstract class BaseService {

    protected ConfigUtil configUtil;
    protected ConfigService configService;

    public BaseService(ConfigUtil configUtil, ConfigService configService) {

        this.configUtil = configUtil;
        this.configService = configService;
    }

    protected RestAdapter createRestAdapter() {

        return createRestAdapter(getUrl());
    }

    protected RestAdapter createRestAdapter(String url) {

        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Accept", "application/json");
                // Only the language code of the default locale at request time is sent, e.g. "de"
                // for a German-Germany locale rather than "de-DE".
                request.addHeader("Accept-Language", Locale.getDefault().getLanguage());
            }
        };

        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setClient(new OkClient(createOkHttpClient()))
                .setConverter(new GsonConverter(createGsonParser()))
                .setRequestInterceptor(requestInterceptor)
                .setLog(createLogger())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }


    protected RestAdapter createOAuthRestAdapter() {

        return createOAuthRestAdapter(getUrl());
    }

    protected RestAdapter createOAuthRestAdapter(String url) {
        RestAdapter adapter;
        if (!configService.hasTokenAndSecret()) {
            // Without both a stored token and a secret, requests go out unsigned through the plain
            // adapter.
            adapter = createRestAdapter();
        } else {
            RetrofitHttpOAuthConsumer consumer = new RetrofitHttpOAuthConsumer(configUtil.getApiConsumerKey(), configUtil.getApiConsumerSecret());

            // The consumer carries the app's consumer key and secret from ConfigUtil and the
            // user's access token and secret from ConfigService; SigningOkClient uses it to sign
            // each request before sending.
            consumer.setTokenWithSecret(configService.getToken(), configService.getSecret());

            RequestInterceptor requestInterceptor = new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept", "application/json");
                    request.addHeader("Accept-Language", Locale.getDefault().getLanguage());
                }
            };

            // Built like createRestAdapter except for the signing client; the interceptor and Gson
            // settings are repeated here and have to match that method.
            adapter = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .setClient(createOkClient(consumer))
                    .setConverter(new GsonConverter(createGsonParser()))
                    .setRequestInterceptor(requestInterceptor)
                    .setLog(createLogger())
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .build();
        }

        return adapter;
    }

    private Gson createGsonParser() {
        // IDENTITY keeps JSON keys identical to Java field names, e.g. field i18nMessage reads key
        // i18nMessage, and the registered adapters parse Date and LocalDate fields.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
                .create();
    }

    private OkClient createOkClient(RetrofitHttpOAuthConsumer consumer) {
        return new SigningOkClient(consumer, createOkHttpClient());
    }

    private OkHttpClient createOkHttpClient() {
        return configUtil.isApiAllowSelfSignedSsl() ? createUnsafeOkHttpClient() : createNormalOkHttpClient();
    }

    private OkHttpClient createNormalOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();

        // Connecting times out after 15 seconds and reading after 20; a timeout reaches callers as
        // a network RetrofitError, which Callback reports with the network_error text.
        okHttpClient.setConnectTimeout(15000L, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);

        okHttpClient.setSslSocketFactory(new HWSSLSocketFactory());

        return okHttpClient;
    }

    private OkHttpClient createUnsafeOkHttpClient() {
        try {
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {

                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        public X509Certificate[] getAcceptedIssuers() {

                            return null;
                        }
                    }
            };

            OkHttpClient client = new OkHttpClient();

            // Create an ssl socket factory with our all-trusting manager
            client.setSslSocketFactory(new HWSSLSocketFactory(trustAllCerts));
            client.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            return client;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private RestAdapter.Log createLogger() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Retrofit's BASIC output, the request line and the response status with timing,
                // goes to logcat at info level under the tag RestAdapter.
                Log.i("RestAdapter", message);
            }
        };
    }

    protected String getUrl() {
        // A web-service URL stored in ConfigService wins; otherwise the base API and the path from
        // ConfigUtil are joined as is, so any separating slash must already be in one of them.
        return configService.getWebServiceUrl() == null ? configUtil.getApi() + configUtil.getApiUrl() : configService.getWebServiceUrl();
    }

    /**
     * Implementations rebuild their network proxies from a fresh adapter so that changed token,
     * secret or URL values are used.
     */
    public abstract void reInitializeService();
}
