/*
 * Contract for building a Retrofit instance bound to a given host URL.
 */
package com.tellazo.alpha.net;

import retrofit2.Retrofit;

public interface ICreateRetrofitClient {
    Retrofit createClient(String hostUrl);
}
