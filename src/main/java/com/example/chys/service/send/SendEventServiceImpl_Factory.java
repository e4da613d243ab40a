package com.example.chys.service.send;

import android.content.Context;

import com.example.chys.service.send.dao.EventsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendEventServiceImpl_Factory implements Factory<SendEventServiceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<EventsDao> eventsDaoProvider;

  public SendEventServiceImpl_Factory(Provider<Context> contextProvider,
      Provider<EventsDao> eventsDaoProvider) {
    this.contextProvider = contextProvider;
    this.eventsDaoProvider = eventsDaoProvider;
  }

  @Override
  public SendEventServiceImpl get() {
    // Each get() builds a new SendEventServiceImpl. Context and EventsDao are fetched from their
    // providers at call time.
    return newInstance(contextProvider.get(), eventsDaoProvider.get());
  }

  public static SendEventServiceImpl_Factory create(Provider<Context> contextProvider,
      Provider<EventsDao> eventsDaoProvider) {
    return new SendEventServiceImpl_Factory(contextProvider, eventsDaoProvider);
  }

  /**
   * Builds the service directly from resolved dependencies, with no providers involved. This
   * method adds no null checks.
   */
  public static SendEventServiceImpl newInstance(Context context, EventsDao eventsDao) {
    return new SendEventServiceImpl(context, eventsDao);
  }
}
