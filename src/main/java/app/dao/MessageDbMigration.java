/*
 * Room migration that applies one of two schema changes between its start and end versions, chosen
 * by variant.
 */
package app.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MessageDbMigration extends Migration {
    // 0 creates the received-messages table, anything else adds the retry columns
    public final int variant;

    public MessageDbMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase connection) {
        switch (this.variant) {
            case 0:
                // IF NOT EXISTS makes a repeated run harmless; clientDedupKey is the primary key
                // and messageIdRemoto the only nullable column.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recebidas` (`clientDedupKey` TEXT NOT NULL, `telefone` TEXT NOT NULL, `corpo` TEXT NOT NULL, `recebidaEm` TEXT NOT NULL, `carimbo` INTEGER NOT NULL, `enviadaAoBackend` INTEGER NOT NULL, `tentativas` INTEGER NOT NULL, `messageIdRemoto` TEXT, PRIMARY KEY(`clientDedupKey`))");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recebidas_enviadaAoBackend` ON `recebidas` (`enviadaAoBackend`)");
                break;
            default:
                // SQLite requires a default when adding a NOT NULL column; existing rows in both
                // tables get 0, earlier than any time RetryBackoff.nextAttemptAt returns.
                connection.execSQL("ALTER TABLE `acks` ADD COLUMN `proximaTentativa` INTEGER NOT NULL DEFAULT 0");
                connection.execSQL("ALTER TABLE `recebidas` ADD COLUMN `proximaTentativa` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}
