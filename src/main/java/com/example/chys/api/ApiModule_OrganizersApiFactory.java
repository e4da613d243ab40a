package com.example.chys.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds an OrganizerApi on each get(); the method name stays organizersApi even though the type
 * is singular.
 */
public final class ApiModule_OrganizersApiFactory implements Factory<OrganizerApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_OrganizersApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrganizerApi get() {
    return organizersApi(retrofitProvider.get());
  }

  public static ApiModule_OrganizersApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_OrganizersApiFactory(retrofitProvider);
  }

  public static OrganizerApi organizersApi(Retrofit retrofit) {
    // A null from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.organizersApi(retrofit));
  }
}
