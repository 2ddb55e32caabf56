/*
 * Dagger factory for the four-thread pool scheduler; each get call creates a new pool through
 * provideThreadPoolScheduler, so sharing one pool depends on the caller keeping the result.
 */
package app.inject;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class ThreadPoolSchedulerFactory implements Factory<Scheduler> {
  public final AppModule module;

  public ThreadPoolSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    Scheduler scheduler = this.module.provideThreadPoolScheduler();
    Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }
}
