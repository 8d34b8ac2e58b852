/*
 * Declares the Room database behind the app's local storage. The @Database annotation lists the
 * entity tables and the schema version, and DateConverter is registered as the type converter for
 * all of them. Each abstract getter hands out one DAO, and Room's generated subclass supplies its
 * body. Callers go through getInstance and then a DAO getter, so every DAO works on the same open
 * database. Destructive fallback is set, so raising the version without a migration drops the data
 * of every listed table, shelf and reading records included, on the next open.
 */
package com.dravitro.baselibrary.roomdatabase;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.dravitro.baselibrary.roomdatabase.dao.BookCatalogDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryBannerDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryBookListDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryCategoryDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryChildTagDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryLikeRecommendDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibrarySpecialDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryTagListDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookSubscribeDao;
import com.dravitro.baselibrary.roomdatabase.dao.DeskMateDao;
import com.dravitro.baselibrary.roomdatabase.dao.DynamicDao;
import com.dravitro.baselibrary.roomdatabase.dao.FavoritesDao;
import com.dravitro.baselibrary.roomdatabase.dao.LocalPostDao;
import com.dravitro.baselibrary.roomdatabase.dao.PaiHangDao;
import com.dravitro.baselibrary.roomdatabase.dao.PartDao;
import com.dravitro.baselibrary.roomdatabase.dao.PayDao;
import com.dravitro.baselibrary.roomdatabase.dao.PicturesDao;
import com.dravitro.baselibrary.roomdatabase.dao.ReaderDao;
import com.dravitro.baselibrary.roomdatabase.dao.ReadingClubDao;
import com.dravitro.baselibrary.roomdatabase.dao.ReadingRecordDao;
import com.dravitro.baselibrary.roomdatabase.dao.RecommendDao;
import com.dravitro.baselibrary.roomdatabase.dao.TitleDao;
import com.dravitro.baselibrary.roomdatabase.dao.UnderlineMarkDao;
import com.dravitro.baselibrary.roomdatabase.dao.VolumeDao;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBannerEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBookListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryCategoryListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryChildTagListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryLikeRecommendEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibrarySpecialEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookSubscribeEntry;
import com.dravitro.baselibrary.roomdatabase.entity.DateConverter;
import com.dravitro.baselibrary.roomdatabase.entity.DeskMate;
import com.dravitro.baselibrary.roomdatabase.entity.Dynamic;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;
import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;
import com.dravitro.baselibrary.roomdatabase.entity.PaiHanglistEntity;
import com.dravitro.baselibrary.roomdatabase.entity.Part;
import com.dravitro.baselibrary.roomdatabase.entity.Pay;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.roomdatabase.entity.Reader;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingClub;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord;
import com.dravitro.baselibrary.roomdatabase.entity.RecommendListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.TitleListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;
import com.dravitro.baselibrary.roomdatabase.entity.Volume;

/**
 * The app's local database (Room, schema version 26, implemented by AppDatabase_Impl): the
 * shelf, downloaded catalogs and chapters' pay info, reading positions, underlines, the cached
 * lists of the bookstore, dynamics, clubs and readers, and the collected pictures. One instance
 * per process, from getInstance. Its queries must not run on the main thread.
 */
@Database(entities = {Book.class, BookCatalog.class, Dynamic.class, Reader.class, BookSubscribeEntry.class,
        UnderlineMark.class, DeskMate.class, ReadingClub.class, PaiHanglistEntity.class,
        RecommendListEntity.class, TitleListEntity.class, LocalPostData.class, Part.class, Volume.class,
        ReadingRecord.class, Pay.class, BookLibraryChildTagListEntity.class, BookLibraryBannerEntity.class,
        BookLibraryCategoryListEntity.class, BookLibrarySpecialEntity.class, BookLibraryBookListEntity.class,
        BookLibraryTagListEntity.class, Pictures.class, Favorites.class, BookLibraryLikeRecommendEntity.class},
        version = 26, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    // Package-private so that code in this package can open the same file by name, as the test
    // does when it plants a database at schema version 25 before getInstance runs.
    static final String DATABASE_NAME = "mkyd_database.db";

    // Volatile is needed for the double-checked locking below: without it, another thread could
    // see a non-null reference to a database that is not fully built. Tests clear this field by
    // reflection under the name "instance", so renaming it breaks their reset.
    private static volatile AppDatabase instance;

    // Any Context works, but only the first call uses it. The application context is taken so that
    // the process-wide database never holds an Activity alive. Later calls return the same object
    // and ignore the argument.
    public static AppDatabase getInstance(Context context) {
        // Unlocked fast path: once the database is built, no caller takes the class lock again.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Re-checked under the lock because two threads can both pass the first check.
                // Only the first to enter builds the database. Without this check a second
                // RoomDatabase would open over the same file.
                if (instance == null) {
                    // The app's code reads and writes some tables on the main thread (picture
                    // packs, subscriptions), so main-thread queries are allowed. There are no
                    // migrations: the database of an earlier schema version is made anew.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                            DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
                }
            }
        }
        // Never null after the block above, since a build either assigns the field or throws.
        return instance;
    }

    // Used for the shelf: the test stores a book through ApiUtils.addBookInfoToDb and reads it
    // back with queryBookInfoById and loadAllBookDownload on the disk-IO executor.
    public abstract BookDao bookDao();

    public abstract BookCatalogDao bookCatalogDao();

    public abstract DynamicDao dynamicDao();

    // One of the DAOs that is read on the main thread, which is why main-thread queries are
    // allowed in the builder.
    public abstract BookSubscribeDao bookSubscribeDao();

    public abstract ReaderDao readerDao();

    public abstract UnderlineMarkDao underlineMarkDao();

    public abstract DeskMateDao deskMateDao();

    public abstract ReadingClubDao readingClubDao();

    public abstract TitleDao titleDao();

    public abstract RecommendDao recommendDao();

    public abstract PaiHangDao paiHangDao();

    public abstract LocalPostDao localPostDao();

    public abstract PartDao partDao();

    public abstract VolumeDao volumeDao();

    public abstract ReadingRecordDao readingRecordDao();

    public abstract PayDao payDao();

    public abstract BookLibraryChildTagDao bookLibraryChildTagDao();

    public abstract BookLibraryBannerDao bookLibraryBannerDao();

    public abstract BookLibraryCategoryDao bookLibraryCategoryDao();

    public abstract BookLibrarySpecialDao bookLibrarySpecialDao();

    public abstract BookLibraryBookListDao bookLibraryBookListDao();

    public abstract BookLibraryTagListDao bookLibraryTagListDao();

    // The picture-pack table, also queried on the main thread.
    public abstract PicturesDao picturesDao();

    public abstract FavoritesDao favoritesDao();

    public abstract BookLibraryLikeRecommendDao bookLibraryLikeRecommendDao();
}
