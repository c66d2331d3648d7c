package app.update;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

import actions.TimeoutAction;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import support.MatcherMatchResult;

import text.MatchGroups;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import kotlin.Result;
import kotlin.Unit;

import kotlin.ResultKt;

import workers.WorkerTask;

import kotlin.io.CloseableKt;

public final class UpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;
    public Object scopeOrCallable;

    public UpdateTask(int i, Continuation continuation, Object obj) {
        super(2, continuation);
        this.kind = i;
        this.target = obj;
    }

    public UpdateTask(Callable callable, CancellableContinuation cancellableContinuation, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.scopeOrCallable = callable;
        this.target = cancellableContinuation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                UpdateTask updateTask = new UpdateTask(0, continuation, (UpdateManager) this.target);
                updateTask.scopeOrCallable = obj;
                return updateTask;
            }
            case 1:
                return new UpdateTask((Callable) this.scopeOrCallable, (CancellableContinuation) this.target, continuation);
            default: {
                UpdateTask updateTask = new UpdateTask(2, continuation, (WorkerTask) this.target);
                updateTask.scopeOrCallable = obj;
                return updateTask;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((UpdateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                UpdateTask updateTask = (UpdateTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                updateTask.invokeSuspend(unit);
                return unit;
            default:
                return ((UpdateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.scopeOrCallable;
                UpdateManager updateManager = (UpdateManager) this.target;
                // A HEAD request; the published file name comes from the Content-Disposition header
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(updateManager.baseUrl + "/download/android");
                    builder.method("HEAD", null);
                    Request request = builder.build();
                    OkHttpClient client = updateManager.client;
                    client.getClass();
                    Response execute = client.newCall(request).execute();
                    try {
                        if (execute.isSuccessful()) {
                            Pattern compile = Pattern.compile("filename=\"?([^\"]+)\"?");
                            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                            String header = execute.header("content-disposition");
                            if (header == null) {
                                header = "";
                            }
                            Matcher matcher = compile.matcher(header);
                            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                            MatcherMatchResult findNext;
                            if (!matcher.find(0)) {
                                findNext = null;
                            } else {
                                findNext = new MatcherMatchResult(matcher, header);
                            }
                            if (findNext != null) {
                                if ((MatchGroups) findNext.groupValues_ == null) {
                                    findNext.groupValues_ = new MatchGroups(findNext);
                                }
                                MatchGroups matchGroups = (MatchGroups) findNext.groupValues_;
                                Intrinsics.checkNotNull(matchGroups);
                                String str = (String) matchGroups.get(1);
                                Pattern compile2 = Pattern.compile("");
                                Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                                Matcher matcher2 = compile2.matcher(str);
                                Intrinsics.checkNotNullExpressionValue(matcher2, "matcher(...)");
                                MatcherMatchResult findNext2;
                                if (!matcher2.find(0)) {
                                    findNext2 = null;
                                } else {
                                    findNext2 = new MatcherMatchResult(matcher2, str);
                                }
                                if (findNext2 != null) {
                                    String group = ((Matcher) findNext2.matcher).group();
                                    Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                                    obj2 = new PublishedUpdate(group, str);
                                } else {
                                    obj2 = null;
                                }
                            } else {
                                obj2 = null;
                            }
                        } else {
                            obj2 = null;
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
                } catch (Throwable th) {
                    obj2 = ResultKt.createFailure(th);
                }
                return !(obj2 instanceof Result.Failure) ? obj2 : null;
            }
            case 1: {
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.target;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                try {
                    cancellableContinuation.resumeWith(((Callable) this.scopeOrCallable).call());
                } catch (Throwable th2) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(th2));
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scopeOrCallable;
                WorkerTask workerTask = (WorkerTask) this.target;
                Job disposable = (Job) workerTask.pending.getAndSet(null);
                AtomicReference atomicReference = workerTask.pending;
                Job launch = BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeoutAction(disposable, workerTask, null, 27));
                boolean z = false;
                // Publish the new job only if no other one was stored in the meantime
                while (true) {
                    if (!atomicReference.compareAndSet(null, launch)) {
                        if (atomicReference.get() != null) {
                            break;
                        }
                    } else {
                        z = true;
                        break;
                    }
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
