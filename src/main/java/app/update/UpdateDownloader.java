/*
 * Coroutine body with two unrelated kinds chosen by kind. Kind 0 takes an UpdateManager and a
 * PublishedUpdate, reuses or downloads the update file into the manager's update directory,
 * verifies it against the published SHA-256, and yields a ReadyUpdate or null. Kind 1 launches two
 * ConnectionTask coroutines for a pointer scope and a drag observer in the receiving scope. As
 * with other suspend lambdas, invoke calls create to get a fresh instance bound to the scope and
 * continuation, then runs invokeSuspend on that instance.
 */
package app.update;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;


import kotlin.io.ByteStreamsKt;

import androidx.compose.ui.input.pointer.PointerInputScope;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import androidx.compose.foundation.text.TextDragObserver;
import sessions.ConnectionTask;

import kotlin.ResultKt;

import kotlin.Result;
import kotlin.Unit;

import kotlin.io.CloseableKt;

public final class UpdateDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope the coroutine was created in; create sets it and only kind 1 reads it.
     */
    public Object scope;
    public final int kind;
    /**
     * Kind 0: the UpdateManager; kind 1: the PointerInputScope.
     */
    public final Object target;
    /**
     * Kind 0: the PublishedUpdate to fetch; kind 1: the TextDragObserver.
     */
    public final Object payload;

    public UpdateDownloader(Object target, Object payload, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        switch (this.kind) {
            case 0:
                return ((UpdateDownloader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UpdateDownloader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // Each run gets a new instance carrying the same target and payload, with the
                // scope recorded separately.
                UpdateDownloader updateDownloader = new UpdateDownloader((UpdateManager) this.target, (PublishedUpdate) this.payload, continuation, 0);
                updateDownloader.scope = scope;
                return updateDownloader;
            }
            default: {
                UpdateDownloader updateDownloader = new UpdateDownloader((PointerInputScope) this.target, (TextDragObserver) this.payload, continuation, 1);
                updateDownloader.scope = scope;
                return updateDownloader;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                Object outcome;
                // Starts true and is cleared by a failed response or a missing body; exceptions
                // bypass it and are caught as a failure instead.
                boolean downloaded = true;
                ResultKt.throwOnFailure(result);
                UpdateManager updateManager = (UpdateManager) this.target;
                File updateDir = updateManager.getUpdateDir();
                PublishedUpdate publishedUpdate = (PublishedUpdate) this.payload;
                String version = publishedUpdate.versao;
                String fileName = publishedUpdate.ficheiro;
                File file = new File(updateDir, fileName);
                // The partial name is the final name plus ".parcial", so both files sit side by
                // side in the same directory.
                File partialFile = new File(updateDir, fileName.concat(".parcial"));
                // The canonical-path check keeps the announced file name from reaching other
                // directories: a name of "../x.apk" resolves beside the update directory, so the
                // update is ignored and null returned.
                if (!isInsideDir(updateDir, file) || !isInsideDir(updateDir, partialFile)) {
                    Log.w("DsActualizacao", "ficheiro da vers\u00e3o " + version + " fora da pasta de actualiza\u00e7\u00f5es; ignorado");
                    return null;
                }
                // An already downloaded file is reused while its checksum still matches
                if (file.exists() && UpdateManager.verifyChecksum(updateManager, file)) {
                    // verifyChecksum fetches the published hash again, so even this reuse needs a
                    // reachable server.
                    return new ReadyUpdate(version, file);
                }
                // Clears every other entry in the directory, including a leftover partial file and
                // older versions, before writing; only an entry named exactly like the target
                // survives.
                File[] listFiles = updateManager.getUpdateDir().listFiles();
                if (listFiles != null) {
                    for (File other : listFiles) {
                        if (!Intrinsics.areEqual(other.getName(), fileName)) {
                            other.delete();
                        }
                    }
                }
                // Download into a partial file first; it only replaces the target once verified
                try {
                    Request.Builder builder = new Request.Builder();
                    // The download URL is fixed; the file name only decides where the bytes are
                    // stored locally.
                    builder.url(updateManager.baseUrl + "/download/android");
                    Request request = builder.build();
                    OkHttpClient client = updateManager.client;
                    client.getClass();
                    Response response = client.newCall(request).execute();
                    try {
                        if (!response.isSuccessful()) {
                            downloaded = false;
                        } else {
                            ResponseBody responseBody = response.body();
                            if (responseBody == null) {
                                downloaded = false;
                            } else {
                                FileOutputStream fileOutputStream = new FileOutputStream(partialFile);
                                try {
                                    // Streams the body into the partial file with an 8 KiB buffer;
                                    // on any throwable the stream is closed before the throwable
                                    // is rethrown.
                                    ByteStreamsKt.copyTo(responseBody.source().inputStream(), fileOutputStream, 8192);
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } catch (Throwable th2) {
                                        CloseableKt.closeFinally(fileOutputStream, th);
                                        throw th2;
                                    }
                                }
                                fileOutputStream.close();
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(response, th);
                            throw th2;
                        }
                    }
                    response.close();
                    outcome = Boolean.valueOf(downloaded);
                } catch (Throwable th3) {
                    // Any exception, including network I/O failures, becomes a Result failure
                    // instead of escaping.
                    outcome = ResultKt.createFailure(th3);
                }
                // Failures collapse to false, so every unsuccessful path below deletes the partial
                // file and returns null.
                Object succeeded = Boolean.FALSE;
                if (!(outcome instanceof Result.Failure)) {
                    succeeded = outcome;
                }
                if (!((Boolean) succeeded)) {
                    partialFile.delete();
                    Log.w("DsActualizacao", "descarga da vers\u00e3o " + version + " falhou");
                } else if (!UpdateManager.verifyChecksum(updateManager, partialFile)) {
                    partialFile.delete();
                    Log.w("DsActualizacao", "sha256 n\u00e3o bate na vers\u00e3o " + version + "; descartada");
                } else {
                    // The rename only follows a matching hash of the partial file, so the final
                    // name only receives verified content.
                    partialFile.renameTo(file);
                    Log.i("DsActualizacao", "vers\u00e3o " + version + " descarregada e verificada");
                    return new ReadyUpdate(version, file);
                }
                return null;
            }
            default: {
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
                PointerInputScope pointerScope = (PointerInputScope) this.target;
                TextDragObserver observer = (TextDragObserver) this.payload;
                // Launches ConnectionTask coroutines of kinds 1 and 2 with the same scope and
                // observer in the default start mode; only the second Job is returned.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, coroutineStart, new ConnectionTask(pointerScope, observer, null, 1));
                return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, coroutineStart, new ConnectionTask(pointerScope, observer, null, 2));
            }
        }
    }

    /**
     * Requires file to lie strictly below dir: appending the separator stops a sibling such as
     * actualizacoes2 from passing and stops the directory itself from matching. Canonical paths
     * resolve ".." and symbolic links, and an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
