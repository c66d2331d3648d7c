package com.torrorio.app.dados.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.MessageDbMigration

/**
 * A base de dados local, versão 3: envios, acks e recebidas. Room liga-a à Base_Impl; os DAOs
 * (EnvioDao, AckDao, ReceivedDao) recebem-na no construtor.
 */
abstract class Base : RoomDatabase() {
    companion object {
        const val NOME = "dados.db"

        /** Opens the database file, upgrading a version 1 or 2 file through both migrations. */
        @JvmStatic
        fun build(context: Context): Base =
            Room.databaseBuilder(context, Base::class.java, NOME)
                .addMigrations(MessageDbMigration(1, 2, 0), MessageDbMigration(2, 3, 1))
                .build()
    }
}
