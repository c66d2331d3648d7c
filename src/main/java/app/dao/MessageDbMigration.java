package app.dao;

public final class MessageDbMigration extends i1.a_2 {
    // 0 creates the received-messages table, anything else adds the retry columns
    public final int variant;

    public MessageDbMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override // i1.a_2
    public final void a(p1.b_2 connection) {
        switch (this.variant) {
            case 0:
                // IF NOT EXISTS lets this run against a database that already has the table.
                connection.m("CREATE TABLE IF NOT EXISTS `recebidas` (`clientDedupKey` TEXT NOT NULL, `telefone` TEXT NOT NULL, `corpo` TEXT NOT NULL, `recebidaEm` TEXT NOT NULL, `carimbo` INTEGER NOT NULL, `enviadaAoBackend` INTEGER NOT NULL, `tentativas` INTEGER NOT NULL, `messageIdRemoto` TEXT, PRIMARY KEY(`clientDedupKey`))");
                connection.m("CREATE INDEX IF NOT EXISTS `index_recebidas_enviadaAoBackend` ON `recebidas` (`enviadaAoBackend`)");
                break;
            default:
                // SQLite refuses a NOT NULL column without a default, so existing rows get 0. This
                // variant also needs recebidas to exist already.
                connection.m("ALTER TABLE `acks` ADD COLUMN `proximaTentativa` INTEGER NOT NULL DEFAULT 0");
                connection.m("ALTER TABLE `recebidas` ADD COLUMN `proximaTentativa` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}
