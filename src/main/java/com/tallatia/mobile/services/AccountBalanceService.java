/*
 * Loads the wallet balance either from an on-disk cache or from the REST endpoint, and rewrites
 * that cache after each successful network load. loadAccountBalances picks the source.
 * getAccountBalances calls the endpoint through an adapter from createOAuthRestAdapter, writes the
 * response through CacheService and then forwards it. Failures go straight to the caller's
 * callback and leave the cache untouched.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestAccountBalanceResponse;
import com.tallatia.mobile.services.network.v1.service.AccountBalanceNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class AccountBalanceService extends BaseService {

	/**
	 * Reads and writes share this name, and CacheService prefixes it before opening the
	 * app-private file.
	 */
	private static final String SERIALIZED_FILE_NAME = "wallet_balance.ser";
	private CacheService cacheService;
	private AccountBalanceNetworkService accountBalanceNetworkService;


	@Inject
	public AccountBalanceService(ConfigUtil configUtil, ConfigService configService, CacheService cacheService) {

		super(configUtil, configService);

		this.cacheService = cacheService;

		this.accountBalanceNetworkService = createOAuthRestAdapter().create(AccountBalanceNetworkService.class);
	}

	@Override
	public void reInitializeService() {

		// The constructor-built proxy keeps the token, secret and URL that existed when it was
		// made, so a rebuild is needed before changed ConfigService values take effect.
		accountBalanceNetworkService = createOAuthRestAdapter().create(AccountBalanceNetworkService.class);
	}

	public void loadAccountBalances(boolean allowCache, final CacheableCallback<RestAccountBalanceResponse> cb) {

		if (allowCache) {

			RestAccountBalanceResponse restAccountBalanceResponse = (RestAccountBalanceResponse)
					cacheService.getDeserializedObject(SERIALIZED_FILE_NAME);

			// CacheService returns null both for a missing file and for any read failure, so
			// either case falls through to a network load.
			if (restAccountBalanceResponse == null) {

				getAccountBalances(cb);
			}
			else {

				cb.successFromCache(restAccountBalanceResponse);
			}
		}
		else {
			getAccountBalances(cb);
		}
	}

	private void getAccountBalances(final CacheableCallback<RestAccountBalanceResponse> cb) {

		this.accountBalanceNetworkService.getAccountBalances(new Callback<RestAccountBalanceResponse>() {

			@Override
			public void success(RestAccountBalanceResponse restAccountBalanceResponse, Response response) {

				cacheService.serializeObject(restAccountBalanceResponse, SERIALIZED_FILE_NAME);

				cb.success(restAccountBalanceResponse, response);
			}

			@Override
			public void failure(RetrofitError error, RestResponse errorResponse) {

				cb.failure(error, errorResponse);
			}
		});
	}
}
