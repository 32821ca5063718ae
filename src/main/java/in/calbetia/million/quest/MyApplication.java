/*
 * Sets up the whole app: at start it configures the night theme library with default mode 0, then
 * builds the Room database that the background tasks reach through getAppDatabase.
 */
package in.calbetia.million.quest;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.asha.nightowllib.NightOwl;

import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.Constants;

public class MyApplication extends Application {

    private AppDatabase appDatabase;

    @Override
    public void onCreate() {
        super.onCreate();

        NightOwl
                .builder()
                .defaultMode(0)
                .create();
        initDatabase();
    }

    private void initDatabase() {
       appDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, Constants.DATABASE_NAME).build();
    }

    /**
     * Builds the database on demand if onCreate has not done so yet, so callers always get a built
     * instance.
     */
    public AppDatabase getAppDatabase() {
        if (appDatabase == null) {
            initDatabase();
        }
        return appDatabase;
    }

}
