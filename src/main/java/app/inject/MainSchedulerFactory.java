/*
 * Dagger factory that returns AppModule's Android main-thread scheduler and throws
 * NullPointerException if the module yields null.
 */
package app.inject;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class MainSchedulerFactory implements Factory<Scheduler> {
  public final AppModule module;

  public MainSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    Scheduler scheduler = this.module.provideMainScheduler();
    Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }

}
