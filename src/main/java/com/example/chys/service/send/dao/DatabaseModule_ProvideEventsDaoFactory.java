/*
 * Supplies the EventsDao to Dagger: get() takes the database from its provider and passes it to
 * DatabaseModule.provideEventsDao. The static create and provideEventsDao let callers build the
 * factory, or the DAO itself, without holding an instance.
 */
package com.example.chys.service.send.dao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideEventsDaoFactory implements Factory<EventsDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideEventsDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EventsDao get() {
    return provideEventsDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideEventsDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideEventsDaoFactory(databaseProvider);
  }

  public static EventsDao provideEventsDao(AppDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so get() either returns a DAO or
    // fails here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEventsDao(database));
  }
}
