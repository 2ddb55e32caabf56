package app.inject;

import k.v.DialogUtils;

import m.b.Factory;

import p.a.Scheduler;

public final class IoSchedulerFactory implements Factory {
  public final AppModule module;

  public IoSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Calls the module on every get(), so each lookup yields a scheduler over a new single-thread
    // executor.
    Scheduler scheduler = this.module.provideIoScheduler();
    DialogUtils.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }

}
