package app.inject;

import k.v.DialogUtils;

import m.b.Factory;

import p.a.Scheduler;

public final class MainSchedulerFactory implements Factory {
  public final AppModule module;

  public MainSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Delegates to the module; the check turns a null result into an exception.
    Scheduler scheduler = this.module.provideMainScheduler();
    DialogUtils.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }

}
