/*
 * Loads the user's accounts, either every wallet account or only cards, and keeps a separate cache
 * file for each variant so the two results never overwrite each other. loadAccounts reads the
 * matching cache when allowed and calls the network only on a miss or when caching is off.
 * getAccounts passes onlyCards to the endpoint. On success it stores the response under the file
 * chosen by the same flag, then forwards it.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestAccountResponse;
import com.tallatia.mobile.services.network.v1.service.AccountNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class AccountService extends BaseService {

	private static final String WALLET_SERIALIZED_FILE_NAME = "wallet_accounts.ser";
	private static final String CARD_ONLY_SERIALIZED_FILE_NAME = "card_only_accounts.ser";
	private CacheService cacheService;
	private AccountNetworkService accountNetworkService;


	@Inject
	public AccountService(ConfigUtil configUtil, ConfigService configService, CacheService cacheService) {

		super(configUtil, configService);

		this.cacheService = cacheService;

		this.accountNetworkService = createOAuthRestAdapter().create(AccountNetworkService.class);
	}

	@Override
	public void reInitializeService() {

		accountNetworkService = createOAuthRestAdapter().create(AccountNetworkService.class);
	}

	/**
	 * onlyCards is a boxed Boolean that is unboxed in the if tests, so a null value throws
	 * NullPointerException there.
	 */
	public void loadAccounts(boolean allowCache, final Boolean onlyCards, final CacheableCallback<RestAccountResponse> cb) {

		if (allowCache) {

			RestAccountResponse restAccountResponse;

			// The flag selects which cache file is read; a cards-only request never returns the
			// cached full wallet list.
			if (onlyCards) {

				restAccountResponse = (RestAccountResponse) cacheService.getDeserializedObject(CARD_ONLY_SERIALIZED_FILE_NAME);
			}
			else {

				restAccountResponse = (RestAccountResponse) cacheService.getDeserializedObject(WALLET_SERIALIZED_FILE_NAME);
			}

			if (restAccountResponse == null) {

				getAccounts(onlyCards, cb);
			}
			else {

				cb.successFromCache(restAccountResponse);
			}
		}
		else {

			getAccounts(onlyCards, cb);
		}
	}

	private void getAccounts(final Boolean onlyCards, final CacheableCallback<RestAccountResponse> cb) {

		this.accountNetworkService.getAccounts(onlyCards, new Callback<RestAccountResponse>() {

			@Override
			public void success(RestAccountResponse restAccountResponse, Response response) {

				// The flag captured from the request, not anything in the response, decides the
				// file this result is cached under.
				if (onlyCards) {

					cacheService.serializeObject(restAccountResponse, CARD_ONLY_SERIALIZED_FILE_NAME);
				}
				else {

					cacheService.serializeObject(restAccountResponse, WALLET_SERIALIZED_FILE_NAME);
				}

				cb.success(restAccountResponse, response);
			}

			@Override
			public void failure(RetrofitError error, RestResponse errorResponse) {

				cb.failure(error, errorResponse);
			}
		});
	}
}
