/*
 * Value pair for an update the server announces: versao holds the version and ficheiro the file
 * name. UpdateTask builds it from the HEAD response and UpdateDownloader consumes it; equals
 * compares both fields null-safely.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class PublishedUpdate {
    public final String ficheiro;
    public final String versao;

    /**
     * The arguments come version first and then file name, the reverse of the field order.
     */
    public PublishedUpdate(String versao, String ficheiro) {
        this.versao = versao;
        this.ficheiro = ficheiro;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublishedUpdate)) {
            return false;
        }
        PublishedUpdate publishedUpdate = (PublishedUpdate) obj;
        if (!Intrinsics.areEqual(this.versao, publishedUpdate.versao)) {
            return false;
        }
        return Intrinsics.areEqual(this.ficheiro, publishedUpdate.ficheiro);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields, so unlike equals it throws if either field is null.
        return this.ficheiro.hashCode() + (this.versao.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Publicada(versao=" + this.versao + ", ficheiro=" + this.ficheiro + ")";
    }
}
