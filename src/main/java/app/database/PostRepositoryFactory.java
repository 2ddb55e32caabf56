/*
 * Dagger factory: each get builds a fresh PostRepository, which builds its own Room database, from
 * the provider's Application; nothing is cached here.
 */
package app.database;

import android.app.Application;

public final class PostRepositoryFactory implements dagger.internal.Factory<PostRepository> {
    public final javax.inject.Provider<Application> applicationProvider;

    public PostRepositoryFactory(javax.inject.Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PostRepository get() {
        return new PostRepository(applicationProvider.get());
    }
}
