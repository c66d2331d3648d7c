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

import kotlin.coroutines.intrinsics.CoroutineSingletons;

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
    public Object scope;
    public final int kind;
    public final Object target;
    public final Object payload;

    public UpdateDownloader(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.kind) {
            case 0:
                return ((UpdateDownloader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UpdateDownloader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                UpdateDownloader updateDownloader = new UpdateDownloader((UpdateManager) this.target, (PublishedUpdate) this.payload, continuation, 0);
                updateDownloader.scope = obj;
                return updateDownloader;
            }
            default: {
                UpdateDownloader updateDownloader = new UpdateDownloader((PointerInputScope) this.target, (TextDragObserver) this.payload, continuation, 1);
                updateDownloader.scope = obj;
                return updateDownloader;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                Object createFailure;
                boolean z = true;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                UpdateManager updateManager = (UpdateManager) this.target;
                File updateDir = updateManager.getUpdateDir();
                PublishedUpdate publishedUpdate = (PublishedUpdate) this.payload;
                String str = publishedUpdate.versao;
                String str2 = publishedUpdate.ficheiro;
                File file = new File(updateDir, str2);
                File file3 = new File(updateDir, str2.concat(".parcial"));
                if (!isInsideDir(updateDir, file) || !isInsideDir(updateDir, file3)) {
                    Log.w("DsActualizacao", "ficheiro da vers\u00e3o " + str + " fora da pasta de actualiza\u00e7\u00f5es; ignorado");
                    return null;
                }
                // An already downloaded file is reused while its checksum still matches
                if (file.exists() && UpdateManager.verifyChecksum(updateManager, file)) {
                    return new ReadyUpdate(str, file);
                }
                File[] listFiles = updateManager.getUpdateDir().listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (!Intrinsics.areEqual(file2.getName(), str2)) {
                            file2.delete();
                        }
                    }
                }
                // Download into a partial file first; it only replaces the target once verified
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(updateManager.baseUrl + "/download/android");
                    Request request = builder.build();
                    OkHttpClient client = updateManager.client;
                    client.getClass();
                    Response execute = client.newCall(request).execute();
                    try {
                        if (!execute.isSuccessful()) {
                            z = false;
                        } else {
                            ResponseBody responseBody = execute.body();
                            if (responseBody == null) {
                                z = false;
                            } else {
                                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                                try {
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
                            CloseableKt.closeFinally(execute, th);
                            throw th2;
                        }
                    }
                    execute.close();
                    createFailure = Boolean.valueOf(z);
                } catch (Throwable th3) {
                    createFailure = ResultKt.createFailure(th3);
                }
                Object obj2 = Boolean.FALSE;
                if (!(createFailure instanceof Result.Failure)) {
                    obj2 = createFailure;
                }
                if (!((Boolean) obj2)) {
                    file3.delete();
                    Log.w("DsActualizacao", "descarga da vers\u00e3o " + str + " falhou");
                } else if (!UpdateManager.verifyChecksum(updateManager, file3)) {
                    file3.delete();
                    Log.w("DsActualizacao", "sha256 n\u00e3o bate na vers\u00e3o " + str + "; descartada");
                } else {
                    file3.renameTo(file);
                    Log.i("DsActualizacao", "vers\u00e3o " + str + " descarregada e verificada");
                    return new ReadyUpdate(str, file);
                }
                return null;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
                PointerInputScope connectionHolder = (PointerInputScope) this.target;
                TextDragObserver connectionState = (TextDragObserver) this.payload;
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, coroutineStart, new ConnectionTask(connectionHolder, connectionState, null, 1));
                return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, coroutineStart, new ConnectionTask(connectionHolder, connectionState, null, 2));
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
