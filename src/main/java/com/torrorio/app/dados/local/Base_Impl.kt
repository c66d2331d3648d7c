package com.torrorio.app.dados.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The schema of Base at version 3, as Room finds it by name (`<database>_Impl`). */
@Suppress("ClassName")
class Base_Impl : Base() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `envios` (`messageId` TEXT NOT NULL, `telefone` TEXT NOT NULL, `texto` TEXT NOT NULL, `segmentos` INTEGER NOT NULL, `estado` TEXT NOT NULL, `recebidoEm` INTEGER NOT NULL, `terminadoEm` INTEGER, `tentativas` INTEGER NOT NULL, `erro` TEXT, PRIMARY KEY(`messageId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `acks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `tipo` TEXT NOT NULL, `errorCode` TEXT, `at` TEXT NOT NULL, `tentativas` INTEGER NOT NULL, `proximaTentativa` INTEGER NOT NULL DEFAULT 0)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `recebidas` (`clientDedupKey` TEXT NOT NULL, `telefone` TEXT NOT NULL, `corpo` TEXT NOT NULL, `recebidaEm` TEXT NOT NULL, `carimbo` INTEGER NOT NULL, `enviadaAoBackend` INTEGER NOT NULL, `tentativas` INTEGER NOT NULL, `messageIdRemoto` TEXT, `proximaTentativa` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`clientDedupKey`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recebidas_enviadaAoBackend` ON `recebidas` (`enviadaAoBackend`)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `envios`")
                db.execSQL("DROP TABLE IF EXISTS `acks`")
                db.execSQL("DROP TABLE IF EXISTS `recebidas`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        val callback = RoomOpenHelper(config, delegate, IDENTIDADE, IDENTIDADE)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() =
        InvalidationTracker(this, HashMap(), HashMap(), "envios", "acks", "recebidas")

    override fun clearAllTables() {
        runInTransaction {
            openHelper.writableDatabase.execSQL("DELETE FROM `envios`")
            openHelper.writableDatabase.execSQL("DELETE FROM `acks`")
            openHelper.writableDatabase.execSQL("DELETE FROM `recebidas`")
        }
    }

    private companion object {
        const val IDENTIDADE = "5cec02c7ad0386df2a5091eba1a51024"
    }
}
