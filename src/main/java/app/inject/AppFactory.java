/*
 * Dagger factory that supplies the App held by an AppModule as the Application binding, throwing
 * NullPointerException with the given message if that field is null.
 */
package app.inject;

import android.app.Application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import polaris.downloader.tiktok.App;

public final class AppFactory implements Factory<Application> {
    public final AppModule module;

    public AppFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        App app = this.module.app;
        Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }
}
