package app.database;

/**
 * Marker interface with no members, implemented by PostRepository.
 */
public interface PostStore {
}
