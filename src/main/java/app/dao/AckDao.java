package app.dao;

import com.torrorio.app.dados.local.Base;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import kotlin.coroutines.Continuation;

import statements.EntityAdapter;
import statements.SharedStatement;

/**
 * One database shared by the ack tasks. MessageDbTask kind 0 uses insertAdapter, AckUpdateTask
 * kind 0 uses deleteStatement, and AckAttemptTask uses attemptStatement.
 */
public final class AckDao {
    public final RoomDatabase database;
    public final EntityAdapter insertAdapter;
    public final SharedStatement deleteStatement;
    public final SharedStatement attemptStatement;

    public AckDao(Base database) {
        this.database = database;
        this.insertAdapter = new EntityAdapter(database, 7, false);
        this.deleteStatement = new SharedStatement(database, 21);
        this.attemptStatement = new SharedStatement(database, 22);
    }

    /** Appends one ACK to the queue and returns its new id. */
    public final Object record(Ack ack, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new MessageDbTask(0, this, ack), continuation);
    }
}
