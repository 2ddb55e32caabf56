package app.base.main.ui.data;

import app.database.PostStore;

/**
 * The saved posts under the name the main screen's actions use; the same thing as PostStore,
 * implemented by app.database.PostRepository.
 */
public interface LocalPostRepository extends PostStore {
}
