package app.database;

import android.app.Application;

public final class PostRepositoryFactory implements m.b.b {
    public final q.a.a_2<Application> applicationProvider;

    public PostRepositoryFactory(q.a.a_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    /**
     * Builds a new repository, and so a new database builder, on every get.
     */
    @Override
    public PostRepository get() {
        return new PostRepository(applicationProvider.get());
    }
}
