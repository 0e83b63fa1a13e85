/*
 * Builds one Room database named musicDB holding the Music table and hands it out through a lazily
 * created singleton. The builder allows queries on the main thread, so DAO calls made there do not
 * throw.
 */
package com.calrolin.cacadordemusicas.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calrolin.cacadordemusicas.i.Music
import com.calrolin.cacadordemusicas.model.dao.MusicDao

class DataBase {

    @Database(entities = [Music::class], version = 1)
    abstract class AppDatabase : RoomDatabase() {

        abstract fun musicDao(): MusicDao

        companion object {

            @Volatile
            private var instance: AppDatabase? = null

            fun getInstance(context: Context): AppDatabase {
                if (instance == null) {
                    synchronized(this) {
                        // The outer check avoids locking once the instance exists; this inner
                        // check stops two threads that both passed the outer one from building two
                        // databases.
                        if (instance == null) {
                            instance = buildDatabase(context)
                        }
                    }
                }
                return instance!!
            }

            private fun buildDatabase(context: Context): AppDatabase {
                return Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "musicDB"
                ).allowMainThreadQueries().build()
            }
        }
    }
}
