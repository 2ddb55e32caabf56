package app.inject;

import k.v.DialogUtils;

import m.b.Factory;

import polaris.downloader.tiktok.App;

public final class AppFactory implements Factory {
    public final AppModule module;

    public AppFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Returns the module's App as is; the check below throws instead of handing out null.
        App app = this.module.app;
        DialogUtils.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }
}
