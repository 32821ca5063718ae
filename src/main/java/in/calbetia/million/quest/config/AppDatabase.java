/*
 * Declares the Room database over three entity tables at the schema version from Constants.
 * AppDatabase_Impl extends it and supplies the two abstract accessors that hand out the data
 * access objects.
 */
package in.calbetia.million.quest.config;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import in.calbetia.million.quest.dao.DaoCategory;
import in.calbetia.million.quest.dao.DaoData;
import in.calbetia.million.quest.models.ModelCategoryData;
import in.calbetia.million.quest.models.ModelGraph;
import in.calbetia.million.quest.models.ModelMcq;

/**
 * Bumping Constants.DATABASE_VERSION changes the version this database opens at.
 */
@Database(entities = {ModelCategoryData.class, ModelMcq.class, ModelGraph.class}, version = Constants.DATABASE_VERSION, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DaoCategory daoCategory();

    public abstract DaoData daoData();
}
