package com.example.xmppclient.di;

import android.content.Context;

import com.example.xmppclient.data.database.XMPPDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideXMPPDatabaseFactory implements Factory<XMPPDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideXMPPDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public XMPPDatabase get() {
    return provideXMPPDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideXMPPDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideXMPPDatabaseFactory(contextProvider);
  }

  public static XMPPDatabase provideXMPPDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideXMPPDatabase(context));
  }
}
