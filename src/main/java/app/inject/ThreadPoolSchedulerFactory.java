package app.inject;

import k.v.DialogUtils;

import m.b.Factory;

import p.a.Scheduler;

public final class ThreadPoolSchedulerFactory implements Factory {
  public final AppModule module;

  public ThreadPoolSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every get() creates a new four-thread pool, not a shared one.
    Scheduler scheduler = this.module.provideThreadPoolScheduler();
    DialogUtils.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }
}
