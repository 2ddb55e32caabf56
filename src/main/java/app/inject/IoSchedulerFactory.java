/*
 * Dagger factory for the single-thread IO scheduler that rejects a null result; each get call
 * yields a new scheduler with its own thread, because provideIoScheduler creates a fresh executor.
 */
package app.inject;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class IoSchedulerFactory implements Factory<Scheduler> {
  public final AppModule module;

  public IoSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    Scheduler scheduler = this.module.provideIoScheduler();
    Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }

}
