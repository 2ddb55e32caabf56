package polaris.downloader.tiktok.database;

import app.database2.PostDao;
import k.s.h;

/**
 * Declares the post DAO that PostDatabase_Impl supplies.
 */
public abstract class PostDatabase extends h {
    public abstract PostDao postDao();

}
