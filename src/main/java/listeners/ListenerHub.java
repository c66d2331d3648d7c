package listeners;

import app.update.MultiFunction;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The global snapshot write observers and the empty snapshot callback (the Compose runtime keeps
 * both private).
 */
public final class ListenerHub {
    public static List globalWriteObservers = CollectionsKt.emptyList();
    public static final MultiFunction emptySnapshotCallback = new MultiFunction(4);
}
