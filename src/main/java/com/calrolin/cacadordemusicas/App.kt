/*
 * Holds the application and its Room database in companion fields that the repository and speech
 * helper read; both are set only in onCreate, so earlier reads throw.
 */
package com.calrolin.cacadordemusicas

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.calrolin.cacadordemusicas.database.DataBase

class App : MultiDexApplication() {

    companion object {
        lateinit var context: Application
        lateinit var db: DataBase.AppDatabase
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        db = DataBase.AppDatabase.getInstance(context)
    }
}
