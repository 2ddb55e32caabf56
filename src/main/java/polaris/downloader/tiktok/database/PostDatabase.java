/*
 * Abstract Room database that gives access to the stored posts through a PostDao.
 */
package polaris.downloader.tiktok.database;

import app.database.PostDao;
import androidx.room.RoomDatabase;

public abstract class PostDatabase extends RoomDatabase {
    public abstract PostDao postDao();

}
