/*
 * Result of a successful download: the version versao and the apk file on disk. UpdateDownloader
 * only builds it after the file's SHA-256 has matched the published one; equals checks both fields
 * null-safely.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ReadyUpdate {
    public final File apk;
    public final String versao;

    public ReadyUpdate(String versao, File apk) {
        this.versao = versao;
        this.apk = apk;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyUpdate)) {
            return false;
        }
        ReadyUpdate readyUpdate = (ReadyUpdate) obj;
        if (!Intrinsics.areEqual(this.versao, readyUpdate.versao)) {
            return false;
        }
        return Intrinsics.areEqual(this.apk, readyUpdate.apk);
    }

    @Override
    public final int hashCode() {
        // Needs both fields non-null, the same as PublishedUpdate.hashCode.
        return this.apk.hashCode() + (this.versao.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Pronta(versao=" + this.versao + ", apk=" + this.apk + ")";
    }
}
